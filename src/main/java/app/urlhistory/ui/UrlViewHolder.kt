/*
 * Holds one URL row's views, each found once by id when the holder is made, plus the owning
 * adapter so listeners can reach its callbacks.
 */
package app.urlhistory.ui

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrovex.url_shortener.R

class UrlViewHolder(
    val adapter: UrlListAdapter,
    val root: View,
) : RecyclerView.ViewHolder(root) {

    val statusText: TextView = root.findViewById(R.id.statusText)
    val shortUrlText: TextView = root.findViewById(R.id.shortUrlText)
    val longUrlText: TextView = root.findViewById(R.id.longUrlText)
    val copyButton: Button = root.findViewById(R.id.copyButton)
    val shareButton: Button = root.findViewById(R.id.shareButton)

}
