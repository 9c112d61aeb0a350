/*
 * Hosts the app's single screen: a banner ad, a bubble tab bar and one fragment container whose
 * content the tabs replace. Each tab tap first records the tab's index in position and then calls
 * switchContent. switchContent compares that index with previousPosition to pick a slide
 * direction, and skips the swap when the same tab is tapped again. The first fragment is added
 * only on a fresh start. MainViewModel instances obtained here are built by ViewModelFactory
 * through the overridden default factory.
 */
package com.jalrovex.url_shortener

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import billing.Billing
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.jalrovex.url_shortener.ads.AdManager
import com.jalrovex.url_shortener.fragments.FavouriteFragment
import com.jalrovex.url_shortener.fragments.UrlExpanderFragment
import com.jalrovex.url_shortener.fragments.UrlShortenFragment
import com.jalrovex.url_shortener.ui.fragments.MenuFragment
import com.jalrovex.url_shortener.ui.viewmodel.MainViewModel
import com.jalrovex.url_shortener.ui.viewmodel.ViewModelFactory
import io.ak1.BubbleTabBar

class MainActivity : AppCompatActivity() {

    /**
     * Index of the tab whose fragment is showing; switchContent compares it with position and then
     * overwrites it.
     */
    private var previousPosition: Int = 0
    lateinit var mAdView: AdView
    private var position: Int = 0
    /**
     * Built on first access, not during onCreate.
     */
    val adManager by lazy { AdManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        setContentView(R.layout.activity_main)

        // The ad request below is issued right away, without waiting for this initialization
        // callback.
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        val bubbleTabBar: BubbleTabBar = findViewById(R.id.bubbleTabBar)
        bubbleTabBar.addBubbleListener {

            // Unrecognised item ids fall back to the first tab, index 0.
            when (it) {
                R.id.home -> {
                    position = 0
                    switchContent(UrlShortenFragment())
                }
                R.id.url_expander -> {
                    position = 1
                    switchContent(UrlExpanderFragment())
                }
                R.id.fav -> {
                    position = 2
                    switchContent(FavouriteFragment())
                }
                R.id.menu -> {
                    position = 3
                    switchContent(MenuFragment())
                }
                else -> {
                    position = 0
                    switchContent(UrlShortenFragment())
                }
            }
        }

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would replace it.
        if (savedInstanceState == null) {
            val fragment: Fragment = UrlShortenFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_home_fragment_container, fragment).commit()
        }
    }

    /**
     * Buys the removeads product; once it is paid, the app turns pro.
     */
    fun purchaseRemoveAds() {
        // ViewModelProvider(this) goes through the overridden defaultViewModelProviderFactory, so
        // MainViewModel is created by ViewModelFactory.
        Billing.purchase(this, "removeads") { paid ->
            if (paid) ViewModelProvider(this)[MainViewModel::class.java].upgradeToPro()
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(this)

    // Slides the new fragment in from the side matching the tab's direction of travel.
    private fun switchContent(
        fragment: Fragment
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        // Tapping the tab already shown commits nothing and leaves the current fragment in place;
        // previousPosition is still updated below.
        if (position != previousPosition) {
            // Moving to a lower index, e.g. from 3 to 1, slides left to right; a higher index
            // slides right to left. The two zeros leave the pop animations unset.
            if (previousPosition > position) {
                transaction.setCustomAnimations(
                    R.anim.anim_enter_left_to_right,
                    R.anim.anim_exit_left_to_right,
                    0,
                    0
                )
                transaction.replace(R.id.main_home_fragment_container, fragment)
            } else {
                transaction.setCustomAnimations(
                    R.anim.anim_enter_right_to_left,
                    R.anim.anim_exit_right_to_left,
                    0,
                    0
                )
                transaction.replace(R.id.main_home_fragment_container, fragment)
            }
            transaction.commit()
        }
        previousPosition = position
    }

}
