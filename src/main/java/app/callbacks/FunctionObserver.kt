/*
 * Adapts a plain function to a lifecycle Observer, passing each value to it unchanged.
 */
package app.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val kind: Int,
    private val delegate: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        delegate(value)
    }

    /**
     * Equality and hash come from the wrapped function only, so two adapters around the same
     * function are equal whatever their kind.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) delegate == other.functionDelegate
        else false
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun hashCode(): Int = delegate.hashCode()

}
