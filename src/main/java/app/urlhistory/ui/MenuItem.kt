/*
 * Holds one menu row's optional icon and its title, which also identifies the row when diffing.
 */
package app.urlhistory.ui

import android.graphics.drawable.Drawable

data class MenuItem(
    val icon: Drawable?,
    val title: String
)
