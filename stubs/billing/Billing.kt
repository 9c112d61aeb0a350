// Stand-in for the app store's billing service (not served): a purchase answers whether the
// product is paid, and no product is paid unless a test's own call marks it so. The paid products
// are kept in the app's own preferences, as a store keeps them per device.
package billing

import android.app.Activity
import android.content.Context

object Billing {
    private const val STORE = "billing-stand-in"

    fun purchase(activity: Activity, productId: String, onResult: (paid: Boolean) -> Unit) {
        onResult(activity.getSharedPreferences(STORE, Context.MODE_PRIVATE).getBoolean(productId, false))
    }

    /** For tests only: marks the product paid. */
    fun markPaid(context: Context, productId: String) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putBoolean(productId, true).apply()
    }
}
