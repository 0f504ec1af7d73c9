package unnamed

// Emits the result of a one-argument suspend transform.
internal suspend fun km1.invokeAction(transform: suspend (Any?) -> Any?, value: Any?) {
    c(transform(value))
}

// Emits the result of a two-argument suspend transform applied to the first two values.
internal suspend fun km1.invokeTwoArgs(transform: suspend (Any?, Any?) -> Any?, values: Array<Any?>) {
    // Only the first two values are read. A shorter array throws ArrayIndexOutOfBoundsException.
    c(transform(values[0], values[1]))
}
