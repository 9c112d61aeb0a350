package app.shortener

import androidx.room.CoroutinesRoom
import com.jalrovex.url_shortener.data.model.UrlData

class UrlUploadCoroutine(
    private val repository: UrlRepository,
    private val urlData: UrlData
) {
    suspend fun upload() {
        val dao = repository.urlDao
        CoroutinesRoom.execute(dao.database, true, UrlDaoCall(dao, urlData, 1))
    }
}
