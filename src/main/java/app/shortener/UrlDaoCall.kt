/*
 * A Callable that performs one UrlDao write for CoroutinesRoom.execute: mode 1 inserts urlData,
 * and every other mode deletes it.
 */
package app.shortener

import com.jalrovex.url_shortener.data.UrlDao
import com.jalrovex.url_shortener.data.model.UrlData
import java.util.concurrent.Callable

/**
 * mode 1 inserts urlData, mode 0 deletes it.
 */
class UrlDaoCall(private val dao: UrlDao, private val urlData: UrlData, private val mode: Int) : Callable<Unit> {
    override fun call() {
        if (mode == 1) dao.insert(urlData) else dao.delete(urlData)
    }
}
