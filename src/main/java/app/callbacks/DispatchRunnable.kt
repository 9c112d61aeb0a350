/*
 * Runs one of several actions chosen by `kind`, casting `target` to the type that action needs, so
 * one Runnable class serves many posted callbacks. The `kind` and `target` values must be paired
 * correctly, because a mismatched pair fails with ClassCastException when run() executes. The
 * actions are: resetting a fragment's dropdown, recreating an activity (by reflection before API
 * 28), enqueueing scheduler work, releasing analytics listeners, completing pending requests,
 * dispatching lifecycle events, loading emoji font metadata, and forwarding to SDK helpers.
 * Nothing is kept between runs beyond the two constructor values.
 */
package app.callbacks

import android.app.Activity
import android.os.Build
import android.os.Trace

import androidx.lifecycle.L_2
import androidx.lifecycle.Lifecycle

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.ironsource.environment.thread.IronSourceThreadManager
import com.jalrovex.url_shortener.ui.fragments.ShortenerFragment
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView

import app.analytics.EventCollector
import app.analytics.ReleaseEvent
import app.compat.ActivityRelauncher
import app.compat.RelaunchLifecycleCallbacks
import app.compat.RelaunchRunnable
import app.emoji.FontRequestLoader
import app.executor.SerialTaskExecutor
import app.metadata.MetadataRepo
import app.reader.MetadataReader
import app.request.PendingRequest
import app.runner.ResultTaskRunner
import app.tasks.DispatchTask
import app.typeface.TypefaceFactory
import app.work.WorkScheduler

import java.util.concurrent.CountDownLatch

