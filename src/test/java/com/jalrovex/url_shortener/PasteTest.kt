/*
 * Checks that each paste button, on Home and then on the Expander tab, writes the text assigned to
 * clip into that screen's own link field. Each screen uses a different text, so a paste into the
 * wrong field is caught.
 */
package com.jalrovex.url_shortener

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasteTest : AppTest() {

    @Test
    fun pasteFillsTheLinkFieldFromTheClipboardOnHomeAndExpander() {
        launch()
        clip = "https://example.com/long"
        view<View>(R.id.paste_image).performClick()
        assertEquals("https://example.com/long", view<EditText>(R.id.edit_text_link).text.toString())

        tab("Expander")
        clip = "https://example.com/short"
        view<View>(R.id.paste_image_expander).performClick()
        assertEquals("https://example.com/short", view<EditText>(R.id.edit_text_link_expander).text.toString())
    }
}
