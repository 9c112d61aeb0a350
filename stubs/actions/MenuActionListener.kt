// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package actions

import android.view.MenuItem
import androidx.appcompat.widget.w_2
import items.MenuItemSpec

class MenuActionListener(
    owner: Any?,
    item: MenuItemSpec,
    resolver: Any?,
    anchor: w_2,
    position: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean = true
}
