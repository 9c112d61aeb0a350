/*
 * Routes a dialog button press to a handler chosen by type, casting both stored arguments first,
 * so a wrong pairing fails with ClassCastException. Types 0 and 1 hand a geolocation permission
 * callback, a string, the dialog and the button index to two different static handlers. Any other
 * type saves the URL data through the activity's view model, then finishes the activity and
 * dismisses the dialog.
 */
package app.ui

import android.content.DialogInterface
import android.webkit.GeolocationPermissions
import com.inmobi.media.wa
import com.jalrovex.url_shortener.data.model.UrlData
import com.jalrovex.url_shortener.ui.activities.ResultActivity
import com.jalrovex.url_shortener.ui.viewmodel.UrlViewModel

class DialogClickListener(
    val type: Int,
    val arg1: Any?,
    val arg2: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> wa.a(
                arg1 as GeolocationPermissions.Callback,
                arg2 as String,
                dialog,
                which
            )
            1 -> wa.b(
                arg1 as GeolocationPermissions.Callback,
                arg2 as String,
                dialog,
                which
            )
            else -> {
                ResultActivity.DEFAULT_VALUE
                val activity = arg1 as ResultActivity
                val urlData = arg2 as UrlData
                (activity.viewModel.value as UrlViewModel).saveUrl(urlData)
                // The activity is finished only after saveUrl has been called, and the dialog is
                // dismissed last.
                activity.finish()
                dialog.dismiss()
            }
        }
    }
}
