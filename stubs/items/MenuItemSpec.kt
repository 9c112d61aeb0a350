// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package items

class MenuItemSpec(val text: Text) {
    class Text(private val value: CharSequence) {
        fun evaluate(resolver: Any?): Any = value
    }
}
