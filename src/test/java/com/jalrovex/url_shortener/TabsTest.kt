/*
 * Checks the bottom tabs. Each tapped tab's screen slides in from the side that matches its place
 * in the tab order Home, Expander, Favourites, Menu. Tapping the tab already shown keeps the same
 * fragment instance and its typed text.
 */
package com.jalrovex.url_shortener

import android.graphics.Matrix
import android.view.animation.Transformation
import android.widget.EditText
import com.jalrovex.url_shortener.fragments.FavouriteFragment
import com.jalrovex.url_shortener.fragments.UrlExpanderFragment
import com.jalrovex.url_shortener.fragments.UrlShortenFragment
import com.jalrovex.url_shortener.ui.fragments.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabsTest : AppTest() {

    /**
     * Taps a tab and tells where the screen it shows starts its slide in: below 0 from the left,
     * above 0 from the right. The slide is read before it runs.
     */
    private fun slideIn(title: String): Float {
        tabButton(title).performClick()
        // Runs the pending transaction now, so the new fragment's view and animation exist.
        activity.supportFragmentManager.executePendingTransactions()
        val slide = Transformation()
        shown().requireView().animation!!.run {
            initialize(100, 100, 100, 100)
            // Time 0 gives the animation's first frame, so the matrix holds the start offset.
            getTransformation(0, slide)
        }
        idle()
        // The x translation is read from the nine values of the 3x3 matrix.
        return FloatArray(9).also { slide.matrix.getValues(it) }[Matrix.MTRANS_X]
    }

    @Test
    fun tabsShowTheirScreensSlidingInTabOrder() {
        launch()
        // Home is shown at launch, so Menu, to its right, slides in from the right. The next three
        // taps each move one tab left, and the last jumps right to Favourites.
        assertTrue(slideIn("Menu") > 0)
        assertTrue(shown() is MenuFragment)
        assertTrue(slideIn("Favourites") < 0)
        assertTrue(shown() is FavouriteFragment)
        assertTrue(slideIn("Expander") < 0)
        assertTrue(shown() is UrlExpanderFragment)
        assertTrue(slideIn("Home") < 0)
        assertTrue(shown() is UrlShortenFragment)
        assertTrue(slideIn("Favourites") > 0)
    }

    @Test
    fun reselectingATabKeepsItsScreenAndState() {
        launch()
        tab("Expander")
        val expander = shown()
        view<EditText>(R.id.edit_text_link_expander).setText("typed")
        tab("Expander")
        assertSame(expander, shown())
        assertEquals("typed", view<EditText>(R.id.edit_text_link_expander).text.toString())
    }
}
