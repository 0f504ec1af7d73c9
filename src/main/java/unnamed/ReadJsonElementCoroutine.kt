package unnamed

import kotlinx.serialization.json.JsonElement

// Reads the element that starts at the lexer's next token; objects are read through the recursion scope.
internal suspend fun ly.readJsonElement(scope: iw0): JsonElement {
    // Throws ClassCastException when h is not an mu5.
    val lexer = h as mu5
    // Token codes other than 0, 1, 6 and 8 are passed to mu5.s with the message.
    return when (lexer.A().toInt()) {
        1 -> D(true)
        0 -> D(false)
        6 -> z(scope) as JsonElement
        8 -> v()
        else -> mu5.s(lexer, "Can't begin reading element, unexpected token", 0, 6)
    }
}
