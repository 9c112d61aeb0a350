/*
 * Tells a ListAdapter's diffing which rows are the same entry and whether their shown data
 * changed. The row class is picked by the type given at construction, and a type that doesn't
 * match the list's items makes the casts throw.
 */
package app.urlhistory.ui

import androidx.recyclerview.widget.DiffUtil

import com.jalrovex.url_shortener.data.model.UrlData

// type 0 compares UrlData items, any other type compares MenuItem items
class ItemDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            // Rows count as one entry when originalUrl matches, so two entries sharing an original
            // URL are diffed as the same row.
            0 -> (oldItem as UrlData).originalUrl == (newItem as UrlData).originalUrl
            else -> (oldItem as MenuItem).title == (newItem as MenuItem).title
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as UrlData) == (newItem as UrlData)
            else -> (oldItem as MenuItem) == (newItem as MenuItem)
        }
    }
}
