/*
 * On long press of a URL row, shows a dialog titled with the row's status text that lists its
 * short and long URLs. Open and Copy forward to the adapter through UrlDialogListener, and Cancel
 * only dismisses. Texts come from the holder at press time, so they match its latest bind.
 */
package app.urlhistory.ui

import android.text.Html
import android.view.View

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.jalrovex.url_shortener.data.model.UrlData

class UrlLongClickListener(
    private val holder: UrlViewHolder,
    private val adapter: UrlListAdapter,
    private val urlData: UrlData,
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val context = holder.root.context
        val builder = MaterialAlertDialogBuilder(context).apply {

            setTitle(holder.statusText.text)
            // Html.fromHtml lets <br><br> split the two URLs; the URLs are escaped, so they show
            // as stored.
            setMessage(
                Html.fromHtml(
                    Html.escapeHtml(holder.shortUrlText.text) + "<br><br>" + Html.escapeHtml(holder.longUrlText.text),
                    Html.FROM_HTML_MODE_LEGACY
                )
            )

            // Argument order picks the action: adapter first opens, urlData first copies.
            setNegativeButton("Open", UrlDialogListener(adapter, urlData))
            setPositiveButton(
                "Copy",
                UrlDialogListener(urlData, adapter)
            )
            setNeutralButton("Cancel") { dialog, _ -> dialog.dismiss() }
        }
        builder.create().show()
        // True consumes the long press, so no click follows.
        return true
    }
}
