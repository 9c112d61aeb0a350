/*
 * Callable observer that hands each variable to its entry creator. When defaultValue is 0, it
 * first registers entryCreator.g on the variable's controller as a global observer.
 */
package app.variables

import app.data.Variable
import androidx.appcompat.widget.m1_2

class ObserverCallback(
    val defaultEntryCreator: m1_2,
    val defaultValue: Int
) : (Variable) -> Unit {

    override fun invoke(variable: Variable) {
        val entryCreator = defaultEntryCreator
        if (defaultValue != 0) {
            entryCreator.b(variable)
        } else {
            val observer = entryCreator.g as ObserverCallback
            variable.controller.addGlobalObserver(observer)
            entryCreator.b(variable)
        }
    }
}
