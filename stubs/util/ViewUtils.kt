// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package util

import android.graphics.drawable.Drawable
import android.view.View

object ViewUtils {
    fun attach(view: View, decoration: Drawable) {
        view.overlay.add(decoration)
    }
}
