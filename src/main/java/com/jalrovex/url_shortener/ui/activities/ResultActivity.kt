/*
 * Shows one shortened or expanded link passed in through the launching Intent, lets the user copy,
 * share or delete it, and draws a QR code of the short link into an image view. onCreate does
 * everything in one pass. It inflates the layout, binds the views and reads the UrlData extra. It
 * then attaches the click handlers, which all close over that one object, and finally builds and
 * renders the QR code and hands the bitmap to the ImageView. The view model is used only by the
 * delete button.
 */
package com.jalrovex.url_shortener.ui.activities

import X7.e_2

import Z7.f_2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.data.model.UrlData
import com.jalrovex.url_shortener.ui.viewmodel.UrlViewModel
import com.jalrovex.url_shortener.ui.viewmodel.ViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

import java.io.ByteArrayOutputStream

/**
 * The view-model factory below supplies what viewModels() needs to build UrlViewModel.
 */
@AndroidEntryPoint
class ResultActivity : AppCompatActivity() {

    private val viewModel: UrlViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(this)

    private lateinit var titleText: TextView
    private lateinit var shortUrlText: TextView
    private lateinit var expendedUrlText: TextView
    private lateinit var qrCodeImageView: ImageView
    private lateinit var shareButton: MaterialButton
    private lateinit var copyButton: MaterialButton
    private lateinit var deleteButton: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContentView(R.layout.activity_result)

        // Make content respect safe areas
        val mainLayout = findViewById<View>(R.id.main_layout)
        // Only top and bottom padding follow the system bars, so side padding from the layout
        // stays as it is; returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                top = systemBars.top,
                bottom = systemBars.bottom
            )
            insets
        }

        titleText = findViewById(R.id.title_text)
        shortUrlText = findViewById(R.id.short_url_text)
        expendedUrlText = findViewById(R.id.expended_url_text)
        qrCodeImageView = findViewById(R.id.qr_code_image_view)
        shareButton = findViewById(R.id.share_button)
        copyButton = findViewById(R.id.copy_button)
        deleteButton = findViewById(R.id.delete_button)

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        // The activity must be started with a UrlData under the key "url_data", and the !! makes
        // onCreate throw if it is absent; the class-typed overload is used from API 33 (TIRAMISU)
        // and the deprecated one below it.
        val urlData: UrlData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("url_data", UrlData::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<UrlData>("url_data")!!
        }

        // Equal original and expanded URLs give "Shortened"; when they differ, for example after a
        // short link was expanded to a longer one, the title reads "Expended".
        titleText.text = if (urlData.originalUrl == urlData.expandedUrl) "Shortened" else "Expended"
        shortUrlText.text = urlData.shortenedUrl?.trim()
        expendedUrlText.text = urlData.expandedUrl?.trim()

        shareButton.setOnClickListener {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, urlData.shortenedUrl)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, "Share to")
            startActivity(shareIntent)
        }

        // Returning true consumes the long press, so it is not also handled as an ordinary click.
        shortUrlText.setOnLongClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", urlData.shortenedUrl)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, "Short link copied to clipboard!", Toast.LENGTH_SHORT).show()

            true
        }

        expendedUrlText.setOnLongClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", urlData.expandedUrl)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, "Long url link copied to clipboard!", Toast.LENGTH_SHORT).show()

            true
        }

        copyButton.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", urlData.shortenedUrl)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, "Short link copied to clipboard!", Toast.LENGTH_SHORT).show()
        }

        // The single item is wrapped in a one-element list for deleteUrlHistory, and the screen
        // closes right after the request is made.
        deleteButton.setOnClickListener {
            viewModel.deleteUrlHistory(listOf(urlData))
            Toast.makeText(this, "Url successfully deleted from history!", Toast.LENGTH_SHORT).show()

            finish()
        }

        // Build the QR code for the short link
        val qrColor = ContextCompat.getColor(this, R.color.white)
        val qrBuilder = T1.b_2(1)
        // b and c are read back when colorFunction is built below, so these assignments have to
        // come before that call.
        qrBuilder.b = qrColor
        qrBuilder.c = Color.TRANSPARENT
        // a_5 is read again as squareSize, so 10 becomes the factor that every drawing offset
        // below is multiplied by.
        qrBuilder.a_5 = 10
        val innerSpacing = qrBuilder.a()
        // A null shortened URL is encoded as an empty string instead of failing.
        val qrContent = urlData.shortenedUrl ?: ""
        val squareSize = qrBuilder.a_5
        val colorFunction = C2.d_2(qrBuilder.b, qrBuilder.c, 7)
        // A shape function already held in e is used as it is; only when e is null is a new one
        // made from the square size, the clamped spacing and d.
        var shapeFunction = qrBuilder.e as K2.i_2?
        if (shapeFunction == null) {
            val shapeParam = qrBuilder.d
            shapeFunction = K2.i_2()
            // The square size also caps the spacing on the next line: with 10 the allowed range is
            // 0..5, so a spacing of 8 becomes 5 and -2 becomes 0.
            shapeFunction.a = squareSize
            // Spacing may take at most half of a square
            shapeFunction.b = innerSpacing.coerceIn(0..squareSize / 2)
            shapeFunction.c = shapeParam
        }
        val beforeRender = e_2(qrBuilder, 1)
        val afterRender = e_2(qrBuilder, 0)
        val qrCode = X7.c_2(qrContent, squareSize, colorFunction, shapeFunction, qrBuilder.j as a8.d_2?, beforeRender, afterRender)

        // Draw the margin first, then every square not drawn yet
        val qrGraphics = qrCode.h
        // beforeRender runs once on the graphics at origin 0,0 before any square is drawn.
        beforeRender.invoke(qrCode, qrGraphics, 0, 0)
        val drawSquare = X7.b_2(qrCode, 0, 0, qrGraphics)
        val rawData = qrCode.g
        // The guard skips the margin square for a size of zero or less; with a_5 set to 10 above,
        // it runs.
        if (squareSize > 0) {
            val marginSquare = Z7.e_2(false, 0, 0, rawData.size, f_2(Z7.g_2.MARGIN, Z7.c_2.MARGIN), 0, 0, null, 224)
            drawSquare.invoke(marginSquare.c * squareSize, marginSquare.b * squareSize, marginSquare, qrGraphics)
        }
        // Each square is placed at its c and b scaled by squareSize and shifted by one square,
        // e.g. c = 3 with size 10 gives 3*10+10 = 40; setting i after drawing keeps a square from
        // being drawn twice if it shows up again.
        for (row in rawData) {
            for (square in row) {
                if (!square.i) {
                    drawSquare.invoke(square.c * squareSize + squareSize, square.b * squareSize + squareSize, square, qrGraphics)
                    square.i = true
                }
            }
        }
        qrCode.e.invoke(qrCode, qrGraphics, 0, 0)

        // Encode the rendered code as PNG and show it
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect; decoding the bytes gives a new
        // Bitmap, separate from qrGraphics.c, which is what the ImageView shows.
        qrGraphics.c.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val bytes = stream.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        qrCodeImageView.setImageBitmap(bitmap)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
