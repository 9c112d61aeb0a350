/*
 * Bundles many unrelated deferred tasks into one Runnable. The creator stores an integer type and
 * two arguments, and run() casts them to what the chosen branch needs before calling it. Types 0
 * to 22 and 27 forward straight to helpers. Type 23 builds a scan-result intent, optionally with a
 * rotated JPEG preview saved to the cache directory, and sets it as the activity result. Type 24
 * pushes the remove-ads price text to each listener's view model, 25 posts a randomly delayed
 * main-thread task, 26 runs a command and then signals an executor, and any other type applies a
 * seek map to a media period.
 */
package app.ui

import V1.q_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.RelativeLayout
import app.billing.PriceUpdateListener
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.E0_2
import com.inmobi.media.N4_2
import com.inmobi.media.Rc
import com.inmobi.media.V1_2
import com.inmobi.media.Xb
import com.inmobi.media.h2_2
import com.inmobi.media.k2_2
import com.inmobi.media.l7_2
import com.inmobi.media.m6
import com.inmobi.media.nc
import com.inmobi.media.p1_2
import com.inmobi.media.q1_2
import com.inmobi.media.rc
import com.inmobi.media.s0_2
import com.inmobi.media.v3_2
import com.inmobi.media.w0_2
import com.inmobi.media.w5_2
import com.inmobi.media.ya
import com.inmobi.media.z7_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.jalrovex.url_shortener.ui.activities.MainActivity
import com.jalrovex.url_shortener.ui.viewmodel.MainViewModel
import io.appmetrica.analytics.impl.q0_2
import io.appmetrica.analytics.impl.r4_2
import io.appmetrica.analytics.impl.x0_2
import io.appmetrica.analytics.impl.yb
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import n4.g_2
import t2.M_2

