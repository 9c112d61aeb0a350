package com.jalrovex.url_shortener.ads

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.jalrovex.url_shortener.R

/**
 * The activity's interstitial, loaded once it is made.
 */
class AdManager(val activity: Activity) {
    val interstitialAd: MaxInterstitialAd? = MaxInterstitialAd(activity.getString(R.string.id_interstitial), activity).apply { loadAd() }
}
