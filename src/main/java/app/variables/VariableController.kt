/*
 * Holds named variables in a concurrent map together with a queue of global observers, and exposes
 * them through a VariableAccessor built around itself. Global observers live in the queue, while
 * the per-variable methods forward to each stored variable's own controller. A lookup by name
 * succeeds only for names in variableNames.
 */
package app.variables

import L6.j
import L6.r_2
import android.os.Handler
import android.os.Looper
import app.callbacks.SwitchFunction
import app.data.Variable
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class VariableController {
    private val handler = Handler(Looper.getMainLooper())
    val variables = ConcurrentHashMap<String, Variable>()
    val observers = ConcurrentLinkedQueue<(Variable) -> Unit>()
    val variableNames = LinkedHashSet<String>()
    private val _variables = LinkedHashSet<String>()
    val pendingObservers = ConcurrentLinkedQueue<ObserverCallback>()
    /**
     * Declared last, so every field above it is already initialized when this instance is passed
     * in.
     */
    val accessor = VariableAccessor(this, SwitchFunction(this, 13))

    fun addGlobalObserver(observer: (Variable) -> Unit) {
        observers.add(observer)
    }

    fun removeGlobalObserver(observer: ObserverCallback) {
        observers.remove(observer)
    }

    fun addObserverToVariables(observer: (Variable) -> Unit) {
        variables.values.forEach { it.controller.addGlobalObserver(observer) }
    }

    fun removeObserverFromVariables(observer: ObserverCallback) {
        variables.values.forEach { it.controller.removeGlobalObserver(observer) }
    }

    fun getVariables(): ArrayList<*> {
        return j.N0(r_2.b, variables.values)
    }

    // Only variables whose name has been declared are returned.
    fun getVariable(variableName: String): Variable? {
        // variableNames is a plain LinkedHashSet, so the membership check holds its lock; the
        // concurrent map is read after the lock is released.
        val contains = synchronized(variableNames) {
            variableName in variableNames
        }
        return if (contains) {
            variables[variableName]
        } else {
            null
        }
    }

    fun forEachVariable(observer: ObserverCallback) {
        variables.values.forEach { observer(it) }
    }
}
