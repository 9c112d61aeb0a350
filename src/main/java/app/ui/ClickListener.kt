/*
 * Routes a view click to one of three handlers chosen by the integer type, casting both stored
 * arguments to what that handler expects. Type 0 forwards both with the view to N7_2.a, type 1
 * passes the banner's link to the adapter, and any other value passes the menu item to the
 * adapter.
 */
package app.ui

import android.view.View
import app.ads.ui.BannerAd
import app.ads.ui.BannerAdapter
import app.urlhistory.ui.MenuAdapter
import app.urlhistory.ui.MenuItem
import com.inmobi.media.N7_2
import com.inmobi.media.m7_2

class ClickListener(
    val type: Int,
    val arg1: Any?,
    val arg2: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                N7_2.a(
                    arg1 as N7_2,
                    arg2 as m7_2,
                    v
                )
            }
            1 -> {
                val adapter = arg1 as BannerAdapter
                adapter.onBannerClick.invoke((arg2 as BannerAd).link)
            }
            else -> {
                val adapter = arg1 as MenuAdapter
                adapter.onMenuItemClick.invoke(arg2 as MenuItem)
            }
        }
    }
}
