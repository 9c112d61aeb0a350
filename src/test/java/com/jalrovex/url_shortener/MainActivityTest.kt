/*
 * Tests a fresh MainActivity without the AppTest server. Home is the shown tab, with its shorten
 * button, the cutt.ly provider, the empty-list message and the banner. Below it is a tab bar of
 * four titled tabs.
 */
package com.jalrovex.url_shortener

import android.os.Looper
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.jalrovex.url_shortener.fragments.UrlShortenFragment
import io.ak1.BubbleTabBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsHomeTabBannerAndTabBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper lets posted fragment work finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.main_home_fragment_container)
        assertTrue(shown is UrlShortenFragment)
        assertTrue(activity.findViewById<TextView>(R.id.text_shorten).isShown)
        assertEquals("cutt.ly", activity.findViewById<TextView>(R.id.text_service_provider).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.text_empty_shortener).isShown)
        // The banner view is read as text, and its label must be Ad.
        assertEquals("Ad", activity.findViewById<AdView>(R.id.adView).text.toString())
        val tabs = activity.findViewById<BubbleTabBar>(R.id.bubbleTabBar)
        assertEquals(listOf("Home", "Expander", "Favourites", "Menu"),
            (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
    }
}
