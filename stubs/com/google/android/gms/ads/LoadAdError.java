// Stand-in for the Google Mobile Ads SDK (not served): no ads are fetched.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
