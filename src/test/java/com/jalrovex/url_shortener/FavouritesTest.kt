/*
 * Tests that the Favourites tab gathers favourites marked in both the Home list and the Expander
 * list, and that deleting one removes it for good. The removal is checked again after switching
 * away from the tab and back.
 */
package com.jalrovex.url_shortener

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouritesTest : AppTest() {

    private val list = R.id.favourite_url_recycler_view

    @Test
    fun favouritesTabListsFavouritesOfBothListsAndDeletesThem() {
        val expanded = server.baseUrl() + "articles/1"
        val short = shortLink(expanded)
        launch()
        tab("Favourites")
        // Before anything is marked, the tab shows its empty message.
        assertEquals(View.VISIBLE, view<View>(R.id.text_empty).visibility)
        tab("Home")
        shorten("https://example.com/page")
        waitFor("the short link") { rows(R.id.url_shortener_recycler_view).size == 1 }
        click(rows(R.id.url_shortener_recycler_view)[0], R.id.image_favourite)
        tab("Expander")
        expand(short)
        waitFor("the long link") { rows(R.id.url_expander_recycler_view).size == 1 }
        click(rows(R.id.url_expander_recycler_view)[0], R.id.image_favourite)

        tab("Favourites")
        // The expander favourite, marked last, is listed above the home one.
        assertEquals(listOf(expanded, "https://example.com/page"), rows(list).map { text(it, R.id.text_long_link) })
        click(rows(list)[0], R.id.image_delete)
        assertEquals(listOf("https://example.com/page"), rows(list).map { text(it, R.id.text_long_link) })
        // Leaving the tab and returning shows that the delete outlasts the tab being shown again.
        tab("Home")
        tab("Favourites")
        assertEquals(listOf("https://example.com/page"), rows(list).map { text(it, R.id.text_long_link) })
    }
}
