package com.jalrovex.url_shortener

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortenTest : AppTest() {

    @Test
    fun shortenedLinksListNewestFirst() {
        launch()
        shorten("https://example.com/first")
        waitFor("first link") { rows(R.id.url_shortener_recycler_view).size == 1 }
        shorten("https://example.com/second")
        waitFor("second link") { rows(R.id.url_shortener_recycler_view).size == 2 }

        val rows = rows(R.id.url_shortener_recycler_view)
        assertEquals(listOf("https://example.com/second", "https://example.com/first"), rows.map { text(it, R.id.text_long_link) })
        assertEquals(server.baseUrl() + "1000", text(rows[1], R.id.text_short_link))
        assertEquals(View.GONE, view<TextView>(R.id.text_empty_shortener).visibility)
    }
}
