/*
 * Turns a value into text: a nonzero option casts it to String, while zero truncates a Number to
 * Long, so 3.9 becomes "3".
 */
package app.variables

import app.converters.TextConverter
import app.types.TypeResolver
import app.types.TypeScope

class ValueConverter(
    scope: TypeScope,
    resolver: TypeResolver,
    val option: Int
) : TextConverter(scope, resolver) {

    override fun toText(o: Any?): String {
        return if (option != 0) {
            o as String
        } else {
            (o as Number).toLong().toString()
        }
    }
}
