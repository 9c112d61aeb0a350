/*
 * Suspend add and delete, each building a one-use object that runs a UrlDaoCall write on urlDao.
 */
package app.shortener

import com.jalrovex.url_shortener.data.UrlDao
import com.jalrovex.url_shortener.data.model.UrlData

class UrlRepository(val urlDao: UrlDao) {
    suspend fun addUrl(urlData: UrlData) {
        UrlInsertCoroutine(this, urlData).insert()
    }

    suspend fun deleteUrl(urlData: UrlData) {
        UrlDeleteCoroutine(this, urlData).delete()
    }
}
