package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Suspend block for [LatestTransformFlow]: either runs the transform for a single value,
 * or collects the source flow through a [LatestValueCollector] bound to the running scope.
 */
class ScopedFlowLauncher private constructor(
    @JvmField val variant: Int,
    @JvmField val owner: LatestTransformFlow,
    @JvmField val collector: ValueCollector,
    private val value: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Variant 0 runs the transform once for the given value.
     */
    constructor(owner: LatestTransformFlow, collector: ValueCollector, value: Any?) :
        this(0, owner, collector, value)

    /**
     * Variant 1 collects the whole source, with a fresh Ref.ObjectRef for each collection.
     */
    constructor(owner: LatestTransformFlow, collector: ValueCollector) :
        this(1, owner, collector, null)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> owner.transform(collector, value)
            else -> owner.source.collect(LatestValueCollector(Ref.ObjectRef<Any?>(), scope, owner, collector))
        }
    }
}
