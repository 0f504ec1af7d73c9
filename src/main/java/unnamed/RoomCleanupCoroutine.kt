/*
 * One suspend-lambda class carries eight coroutine bodies, chosen by kind. Each body is a state
 * machine over label and keeps anything needed after a suspension in first, second or third.
 * create copies the captured values into a fresh instance for a new continuation, invoke runs that
 * copy's invokeSuspend, and invokeSuspend resumes at the saved label, returning
 * COROUTINE_SUSPENDED whenever an awaited call suspends. The bodies produce a channel flow,
 * forward to resolvers and callbacks, clear fields of a room object under its Mutex, request
 * receiver stats, or apply a remote session description and send an answer as a SignalRequest.
 */
package unnamed

import livekit.LivekitRtc.SessionDescription as ProtoSessionDescription
import livekit.LivekitRtc.SignalRequest
import livekit.org.webrtc.DataChannel
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport
import livekit.org.webrtc.RtpReceiver
import livekit.org.webrtc.SessionDescription

class RoomCleanupCoroutine : ContinuationImpl , ActionCallback2 {

    /**
     * Set once by a constructor. It selects the body in create, invoke and invokeSuspend.
     */
    val kind:Int
    /**
     * Holds the resume point. 0 means the body has not started.
     */
    var label:Int=0
    /**
     * Kept mutable because kind 5 stores the room object here on its first run.
     */
    var first:Any?=null
    val second:Any?
    var third:Any?=null


    constructor(first:Resolver,second:StateCollector,third:Any?,fq:Continuation<Any?>?):super(2,fq){
        this.kind=2
        this.first=first
        this.second=second
        this.third=third
    }

    /**
     * Used for kinds 0, 1, 4 and 7. third is either set afterwards by create or left null until
     * the body fills it.
     */
    constructor(first:Any?,second:Any?,fq:Continuation<Any?>?,kind:Int):super(2,fq){
        this.kind=kind
        this.first=first
        this.second=second
    }


    /**
     * Used for kinds 3 and 6, which receive all three values up front.
     */
    constructor(third:Any?,first:Any?,second:Any?,fq:Continuation<Any?>?,kind:Int):super(2,fq){
        this.kind=kind
        this.third=third
        this.first=first
        this.second=second
    }
    /**
     * Keeps only the room object, in second. first and third are filled when the body first runs.
     */
    constructor(room:io.livekit.android.room.a,fq:Continuation<Any?>?):super(2,fq){
        this.kind=5
        this.second=room
    }

    companion object {
        @JvmStatic
        fun disposeChannel(channel: DataChannel?) {
            // Each step skips a null channel. dispose comes last because a WebRTC object cannot be
            // used once its native side is released.
            channel?.unregisterObserver()
            channel?.close()
            channel?.dispose()
        }
    }

    /**
     * The scope h is stored as third only for kinds 0, 4 and 7, whose bodies read it on their
     * first run. The other kinds copy their captured values unchanged.
     */
    override fun create(fq: Continuation<Any?>?, h: Any?) = when(kind){
        0->RoomCleanupCoroutine(first,second,fq,0).also { it.third=h }
        1->RoomCleanupCoroutine(first,second,fq,1)
        2->RoomCleanupCoroutine(first as Resolver,second as StateCollector,third,fq)
        3->RoomCleanupCoroutine(third,first,second,fq,3)
        4->RoomCleanupCoroutine(first,second,fq,4).also { it.third=h }
        5->RoomCleanupCoroutine(second as io.livekit.android.room.a,fq)
        6->RoomCleanupCoroutine(third,first,second,fq,6)
        else->RoomCleanupCoroutine(first,second,fq,7).also { it.third=h }
    }

