// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package selector

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ListPopupWindow

class SelectorView(context: Context) : View(context) {
    var decoration: Drawable? = null
    val popup = ListPopupWindow(context)
}
