/*
 * Supports only the "video_progress" custom type. Preload runs the interface's default
 * implementation, then always reports Idle.
 */
package com.yandex.mobile.ads.impl

import model.PreloadRequest
import preloader.PreloadCallback
import preloader.PreloadInterface
import preloader.PreloadResult
import preloader.PreloadResults

internal class VideoProgressPreloader : BasePreloader(), PreloadInterface {

    override fun preload(preloadRequest: PreloadRequest?, preloadCallback: PreloadCallback?): PreloadResult {
        super<PreloadInterface>.preload(preloadRequest, preloadCallback)
        return PreloadResults.Idle
    }

    /**
     * The comparison is exact and case-sensitive.
     */
    override fun isCustomTypeSupported(customType: String): Boolean = customType == "video_progress"
}
