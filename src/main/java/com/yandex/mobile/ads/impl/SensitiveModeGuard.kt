/*
 * Returns true only when the checker reports the context as not sensitive, inverting its answer.
 */
package com.yandex.mobile.ads.impl

import android.content.Context

class SensitiveModeGuard(
    private val sensitiveModeChecker: SensitiveModeChecker,
) {
    fun isSensitiveModeDisabled(context: Context): Boolean {
        return !sensitiveModeChecker.isSensitive(context)
    }
}
