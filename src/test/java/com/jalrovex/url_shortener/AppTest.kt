package com.jalrovex.url_shortener

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.url_shortener.data.UrlDatabase
import com.jalrovex.url_shortener.fragments.UrlShortenFragment
import io.ak1.BubbleTabBar
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shortenapi.ShortenApiServer

/**
 * Starts MainActivity as the launcher does, with UrlShortenFragment.baseUrl pointed at a fresh
 * stand-in API server on loopback.
 */
abstract class AppTest {
    lateinit var server: ShortenApiServer
    lateinit var activity: MainActivity

    @Before
    fun startServer() {
        server = ShortenApiServer(0, ShortenApiServer.SERVICES)
        UrlShortenFragment.baseUrl = server.baseUrl()
    }

    @After
    fun stopServer() = server.stop()

    /** The app keeps one database a process; each test's application gets its own. */
    @After
    fun closeDatabase() {
        val instance = UrlDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as UrlDatabase?)?.close()
        instance.set(null, null)
    }

    fun launch(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper and the app's network and IO threads run until the condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun tab(title: String) {
        val bar = view<BubbleTabBar>(R.id.bubbleTabBar)
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == title }.performClick()
        idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun shorten(link: String) {
        view<EditText>(R.id.edit_text_link).setText(link)
        view<TextView>(R.id.text_shorten).performClick()
    }

    /** The rows a list shows, top first, laid out so that each is bound. */
    fun rows(listId: Int): List<View> {
        val list = view<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }
    }

    fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()
}
