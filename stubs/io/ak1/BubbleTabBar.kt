// Stand-in for the BubbleTabBar library (io.ak1, not served): one tab per item of the menu named
// by the bubbletab_menuResource attribute; a tap selects the tab and reports its item id.
package io.ak1

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuInflater
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

class BubbleTabBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val listeners = mutableListOf<(Int) -> Unit>()

    init {
        val index = (0 until (attrs?.attributeCount ?: 0))
            .firstOrNull { attrs!!.getAttributeName(it) == "bubbletab_menuResource" }
        val menu = PopupMenu(context, this).menu
        if (index != null) MenuInflater(context).inflate(attrs!!.getAttributeResourceValue(index, 0), menu)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Each tab here is plain text showing only the item's title, and selection just swaps
            // colours, unlike the library's tabs, which show the item's icon and animate the
            // selected bubble.
            addView(TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER
                setOnClickListener { select(this); listeners.forEach { it(item.itemId) } }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        if (childCount > 0) select(getChildAt(0) as TextView)
    }

    private fun select(tab: TextView) {
        for (i in 0 until childCount) {
            val child = getChildAt(i) as TextView
            child.setTextColor(if (child === tab) Color.WHITE else Color.DKGRAY)
            child.setBackgroundColor(if (child === tab) Color.rgb(0x15, 0x65, 0xC0) else Color.TRANSPARENT)
        }
    }

    fun addBubbleListener(listener: (Int) -> Unit) {
        listeners += listener
    }
}
