package app.shortener

import com.jalrovex.url_shortener.data.model.UrlData
import s4.UrlDaoCall

class UrlFetchCoroutine(
    private val repository: UrlRepository,
    private val urlData: UrlData
) {
    /**
     * Same as upload but passes mode 0 to UrlDaoCall.
     */
    suspend fun fetch() {
        val dao = repository.urlDao
        q0.c_2.b(dao.database, UrlDaoCall(dao, urlData, 0))
    }
}
