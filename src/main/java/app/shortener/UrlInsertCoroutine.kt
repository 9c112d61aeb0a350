/*
 * Suspends while UrlDaoCall in mode 1 inserts one row, inside a transaction on the DAO's own
 * database.
 */
package app.shortener

import androidx.room.CoroutinesRoom
import com.jalrovex.url_shortener.data.model.UrlData

class UrlInsertCoroutine(
    private val repository: UrlRepository,
    private val urlData: UrlData
) {
    suspend fun insert() {
        val dao = repository.urlDao
        CoroutinesRoom.execute(dao.database, true, UrlDaoCall(dao, urlData, 1))
    }
}
