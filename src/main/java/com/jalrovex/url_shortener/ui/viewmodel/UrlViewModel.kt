/*
 * Exposes the saved URL history, newest first, as LiveData. Saves and deletions are passed to the
 * repository on the IO dispatcher.
 */
package com.jalrovex.url_shortener.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomSQLiteQuery
import com.jalrovex.url_shortener.data.UrlQueryCallable
import com.jalrovex.url_shortener.data.model.UrlData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.shortener.UrlRepository

class UrlViewModel(private val repository: UrlRepository) : ViewModel() {

    val allUrls: LiveData<List<UrlData>>

    init {
        val urlDao = repository.urlDao
        // The query takes zero bind arguments.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM url_data ORDER BY timestamp DESC", 0)
        // Re-runs the query whenever the url_data table changes
        allUrls = urlDao.database.invalidationTracker.createLiveData(arrayOf("url_data"), false, UrlQueryCallable(urlDao, query))
    }

    fun saveUrl(urlData: UrlData) {
        // Room work must stay off the main thread, so this call returns before the insert
        // completes.
        CoroutineScope(Dispatchers.IO).launch {
            repository.addUrl(urlData)
        }
    }

    fun deleteUrlHistory(items: List<UrlData>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Items are deleted one at a time, and an empty list does nothing.
            items.forEach { repository.deleteUrl(it) }
        }
    }
}
