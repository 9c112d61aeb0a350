/*
 * Opens ResultActivity directly from an intent that carries a UrlData, then checks what it shows
 * and does: the title, both links, a QR code read back with zxing, sharing, copying, long presses,
 * deleting and closing. The fixture's short link is padded with spaces, which shows where the
 * screen trims it and where the raw value is passed on. Only the delete test launches the main
 * activity, so it can reach the stored history through UrlViewModel.
 */
package com.jalrovex.url_shortener

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.jalrovex.url_shortener.data.model.UrlData
import com.jalrovex.url_shortener.ui.activities.ResultActivity
import com.jalrovex.url_shortener.ui.viewmodel.UrlViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes the activity's QR bitmap hold real drawn pixels, which decode needs
 * in order to read it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultActivityTest : AppTest() {

    /**
     * The fifth argument picks the title: 1 gives Shortened here, and 2 gives Expended in
     * expandedLinksAreTitledExpended.
     */
    private val shortened = UrlData(4, "https://example.com/a", " https://s.example/a ", "https://example.com/a", 1)

    private fun open(urlData: UrlData): ResultActivity {
        val intent = Intent(Intent.ACTION_VIEW).setClassName("com.jalrovex.url_shortener", ResultActivity::class.java.name)
            .putExtra("url_data", urlData)
        // setup() takes the activity through create, start and resume, so its views are filled in
        // before the test reads them.
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    private fun text(result: ResultActivity, id: Int) = result.findViewById<TextView>(id).text.toString()

    private fun clip(result: ResultActivity) =
        result.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        // Only QR codes are tried, also with light and dark swapped. decode throws if no code is
        // found, which fails the test.
        val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE), DecodeHintType.ALSO_INVERTED to true)
        return MultiFormatReader().decode(image, hints).text
    }

    @Test
    fun showsTitleLinksAndAQrCodeOfTheShortLink() {
        val result = open(shortened)

        assertEquals("Shortened", text(result, R.id.title_text))
        assertEquals("https://s.example/a", text(result, R.id.short_url_text))
        assertEquals("https://example.com/a", text(result, R.id.expended_url_text))
        val qr = (result.findViewById<ImageView>(R.id.qr_code_image_view).drawable as BitmapDrawable).bitmap
        // The QR code carries the short link untrimmed, spaces included, while the short link text
        // on screen shows it trimmed.
        assertEquals(" https://s.example/a ", decode(qr))
    }

    @Test
    fun expandedLinksAreTitledExpended() {
        val result = open(UrlData(5, "https://s.example/b", "https://s.example/b", "https://example.com/b", 2))
        assertEquals("Expended", text(result, R.id.title_text))
    }

    @Test
    fun shareCopyAndLongPressesHandOnTheLinks() {
        val result = open(shortened)

        result.findViewById<View>(R.id.share_button).performClick()
        val chooser = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(" https://s.example/a ", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        result.findViewById<View>(R.id.expended_url_text).performLongClick()
        assertEquals("https://example.com/a", clip(result))
        result.findViewById<View>(R.id.copy_button).performClick()
        assertEquals(" https://s.example/a ", clip(result))
        assertEquals("Short link copied to clipboard!", toast())
        // Long presses on both links in turn leave the clipboard holding whichever link was
        // pressed last, here the short link.
        result.findViewById<View>(R.id.expended_url_text).performLongClick()
        result.findViewById<View>(R.id.short_url_text).performLongClick()
        assertEquals(" https://s.example/a ", clip(result))
    }

    @Test
    fun deleteRemovesTheRowFromHistoryAndCloses() {
        launch()
        val urls = ViewModelProvider(activity)[UrlViewModel::class.java]
        // An empty observer keeps allUrls active, so its value is loaded and kept current for
        // waitFor to poll.
        urls.allUrls.observe(activity) {}
        urls.saveUrl(shortened.copy(id = 0))
        waitFor("saved row") { urls.allUrls.value?.size == 1 }

        // The row is read back from allUrls instead of using shortened, so the activity gets the
        // id that storage holds for it.
        val result = open(urls.allUrls.value!![0])
        result.findViewById<View>(R.id.delete_button).performClick()

        assertTrue(result.isFinishing)
        waitFor("row deleted") { urls.allUrls.value?.isEmpty() == true }
    }

    @Test
    fun backCloses() {
        val result = open(shortened)
        // Relies on the toolbar's child at index 1 being the view whose click finishes the
        // activity.
        result.findViewById<MaterialToolbar>(R.id.toolbar).getChildAt(1).performClick()
        assertTrue(result.isFinishing)
    }
}
