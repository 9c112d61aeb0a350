/*
 * Tests HistoryFragment, hosted by hand in MainActivity's container over rows saved through
 * UrlViewModel. It checks newest-first order by timestamp and the Shortened, Expended and All
 * filters. It checks which link copy, long press and share take, and what the long-press dialog's
 * three buttons do. It also checks that opening a row starts ResultActivity with a click count
 * that restarts after each third opening unless the user is pro.
 */
package com.jalrovex.url_shortener

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.jalrovex.url_shortener.data.model.UrlData
import com.jalrovex.url_shortener.ui.activities.ResultActivity
import com.jalrovex.url_shortener.ui.fragments.HistoryFragment
import com.jalrovex.url_shortener.ui.viewmodel.MainViewModel
import com.jalrovex.url_shortener.ui.viewmodel.UrlViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryTest : AppTest() {

    /**
     * These fixtures follow UrlData's rule: originalUrl equals expandedUrl for a shortened row and
     * equals shortenedUrl for an expanded one. Timestamps 1 to 3 fix the order.
     */
    private val shortened = UrlData(0, "https://example.com/a", "https://s.example/a", "https://example.com/a", 1)
    private val expanded = UrlData(0, "https://s.example/b", "https://s.example/b", "https://example.com/b", 2)
    private val newest = UrlData(0, "https://example.com/c", "https://s.example/c", "https://example.com/c", 3)

    /** Hosts HistoryFragment in MainActivity's container over the saved rows. */
    private fun openHistory(vararg saved: UrlData) {
        launch()
        // Rows are saved through UrlViewModel rather than the DAO directly, so they reach the
        // database the way the app writes them.
        val urls = ViewModelProvider(activity)[UrlViewModel::class.java]
        saved.forEach { urls.saveUrl(it) }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.main_home_fragment_container, HistoryFragment()).commitNow()
        // The list fills only after the writes land, so this waits for one row per saved entry.
        waitFor("saved rows") { rows(R.id.recycler_view).size == saved.size }
    }

    private fun shortLinks() = rows(R.id.recycler_view).map { text(it, R.id.shortUrlText) }

    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /**
     * Reads the first item of the primary clip; it throws if nothing has been copied.
     */
    private fun clip() = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun historyListsSavedLinksNewestFirst() {
        openHistory(shortened, expanded, newest)

        assertEquals(listOf("https://s.example/c", "https://s.example/b", "https://s.example/a"), shortLinks())
        // Only the middle entry, whose originalUrl is its short link, is labelled Expended, as the
        // app spells it.
        assertEquals(listOf("Shortened", "Expended", "Shortened"), rows(R.id.recycler_view).map { text(it, R.id.statusText) })
    }

    @Test
    fun filtersShowShortenedExpandedOrAll() {
        openHistory(shortened, expanded, newest)

        view<View>(R.id.short_button).performClick()
        // Each filter result is awaited rather than read at once after the click.
        waitFor("shortened rows") { shortLinks() == listOf("https://s.example/c", "https://s.example/a") }
        view<View>(R.id.expended_button).performClick()
        waitFor("expanded rows") { shortLinks() == listOf("https://s.example/b") }
        view<View>(R.id.all_button).performClick()
        waitFor("all rows") { shortLinks().size == 3 }
    }

    @Test
    fun copyTakesTheShortLinkOfShortenedRowsAndTheLongLinkOfExpandedOnes() {
        openHistory(shortened, expanded)
        // Newest first puts the expanded entry (timestamp 2) above the shortened one (timestamp
        // 1).
        val (expandedRow, shortenedRow) = rows(R.id.recycler_view)

        // A shortened row copies its short link and an expanded row copies its long link, the same
        // choice copyPair makes.
        shortenedRow.findViewById<View>(R.id.copyButton).performClick()
        assertEquals("https://s.example/a", clip())
        assertEquals("Short link copied to clipboard!", toast())
        expandedRow.findViewById<View>(R.id.copyButton).performClick()
        assertEquals("https://example.com/b", clip())
        assertEquals("Long url link copied to clipboard!", toast())

        // Long-pressing a link text copies that exact text, whatever kind of row it is in.
        expandedRow.findViewById<TextView>(R.id.shortUrlText).performLongClick()
        assertEquals("https://s.example/b", clip())
        shortenedRow.findViewById<TextView>(R.id.longUrlText).performLongClick()
        assertEquals("https://example.com/a", clip())
    }

    @Test
    fun shareOffersTheShortLink() {
        openHistory(shortened)
        rows(R.id.recycler_view)[0].findViewById<View>(R.id.shareButton).performClick()

        // Share opens a chooser whose wrapped intent carries the short link as EXTRA_TEXT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://s.example/a", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun longPressDialogOpensCopiesOrCancels() {
        openHistory(expanded)
        val row = rows(R.id.recycler_view)[0]

        row.performLongClick()
        // Positive copies the long link of this expanded row.
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://example.com/b", clip())

        row.performLongClick()
        // Negative opens the row in ResultActivity.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(ResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        row.performLongClick()
        // Neutral only closes the dialog and starts nothing.
        press(DialogInterface.BUTTON_NEUTRAL)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun openingRowsStartsResultWithAnAdEveryThirdWhileNotPro() {
        openHistory(shortened)
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        // Each opening starts ResultActivity with the row parceled as url_data, then reads
        // MainViewModel's count.
        val counts = (1..3).map {
            rows(R.id.recycler_view)[0].performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ResultActivity::class.java.name, started.component!!.className)
            assertEquals(shortened.shortenedUrl, started.getParcelableExtra("url_data", UrlData::class.java)!!.shortenedUrl)
            main.getClickCountView().value
        }
        // The third opening shows the interstitial and starts the count again.
        assertEquals(listOf(1, 2, 0), counts)

        // Once the user is pro, openings still count but never reset: three more take the count
        // from 0 to 3.
        main.upgradeToPro()
        repeat(3) { rows(R.id.recycler_view)[0].performClick() }
        assertEquals(3, main.getClickCountView().value)
    }
}
