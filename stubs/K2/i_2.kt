// Stand-in for the QR code library that ResultActivity names (not served), under the names it uses:
// the square shape: [a] the square's size, [b] the space left inside it, [c] its corner radius.
package K2

import a8.b_2

class i_2 {
    var a = 0
    var b = 0
    var c = 0

    fun draw(x: Int, y: Int, color: Int, graphics: b_2) {
        graphics.fill(x + b, y + b, a - 2 * b, a - 2 * b, color, c)
    }
}
