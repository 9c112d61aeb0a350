// Stand-in for the QR code library that ResultActivity names (not served), under the names it uses:
// the colours of dark and light squares.
package C2

class d_2(val dark: Int, val light: Int, @Suppress("UNUSED_PARAMETER") flags: Int) {
    fun colorOf(isDark: Boolean): Int = if (isDark) dark else light
}
