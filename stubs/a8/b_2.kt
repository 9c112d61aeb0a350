// Stand-in for the QR code library that ResultActivity names (not served), under the names it uses:
// the graphics a QR code is drawn on, an Android Bitmap ([c]).
package a8

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

class b_2(width: Int, height: Int) {
    val c: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    private val canvas = Canvas(c)

    fun fill(x: Int, y: Int, width: Int, height: Int, color: Int, radius: Int = 0) {
        val paint = Paint().apply { this.color = color; isAntiAlias = radius > 0 }
        val rect = RectF(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
    }
}
