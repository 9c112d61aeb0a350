// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package state

data class ViewState(val isLoading: Boolean = false)

class StateHolder {
    var value: Any? = ViewState()
        private set

    fun update(state: Any?) {
        value = state
    }
}

class StateView {
    val stateHolder = StateHolder()
}
