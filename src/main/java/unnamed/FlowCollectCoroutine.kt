package unnamed

// Collects the flow into the given producer scope.
internal suspend fun sb0.collectAsync(scope: ve4) {
    // Both functions hand off to e; this one first wraps the scope in h05.
    e(h05(scope))
}

// Collects the flow into the given collector.
internal suspend fun sb0.collectScope(collector: km1) {
    e(collector)
}
