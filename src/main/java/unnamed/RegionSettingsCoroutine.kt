/*
 * Builds a two-argument suspend block whose body depends on kind. Kind 0 fetches region settings
 * from the manager's provider. Kind 1 runs a RoomBlock in a scope while the manager is active. Any
 * other kind collects the event dispatcher's flow into an EventCollector. Each call to invoke
 * builds a fresh instance through create and starts it with invokeSuspend. The label field records
 * where to continue after a suspension, and a label other than 0 or 1 is reported as a resume
 * before invoke. Kind 0 turns exceptions into a flag that only leads to a log call.
 */
package unnamed

class RegionSettingsCoroutine(val manager: RoomManager, fq: ResumeHandle?, val kind: Int) : SuspendBlock(2, fq), TwoArgFunction {
    /**
     * Starts at 0 and is set to 1 just before each suspending call, so a resume enters the second
     * branch of the matching kind.
     */
    var label = 0

    /**
     * Kinds 0 and 1 map to themselves and every other kind maps to 2; a kind of 5, for example,
     * yields a block of kind 2. The second argument is ignored.
     */
    override fun create(fq: ResumeHandle?, o: Any?): ResumeHandle {
        return when(kind){
            1->{RegionSettingsCoroutine(manager, fq, 1)}
            0->RegionSettingsCoroutine(manager, fq, 0)
            else -> {RegionSettingsCoroutine(manager, fq, 2)}
        }
    }

    /**
     * The second argument is taken as the continuation, and the first is only passed to create,
     * which ignores it. Kinds 0 and 1 return whatever invokeSuspend returns. Any other kind
     * discards that result and always reports COROUTINE_SUSPENDED.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val a = UnitValue.VALUE
        val fq = o1 as ResumeHandle?
        return when(kind){
            1->(create(fq, o) as RegionSettingsCoroutine).invokeSuspend(a)
            0->(create(fq, o) as RegionSettingsCoroutine).invokeSuspend(a)
            else -> {
                (create(fq, o) as RegionSettingsCoroutine).invokeSuspend(a)
                SuspendState.COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutine_suspended = SuspendState.COROUTINE_SUSPENDED
        val a = UnitValue.VALUE

        when(kind){
            0 -> {
                var failed = false
                when (label) {
                    0 -> {
                        CoroutineUtils.throwOnFailure(obj)
                        try {
                            // When there is no provider, the block finishes at once with Unit and
                            // label stays 0.
                            val provider = manager.regionProvider ?: return a
                            label = 1
                            // If the fetch suspends, the resume arrives with label 1 and the
                            // result or failure in obj. If it returns directly, control falls
                            // through to the log check with failed still false.
                            if (provider.fetchRegionSettings(this) === coroutine_suspended) return coroutine_suspended
                        } catch (e: Exception) {
                            failed = true
                        }
                    }
                    1 -> {
                        try {
                            // A failure delivered through the resume is rethrown here and caught,
                            // so it sets the flag instead of ending the coroutine.
                            CoroutineUtils.throwOnFailure(obj)
                        } catch (e: Exception) {
                            failed = true
                        }
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A failed region lookup is only logged.
                if (failed && LevelCheck.compare(4, 7) >= 0 && LogTrees.treeCount() > 0) {
                    LogTrees.log()
                }
                return a
            }
            1 -> {
                when (label) {
                    // On first entry, only a delivered failure stops execution before the active
                    // check. A resume with label 1 finishes with Unit once obj holds no failure.
                    0 -> CoroutineUtils.throwOnFailure(obj)
                    1 -> {
                        CoroutineUtils.throwOnFailure(obj)
                        return a
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // An inactive manager finishes with Unit without reading the room.
                return if (!manager.active) {
                    a
                } else {
                    val room = manager.room
                    label = 1
                    // The room is read once and handed to the RoomBlock. Unit is returned when the
                    // scoped run completes without suspending.
                    if (CoroutineUtils.runScoped(RoomBlock(manager, room, null, 1), this) === coroutine_suspended) coroutine_suspended else a
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        CoroutineUtils.throwOnFailure(obj)
                        // The transport target must be an EventDispatcher, or the cast throws.
                        val dispatcher = manager.session.transport.target as EventDispatcher
                        val collector = EventCollector(manager, 1)
                        this.label = 1
                        // The return value of collect is ignored and the method then reports
                        // COROUTINE_SUSPENDED. A later resume with label 1 throws
                        // UnreachableException after checking obj, so normal completion of the
                        // collection is treated as impossible.
                        dispatcher.flow.collect(collector, this)
                    }
                    1 -> {
                        CoroutineUtils.throwOnFailure(obj)
                        throw UnreachableException()
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return coroutine_suspended
            }
        }
    }
}
