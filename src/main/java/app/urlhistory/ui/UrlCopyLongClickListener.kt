/*
 * On long press, copies one URL through onResult. Type 0 sends the shortened URL flagged true, and
 * any other type sends the expanded URL flagged false.
 */
package app.urlhistory.ui

import android.view.View

import com.jalrovex.url_shortener.data.model.UrlData

class UrlCopyLongClickListener(
    private val adapter: UrlListAdapter,
    private val urlData: UrlData,
    private val type: Int,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when(type) {
            0 -> adapter.onResult(Pair(true, urlData.shortenedUrl))
            else -> adapter.onResult(Pair(false, urlData.expandedUrl))
        }
        // True consumes the long press.
        return true
    }
}
