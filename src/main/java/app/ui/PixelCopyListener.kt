/*
 * Forwards the finished copy's status code, together with both stored values, to the static C9.a.
 */
package app.ui

import android.view.PixelCopy
import com.inmobi.media.C9
import kotlin.jvm.internal.t_2

class PixelCopyListener(
    val result: t_2,
    val view: C9
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(i: Int) {
        C9.a(result, view, i)
    }
}
