package unnamed

class ContinuationInvoker(
    val source: UpdateChannel,
    val seed: Int,
) : CoroutineScopeState {
    override suspend fun invoke(value: Any?) {
        // Each value is sent tagged with seed, so receivers can tell the sources apart.
        source.send(IndexedValue(seed, value))
        // Yield so other coroutines get a turn between updates.
        ContinuationHelper.yieldNow()
    }
}
