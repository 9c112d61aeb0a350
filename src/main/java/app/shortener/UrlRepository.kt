package app.shortener

import com.jalrovex.url_shortener.data.UrlDao
import com.jalrovex.url_shortener.data.model.UrlData

class UrlRepository(val urlDao: UrlDao) {
    suspend fun addUrl(urlData: UrlData) {
        UrlUploadCoroutine(this, urlData).upload()
    }

    suspend fun deleteUrl(urlData: UrlData) {
        UrlFetchCoroutine(this, urlData).fetch()
    }
}
