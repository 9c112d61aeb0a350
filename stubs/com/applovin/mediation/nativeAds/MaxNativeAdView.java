// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {
    }
}
