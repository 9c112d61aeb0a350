/*
 * Runs one of many callbacks chosen by an integer opcode, so one Runnable type can be queued, for
 * example through View.post in ViewPostAction. The constructor stores the opcode with an untyped
 * target and payload. run() casts both to the types its branch expects and then calls into that
 * type, so a wrong pairing fails only at run time with a ClassCastException. Opcodes 0 to 2 update
 * the menu and shortener screens from a price text or a premium flag. The other opcodes forward to
 * media, scheduler, ad and UI helpers, and any opcode outside 0 to 28 falls to the final branch.
 */
package app.callbacks

import J2.y_2
import K2.w_2
import K2.x_2
import P1.C_2
import P1.G0_2
import P1.G_2
import P1.H0_2
import P1.H_2
import P1.K
import P1.R0_2
import P1.S_2
import P1.n_2
import R1.I_2
import app.ads.InHouseAds
import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.AudioTrack
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.ironsource.environment.thread.IronSourceThreadManager
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.ui.fragments.MenuFragment
import com.jalrovex.url_shortener.ui.fragments.ShortenerFragment
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.internal.persistence.FilePreferences
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CountDownLatch

class MainThreadTask(val opcode: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * ViewPostAction uses this constructor: a nullable premium flag becomes opcode 1, with the
     * fragment as target, which matches the casts in branch 1.
     */
    constructor(premium: Boolean?, fragment: MenuFragment) : this(1, fragment, premium)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (opcode) {
            0 -> { // show the product price in the menu
                val name = payload as String
                val fragment = target as MenuFragment
                try {
                    fragment.productPrice.text = name
                } catch (e: Exception) {}
            }
            1 -> { // hide the pro feature and ads for premium users, otherwise show in-house ads
                val premium = payload as Boolean?
                val fragment = target as MenuFragment
                try {
                    // premium!! throws when the flag is null, and the empty catch below swallows
                    // that exception, so a null flag leaves both views as they were.
                    if (premium!!) {
                        fragment.proFeatureLayout.visibility = View.GONE
                        fragment.inHouseAdsContainer.visibility = View.GONE
                    } else {
                        fragment.inHouseAdsContainer.visibility = View.VISIBLE
                        // Banner taps go to MenuActionHandler in mode 0, which casts the tapped
                        // value to a String and opens it as a link with a VIEW intent.
                        fragment.inHouseAdView.setBannerAds(InHouseAds.items, MenuActionHandler(fragment, 0))
                    }
                } catch (e: Exception) {}
            }
            2 -> { // toggle the remove-ads card of the shortener screen
                // Unlike opcode 1, this branch reads the flag from target and the fragment from
                // payload, so callers must pass them in this order.
                val premium = target as Boolean?
                val fragment = payload as ShortenerFragment
                try {
                    if (premium!!) {
                        fragment.removeAdsMCV.visibility = View.GONE
                    } else {
                        fragment.removeAdsMCV.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {}
            }
            3 -> {
                (target as G.b_2).h(payload as Typeface)
            }
            4 -> {
                val value = (target as y_2).u()
                (payload as H2.s_2).a(value)
            }
            5 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
            6 -> {
                val event = target as w_2
                event.b.b.l.e(25, C_2(payload as x_2))
            }
            7 -> {
                val event = target as w_2
                val analytics = event.b.b.r
                val eventTime = analytics.i()
                analytics.k(eventTime, 1019, Q1.c_2(eventTime, payload as String, 24))
            }
            8 -> {
                val event = target as w_2
                val analytics = event.b.b.r
                val eventTime = analytics.i()
                analytics.k(eventTime, 1030, Q1.e_2(eventTime, payload as Exception, 7))
            }
            9 -> { // apply a pending playback info update once all operations are acknowledged
                val fgState = target as H_2
                val update = payload as K
                // The update is applied only when the result reaches zero. For example, fgState.D
                // of 3 with update.c of 3 gives 0 and applies the update, while update.c of 1
                // leaves 2 and only stores the flags below.
                fgState.D -= update.c
                val currentGroupIndex = fgState.D
                // The d and f values are copied into fgState even when the count is not yet zero,
                // so they carry over until a later update reaches zero.
                if (update.d) {
                    fgState.E = update.e
                    fgState.F = true
                }
                if (update.f) {
                    fgState.G = update.g
                }
                if (currentGroupIndex == 0) {
                    val timeline = update.b.a
                    // When the previous timeline had content and the new one is empty, c0 and d0
                    // are reset to -1 and 0 before the update is applied.
                    if (!fgState.b0.a.q() && timeline.q()) {
                        fgState.c0 = -1
                        fgState.d0 = 0L
                    }
                    if (!timeline.q()) {
                        val timelines: List<*> = Arrays.asList(*(timeline as H0_2).i)
                        // The size comparison is passed to J2.b_2.h before the loop assigns
                        // timelines[i] to fgState.o[i] by index, so both lists must have the same
                        // length.
                        J2.b_2.h(timelines.size == fgState.o.size)
                        for (i in timelines.indices) {
                            (fgState.o[i] as G_2).b = timelines[i] as R0_2
                        }
                    }
                    var positionDiscontinuity = true
                    val requestSeekPositionUs: Long
                    if (fgState.F) {
                        // No discontinuity is reported when the new period id and position equal
                        // fgState.b0.b and fgState.b0.r.
                        if (update.b.b == fgState.b0.b && update.b.d == fgState.b0.r) {
                            positionDiscontinuity = false
                        }
                        requestSeekPositionUs = if (positionDiscontinuity) {
                            if (!timeline.q() && !update.b.b.a()) {
                                val playbackInfo = update.b
                                val periodId = playbackInfo.b
                                val positionUs = playbackInfo.d
                                val periodUid = periodId.a
                                val period = fgState.n
                                timeline.h(periodUid, period)
                                // The seek position adds period.f, which timeline.h fills in, to
                                // the playback position. For example, positionUs 5000 with
                                // period.f 1000 gives 6000.
                                positionUs + period.f
                            } else {
                                update.b.d
                            }
                        } else {
                            -9223372036854775807L
                        }
                    } else {
                        positionDiscontinuity = false
                        requestSeekPositionUs = -9223372036854775807L
                    }
                    // F is cleared before the call, so the E value stored above is used by this
                    // one call to fgState.F only.
                    fgState.F = false
                    fgState.F(update.b, 1, fgState.G, positionDiscontinuity, fgState.E, requestSeekPositionUs)
                }
            }
            10 -> { // deliver a player message on an external thread
                val messageData = payload as G0_2
                try {
                    synchronized(messageData) {}
                    try {
                        // messageData.b(true) sits in finally, so it runs even if handleMessage
                        // throws. An n_2 thrown here is logged and then rethrown wrapped in a
                        // RuntimeException.
                        messageData.a.handleMessage(messageData.d, messageData.e)
                    } finally {
                        messageData.b(true)
                    }
                } catch (e: n_2) {
                    J2.b_2.n("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            11 -> {
                val event = target as w_2
                val analytics = event.b.b.r
                val eventTime = analytics.i()
                analytics.k(eventTime, 1012, Q1.c_2(eventTime, payload as String, 9))
            }
            12 -> { // release the audio track and shut the release executor down when unused
                val track = target as AudioTrack
                val releaseSignal = payload as J2.d_2
                // The bookkeeping is in finally, so a failing flush or release still signals
                // releaseSignal and decrements I_2.f0. Under the I_2.d0 lock, the release that
                // brings f0 to 0 shuts down I_2.e0 and sets it to null.
                try {
                    track.flush()
                    track.release()
                } finally {
                    releaseSignal.f()
                    synchronized(I_2.d0) {
                        I_2.f0--
                        if (I_2.f0 == 0) {
                            I_2.e0.shutdown()
                            I_2.e0 = null
                        }
                    }
                }
            }
            13 -> {
                Store.a(target as Int, payload as String)
            }
            14 -> {
                val data = payload as HashMap<String, String>
                FilePreferences.a(target as FilePreferences, data)
            }
            15 -> { // acquire a DRM session for a preacquired reference that is still wanted
                val sessionReference = target as U1.f_2
                val sessionManager = sessionReference.e
                // A session is acquired only while sessionManager.p is nonzero and the reference's
                // d flag is unset; otherwise the branch does nothing. sessionManager.t!! throws if
                // t is null at that point.
                if (sessionManager.p != 0 && !sessionReference.d) {
                    val looper = sessionManager.t!!
                    sessionReference.c = sessionManager.e(looper, sessionReference.b, payload as S_2, false)
                    sessionManager.n.add(sessionReference)
                }
            }
            16 -> {
                val task = payload as Runnable
                val serialExecutor = target as androidx.appcompat.app.p_2
                // serialExecutor.a() is in finally, so it is called even when the task throws.
                try {
                    task.run()
                } finally {
                    serialExecutor.a()
                }
            }
            17 -> {
                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity, payload as Long)
            }
            18 -> {
                com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, payload as MotionEvent)
            }
            19 -> {
                com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2, payload as WebView)
            }
            20 -> {
                com.applovin.impl.adview.a_2.n(target as com.applovin.impl.adview.a_2, payload as AppLovinAd)
            }
            21 -> {
                com.applovin.impl.sdk.nativeAd.b_2.e(target as com.applovin.impl.sdk.nativeAd.b_2, payload as AppLovinNativeAdImpl)
            }
            22 -> {
                ImageViewUtils.b(target as ImageView, payload as Bitmap)
            }
            23 -> {
                AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, payload as AppLovinAd)
            }
            24 -> { // show the invalid date format error with an example date
                val dateText = payload as String
                val formatter = target as com.google.android.material.datepicker.h_2
                val textInputLayout = formatter.b
                val context = textInputLayout.context
                val error = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces in the typed text and in the example date are replaced with no-break
                // spaces so that neither wraps at a space. The three messages are then joined with
                // newlines to form the layout's error.
                val format = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    dateText.replace(' ', '\u00a0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                // The example date is built from G_2.f().timeInMillis and formatted with
                // formatter.d.
                val date = Date(com.google.android.material.datepicker.G_2.f().timeInMillis)
                val format2 = String.format(example, formatter.d.format(date).replace(' ', '\u00a0'))
                textInputLayout.error = "$error\n$format\n$format2"
                formatter.a()
            }

            25 -> {
                IronSourceThreadManager.b(target as Runnable, payload as CountDownLatch)
            }

            26 -> {
                com.ironsource.sdk.controller.v_2.i(target as com.ironsource.sdk.controller.v_2, payload as String)
            }

            27 -> {
                com.ironsource.sdk.controller.v_2.r_2.a(target as com.ironsource.sdk.controller.v_2.r_2, payload as String)
            }

            28 -> {
                UnityAdsImplementation.a(target as IUnityAdsLoadListener, payload as String)
            }
            else -> {
                BiddingBaseManager.a(target as BiddingBaseManager, payload as BiddingSignals)
            }
        }
    }
}
