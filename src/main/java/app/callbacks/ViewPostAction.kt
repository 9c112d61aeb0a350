/*
 * Posts a MainThreadTask to the view's thread: mode 0 passes the value as price text (opcode 0),
 * and any other mode passes it as the premium flag (opcode 1).
 */
package app.callbacks

import android.view.View
import com.jalrovex.url_shortener.ui.fragments.MenuFragment

class ViewPostAction(val view: View, val fragment: MenuFragment, val mode: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        if (mode == 0) {
            view.post(MainThreadTask(0, fragment, value as String))
        } else {
            view.post(MainThreadTask(value as Boolean, fragment))
        }
    }
}
