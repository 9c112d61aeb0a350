/*
 * Returns view-model pieces from the fragment's activity, picked by kind in four repeating groups
 * of three. For example, 7 gives creation extras and 9 the store; any other kind returns the
 * fragment itself. requireActivity throws when the fragment is unattached.
 */
package app.callbacks

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val fragment: Fragment, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0, 3, 6, 9 -> fragment.requireActivity().viewModelStore
            1, 4, 7, 10 -> fragment.requireActivity().defaultViewModelCreationExtras
            2, 5, 8, 11 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
