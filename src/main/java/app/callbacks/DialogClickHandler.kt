/*
 * Dispatches dialog button clicks by the constructor's kind. A fragment target opens a store
 * listing, and a presenter target receives the dialog and the button index unchanged. An exit
 * dialog target has its activity closed.
 */
package app.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.jalrovex.url_shortener.ui.fragments.MenuFragment
import com.vungle.ads.internal.presenter.NativeAdPresenter
import dialogs.ExitDialog

internal class DialogClickHandler(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> (target as MenuFragment).let { fragment ->

                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.shortener")
                )
                fragment.startActivity(intent)
                // dialog must be non-null; it is dismissed only after the activity has been
                // started.
                dialog!!.dismiss()
            }

            1 -> NativeAdPresenter.a(target as NativeAdPresenter, dialog, which)
            else -> (target as ExitDialog).let { bottomSheetDialog ->
                bottomSheetDialog.activity.finish()
            }
        }
    }
}
