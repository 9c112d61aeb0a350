/*
 * Holds a menu row's title and icon views, found once when the holder is made, plus the adapter
 * whose onClick receives taps.
 */
package app.urlhistory.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrovex.url_shortener.R

class MenuViewHolder(
    val adapter: MenuAdapter,
    val root: View,
) : RecyclerView.ViewHolder(root) {

    val titleText: TextView = root.findViewById(R.id.item_menu_title)
    val iconView: ImageView = root.findViewById(R.id.item_menu_icon)

}
