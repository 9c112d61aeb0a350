package app.shortener

import com.jalrovex.url_shortener.data.model.UrlData
import s4.UrlDaoCall

class UrlUploadCoroutine(
    private val repository: UrlRepository,
    private val urlData: UrlData
) {
    suspend fun upload() {
        val dao = repository.urlDao
        q0.c_2.b(dao.database, UrlDaoCall(dao, urlData, 1))
    }
}
