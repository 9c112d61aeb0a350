/*
 * Gives variable access by passing each operation to a VariableController. The only added step is
 * that findVariable first reports the requested name to nameListener, and that call's return value
 * is ignored.
 */
package app.variables

import app.data.Variable

class VariableAccessor(
    val controller: VariableController,
    val nameListener: (String) -> Any?
) : VariableAccess {

    override fun removeObserver(observer: ObserverCallback) {
        controller.removeGlobalObserver(observer)
    }

    override fun removeObserverFromVariables(observer: ObserverCallback) {
        controller.removeObserverFromVariables(observer)
    }

    override fun findVariable(name: String): Variable? {
        // The name is reported before the lookup, so it is seen even for undeclared names that
        // return null.
        nameListener(name)
        return controller.getVariable(name)
    }

    override fun forEachVariable(observer: ObserverCallback) {
        controller.forEachVariable(observer)
    }

    override fun addGlobalObserver2(observer: (Variable) -> Unit) {
        controller.addGlobalObserver(observer)
    }

    override fun addObserverToVariables(observer: (Variable) -> Unit) {
        controller.addObserverToVariables(observer)
    }
}
