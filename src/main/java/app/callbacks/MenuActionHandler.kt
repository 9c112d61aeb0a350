/*
 * Handles menu-screen clicks as a one-argument function whose mode decides what the argument is.
 * Mode 0 treats the value as a link and opens it with a VIEW intent. Any other mode treats the
 * value as a MenuItem and compares its title with localized strings to choose an action: a rate
 * dialog, a share chooser, the feedback or about screen, or the developer's store page. A title
 * that matches none of these does nothing.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import com.jalrovex.url_shortener.R
import com.jalrovex.url_shortener.ui.activities.AboutActivity
import com.jalrovex.url_shortener.ui.activities.FeedbackActivity
import com.jalrovex.url_shortener.ui.fragments.MenuFragment
import app.urlhistory.ui.MenuItem

class MenuActionHandler(val fragment: MenuFragment, val mode: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        if (mode == 0) {
            val appLink = value as String
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(appLink)
            fragment.startActivity(intent)
        } else {
            val item = value as MenuItem
            val fragment = this.fragment
            if (item.title.equals(fragment.getString(R.string.rate_app))) {
                // The dialog's title, message and two buttons are set directly on the builder's
                // parameter object before show() is called on what builder.h() returns.
                val builder = Y2.b_2(fragment.requireContext())
                val params = builder.d as androidx.appcompat.app.f_2
                params.d = "Are You Enjoying?"
                params.f = "If you like " + fragment.getString(R.string.app_name) + ", please give it a 5 starts rating in Google Play, Thank You"
                params.i = "Cancel"
                params.j = CancelButtonListener(0)
                params.g = "Rate"
                params.h = RateButtonListener(fragment, 0)
                builder.h().show()
            } else if (item.title.equals(fragment.getString(R.string.share_app))) {
                val context = fragment.requireContext()
                val intent = Intent().setAction("android.intent.action.SEND")
                // The same values are stored under both the androidx and the legacy support keys,
                // so a receiver reading either key gets the calling package and, below, the
                // calling activity.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
                intent.addFlags(524288)
                // Unwrap the context to find the hosting activity, if any
                var current: Context? = context
                var activity: Activity? = null
                // Walks the ContextWrapper chain through baseContext until an Activity is found.
                // If the chain ends without one, activity stays null and the activity extras are
                // skipped.
                while (current is ContextWrapper) {
                    if (current is Activity) {
                        activity = current
                        break
                    }
                    current = current.baseContext
                }
                if (activity != null) {
                    val componentName = activity.componentName
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                }
                intent.type = "text/plain"
                val chooserTitle = "Share " + fragment.getString(R.string.app_name) + " with:"
                intent.putExtra(
                    "android.intent.extra.TEXT",
                    ("http://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName) as CharSequence
                )
                intent.action = "android.intent.action.SEND"
                // Removing the stream extra and the clip data, and clearing bit 1 of the flags,
                // leaves a text-only share that carries the store link.
                intent.removeExtra("android.intent.extra.STREAM")
                intent.clipData = null
                intent.flags = intent.flags and 1.inv()
                // The chooser, titled with the app name, is started from the context rather than
                // from the fragment.
                context.startActivity(Intent.createChooser(intent, chooserTitle))
            } else if (item.title.equals(fragment.getString(R.string.help_feedback))) {
                val intent = Intent(fragment.requireContext(), FeedbackActivity::class.java)
                fragment.requireContext().startActivity(intent)
            } else if (item.title.equals(fragment.getString(2131951970))) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"))
                fragment.startActivity(intent)
            } else if (item.title.equals(fragment.getString(R.string.about))) {
                val intent = Intent(fragment.requireContext(), AboutActivity::class.java)
                fragment.requireContext().startActivity(intent)
            }
        }
    }
}
