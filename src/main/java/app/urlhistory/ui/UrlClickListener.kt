/*
 * Routes a tap on part of a URL row to an adapter callback chosen by type. Type 1 shares, type 2
 * copies through copyPair, and 0, 3 or any other value opens the entry.
 */
package app.urlhistory.ui

import android.view.View

import com.jalrovex.url_shortener.data.model.UrlData

import util.copyPair

class UrlClickListener(
    private val adapter: UrlListAdapter,
    private val urlData: UrlData,
    private val type: Int,
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            0 -> adapter.onOpen(urlData)
            1 -> adapter.onShare(urlData)
            2 -> adapter.onResult(copyPair(urlData))
            3 -> adapter.onOpen(urlData)
            else -> adapter.onOpen(urlData)
        }
    }
}
