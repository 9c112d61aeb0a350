package app.shortener

import androidx.room.CoroutinesRoom
import com.jalrovex.url_shortener.data.model.UrlData

class UrlFetchCoroutine(
    private val repository: UrlRepository,
    private val urlData: UrlData
) {
    /**
     * Same as upload but passes mode 0 to UrlDaoCall.
     */
    suspend fun fetch() {
        val dao = repository.urlDao
        CoroutinesRoom.execute(dao.database, true, UrlDaoCall(dao, urlData, 0))
    }
}
