// Stand-in for AppLovin MAX's interstitial (not served): no ad is fetched or shown; loading makes
// it ready, and showing it uses it up until the next load.
package com.applovin.mediation.ads

import android.app.Activity

class MaxInterstitialAd(adUnitId: String, activity: Activity) {
    var isReady = false
        private set

    fun loadAd() {
        isReady = true
    }

    fun showAd(activity: Activity) {
        isReady = false
        loadAd()
    }
}
