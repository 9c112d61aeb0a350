/*
 * Drives the Home screen against a local ShortenApiServer. It covers list order, each provider in
 * the picker dialog, refused input, a provider the server turns down, a reply that lands after the
 * user switched tabs, and a server that is down. Results are checked in the shown rows, the stored
 * shortenUrls and the latest toast.
 */
package com.jalrovex.url_shortener

import android.app.Dialog
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import com.jalrovex.url_shortener.fragments.UrlShortenFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.util.concurrent.CountDownLatch
import shortenapi.ShortenApiServer

@RunWith(RobolectricTestRunner::class)
class ShortenTest : AppTest() {

    private val list = R.id.url_shortener_recycler_view

    private fun emptyTextShown() = view<TextView>(R.id.text_empty_shortener).visibility == View.VISIBLE

    @Test
    fun shortenedLinksListNewestFirst() {
        launch()
        shorten("https://example.com/first")
        waitFor("first link") { rows(list).size == 1 }
        shorten("https://example.com/second")
        waitFor("second link") { rows(list).size == 2 }

        val rows = rows(list)
        assertEquals(listOf("https://example.com/second", "https://example.com/first"), rows.map { text(it, R.id.text_long_link) })
        // Rows are newest first, so rows[1] is the first link shortened, which got the short form
        // ending in 1000.
        assertEquals(server.baseUrl() + "1000", text(rows[1], R.id.text_short_link))
        assertFalse(emptyTextShown())
    }

    @Test
    fun eachProviderOfTheDialogSendsItsKey() {
        launch()
        // The buttons, the expected labels and the expected stored keys share one order, and the
        // checks below compare them index by index.
        val buttons = listOf(R.id.cutt_ly, R.id.chilp_it, R.id.clck_ru, R.id.da_gd, R.id.git_io, R.id.is_gd, R.id.os_db, R.id.qps_ru, R.id.tiny_url)
        val labels = buttons.mapIndexed { i, button ->
            view<View>(R.id.button_service_provider).performClick()
            val dialog: Dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
            // A github link for each index keeps every provider accepting it, git.io included.
            // Waiting for row i + 1 ties each label to its own request.
            shorten("https://github.com/jalrovex/repo$i")
            waitFor("link $i") { rows(list).size == i + 1 }
            view<TextView>(R.id.text_service_provider).text.toString()
        }

        assertEquals(listOf("cutt.ly", "chilp.it", "clck.ru", "da.gd", "git.io", "is.gd", "os.db", "qps.ru", "tinyurl.com"), labels)
        assertEquals(listOf("cutt_ly", "chilp_it", "clck_ru", "da_gd", "git_io", "is_gd", "os_db", "qps_ru", "tiny_url"),
            stored("shortenUrls").map { it.provider })
    }

    @Test
    fun invalidLinksAreRefusedAndGitIoNeedsAGithubLink() {
        launch()
        for (link in listOf("", "not a link")) {
            // Clearing first makes toast() read this attempt's message and not an earlier one.
            clearToasts()
            shorten(link)
            assertEquals("Invalid URL", toast())
        }
        view<View>(R.id.button_service_provider).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.git_io).performClick()
        shorten("https://example.com/page")
        assertEquals("Invalid git URL", toast())
        // Lets queued work finish, so a row created late would still be counted.
        idle()
        assertEquals(0, rows(list).size)

        shorten("github.com/jalrovex/repo")
        waitFor("the github link") { rows(list).size == 1 }
        assertEquals("https://github.com/jalrovex/repo", stored("shortenUrls").single().longUrl)
    }

    @Test
    fun providerTheServerRefusesStoresNothing() {
        server.stop()
        // Port 0 takes any free port. The set names is_gd, the provider this server refuses, which
        // the unchanged picker uses here.
        server = ShortenApiServer(0, setOf("is_gd"))
        // baseUrl is a shared field, so it is set before launch.
        UrlShortenFragment.baseUrl = server.baseUrl()
        launch()
        shorten("https://example.com/page")
        waitFor("the refusal") { toast() != null }

        assertEquals("Can't Shorten using this provider. Try Another!!", toast())
        assertEquals(emptyList<Any>(), stored("shortenUrls"))
        assertEquals(0, rows(list).size)
        assertTrue(emptyTextShown())
    }

    @Test
    fun linkShortenedWhileTheUserLeavesTheScreenIsKept() {
        val leftTheScreen = CountDownLatch(1)
        // A forwarding server holds each request until the latch opens, then fetches the same path
        // from the real server and relays its JSON.
        val slow = serve { exchange ->
            leftTheScreen.await()
            // substring(1) drops the path's leading slash, because baseUrl already ends in one.
            val json = URL(server.baseUrl() + exchange.requestURI.toString().substring(1)).readBytes()
            exchange.sendResponseHeaders(200, json.size.toLong())
            exchange.responseBody.use { it.write(json) }
        }
        UrlShortenFragment.baseUrl = url(slow)
        launch()
        shorten("https://example.com/page")
        tab("Expander")
        leftTheScreen.countDown()
        waitFor("the link") { stored("shortenUrls").size == 1 }
        // stop(0) shuts the forwarder down without waiting for open exchanges.
        slow.stop(0)

        tab("Home")
        assertEquals(listOf("https://example.com/page"), rows(list).map { text(it, R.id.text_long_link) })
    }

    @Test
    fun unreachableServerFails() {
        launch()
        // Stopping the server after launch leaves the app pointed at a port with nothing
        // listening.
        server.stop()
        shorten("https://example.com/page")
        waitFor("the failure") { toast() != null }

        assertEquals("Failed!!", toast())
        assertEquals(0, rows(list).size)
    }
}
