// Stand-in for the QR code library that ResultActivity names (not served), under the names it uses:
// the code itself ([c_2]: zxing computes its matrix), the square drawer ([b_2]) and the hooks run
// before and after drawing ([e_2]).
package X7

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder

/**
 * [g] holds the squares, rows first; [h] the graphics, with a margin of one square around them;
 * [e] runs once all are drawn.
 */
class c_2(
    content: String,
    val squareSize: Int,
    val colors: C2.d_2,
    val shape: K2.i_2,
    graphicsFactory: a8.d_2?,
    val before: e_2,
    val e: e_2
) {
    private val matrix = Encoder.encode(content, ErrorCorrectionLevel.M).matrix
    val g: Array<Array<Z7.e_2>> = Array(matrix.height) { row ->
        Array(matrix.width) { col ->
            val info = Z7.f_2(Z7.g_2.DEFAULT, Z7.c_2.DEFAULT)
            Z7.e_2(matrix.get(col, row).toInt() == 1, row, col, 1, info, matrix.height, matrix.width, null, 0)
        }
    }
    private val side = (g.size + 2) * squareSize
    val h: a8.b_2 = graphicsFactory?.a(side, side) ?: a8.b_2(side, side)
}

/** Draws a square at x, y: the margin as the light background of the whole code, any other in its colour. */
class b_2(private val code: c_2, private val offsetX: Int, private val offsetY: Int, @Suppress("UNUSED_PARAMETER") graphics: a8.b_2) {
    operator fun invoke(x: Int, y: Int, square: Z7.e_2, graphics: a8.b_2) {
        if (square.e.a == Z7.g_2.MARGIN) {
            val side = (square.d + 2) * code.squareSize
            graphics.fill(offsetX + x, offsetY + y, side, side, code.colors.light)
        } else {
            code.shape.draw(offsetX + x, offsetY + y, code.colors.colorOf(square.a), graphics)
        }
    }
}

/** A drawing hook: kind 1 runs before the squares and clears the graphics, kind 0 after them and adds nothing. */
class e_2(@Suppress("UNUSED_PARAMETER") builder: T1.b_2, private val kind: Int) {
    operator fun invoke(code: c_2, graphics: a8.b_2, x: Int, y: Int) {
        if (kind == 1) graphics.c.eraseColor(android.graphics.Color.TRANSPARENT)
    }
}
