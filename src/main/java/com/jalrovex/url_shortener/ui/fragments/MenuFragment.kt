/*
 * Fills a menu with five fixed entries and sends each tap to a helper for rating, sharing the app,
 * the privacy page, feedback mail or more apps. A tap is matched by comparing the item's title
 * with the same string resources used to build the list, so the titles act as the keys. The pro
 * state from the activity-scoped MainViewModel controls the banner ad, the ad card and the upgrade
 * card, and hides all three for any value other than an explicit false.
 */
package com.jalrovex.url_shortener.ui.fragments

import app.callbacks.ClickHandler
import app.urlhistory.ui.MenuAdapter
import app.urlhistory.ui.MenuItem

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.inhouseads.InHouseBannerAdsView
import com.jalrovex.url_shortener.ui.viewmodel.MainViewModel
import com.jalrovex.url_shortener.utils.openAppStore
import com.jalrovex.url_shortener.utils.openMailApp
import com.jalrovex.url_shortener.utils.shareTheApp
import com.jalrovex.url_shortener.utils.showRatingDialogue

class MenuFragment : Fragment(R.layout.fragment_menu) {

    private val mainViewModel: MainViewModel by activityViewModels()

    private lateinit var upgradeCard: MaterialCardView
    private lateinit var upgradeButton: Button
    private lateinit var adCard: MaterialCardView
    private lateinit var titleText: TextView
    private lateinit var bannerAds: InHouseBannerAdsView
    private lateinit var menuRecyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        upgradeCard = view.findViewById(R.id.upgrade_card)
        upgradeButton = view.findViewById(R.id.upgrade_button)
        adCard = view.findViewById(R.id.ad_card)
        titleText = view.findViewById(R.id.upgrade_title)
        bannerAds = view.findViewById(R.id.banner_ads)
        menuRecyclerView = view.findViewById(R.id.menu_recycler_view)

        // The when compares resolved strings, so a title that matches no branch does nothing, and
        // if two of these resources ever resolved to the same text, the first matching branch
        // would win.
        val menuAdapter = MenuAdapter { menuItem ->
            when (menuItem.title) {
                getString(R.string.tap_for_rate_us) -> {
                    showRatingDialogue(requireContext(), layoutInflater)
                }
                getString(R.string.nav_share_app) -> {
                    shareTheApp(requireActivity())
                }
                // The privacy entry reuses openAppStore, passing privacy_link as the target.
                getString(R.string.privacy) -> {
                    openAppStore(requireContext(), getString(R.string.privacy_link))
                }
                getString(R.string.nav_feedback) -> {
                    openMailApp(requireContext(), arrayOf(getString(R.string.to_user_email)))
                }
                getString(R.string.more_apps) -> {
                    openAppStore(requireContext(), getString(R.string.more_apps_link))
                }
            }
        }

        menuRecyclerView.adapter = menuAdapter
        val context = requireContext()
        // Items appear in the order they are added here, and each title must equal one of the when
        // branches above for its tap to do anything.
        menuAdapter.submitList(
            ArrayList<Any>().apply {
                add(
                    MenuItem(ContextCompat.getDrawable(context, R.drawable.ic_rate_us_star), context.getString(R.string.tap_for_rate_us))
                )
                add(
                    MenuItem(ContextCompat.getDrawable(context, R.drawable.ic_share), context.getString(R.string.nav_share_app))
                )
                add(
                    MenuItem(ContextCompat.getDrawable(context, R.drawable.ic_privacy), context.getString(R.string.privacy))
                )
                add(
                    MenuItem(ContextCompat.getDrawable(context, R.drawable.ic_feedback), context.getString(R.string.nav_feedback))
                )
                add(
                    MenuItem(ContextCompat.getDrawable(context, R.drawable.ic_more_apps), context.getString(R.string.more_apps))
                )
            }
        )

        upgradeButton.setOnClickListener(ClickHandler(this, 0))

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // updates never reach views from an old view; comparing with == false means null and true
        // both hide the banner, and only false shows it.
        mainViewModel.getProStateView().observe(
            viewLifecycleOwner
        ) { isPro ->
            bannerAds.isVisible = isPro == false
        }

        // A second observer on the same source drives both cards by the same rule, so a null state
        // hides the ad and upgrade cards together with the banner.
        mainViewModel.getProStateView().observe(
            viewLifecycleOwner
        ) { isPremium ->
            adCard.isVisible = isPremium == false
            upgradeCard.isVisible = isPremium == false
        }
    }
}
