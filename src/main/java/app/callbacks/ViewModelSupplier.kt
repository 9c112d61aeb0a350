/*
 * Resolves a lazily created ViewModelStoreOwner and returns either its store or its creation
 * extras, depending on caseIndex.
 */
package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelSupplier(@JvmField val instance: Lazy<*>, @JvmField val caseIndex: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return (instance.value as ViewModelStoreOwner).viewModelStore
            else -> {
                val owner = instance.value as ViewModelStoreOwner
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                // Owners without a default factory get CreationExtras.Empty rather than null, so
                // callers always receive extras.
                return if (factoryOwner != null) {
                    factoryOwner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
        }
    }
}
