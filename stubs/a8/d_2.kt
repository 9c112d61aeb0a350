// Stand-in for the QR code library that ResultActivity names (not served), under the names it uses:
// a factory of the graphics to draw on.
package a8

fun interface d_2 {
    fun a(width: Int, height: Int): b_2
}