/**
 * Any kind not matched below, including negative values, reaches the else branch and requires a
 * BannerView target.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as ShortenerFragment
                // Index 0 selects the first provider entry, and the shorten path later reads
                // selectedItem from this same dropdown.
                fragment.providerDropDown.setSelection(0)
            }
            1 -> {
                val activity = target as Activity
                // A finishing activity is left alone, so an activity that is already closing is
                // not recreated.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 the code calls recreate() directly and uses no reflection.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Before API 28, relaunch through reflection when the needed members were found;
                        // any failure falls back to a plain recreate()
                        val isOreo = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = ActivityRelauncher.relaunchMethod
                        if ((!isOreo || relaunchMethod != null) &&
                            (ActivityRelauncher.stopActivityMethod != null || ActivityRelauncher.stopActivityFallbackMethod != null)
                        ) {
                            try {
                                // If either the token or the activity thread is null, control
                                // skips to the plain recreate() at the end.
                                val token = ActivityRelauncher.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRelauncher.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = RelaunchLifecycleCallbacks(activity)
                                        // The callbacks are registered before the relaunch and
                                        // passed, with the token, to a runnable posted to the main
                                        // handler. The finally block posts a second runnable of
                                        // kind 1, even when the relaunch throws.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val mainHandler = ActivityRelauncher.mainHandler
                                        mainHandler.post(RelaunchRunnable(0, callbacks, token))
                                        try {
                                            if (isOreo) {
                                                // On API 26 and 27 the relaunch goes through the
                                                // reflected method with the token. Other versions
                                                // below 28 still call recreate(), but with the
                                                // callbacks registered.
                                                relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            mainHandler.post(RelaunchRunnable(application, callbacks, false, 1))
                                        }
                                        // Returning here skips the fallback recreate() below, so
                                        // the activity is recreated only once.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                            }
                        }
                        activity.recreate()
                    }
                }
            }

            2 -> {
                val scheduler = target as WorkScheduler
                // The scheduler is wrapped as task kind 5 and enqueued. The cast requires its
                // executor to be a SerialTaskExecutor.
                val task = DispatchTask(scheduler, 5)
                (scheduler.executor as SerialTaskExecutor).enqueue(task)
            }

            3 -> {
                (target as ResultTaskRunner).execute()
            }

            4 -> {
                val collector = target as EventCollector
                // The same event time is used for the send call and for the ReleaseEvent, and the
                // event is sent before the listeners are released.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1028, ReleaseEvent(eventTime))
                collector.listeners.release()
            }

            5 -> {
                val request = target as PendingRequest

                // The completed flag makes this run once only. A second run finds the flag set and
                // neither notifies the listener again nor touches the manager's pending list. The
                // listener receives the result before the request is removed.
                if (!request.completed) {
                    request.listener?.onComplete(request.result)
                    request.manager.pendingRequests.remove(request)
                    request.completed = true
                }
            }

            6 -> {
                (target as com.google.android.exoplayer2.drm.a_2).a(null)
            }

            7 -> (target as CarouselLayoutManager).J0()
            8 -> {
                val owner = target as L_2
                val counter = owner.c
                val registry = owner.g
                // ON_PAUSE is dispatched only when c is zero, and doing so sets d. ON_STOP then
                // needs b to be zero and d to be set, so a run with both c and b at zero
                // dispatches both events, in that order.
                if (counter == 0) {
                    owner.d = true
                    registry.e(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.b == 0 && owner.d) {
                    registry.e(Lifecycle.Event.ON_STOP)
                    owner.e = true
                }
            }
            9 -> {
                val loader = target as FontRequestLoader
                // Nothing to load once no callback is waiting for the result
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }

                // The lock is released before this point, so it is not held while the font is
                // retrieved and parsed.
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val fontStatus = fontInfo.resultCode
                    if (fontStatus == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any non-zero status, including 2, throws here and is handled by the outer
                    // catch.
                    if (fontStatus != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($fontStatus)")
                    }

                    // Font ready. Create metadata.
                    val metadataRepo: MetadataRepo
                    try {
                        // The two Trace sections nest. The inner endSection closes
                        // MetadataRepo.create and the outer one closes buildTypeface, even when a
                        // step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                        val rawBuffer = com.bumptech.glide.c_2.P(loader.context, fontInfo.uri)
                        // A null buffer or a null typeface throws and reaches the outer catch like
                        // any other failure.
                        if (rawBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            metadataRepo = MetadataRepo(typeface, MetadataReader.read(rawBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, and a null callback drops the
                    // result. cleanUp runs in either case.
                    synchronized(loader.lock) {
                        val currentCallback = loader.callback
                        currentCallback?.R(metadataRepo)
                    }
                    loader.cleanUp()
                } catch (t: Throwable) {
                    // Failures from retrieval, parsing or the success call itself end here and are
                    // passed as t to callback.Q, followed by cleanUp.
                    synchronized(loader.lock) {
                        val currentCallback = loader.callback
                        currentCallback?.Q(t)
                    }
                    loader.cleanUp()
                }
            }

            // Kinds 10 to 28 only cast the target and pass it to a static helper on the matching
            // class.
            10 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            11 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            12 -> MaxAdViewImpl.i(target as MaxAdViewImpl)
            13 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            14 -> MaxFullscreenAdImpl.b_2.e(target as MaxFullscreenAdImpl.b_2)

            15 -> com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            16 -> com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
            17 -> com.applovin.impl.sdk.k.b(target as com.applovin.impl.sdk.k)
            18 -> com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)

            19 -> MaxNativeAdView.c(target as MaxNativeAdView)
            20 -> MaxAdPlacer.c(target as MaxAdPlacer)

            21 -> (target as com.google.android.material.textfield.c_2).t(true)
            22 -> {
                val delegate = target as com.google.android.material.textfield.i_2
                val popupShowing = delegate.h.isPopupShowing
                delegate.t(popupShowing)
                delegate.m = popupShowing
            }

            23 -> (target as TextInputLayout).e.requestLayout()
            24 -> IronSourceThreadManager.c(target as CountDownLatch)

            25 -> com.monetization.ads.mediation.banner.e_2.b(target as com.monetization.ads.mediation.banner.d_2)


            26 -> UnityAdsImplementation.b(target as IUnityAdsTokenListener)
            27 -> BiddingBaseManager.c(target as BiddingBaseManager)
            28 -> ShowOperationState.a(target as ShowOperationState)
            else -> BannerView.a(target as BannerView)
        }
    }
}
