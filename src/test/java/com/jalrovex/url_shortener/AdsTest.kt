/*
 * Tests that shorten and expand clicks are counted under Hawk keys, and that the fourth click
 * shows the fragment's interstitial before the work goes ahead. Each test runs MainActivity
 * against the test server through AppTest. The rows and the counts are what it observes.
 */
package com.jalrovex.url_shortener

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.jalrovex.url_shortener.fragments.UrlExpanderFragment
import com.jalrovex.url_shortener.fragments.UrlShortenFragment
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A fragment drops its loaded interstitial when the ad reports itself shown. */
@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTest() {

    @Test
    fun fourthShortenClickShowsAnInterstitialThenShortens() {
        launch()
        val home = shown() as UrlShortenFragment
        // Three clicks stay under the threshold, so the ad is still held after each link arrives.
        for (i in 1..3) {
            shorten("https://example.com/$i")
            waitFor("link $i") { rows(R.id.url_shortener_recycler_view).size == i }
            assertNotNull(home.mInterstitialAd)
        }
        shorten("https://example.com/4")
        // Checked before any idling, so the show clears the field during the click itself, before
        // the link comes back.
        assertNull(home.mInterstitialAd)
        waitFor("link 4 after the ad") { rows(R.id.url_shortener_recycler_view).size == 4 }
    }

    @Test
    fun fourthExpandClickShowsAnInterstitialThenExpands() {
        // Short links are fetched straight from the server before launch, so each expand click has
        // a real link to follow.
        val links = (1..4).map { shortLink(server.baseUrl() + "articles/$it") }
        launch()
        tab("Expander")
        val expander = shown() as UrlExpanderFragment
        for (i in 1..3) {
            expand(links[i - 1])
            waitFor("link $i") { rows(R.id.url_expander_recycler_view).size == i }
            assertNotNull(expander.mInterstitialAd)
        }
        expand(links[3])
        assertNull(expander.mInterstitialAd)
        waitFor("link 4 after the ad") { rows(R.id.url_expander_recycler_view).size == 4 }
    }

    /** An interstitial that reports, as the SDK does, that it could not be shown. */
    private class AdThatFailsToShow : InterstitialAd() {
        override fun show(activity: Activity) {
            // Posted to the main looper, so the failure arrives after show returns and is seen
            // only when the test idles.
            Handler(Looper.getMainLooper()).post { fullScreenContentCallback.onAdFailedToShowFullScreenContent(AdError()) }
        }
    }

    @Test
    fun anAdThatFailsToShowStillShortensAndRestartsTheCount() {
        launch()
        // Starting at 3 makes the next click the one that shows the ad.
        Hawk.put("adsClickShorten", 3)
        (shown() as UrlShortenFragment).mInterstitialAd = AdThatFailsToShow()
        shorten("https://example.com/page")
        waitFor("the shortened link") { rows(R.id.url_shortener_recycler_view).size == 1 }
        // A failed show still resets the count to 0, and the link is still shortened.
        assertEquals(0, Hawk.get<Int>("adsClickShorten"))
    }

    @Test
    fun everyClickCountsAndTheCountRestartsWhenTheAdIsDismissed() {
        launch()
        // Empty links still count. Idling lets each click finish before its count is read: the
        // fourth click goes from 3 to 0, and the fifth starts over at 1.
        val shortenCounts = (1..5).map { shorten(""); idle(); Hawk.get<Int>("adsClickShorten") }
        tab("Expander")
        val expandCounts = (1..5).map { expand(""); idle(); Hawk.get<Int>("adsClickExpand") }

        assertEquals(listOf(1, 2, 3, 0, 1), shortenCounts)
        assertEquals(listOf(1, 2, 3, 0, 1), expandCounts)
    }
}
