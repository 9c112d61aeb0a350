/*
 * Runs the wrapped no-argument function and shapes its result by caseIndex: casting, replacing a
 * failure, or discarding it.
 */
package app.callbacks

import androidx.lifecycle.ViewModelStoreOwner
import javax.net.ssl.SSLPeerUnverifiedException

class SwitchSupplier(@JvmField val caseIndex: Int, @JvmField val instance: Function0<*>) :
    () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return instance.invoke() as ViewModelStoreOwner
            1 -> return try {
                instance.invoke() as List<*>
            } catch (e: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }

            else -> {
                instance.invoke()
                return Unit
            }
        }
    }
}
