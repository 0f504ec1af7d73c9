/*
 * Implements a suspending resolve that, depending on kind, wraps the incoming scope state and a
 * context in an AudioFeatureCollector and passes it to a delegate flow. Kind 0 is a hand-built
 * state machine. It keeps its collector in a DelegateContinuation frame so that, after resuming,
 * it can tell an abort raised for its own collector from one raised elsewhere. Kinds 1 and 2 make
 * one tail call, passing COROUTINE_SUSPENDED through and otherwise returning Unit.
 */
package unnamed

class CoroutineDelegate(val delegate: Resolver, val context: Any, val kind: Int) : Resolver {
    override fun resolve(km: CoroutineScopeState, fq: Continuation<Any?>): Any? {
        val a1 = Unit
        val kr = CoroutineSingletons.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                // reuse the caller's frame when it is resuming this call
                val frame = if (fq is DelegateContinuation && (fq.label and Int.MIN_VALUE) != 0) {
                    // Subtracting Int.MIN_VALUE clears the resume flag bit and leaves the plain
                    // state number in label.
                    fq.label -= Int.MIN_VALUE
                    fq
                } else {
                    DelegateContinuation(this, fq)
                }
                val result = frame.result
                // Label 1 means the delegate suspended earlier and the frame is now resuming. Any
                // other non-zero label is invalid.
                if (frame.label != 0) {
                    if (frame.label != 1) {
                        CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val collector = frame.collector
                    try {
                        CoroutineSupport.throwOnFailure(result)
                        return a1
                    } catch (e: FlowAbortException) {
                        // An abort owned by this frame's collector ends collection normally with
                        // Unit. One from another collector propagates.
                        if (e.owner !== collector) throw e
                        return a1
                    }
                }
                CoroutineSupport.throwOnFailure(result)
                val flow: Resolver = delegate as FlowCollectorInterface
                val collector = AudioFeatureCollector(context as FlowPredicate, 1, km)
                try {
                    // Collector and label are stored before the delegate runs, so a resume after
                    // suspension finds them in the frame.
                    frame.collector = collector
                    frame.label = 1
                    // When the delegate suspends, the marker is returned and the frame later
                    // re-enters with label 1.
                    return if (flow.resolve(collector, frame) === kr) kr else a1
                } catch (e: FlowAbortException) {
                    if (e.owner !== collector) throw e
                    return a1
                }
            }
            1 -> {
                // The scope state goes first and the context second, the reverse of kind 0's
                // argument order, with 2 as the middle argument.
                val o = (delegate as MergedFlowProducer).resolve(AudioFeatureCollector(km, context as QuizView, 2), fq)
                return if (o === kr) o else a1
            }
            else -> {
                val o = (delegate as FlowCollectorInterface).resolve(AudioFeatureCollector(km, context as FilterState, 4), fq)
                return if (o === kr) o else a1
            }
        }
    }
}
