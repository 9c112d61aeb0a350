/*
 * Runs the same top-row checks on the Home, Expander and Favourites lists, each filled with two
 * rows through the app's own flows. Switching tabs away and back makes each list be rebuilt from
 * storage. The checks then read stored rows, the clipboard or the visible rows.
 */
package com.jalrovex.url_shortener

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each list of two rows is shown afresh from storage before its top row's actions run. */
@RunWith(RobolectricTestRunner::class)
class RowActionsTest : AppTest() {

    private val first = "https://example.com/first"
    private val second = "https://example.com/second"

    /**
     * Shares the top row, copies both its links and adds it to favourites; deletes it, then the
     * other row.
     */
    private fun topRowActionsWork(list: Int, emptyText: Int, key: String, long: String, short: String) {
        assertEquals(View.GONE, view<View>(emptyText).visibility)
        // Destructuring needs at least two rows, and the top row is the newest one in every list
        // tested here.
        val (top, other) = rows(list)
        click(top, R.id.image_share)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        click(top, R.id.image_long_link)
        assertEquals(long, clip)
        click(top, R.id.image_short_link)
        assertEquals(short, clip)
        // Favourites are read before the tap, so the check expects exactly the long link appended
        // at the end.
        val favourites = stored("favouriteUrls").map { it.longUrl }
        click(top, R.id.image_favourite)
        assertEquals(favourites + long, stored("favouriteUrls").map { it.longUrl })

        click(top, R.id.image_delete)
        assertEquals(listOf(text(other, R.id.text_long_link)), stored(key).map { it.longUrl })
        assertEquals(View.GONE, view<View>(emptyText).visibility)
        // single() fails unless exactly one row is left.
        click(rows(list).single(), R.id.image_delete)
        assertEquals(0, rows(list).size)
        assertEquals(emptyList<Any>(), stored(key))
        assertEquals(View.VISIBLE, view<View>(emptyText).visibility)
    }

    private fun shortenBoth() {
        shorten(first)
        // Waiting for each row fixes the order, so the second link is stored last and shows on
        // top.
        waitFor("the first short link") { stored("shortenUrls").size == 1 }
        shorten(second)
        waitFor("the second short link") { stored("shortenUrls").size == 2 }
    }

    @Test
    fun homeRowActions() {
        launch()
        shortenBoth()
        tab("Expander")
        tab("Home")
        // The server gave the second shortened link the short form ending in 1001.
        topRowActionsWork(R.id.url_shortener_recycler_view, R.id.text_empty_shortener, "shortenUrls", second, server.baseUrl() + "1001")
    }

    @Test
    fun expanderRowActions() {
        val shortLinks = listOf("articles/1", "articles/2").map { shortLink(server.baseUrl() + it) }
        launch()
        tab("Expander")
        for ((i, short) in shortLinks.withIndex()) {
            expand(short)
            // Each expansion is awaited before the next, which keeps articles/2 as the newest row.
            waitFor("long link $i") { stored("expandedUrls").size == i + 1 }
        }
        tab("Home")
        tab("Expander")
        topRowActionsWork(R.id.url_expander_recycler_view, R.id.text_empty_expander, "expandedUrls", server.baseUrl() + "articles/2", shortLinks[1])
    }

    @Test
    fun favouriteRowActions() {
        launch()
        shortenBoth()
        // Reversed, the bottom row (the first link) is favourited before the top one, so the
        // second link ends up on top of Favourites.
        rows(R.id.url_shortener_recycler_view).reversed().forEach { click(it, R.id.image_favourite) }
        tab("Favourites")
        topRowActionsWork(R.id.favourite_url_recycler_view, R.id.text_empty, "favouriteUrls", second, server.baseUrl() + "1001")
    }
}
