/*
 * Acts as a collector whose kind fixes what each emitted value means. Kinds 0 and 1 split a map of
 * FilterState entries by status for a downstream collector, and other kinds update a
 * StatusObserver from status events.
 */
package unnamed

class StatusFilterCollector(
    val kind: Int,
    val target: Any?,
) : km1 {
    // kind 0 and 1 forward the map entries whose status is 1 or 2; any other kind applies status events.
    override suspend fun c(value: Any?) {
        when (kind) {
            0 -> {
                val downstream = target as km1
                // The LinkedHashMap keeps the source order, and an empty result is still
                // forwarded.
                val filtered = LinkedHashMap<Any?, Any?>()
                for ((key, entry) in value as Map<*, *>) {
                    if ((entry as FilterState).status == 1) filtered[key] = entry
                }
                downstream.c(filtered)
            }
            1 -> {
                val downstream = target as km1
                val filtered = LinkedHashMap<Any?, Any?>()
                for ((key, entry) in value as Map<*, *>) {
                    if ((entry as FilterState).status == 2) filtered[key] = entry
                }
                downstream.c(filtered)
            }
            else -> {
                val observer = target as StatusObserver
                val changes = observer.changes
                val event = value as StatusEvent
                if (event is ToggleEvent) {
                    val enabled = event.enabled
                    // disabled is the inverse of enabled, so enabled false sets disabled true. The
                    // observer's change notifier fires after each toggle or selection.
                    observer.disabled = !enabled
                    changes.notifyChanged(Unit)
                } else if (event is SelectionEvent) {
                    observer.selectedItem = event.item
                    changes.notifyChanged(Unit)
                } else if (event is ItemEvent) {
                    // A refresh is scheduled only while the session is still present and holds an
                    // entry for the event's key. Other event types change nothing.
                    val session = observer.sessionRef.get() as StatusSession?
                    if (session != null && session.items[event.target.key] as FilterState? != null) {
                        session.scheduler.schedule(SessionRefreshTask(session), session.token)
                    }
                }
            }
        }
    }
}
