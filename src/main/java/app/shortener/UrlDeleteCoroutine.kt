package app.shortener

import androidx.room.CoroutinesRoom
import com.jalrovex.url_shortener.data.model.UrlData

class UrlDeleteCoroutine(
    private val repository: UrlRepository,
    private val urlData: UrlData
) {
    /**
     * Same as insert but passes mode 0 to UrlDaoCall.
     */
    suspend fun delete() {
        val dao = repository.urlDao
        CoroutinesRoom.execute(dao.database, true, UrlDaoCall(dao, urlData, 0))
    }
}
