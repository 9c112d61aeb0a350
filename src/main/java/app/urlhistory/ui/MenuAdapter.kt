/*
 * Shows MenuItem rows in a RecyclerView. Submitted lists are diffed with ItemDiffCallback(1), each
 * row is inflated from item_menu into a MenuViewHolder, and binding fills the title and icon and
 * sends taps to onClick.
 */
package app.urlhistory.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalrovex.url_shortener.R

class MenuAdapter(
    val onClick: (MenuItem) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(1)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false)
        return MenuViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MenuViewHolder
        val item = getItem(position) as MenuItem
        holder.titleText.text = item.title
        holder.iconView.setImageDrawable(item.icon)
        // The listener is set again on each bind, so a recycled holder reports the item now at its
        // position.
        holder.root.setOnClickListener { holder.adapter.onClick(item) }
    }
}
