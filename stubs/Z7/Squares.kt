// Stand-in for the QR code library that ResultActivity names (not served), under the names it uses:
// a square of the code ([e_2]), what it is ([f_2]) and where ([g_2], [c_2]).
package Z7

enum class g_2 { DEFAULT, MARGIN }

enum class c_2 { DEFAULT, MARGIN }

class f_2(val a: g_2, val b: c_2)

/**
 * [a] dark or not, at row [b] and column [c], [d] squares wide; [f] and [g] are the row and column
 * counts of the code it belongs to and [h] the square it is part of; [mask] tells which of these
 * three were left to their defaults. [i] is set once it is drawn.
 */
class e_2(
    val a: Boolean,
    val b: Int,
    val c: Int,
    val d: Int,
    val e: f_2,
    val f: Int,
    val g: Int,
    val h: e_2?,
    @Suppress("UNUSED_PARAMETER") mask: Int
) {
    var i = false
}