    /**
     * Each call runs a new copy from create, so repeated invocations do not share label or saved
     * values.
     */
    override fun invoke(o: Any?, o1: Any?): Any?{
        val a1= Unit
        val hr=o as CoroutineScopeRef?
        @Suppress("UNCHECKED_CAST")
        val fq = o1 as Continuation<Any?>?
        return when(kind){
            // Kind 1 returns Unit regardless of what invokeSuspend returned.
            1->{
                (create(fq, hr) as RoomCleanupCoroutine).invokeSuspend(a1)
                a1
            }
            // Kind 3 always reports COROUTINE_SUSPENDED. Its body ends only by suspending or
            // throwing.
            3->{
                (create(fq, hr) as RoomCleanupCoroutine).invokeSuspend(a1)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else->(create(fq, hr) as RoomCleanupCoroutine).invokeSuspend(a1)
        }
    }

    override fun invokeSuspend(o: Any?): Any?{
        val p=second
        val kr=CoroutineSingletons.COROUTINE_SUSPENDED
        when(kind){
            0->{
                var a1: Any? = Unit
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(o)
                        val h = third as CoroutineScopeRef?
                        val m = first as CoroutineScopeState
                        val sb = p as ChannelFlowState
                        val context = sb.context
                        val capacity = sb.capacity
                        // a capacity of -3 is produced as -2
                        val produceCapacity = if (capacity == -3) -2 else capacity
                        val overflow = sb.overflow
                        // Builds a producer coroutine on a channel created with the adjusted
                        // capacity and overflow, running in the caller's scope combined with the
                        // flow state's context.
                        val block = CollectToBlock(sb, null, 0)
                        val channel = CoroutineSupport.createChannel(produceCapacity, overflow, 4)
                        val producerContext = CoroutineContexts.combine(h, context)
                        val producer = ProducerJob(producerContext, channel)
                        producer.start(3, producer, block)
                        // label is set before emitAll, so a resume after suspension goes to label
                        // 1, which only checks the result.
                        label = 1
                        val emitted = FlowEmitters.emitAll(m, producer, true, this)
                        // This reduces to one rule: the body returns COROUTINE_SUSPENDED exactly
                        // when emitAll did, and Unit otherwise.
                        if ((if (emitted !== kr) a1 else emitted) === kr) {
                            a1 = kr
                        }
                    }
                    1 -> CoroutineSupport.throwOnFailure(o)
                    else -> {
                        CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        a1 = null
                    }
                }
                return a1
            }
            1->{
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(o)
                        this.third = this.first as JobFuture
                        label = 1
                        CoroutineUtils.throwIllegalState("Not implemented")
                    }
                    1 -> {
                        val h = this.third as JobFuture
                        CoroutineSupport.throwOnFailure(o)
                        // On resume, the awaited result is written into the JobFuture's future.
                        h.future.set(o)
                        return Unit
                    }
                    else -> CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
            2->{
                val m = this.first as Resolver
                val sa = p as StateCollector
                // Labels 0 and 2 each start the resolver call, moving to 1 and 3. Those resumed
                // states, and 4, only check the result and return Unit. A call that finishes
                // without suspending returns Unit at once.
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(o)
                        label = 1
                        if (m.resolve(sa, this) !== kr) return Unit
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(o)
                        return Unit
                    }
                    2 -> {
                        CoroutineSupport.throwOnFailure(o)
                        label = 3
                        if (m.resolve(sa, this) !== kr) return Unit
                    }
                    3, 4 -> {
                        CoroutineSupport.throwOnFailure(o)
                        return Unit
                    }
                    else -> {
                        CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached only when resolve suspended from label 0 or 2.
                return kr
            }
            3->{
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(o)
                        // The QuizView's features property, given with its getter signature,
                        // becomes a flow that the collector below consumes.
                        val flow = FlowBuilders.fromProperty(PropertyRef(0, 0, QuizView::class.java, this.third as QuizView, "features",
                            "getFeatures()Ljava/util/Set;"))
                        val v = AudioFeatureCollector(this.first as FeatureTracker, 3, p as FeatureTarget)
                        label = 1
                        if (flow.resolve(v, this) === kr) return kr
                    }
                    1 -> CoroutineSupport.throwOnFailure(o)
                    else -> {
                        CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A collection that returns without suspending ends here, so this body never
                // completes with Unit.
                throw NothingValueException()
            }
            4->{
                var o1: Any? = null
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(o)
                        val h = this.third as CoroutineScopeRef?
                        if (!(this.first as PeerTransport).closed.get()) {
                            val ts = p as ActionCallback2
                            label = 1
                            // The inner callback gets the scope and this frame. Its result,
                            // including the suspended marker, is returned as it is.
                            o1 = ts.invoke(h, this)
                            if (o1 === kr) {
                                o1 = kr
                            }
                        }
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(o)
                        o1 = o
                    }
                    else -> CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                }
                return o1
            }
            5->{
            val h: Mutex
            val m: io.livekit.android.room.a
            when (label) {
                0 -> {
                    CoroutineSupport.throwOnFailure(o)
                    m = p as io.livekit.android.room.a
                    h = m.A
                    // The mutex is stored in third and the room object in first, so label 1 can
                    // restore both after lock suspends.
                    this.third=h
                    this.first=m
                    label=1
                    if (h.lock(this) === kr) return kr
                }

                1 -> {
                    m = this.first as io.livekit.android.room.a
                    h = this.third as Mutex
                    CoroutineSupport.throwOnFailure(o)
                }

                else -> {
                    CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            // All clearing runs inside try, so the mutex is unlocked in finally even if a step
            // throws.
            try {

                m.o.c =  null

                m.p.d = null

                m.q?.let {
                    // Each of the two values is passed to a blocking ConnectedStateCoroutine
                    // before its field is nulled, so that call completes before the reference is
                    // dropped.
                    CommonUtils.runBlocking(
                        ConnectedStateCoroutine(it, null, 2)
                    )
                }
                m.q = null

                m.r?.let {
                    CommonUtils.runBlocking(
                        ConnectedStateCoroutine(it, null, 2)
                    )
                }
                m.r = null

                // Each non-null channel field goes through disposeChannel and is then nulled, so a
                // later run finds nothing left to dispose.
                m.s?.let { disposeChannel(it) }
                m.s = null
                m.t?.let { disposeChannel(it) }
                m.t = null
                m.u?.let { disposeChannel(it) }
                m.u = null
                m.v?.let { disposeChannel(it) }
                m.v = null

                m.w = false
            } finally {
                h.unlock(null)
            }
            return Unit
        }
            6->{
                val m = this.first as RTCStatsCollectorCallback
                var o1: Unit? = null
                when (label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(o)
                        // third may be null. With no transport, o1 stays null.
                        val h = this.third as PeerTransport?
                        if (h != null) {
                            val task = ReceiverStatsTask(p as RtpReceiver, m, null, 0)
                            label = 1
                            // label is set to 1 first, so a suspended execute resumes in the
                            // branch that reads the task's result.
                            val o2 = h.execute(task, this)
                            if (o2 === kr) return kr
                            o1 = o2 as Unit?
                        }
                    }
                    1 -> {
                        CoroutineSupport.throwOnFailure(o)
                        o1 = o as Unit?
                    }
                    else -> {
                        CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // When o1 is null, because there was no transport or the task produced null, the
                // callback receives an RTCStatsReport with timestamp 0 and an empty map.
                if (o1 == null) {
                    m.onStatsDelivered(RTCStatsReport(0L, EmptyMapValue.INSTANCE))
                }
                return Unit
            }
            else->{
                val m = this.first as io.livekit.android.room.a
                val h: SessionDescription
                var o1: Outcome? = null
                // Three awaited steps, each with its own resume label: 1 after
                // setRemoteDescription, 2 after the ConnectedStateCoroutine task, 3 after
                // DescriptionTask. Labels 0 to 2 share one branch, and the nested ifs let each
                // resume re-enter at the right depth.
                when (label) {
                    3 -> {
                        h = this.third as SessionDescription
                        CoroutineSupport.throwOnFailure(o)
                        o1 = o as Outcome?
                    }
                    0, 1, 2 -> {
                        var l: Outcome?
                        if (label == 2) {
                            CoroutineSupport.throwOnFailure(o)
                            l = o as Outcome?
                        } else {
                            var l1: Outcome?
                            if (label == 1) {
                                CoroutineSupport.throwOnFailure(o)
                                l1 = o as Outcome?
                            } else {
                                CoroutineSupport.throwOnFailure(o)
                                // First run: the remote description in p is applied through r. If
                                // r is null, that step counts as a failure.
                                val h1 = this.third as CoroutineScopeRef?
                                val description = p as SessionDescription
                                val r = m.r
                                if (r == null) {
                                    l1 = null
                                } else {
                                    this.third = h1
                                    label = 1
                                    val o4 = r.setRemoteDescription(description, this)
                                    if (o4 === kr) return kr
                                    l1 = o4 as Outcome?
                                }
                            }
                            if (l1 == null) {
                                // A null result becomes FailureOutcome("null"), so later checks
                                // only need to tell success from failure.
                                l1 = FailureOutcome("null")
                            }
                            // A failure is logged only when the level check passes and at least
                            // one tree is planted. It ends the body with Unit, so no answer is
                            // sent.
                            if (l1 is FailureOutcome) {
                                if (LogLevels.compare(5, 7) >= 0 && LogTrees.treeCount() > 0) {
                                    val reason = l1.value as String?
                                    LogTrees.dispatch()
                                }
                                return Unit
                            }
                            // The body stops with Unit whenever x is true, and this is checked
                            // again after each awaited step.
                            if (m.x) return Unit
                            val r = m.r
                            if (r == null) {
                                l = null
                            } else {
                                val task = ConnectedStateCoroutine(2, null)
                                // third is cleared before the second suspension because label 2
                                // needs only the awaited result.
                                this.third = null
                                label = 2
                                val o3 = r.execute(task, this)
                                if (o3 === kr) return kr
                                l = o3 as Outcome?
                            }
                        }
                        if (l == null) {
                            l = FailureOutcome("null")
                        }
                        // An outcome that is neither SuccessOutcome nor FailureOutcome reaches
                        // noWhenBranchMatched.
                        if (l !is SuccessOutcome) {
                            if (l is FailureOutcome) {
                                if (LogLevels.compare(5, 7) >= 0 && LogTrees.treeCount() > 0) {
                                    val reason = l.value as String?
                                    LogTrees.dispatch()
                                }
                                return Unit
                            }
                            Errors.noWhenBranchMatched()
                            return null
                        }
                        // The success value is the description that DescriptionTask runs with and
                        // that is later sent as the answer.
                        h = l.value as SessionDescription
                        if (m.x) return Unit
                        val r = m.r
                        if (r != null) {
                            val task = DescriptionTask(h, null, 7)
                            // h is saved in third so label 3 can restore it after DescriptionTask
                            // suspends.
                            this.third = h
                            label = 3
                            val o2 = r.execute(task, this)
                            if (o2 === kr) return kr
                            o1 = o2 as Outcome?
                        }
                    }
                    else -> {
                        CoroutineUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // If r was null at this step, o1 stays null and the same failure handling applies.
                if (o1 == null) {
                    o1 = FailureOutcome("null")
                }
                // Only a SuccessOutcome from DescriptionTask lets the body continue to send the
                // answer.
                if (o1 !is SuccessOutcome && o1 is FailureOutcome) {
                    if (LogLevels.compare(5, 7) >= 0 && LogTrees.treeCount() > 0) {
                        val reason = o1.value as String?
                        LogTrees.dispatch()
                    }
                    return Unit
                }
                if (m.x) return Unit
                val signal = m.a
                // h is converted to its protobuf form so it can be set as the answer field of the
                // request.
                val description: ProtoSessionDescription = SessionDescriptions.toProto(h)
                val builder = SignalRequest.newBuilder()
                // copyOnWrite runs before the builder's instance is cast and mutated directly
                // through setAnswer.
                builder.copyOnWrite()
                (builder.instance as SignalRequest).setAnswer(description)
                signal.send(builder.build() as SignalRequest)
                return Unit
            }
        }
    }

}
