package com.yandex.mobile.ads.impl

import android.content.Context
import com.yandex.mobile.ads.R
import java.io.IOException

internal open class BundledCertProvider(context: Context) : CertProvider {

    /**
     * The application context is kept so the provider never holds on to an Activity.
     */
    private val applicationContext = context.applicationContext

    /**
     * @throws IllegalStateException if the bundled certificate can't be read
     */
    override fun loadCerts(): Array<ByteArray?> {
        // Always exactly one certificate, read fresh on each call.
        return arrayOf(readMonetizationAdsSslCert())
    }

    /**
     * This method reads raw resource.
     * If exception is occurred, then throws an exception
     *
     * @return monetization_ads_bundled_cert file content
     */
    private fun readMonetizationAdsSslCert(): ByteArray {
        return try {
            val inputStream = applicationContext.resources.openRawResource(R.raw.monetization_ads_bundled_cert)
            // use() closes the stream even if reading fails.
            inputStream.use { inputStream -> inputStream.readBytes() }
        } catch (e: IOException) {
            // Wraps IOException in an unchecked exception, so callers need no checked handling.
            throw IllegalStateException("Failed to create cert", e)
        }
    }
}
