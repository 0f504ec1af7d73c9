/*
 * Relaunches the transform for each emitted value in the given scope, so only the child for the
 * latest value keeps running. The shared holder keeps the current child job between emits, and
 * each child passes the downstream collector and its value to source.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ScopedFlowCollector<T>(
    val holder: ContextHolder,
    val scope: CoroutineScope,
    val source: ScopedFlowTransform<T>,
    val collector: FlowCollector<T>
) : FlowCollector<T> {
    // Cancels and awaits the previous child before launching one for the new value.
    override suspend fun emit(value: T) {
        val nextValJob = holder.job
        nextValJob?.cancel(CancellationException("Child of the scoped flow was cancelled"))
        nextValJob?.join()
        holder.job = scope.launch {
            source(collector, value)
        }
    }
}
