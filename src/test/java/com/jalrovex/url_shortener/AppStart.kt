package com.jalrovex.url_shortener

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.jalrovex.url_shortener.fragments.UrlShortenFragment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shortenapi.ShortenApiServer

/**
 * The README's start command: starts the shortening API stand-in on loopback and points
 * UrlShortenFragment.baseUrl at it, launches the manifest's launcher activity in Robolectric, as
 * Android would, and writes a screenshot of its window to target/app-start.png. It is not one of
 * the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        UrlShortenFragment.baseUrl = ShortenApiServer(0, ShortenApiServer.SERVICES).baseUrl()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val window = activity.window.decorView
        val screenshot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screenshot))
        File("target/app-start.png").outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot of ${launcher.simpleName}: target/app-start.png")
    }
}
