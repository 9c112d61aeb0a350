/*
 * Groups a native ad response with its generic ad response and configuration.
 */
package com.yandex.mobile.ads.impl

internal data class NativeAdBlock(
    val nativeAdResponse: NativeAdResponse,
    val adResponse: AdResponse<*>,
    val adConfiguration: AdConfiguration
)
