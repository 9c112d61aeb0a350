package com.jalrovex.url_shortener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.url_shortener.data.UrlDatabase
import com.jalrovex.url_shortener.fragments.UrlShortenFragment
import com.jalrovex.url_shortener.models.ShortenUrlResponse
import com.orhanobut.hawk.Hawk
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import io.ak1.BubbleTabBar
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLEncoder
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

    /** The fragment that the shown tab holds. */
    fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.main_home_fragment_container)!!

    fun tabButton(title: String): TextView {
        val bar = view<BubbleTabBar>(R.id.bubbleTabBar)
        return (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == title }
    }

    fun tab(title: String) {
        tabButton(title).performClick()
        idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Forgets the toasts shown so far, so that toast() tells only of later ones. */
    fun clearToasts() = ShadowToast.reset()

    fun shorten(link: String) {
        view<EditText>(R.id.edit_text_link).setText(link)
        view<TextView>(R.id.text_shorten).performClick()
    }

    fun expand(link: String) {
        view<EditText>(R.id.edit_text_link_expander).setText(link)
        view<TextView>(R.id.text_expand).performClick()
    }

    /** A short link of the stand-in for [long], asked of the server directly, not through the app. */
    fun shortLink(long: String): String {
        val json = URL(server.baseUrl() + "main/v1/short?service=cutt_ly&url=" + URLEncoder.encode(long, "UTF-8")).readText()
        return Regex("\"shortUrl\":\"([^\"]*)\"").find(json)!!.groupValues[1]
    }

    /** A server of the test's own on loopback that answers every request with [handler]. */
    fun serve(handler: HttpHandler): HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/", handler)
            start()
        }

    fun url(server: HttpServer) = "http://" + server.address.address.hostAddress + ":" + server.address.port + "/"

    fun stored(key: String): List<ShortenUrlResponse> = Hawk.get(key, arrayListOf<ShortenUrlResponse>())

    private val clipboard get() = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    var clip: String?
        get() = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
        set(text) = clipboard.setPrimaryClip(ClipData.newPlainText("test", text))

    /** The rows a list shows, top first, laid out so that each is bound. */
    fun rows(listId: Int): List<View> {
        val list = view<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }
    }

    fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()

    fun click(row: View, id: Int) {
        row.findViewById<View>(id).performClick()
        idle()
    }
}