// Runs one of several deferred actions, chosen by type, on the two captured arguments.
class DispatchRunnable(
    val type: Int,
    val arg1: Any?,
    val arg2: Any?
) : Runnable {

    /**
     * A type paired with arguments of the wrong classes fails here with ClassCastException, not
     * when the runnable is created.
     */
    override fun run() {
        when (type) {
            0 -> h2_2.a(arg1 as V1_2, arg2 as N4_2)
            1 -> k2_2.a(arg1 as k2_2, arg2 as ViewGroup)
            2 -> l7_2.a(arg1 as l7_2, arg2 as Rc)
            3 -> m6.a(arg1 as m6, arg2 as Context)
            // arg2 is passed without a cast, so any value, null included, reaches the helper.
            4 -> nc.a(arg1 as nc, arg2)
            5 -> q1_2.a(arg1 as q1_2, arg2 as RelativeLayout)
            // Types 6 to 10 call same-named overloads, and the cast on arg2 picks the overload at
            // compile time.
            6 -> rc.a(arg1 as rc, arg2 as AdMetaInfo)
            7 -> rc.a(arg1 as rc, arg2 as p1_2)
            8 -> rc.a(arg1 as rc, arg2 as ByteArray)
            9 -> rc.a(arg1 as rc, arg2 as String)
            10 -> rc.a(arg1 as rc, arg2 as Xb)
            11 -> v3_2.b(arg1 as WindowInsets, arg2 as Context)
            12 -> v3_2.a(arg1 as Map<*, *>, arg2 as Context)
            // The cast is to Int?, so a null arg1 is passed through rather than rejected.
            13 -> v3_2.a(arg1 as Int?, arg2 as Context)
            14 -> w0_2.a(arg1 as z7_2, arg2 as E0_2)
            15 -> w5_2.a(arg1 as w5_2, arg2 as s0_2)
            16 -> ya.a(arg1 as ya, arg2 as String)
            17 -> InMobiSdk.c(arg1 as SdkInitializationListener, arg2 as String)
            18 -> io.appmetrica.analytics.impl.E0_2.a(
                arg1 as io.appmetrica.analytics.impl.E0_2,
                arg2 as PluginErrorDetails
            )
            19 -> (arg1 as q0_2).a(arg2 as r4_2)
            20 -> x0_2.a(arg1 as x0_2, arg2 as Context)
            21 -> yb.a(arg1 as yb, arg2 as io.appmetrica.analytics.impl.T_2)
            22 -> LevelPlayNativeAd.e(arg1 as LevelPlayNativeAd, arg2 as IronSourceError)
            23 -> {
                // Returns the scan result, with an optional stored preview image, to the calling activity.
                var imagePath: String? = null
                // arg1 wraps the capture manager, which supplies the return-image flag and the
                // activity that receives the result.
                val captureManager = (arg1 as d0.h_2).c as l4.i_2
                val returnImage = captureManager.d
                val result = arg2 as l4.b_2
                val activity: Activity = captureManager.a
                // Only when the flag is set is the raw frame turned into a stored image; otherwise
                // imagePath stays null and no path extra is added.
                if (returnImage) {
                    val sourceData = result.b
                    val rawImage = sourceData.a
                    val rect = Rect(0, 0, rawImage.b, rawImage.c)
                    // The YUV frame is wrapped with its width and height, then compressed to JPEG
                    // at quality 90 over a rect covering the whole frame.
                    val image = YuvImage(rawImage.a, sourceData.b, rawImage.b, rawImage.c, null)
                    val stream = ByteArrayOutputStream()
                    image.compressToJpeg(rect, 90, stream)
                    val bytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    // inSampleSize 2 decodes at half width and half height, so a 640x480 frame
                    // becomes a 320x240 bitmap with a quarter of the pixels.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    val rotation = sourceData.c
                    // A nonzero rotation such as 90 produces a new rotated bitmap; zero keeps the
                    // decoded bitmap as it is.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        // createTempFile makes a new file name on each call inside the cache
                        // directory, so repeated scans do not overwrite one another's image.
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val fileStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream)
                        fileStream.close()
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        Log.w("i", "Unable to create temporary file and store bitmap! " + e)
                    }
                }

                // The text and format extras are always set; raw bytes, metadata entries and the
                // image path are added only when present.
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", result.a.a)
                val rawResult = result.a
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.d.toString())
                val bArr = rawResult.b
                // Empty byte arrays are skipped as well as null ones.
                if (bArr != null && bArr.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", bArr)
                }
                val map = rawResult.e
                if (map != null) {
                    if (map.containsKey(E3.m_2.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            map[E3.m_2.UPC_EAN_EXTENSION].toString()
                        )
                    }
                    // The orientation is stored as an Int, so a Number such as 90.0 becomes 90.
                    val object2 = map[E3.m_2.ORIENTATION] as Number?
                    if (object2 != null) {
                        intent.putExtra(
                            "SCAN_RESULT_ORIENTATION",
                            object2.toInt()
                        )
                    }
                    val object3 = map[E3.m_2.ERROR_CORRECTION_LEVEL] as String?
                    if (object3 != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", object3)
                    }
                    val object4 = map[E3.m_2.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (object4 != null) {
                        // Segments are numbered from 0 in iteration order, so two segments give
                        // keys ending in _0 and _1.
                        var i = 0
                        for (array in object4) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, array)
                            i++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                activity.setResult(-1, intent)
                captureManager.a()
            }
            24 -> {
                // The price is looked up again inside the loop from the same map, so every
                // listener gets the same text.
                val billing = arg1 as n4.f_2
                val iapKeyPrices = arg2 as Map<String, *>
                for (listener in billing.b as ArrayList<PriceUpdateListener>) {
                    val prices = iapKeyPrices["removeads"] as List<*>?
                    val price: g_2? = if (prices != null) {
                        L6.j.D0(prices) as g_2?
                    } else {
                        null
                    }
                    MainActivity.DEFAULT_INT
                    val viewModel = listener.activity.viewModel.value as MainViewModel
                    // A null price appends the text null, so the view model receives "null/"; a
                    // price field c of "$1.99" gives "$1.99/".
                    val text = StringBuilder().append(price?.c).append('/').toString()
                    viewModel.removeAdsPrice.j(text)
                }
                val it = billing.c.iterator()
                if (it.hasNext()) {
                    A.j.o(it.next())
                    throw NullPointerException()
                }
            }
            25 -> {
                // Both branches bind the handler to the main looper; API 28 and above obtain it
                // through p0.g_2.a.
                val handler = if (Build.VERSION.SDK_INT >= 28) p0.g_2.a(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the total delay is
                // 5000 to 5999 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                // Only arg2 is read in this branch; arg1 is ignored.
                handler.postDelayed(
                    androidx.appcompat.app.m_2(arg2 as Context, 4),
                    (delay + 5000).toLong()
                )
            }
            26 -> {
                val command = arg1 as Runnable
                val executor = arg2 as androidx.appcompat.app.p_2
                // The finally block makes executor.a() run even when the command throws, and the
                // exception still propagates afterwards.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
            27 -> {
                val list = (arg1 as r2.l_2).b.m
                r2.n_2.`_access$300`(arg2 as r2.n_2, list)
            }
            else -> {
                // Any type above 27, or any negative type, lands in this branch.
                val period = arg1 as M_2
                val icyHeaders: IcyHeaders? = period.s
                val seekMap = arg2 as V1.w_2
                // When ICY headers are present, the given seek map is replaced by a q_2 built from
                // -9223372036854775807L; without them it is kept as z.
                period.z = if (icyHeaders == null) seekMap else q_2(-9223372036854775807L)
                // The duration is always read from the given seek map, even when z was replaced.
                period.A = seekMap.getDurationUs()
                // B is true only when G is false and the duration equals -9223372036854775807L; C
                // is then 7, otherwise 1.
                val i = (!period.G && seekMap.getDurationUs() == -9223372036854775807L)
                period.B = i
                period.C = if (i) 7 else 1
                period.h.s(period.A, seekMap.isSeekable(), period.B)
                // k() is called only while w is false.
                if (!period.w) {
                    period.k()
                }
            }
        }
    }
}
