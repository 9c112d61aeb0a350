/*
 * Tests the Menu tab's items and the pro upgrade. Rating opens a dialog that warns at three stars
 * or fewer and opens the store page above that. Share, privacy and more-apps start their intents,
 * and feedback builds a mail. Feedback and link items show a toast when no activity can take them.
 * Only a paid upgrade hides the upgrade card, the ad card and the banner, and this holds across a
 * new activity. MainViewModel's click count is kept in SharedPrefs.
 */
package com.jalrovex.url_shortener

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import androidx.lifecycle.ViewModelProvider
import billing.Billing
import com.jalrovex.url_shortener.ui.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import prefs.SharedPrefs

@RunWith(RobolectricTestRunner::class)
class MenuTest : AppTest() {

    private fun openMenu() {
        launch()
        tab("Menu")
    }

    /**
     * Picks a menu row by its title text and clicks it; throws if no row has that title.
     */
    private fun choose(title: String) =
        rows(R.id.menu_recycler_view).first { text(it, R.id.item_menu_title) == title }.performClick()

    /**
     * Each call takes the next started intent off the queue, so calls must follow the order of the
     * clicks.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    /**
     * isShown is true only if the view and all of its ancestors are visible.
     */
    private fun shown(id: Int) = view<View>(id).isShown

    @Test
    fun rateWarnsAtThreeStarsOrFewerAndOpensTheStorePageAbove() {
        openMenu()
        choose("Rate us")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // At 3 stars the dialog stays open with its warning and starts nothing.
        dialog.findViewById<RatingBar>(R.id.rating_bar).rating = 3f
        assertTrue(dialog.findViewById<View>(R.id.rating_warning).isShown)
        assertTrue(dialog.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // A new dialog opens, so the 3-star state does not carry over; 4 stars opens the store
        // page and closes the dialog.
        choose("Rate us")
        val again = ShadowAlertDialog.getLatestAlertDialog()
        again.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.jalrovex.url_shortener"), started().data)
        assertFalse(again.isShowing)
    }

    @Test
    fun shareAppPrivacyAndMoreAppsOpenTheirLinks() {
        openMenu()
        choose("Share app")
        val share = started()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("http://play.google.com/store/apps/details?id=com.jalrovex.url_shortener",
            share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        choose("Privacy policy")
        assertEquals(Uri.parse(activity.getString(R.string.privacy_link)), started().data)
        choose("More apps")
        assertEquals(Uri.parse(activity.getString(R.string.more_apps_link)), started().data)
    }

    @Test
    fun feedbackWritesAMailAndMailOrLinksSayWhenNoAppIsThere() {
        openMenu()
        choose("Feedback")
        val mail = started()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        // The recipient comes from the to_user_email string resource.
        assertEquals(listOf(activity.getString(R.string.to_user_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // From here Robolectric fails any start that no installed activity resolves, so each start
        // throws and the app shows its toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        choose("Feedback")
        assertEquals("There are no email app installed on your device", toast())
        choose("More apps")
        assertEquals("There is no app installed on your device to open this link", toast())
    }

    @Test
    fun unpaidUpgradeKeepsTheAppFree() {
        openMenu()
        assertTrue(shown(R.id.upgrade_card) && shown(R.id.ad_card) && shown(R.id.banner_ads))

        // With no paid mark, the upgrade leaves pro false and every card shown.
        view<View>(R.id.upgrade_button).performClick()
        idle()
        assertTrue(shown(R.id.upgrade_card) && shown(R.id.ad_card) && shown(R.id.banner_ads))
        assertEquals(false, ViewModelProvider(activity)[MainViewModel::class.java].getProStateView().value)
    }

    @Test
    fun paidUpgradeHidesCardsAndBannerAcrossRestarts() {
        // Marked paid before launch, so the upgrade click finds the purchase under removeads.
        Billing.markPaid(RuntimeEnvironment.getApplication(), "removeads")
        openMenu()
        view<View>(R.id.upgrade_button).performClick()
        idle()
        assertFalse(shown(R.id.upgrade_card) || shown(R.id.ad_card) || shown(R.id.banner_ads))

        // A new activity gets a new view model store, so the hidden cards must come from stored
        // state.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab("Menu")
        assertFalse(shown(R.id.upgrade_card) || shown(R.id.ad_card) || shown(R.id.banner_ads))
    }

    @Test
    fun clickCountPersistsAndResets() {
        val prefs = SharedPrefs(RuntimeEnvironment.getApplication())
        // Separate MainViewModel instances over the same prefs show that the count is stored
        // rather than held in memory: two increments read back as 2, and a reset reads back as 0.
        MainViewModel(prefs).apply { incrementClickCount(); incrementClickCount() }
        assertEquals(2, MainViewModel(prefs).getClickCountView().value)
        MainViewModel(prefs).resetClickCount()
        assertEquals(0, MainViewModel(prefs).getClickCountView().value)
    }
}
