/*
 * Tests the Expander tab. Short links expand to their long links and are shown newest first, while
 * storage keeps them in click order. A link that does not redirect only produces a toast. A
 * connection dropped after the user leaves the tab still produces a toast and stores nothing.
 */
package com.jalrovex.url_shortener

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class ExpandTest : AppTest() {

    private val list = R.id.url_expander_recycler_view

    @Test
    fun shortLinksExpandToTheirLongLinksNewestFirst() {
        val first = shortLink(server.baseUrl() + "articles/1")
        val second = shortLink(server.baseUrl() + "articles/2")
        launch()
        tab("Expander")
        expand(first)
        waitFor("first link") { rows(list).size == 1 }
        expand(second)
        waitFor("second link") { rows(list).size == 2 }

        val rows = rows(list)
        assertEquals(listOf(server.baseUrl() + "articles/2", server.baseUrl() + "articles/1"), rows.map { text(it, R.id.text_long_link) })
        assertEquals(listOf(second, first), rows.map { text(it, R.id.text_short_link) })
        // Hawk's expandedUrls list is in click order, the reverse of the screen.
        assertEquals(listOf(first, second), stored("expandedUrls").map { it.shortUrl })
        assertEquals(View.GONE, view<TextView>(R.id.text_empty_expander).visibility)
    }

    @Test
    fun linkThatDoesNotRedirectCannotBeExpanded() {
        launch()
        tab("Expander")
        expand(server.baseUrl() + "articles/1")
        // For a plain article link, a toast is the only answer; no row is added.
        waitFor("the answer") { toast() != null }

        assertEquals("Can't expand. Try another link!!", toast())
        assertEquals(0, rows(list).size)
        assertTrue(stored("expandedUrls").isEmpty())
        assertEquals(View.VISIBLE, view<TextView>(R.id.text_empty_expander).visibility)
    }

    @Test
    fun linkThatFailsAfterTheUserLeftTheScreenSaysSo() {
        val leftTheScreen = CountDownLatch(1)
        // This server holds each request until the latch opens, then closes the exchange without
        // sending a response.
        val dropping = serve { leftTheScreen.await(); it.close() }
        launch()
        tab("Expander")
        expand(url(dropping) + "page")
        // Leaving the tab before the request fails exercises the failure path once the fragment is
        // no longer shown.
        tab("Home")
        leftTheScreen.countDown()
        waitFor("the failure") { toast() != null }
        dropping.stop(0)

        assertTrue(toast()!!.startsWith("Something wrong!!"))
        assertTrue(stored("expandedUrls").isEmpty())
    }
}
