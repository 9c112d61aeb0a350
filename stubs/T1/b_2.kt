// Stand-in for the QR code library that ResultActivity names (not served), under the names it uses:
// the builder that ResultActivity configures.
package T1

/**
 * [b] is the dark colour, [c] the light one, [a_5] a square's size in pixels, [d] the squares'
 * corner radius; [e] a shape and [j] a graphics factory replace the defaults when set.
 */
class b_2(@Suppress("UNUSED_PARAMETER") type: Int) {
    var b = 0
    var c = 0
    var a_5 = 25
    var d = 0
    var e: Any? = null
    var j: Any? = null

    /** The space left inside each square: none by default. */
    fun a(): Int = 0
}
