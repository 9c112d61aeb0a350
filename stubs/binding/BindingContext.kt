// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package binding

class BindingContext(val owner: Any?, val resolver: Any?)
