/*
 * Gives variable access over a fixed map of variables plus a collection of observers held here.
 * findVariable reports each requested name to nameListener before reading the map. Observer calls
 * either change the local collection or fan out to every variable's own controller.
 */
package app.variables

import app.data.Variable
import java.util.AbstractCollection

class MapVariableAccessor(
    val variables: Map<String, Variable>,
    val nameListener: (String) -> Unit,
    globalObservers: AbstractCollection<(Variable) -> Unit>
) : VariableAccess {

    /**
     * The collection passed in is stored as it is, not copied, so adds and removes change it
     * directly.
     */
    val globalObservers: MutableCollection<(Variable) -> Unit> = globalObservers

    override fun removeObserver(observer: ObserverCallback) {
        globalObservers.remove(observer)
    }

    override fun removeObserverFromVariables(observer: ObserverCallback) {
        variables.values.forEach { it.controller.removeGlobalObserver(observer) }
    }

    /**
     * The name is reported even when no variable matches, and null is then returned.
     */
    override fun findVariable(name: String): Variable? {
        nameListener(name)
        return variables[name]
    }

    override fun forEachVariable(observer: ObserverCallback) {
        variables.values.forEach(observer)
    }

    override fun addGlobalObserver2(observer: (Variable) -> Unit) {
        globalObservers.add(observer)
    }

    override fun addObserverToVariables(observer: (Variable) -> Unit) {
        variables.values.forEach { it.controller.addGlobalObserver(observer) }
    }
}
