/*
 * Contract for looking up, creating, grouping and registering variables and observers. get is the
 * only method with a body: it returns null when no variable has the name, and otherwise that
 * variable's value().
 */
package app.variables

import app.callbacks.ValueCallback
import app.data.Variable
import app.listeners.GroupListener
import app.subscriptions.Subscription
import app.types.ValueType

interface VariableProvider {

    fun get(variableName: String): Any? {
        return findVariable(variableName)?.value()
    }

    fun findVariable(variableName: String): Variable?

    fun createVariable(name: String, type: ValueType, callback: ValueCallback): Subscription

    fun createGroup(list: List<*>, listener: GroupListener): Subscription

    fun registerVariable(variable: Variable)

    fun addGlobalObserver(observer: (Variable) -> Unit)

    fun release()

    fun reset()
}
