/*
 * Shows stored UrlData entries in a RecyclerView and hands user actions back through three
 * callbacks: onResult gets a flag and a URL to copy, and onShare and onOpen get the entry. Lists
 * are diffed by ItemDiffCallback(0), and each row is inflated from item_urldata into a
 * UrlViewHolder. Binding fills the row's texts and attaches listeners to the row, both buttons and
 * both URL texts.
 */
package app.urlhistory.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.data.model.UrlData

class UrlListAdapter(
    val onResult: (Pair<Boolean, String?>) -> Unit,
    val onShare: (UrlData) -> Unit,
    val onOpen: (UrlData) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(0)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_urldata, parent, false)
        return UrlViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as UrlViewHolder
        val item = getItem(position) as UrlData
        // The same equality test is used when copying from the dialog, so the status label and the
        // copied URL agree.
        val shortened = item.originalUrl == item.expandedUrl
        val text = if (shortened) "Shortened" else "Expended"
        holder.statusText.text = text
        // Surrounding whitespace is trimmed for display; a null URL leaves the text empty.
        holder.shortUrlText.text = item.shortenedUrl?.trim()
        holder.longUrlText.text = item.expandedUrl?.trim()

        // Listeners are rebuilt on each bind, so a recycled holder acts on the entry now at its
        // position.
        holder.root.setOnClickListener(UrlClickListener(holder.adapter, item,0))
        // The dialog reads this holder's texts when pressed, so it shows what the last bind set.
        holder.root.setOnLongClickListener(UrlLongClickListener(holder, holder.adapter, item))

        holder.shareButton.setOnClickListener(UrlClickListener(holder.adapter, item,1))
        holder.copyButton.setOnClickListener(UrlClickListener(holder.adapter, item,2))

        holder.shortUrlText.setOnClickListener(UrlClickListener(holder.adapter, item,3))
        holder.shortUrlText.setOnLongClickListener(UrlCopyLongClickListener(holder.adapter, item,0))

        holder.longUrlText.setOnClickListener(UrlClickListener(holder.adapter, item,4))
        holder.longUrlText.setOnLongClickListener(UrlCopyLongClickListener(holder.adapter, item,1))

    }
}
