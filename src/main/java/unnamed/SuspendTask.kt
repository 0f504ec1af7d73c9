// SuspendLambda and KotlinNothingValueException are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import livekit.org.webrtc.PeerConnection
import livekit.org.webrtc.RTCStatsReport
import livekit.org.webrtc.SessionDescription
import java.util.ArrayList

/**
 * One suspend lambda class serves fifteen coroutine bodies, numbered 0 to 14 by variant, each
 * taking two arguments through invoke. Every body is a small state machine: label 0 runs up to one
 * suspending call, and label 1 resumes after it.
 */
class SuspendTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Only 0 and 1 are valid; any other value reaching invokeSuspend throws the
     * resume-before-invoke error.
     */
    var label: Int = 0
    val variant: Int
    val obj: Any?
    var subject: Any? = null

    constructor(subject: Any?, obj: Any?, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.subject = subject
        this.obj = obj
    }

    /**
     * Leaves subject null; create uses it only for variants 7 and 14 and sets subject right after.
     */
    constructor(obj: Any?, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.obj = obj
    }

    /**
     * Builds a fresh instance on each call so label starts at 0. Variants 0 to 13 other than 7
     * keep their captured subject and ignore value, and any variant above 13 becomes 14.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // Variants 7 and 14 take their subject from the invocation argument
        return when (variant) {
            7 -> SuspendTask(obj, continuation, 7).also { it.subject = value }
            in 0..13 -> SuspendTask(subject, obj, continuation, variant)
            else -> SuspendTask(obj, continuation, 14).also { it.subject = value }
        }
    }

    /**
     * Starts the new body at once with a successful Unit, as coroutine builders do for a first
     * step.
     */
    override operator fun invoke(value: Any?, completion: Any?): Any? {
        val task = create(value, completion as Continuation<*>) as SuspendTask
        val outcome = task.invokeSuspend(Result.success(Unit))
        // Variants 10 and 12 collect forever and never complete normally
        return if (variant == 10 || variant == 12) COROUTINE_SUSPENDED else outcome
    }

    /**
     * In every branch label is set to 1 before the suspending call, because that call may resume
     * this continuation before it returns; a resumed failure is rethrown by getOrThrow in the
     * label 1 path.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val captured = obj
        when (variant) {
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val bus = subject as MessageBus
                        label = 1
                        if (bus.post(captured as Payload, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                // The lock guards the awaiter's cached first result and its list of first waiters.
                val listener = captured as ResultListener
                val awaiter = subject as SdpAwaiter
                val lock = awaiter.lock as AsyncLock
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        if (lock.acquire(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // If the result is already stored, the lock is released before delivering, so the
                // listener does not run while holding the lock.
                val outcome = awaiter.firstResult as Outcome?
                if (outcome != null) {
                    lock.release(null)
                    listener.deliver(outcome)
                } else {
                    (awaiter.firstWaiters as ArrayList<Any?>).add(listener)
                    lock.release(null)
                }
                return Unit
            }
            2 -> {
                // Same pattern as variant 1, using the awaiter's second result and second waiters
                // list.
                val waiter = captured as ResultWaiter
                val awaiter = subject as SdpAwaiter
                val lock = awaiter.lock as AsyncLock
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        if (lock.acquire(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val outcome = awaiter.secondResult as Outcome?
                if (outcome != null) {
                    lock.release(null)
                    waiter.deliver(outcome)
                } else {
                    (awaiter.secondWaiters as ArrayList<Any?>).add(waiter)
                    lock.release(null)
                }
                return Unit
            }
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = subject as Function2<Any?, Any?, Any?>
                        val connection = (captured as PeerTransport).peerConnection
                        label = 1
                        // The block's value is returned as is; if it suspends, the later resumed
                        // value comes back through label 1 unchanged.
                        return block.invoke(connection, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            4 -> {
                val callback = captured as StatsCallback
                var delivered: Unit? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The call runs only when field q of the subject is non-null.
                        val transport = (subject as io.livekit.android.room.a).q
                        if (transport != null) {
                            label = 1
                            val value = transport.withConnection(ConnectionTask(callback, null, 2), this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            delivered = value as Unit?
                        }
                    }
                    1 -> delivered = result.getOrThrow() as Unit?
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A missing q, or a null result from the call, still gives the callback an empty
                // report with timestamp 0 instead of no report.
                if (delivered == null) {
                    callback.onStatsDelivered(RTCStatsReport(0L, emptyMap()))
                }
                return Unit
            }
            5 -> {
                val callback = captured as StatsCallback
                var delivered: Unit? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Same as variant 4, but it reads field r and builds ConnectionTask with
                        // 3.
                        val transport = (subject as io.livekit.android.room.a).r
                        if (transport != null) {
                            label = 1
                            val value = transport.withConnection(ConnectionTask(callback, null, 3), this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            delivered = value as Unit?
                        }
                    }
                    1 -> delivered = result.getOrThrow() as Unit?
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (delivered == null) {
                    callback.onStatsDelivered(RTCStatsReport(0L, emptyMap()))
                }
                return Unit
            }
            6 -> {
                val description = captured as SessionDescription
                var outcome: Outcome? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Debug logging runs only when Levels.compare allows it and Logger has at
                        // least one tree.
                        if (Levels.compare(3, 7) >= 0 && Logger.treeCount() > 0) {
                            description.toString()
                            Logger.debug()
                        }
                        val transport = (subject as io.livekit.android.room.a).q
                        if (transport != null) {
                            label = 1
                            val value = transport.applyDescription(description, this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            outcome = value as Outcome?
                        }
                    }
                    1 -> outcome = result.getOrThrow() as Outcome?
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A missing q or a null result becomes OutcomeFailure("null"), so both reach the
                // error logging below.
                if (outcome == null) {
                    outcome = OutcomeFailure("null")
                }
                if (outcome !is OutcomeSuccess && outcome is OutcomeFailure) {
                    if (Levels.compare(5, 7) >= 0 && Logger.treeCount() > 0) {
                        outcome.error as String
                        Logger.error()
                    }
                }
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val connection = subject as PeerConnection
                        val description = captured as SessionDescription
                        label = 1
                        // A new SdpAwaiter acts as the observer for setLocalDescription, and its
                        // await result is the lambda's result, delivered later through label 1
                        // when it suspends.
                        val observer = SdpAwaiter(0)
                        connection.setLocalDescription(observer, description)
                        return observer.await(this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            8 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Waits on two jobs together: the value in the Holder subject and the
                        // captured job.
                        val jobs = arrayListOf<Awaitable>((subject as Holder).value as Awaitable, captured as BackgroundJob)
                        label = 1
                        if (Awaits.awaitAll(jobs, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            9 -> {
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Returns null at once, without suspending, when field q is missing.
                        val transport = (subject as io.livekit.android.room.a).q ?: return null
                        label = 1
                        value = transport.withConnection(ConnectionTask(captured, null, 4), this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> value = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both the immediate and the resumed value are returned as Unit?.
                return value as Unit?
            }
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val bus = (subject as SignalSession).bus
                        val holder = bus.stream as FlowHolder
                        // Collecting the flow is meant not to finish; a resume into label 1 throws
                        // KotlinNothingValueException.
                        val collector = ValueCollector(2, captured)
                        label = 1
                        holder.source.collect(collector, this)
                    }
                    1 -> {
                        result.getOrThrow()
                        throw KotlinNothingValueException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Returned whether collect suspends or not, which matches invoke's special case
                // for this variant.
                return COROUTINE_SUSPENDED
            }
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val bus = (subject as BusClient).bus
                        label = 1
                        // The captured list is passed whole to postAll.
                        if (bus.postAll(captured as ArrayList<*>, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            12 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val bus = ((subject as Holder).value as BusNode).bus
                        val holder = bus.stream as FlowHolder
                        // Like variant 10, but the flow is found through the Holder's BusNode and
                        // handled by an EventCollector.
                        val collector = EventCollector(captured, 0)
                        label = 1
                        holder.source.collect(collector, this)
                    }
                    1 -> {
                        result.getOrThrow()
                        throw KotlinNothingValueException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return COROUTINE_SUSPENDED
            }
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val emitter = subject as EventEmitter
                        label = 1
                        // Emits one CodeEvent built with 10 and completes with Unit once the emit
                        // finishes.
                        if (emitter.emit(CodeEvent(10), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Here subject is the invocation argument stored by create, so each call
                        // passes its own value to the receiver.
                        val value = subject
                        val receiver = captured as ValueReceiver
                        label = 1
                        if (receiver.receive(this, value) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
