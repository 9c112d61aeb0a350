/*
 * Handles a button in the URL dialog. Constructor argument order sets type: (urlData, adapter)
 * builds the copy action and (adapter, urlData) builds the open action.
 */
package app.urlhistory.ui

import android.content.DialogInterface

import com.jalrovex.url_shortener.data.model.UrlData

// type 0 copies the URL, any other type opens it
class UrlDialogListener : DialogInterface.OnClickListener {
    private val type: Int
    private val adapter: UrlListAdapter
    private val urlData: UrlData

    constructor(urlData: UrlData, adapter: UrlListAdapter) {
        type = 0
        this.urlData = urlData
        this.adapter = adapter
    }

    constructor(adapter: UrlListAdapter, urlData: UrlData) {
        type = 1
        this.adapter = adapter
        this.urlData = urlData
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val expandedUrl = urlData.expandedUrl
                // Equal original and expanded URLs mark a shortened entry, so its short URL is
                // copied with true; otherwise the expanded URL is copied with false.
                val shortened = urlData.originalUrl == expandedUrl
                if (shortened) {
                    adapter.onResult(Pair(true, urlData.shortenedUrl))
                } else {
                    adapter.onResult(Pair(false, expandedUrl))
                }
            }
            else -> adapter.onOpen(urlData)
        }
    }
}
