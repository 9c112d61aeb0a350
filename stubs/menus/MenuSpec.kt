// Stand-in for an internal of a library that ClickHandler names (not served): plain, with only the members it calls.
package menus

class MenuSpec(val context: Any, val items: Any, val anchorView: Any)
