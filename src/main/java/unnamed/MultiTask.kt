/*
 * Bundles many small callbacks into one class: each instance holds three untyped arguments and an
 * integer kind. Each interface method casts those arguments to the types it expects. The database
 * paths do three jobs: store an event with its transport context, payload chunks and metadata;
 * read pending events back, rejoining chunked payloads; and turn dropped-event counts into client
 * metrics. Other entry points forward media session results, player position changes, pending
 * video frames, window insets and data source creation. The argument order chosen at construction
 * must match the casts of the method later called, or a ClassCastException follows.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSource
import androidx.media3.session.SessionResult
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.welvilin.resalaty.AnnouncementDetailActivity
import com.welvilin.resalaty.LessonAlarmActivity
import com.welvilin.resalaty.MediaEditorActivity
import com.welvilin.resalaty.MessageEditor
import com.welvilin.resalaty.PdfViewerActivity
import com.welvilin.resalaty.ResourceIds
import com.welvilin.resalaty.SelfTestResultActivity
import com.welvilin.resalaty.UpdateActivity
import com.welvilin.resalaty.VideoPlayerActivity
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import androidx.media3.common.util.Util as BuildSdk
import androidx.media3.session.MediaSession.ControllerInfo as RequestContext
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition as MediaSessionCommand
import androidx.media3.session.SessionCommand as TaskHolder
import com.google.android.datatransport.runtime.EventInternal as EventRecord
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import com.google.android.datatransport.runtime.util.PriorityMapping as PriorityMapper

/**
 * The three arguments mean different things per entry point. Kind only selects a branch inside
 * applyToDatabase, onApplyWindowInsets and apply; dispatch, invoke, run, execute and
 * createDataSource ignore it.
 */
class MultiTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int,
) : Dispatchable, Storable, ListenerSet.Event<Player.Listener>, SynchronizationGuard.CriticalSection<Any?>, Runnable, AsyncFunction<Any?, SessionResult>, DataSource.Factory, OnApplyWindowInsetsListener {

    /**
     * Builds the dispatch form: scope, extras and receiver land in firstArg, secondArg and
     * thirdArg with kind 9, in the order dispatch casts them.
     */
    constructor(scope: TaskScope, holder: TaskHolder, extras: Bundle?, receiver: ResultReceiver?) :
        this(scope, extras, receiver, 9)

    override fun dispatch(request: RequestContext) {
        val scope = firstArg as TaskScope
        val extras = secondArg as Bundle?
        val receiver = thirdArg as ResultReceiver?

        val bundle: Bundle = extras ?: Bundle.EMPTY
        // The future comes from the scope's runtime and nothing waits on it here, so when receiver
        // is null no result leaves this method.
        val future: ListenableFuture<SessionResult> = scope.runtime.requestFor(request)
        receiver?.let {
            // The receiver gets the result code and extras once the future is done.
            future.addListener({
                // The listener runs only after completion, so get() does not block. A failed or
                // cancelled future throws, and that is reported as RESULT_ERROR_UNKNOWN instead of
                // escaping on the completing thread.
                val result = try { future.get() } catch (e: Exception) { SessionResult(SessionResult.RESULT_ERROR_UNKNOWN) }
                it.send(result.resultCode, result.extras)
            }, MoreExecutors.directExecutor())
        }
    }

    /**
     * Runs inside a transaction opened by the caller. For kind 13, o is the open SQLiteDatabase
     * and the result is the new event row id or -1. Kind 14 gets a cursor, fills a list and
     * returns null. Other kinds get a cursor and return ClientMetrics.
     */
    override fun applyToDatabase(o: Any?): Any? {
        val m = thirdArg
        val h = secondArg
        val d = firstArg
        val cacheFull = DropReason.CACHE_FULL

        return when (kind) {
            13 -> {
                // Database insert logic (from EventDatabase)
                val store = d as EventDatabase
                val record = h as EventRecord
                val encodedPayload = record.encodedPayload
                val transportName = record.transportName

                val transportContext = m as TransportContext
                val database = o as SQLiteDatabase

                // File size is page_size times page_count; for example 4096-byte pages and 250
                // pages give 1,024,000 bytes.
                val pageCount = store.writableDatabase()
                    .compileStatement("PRAGMA page_count")
                    .simpleQueryForLong()
                val databaseSize = store.writableDatabase()
                    .compileStatement("PRAGMA page_size")
                    .simpleQueryForLong() * pageCount
                val limits = store.limits

                // At or above the storage limit the event is not written. One drop is recorded for
                // this transport name with reason CACHE_FULL, and -1 is returned in place of a row
                // id.
                if (databaseSize >= limits.maxStorageBytes) {
                    store.recordDroppedEvent(1L, cacheFull, transportName)
                    -1L
                } else {
                    // Reuses a stored transport context row when one matches; otherwise inserts a
                    // new row whose id becomes the event's context_id.
                    val existingId = EventDatabase.findTransportContextId(database, transportContext)
                    val contextId: Long = if (existingId != null) {
                        existingId
                    } else {
                        val contentValues = ContentValues()
                        contentValues.put("backend_name", transportContext.backendName)
                        contentValues.put("priority", PriorityMapper.toInt(transportContext.priority))
                        contentValues.put("next_request_ms", 0)
                        val payload = transportContext.extras
                        if (payload != null) {
                            // Extras bytes are stored as Base64 text with default flags; null
                            // extras leave the column unset.
                            contentValues.put("extras", Base64.encodeToString(payload, 0))
                        }
                        database.insert("transport_contexts", null, contentValues)
                    }

                    val maxBlobSize = limits.maxBlobBytesPerRow
                    val bytes = encodedPayload.bytes
                    // A payload exactly maxBlobSize long still counts as inline; only larger
                    // payloads go to event_payloads.
                    val inline = bytes.size <= maxBlobSize

                    val eventValues = ContentValues()
                    eventValues.put("context_id", contextId)
                    eventValues.put("transport_name", transportName)
                    eventValues.put("timestamp_ms", record.eventMillis)
                    eventValues.put("uptime_ms", record.uptimeMillis)
                    eventValues.put("payload_encoding", encodedPayload.encoding.name)
                    eventValues.put("code", record.code)
                    eventValues.put("num_attempts", 0)
                    eventValues.put("inline", inline)
                    // A non-inline event keeps an empty payload column; its bytes live only in the
                    // chunk rows keyed by this event's id.
                    eventValues.put("payload", if (inline) bytes else ByteArray(0))

                    val insert = database.insert("events", null, eventValues)

                    if (!inline) {
                        // Large payloads are split into rows of at most maxBlobSize bytes
                        val chunkCount: Int = Math.ceil(bytes.size.toDouble() / maxBlobSize).toInt()
                        var sequence = 1
                        while (sequence <= chunkCount) {
                            // Sequence numbers start at 1, so chunk n covers bytes (n-1)*max up to
                            // n*max, capped at the array length. In the example that gives 0–1000,
                            // 1000–2000 and 2000–2500.
                            val start = (sequence - 1) * maxBlobSize
                            val chunk = Arrays.copyOfRange(bytes, start, Math.min(maxBlobSize * sequence, bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", insert)
                            chunkValues.put("sequence_num", sequence)
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                            sequence++
                        }
                    }

                    // Each metadata pair becomes one event_metadata row tied to the new event id;
                    // an empty map writes nothing.
                    Collections.unmodifiableMap(record.metadata).entries.forEach { entry ->
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", insert)
                        metadataValues.put("name", entry.key)
                        metadataValues.put("value", entry.value)
                        database.insert("event_metadata", null, metadataValues)
                    }

                    // This events row id is the value the transaction hands back to execute.
                    insert
                }
            }

            14 -> {
                // Load pending events (from EventDatabase)
                val store = d as EventDatabase
                // Events are appended to the caller's list, which is how this branch delivers its
                // result.
                val events = h as java.util.ArrayList<PersistedEvent>
                val transportContext = m as TransportContext
                val cursor = o as Cursor

                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    // Columns are read by position: 0 id, 1 transport name, 2 event time, 3
                    // uptime, 4 encoding name, 5 inline payload, 6 code, 7 inline flag. The query
                    // feeding this cursor must keep that order.
                    val inline = cursor.getInt(7) != 0

                    val builder = EventRecordBuilder(1)
                    builder.extraMap = HashMap()
                    val name = cursor.getString(1)
                    // A row with no transport name ends the loop, so neither it nor any later row
                    // is added.
                    if (name == null) {
                        Log2.fail("Null transportName")
                        break
                    } else {
                        builder.value = name
                        builder.eventMillis = cursor.getLong(2)
                        builder.uptimeMillis = cursor.getLong(3)

                        if (inline) {
                            val encodingName = cursor.getString(4)
                            // A null encoding name falls back to
                            // EventDatabase.DEFAULT_TRANSPORT_NAME; the same fallback applies in
                            // the chunked branch.
                            val encoding = if (encodingName == null) {
                                EventDatabase.DEFAULT_TRANSPORT_NAME
                            } else {
                                Encoding.of(encodingName)
                            }
                            val blob = cursor.getBlob(5)
                            builder.payload = EncodedPayload(encoding, blob)
                        } else {
                            val encodingName = cursor.getString(4)
                            val encoding = if (encodingName == null) {
                                EventDatabase.DEFAULT_TRANSPORT_NAME
                            } else {
                                Encoding.of(encodingName)
                            }
                            // Chunks are read ordered by sequence_num so they rejoin in the order
                            // they were split at insert time.
                            val query = store.writableDatabase().query(
                                "event_payloads",
                                arrayOf("bytes"),
                                "event_id = ?",
                                arrayOf(eventId.toString()),
                                null,
                                null,
                                "sequence_num"
                            )
                            try {
                                val chunks = ArrayList<ByteArray>()
                                var length = 0
                                while (query.moveToNext()) {
                                    val chunk = query.getBlob(0)
                                    chunks.add(chunk)
                                    length += chunk.size
                                }
                                // The total size is known only after every chunk is read, so
                                // chunks are buffered first and then copied. Chunks of 1000, 1000
                                // and 500 bytes fill offsets 0, 1000 and 2000 of a 2500-byte
                                // array.
                                val bytes = ByteArray(length)
                                var offset = 0
                                for (index in 0 until chunks.size) {
                                    val chunk = chunks[index]
                                    System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                                    offset += chunk.size
                                }
                                builder.payload = EncodedPayload(encoding, bytes)
                            } finally {
                                // The chunk cursor is closed even when reading or copying throws.
                                query.close()
                            }
                        }

                        // A null code column leaves the builder's code unset.
                        if (!cursor.isNull(6)) {
                            builder.code = cursor.getInt(6)
                        }
                        events.add(PersistedEvent.create(eventId, transportContext, builder.build()))
                    }
                }
                null
            }

            else -> {
                // Collect dropped-event metrics (from MetadataRepo)
                val store = d as EventDatabase
                // Drop counts are grouped by log source name; each cursor row gives a name, a
                // numeric reason and a count.
                val map = h as java.util.HashMap<String, ArrayList<LogEventDropped>>
                val metrics = m as MetadataRepo
                val groups = metrics.groups
                val cursor = o as Cursor

                while (cursor.moveToNext()) {
                    val name = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    // Stored numeric reasons map back to enum values. An unlisted number such as 9
                    // is logged and counted as REASON_UNKNOWN rather than failing.
                    val reason = when (reasonCode) {
                        0 -> DropReason.REASON_UNKNOWN
                        1 -> DropReason.MESSAGE_TOO_OLD
                        2 -> cacheFull
                        3 -> DropReason.PAYLOAD_TOO_BIG
                        4 -> DropReason.MAX_RETRIES_REACHED
                        5 -> DropReason.INVALID_PAYLOD
                        6 -> DropReason.SERVER_ERROR
                        else -> {
                            Logging.w("SQLiteEventStore", "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(reasonCode))
                            DropReason.REASON_UNKNOWN
                        }
                    }
                    val count = cursor.getLong(2)
                    // The first row for a name creates its list and later rows append to it, so
                    // one source may carry several reason entries.
                    if (!map.containsKey(name)) {
                        map.put(name, java.util.ArrayList())
                    }
                    map.get(name)!!.add(LogEventDropped.newBuilder().setEventsDroppedCount(count).setReason(reason).build())
                }

                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val dropped = Collections.unmodifiableList(entry.value)
                    // One LogSourceMetrics per source name is added to the repo's groups, which
                    // feed the final ClientMetrics.
                    groups.add(LogSourceMetrics.newBuilder().setLogSource(entry.key).setLogEventDroppedList(dropped).build())
                }

                val timestamp = store.clock.time
                val database = store.writableDatabase()
                database.beginTransaction()
                val window: TimeWindow
                try {
                    // The window runs from the stored last upload time to the clock time taken
                    // above; only the first row of the state table is read.
                    val stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>())
                    try {
                        stateCursor.moveToNext()
                        val lastUpload = stateCursor.getLong(0)
                        window = TimeWindow.newBuilder().setStartMs(lastUpload).setEndMs(timestamp).build()
                    } finally {
                        stateCursor.close()
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Window, global metrics and namespace are stored on metrics first, and the final
                // build reads them back from there.
                metrics.window = window

                val pageCount = store.writableDatabase()
                    .compileStatement("PRAGMA page_count")
                    .simpleQueryForLong()
                val databaseSize = store.writableDatabase()
                    .compileStatement("PRAGMA page_size")
                    .simpleQueryForLong() * pageCount
                // Current size is measured the same way as on insert but compared against
                // DatabaseLimits.DEFAULT, not the store's own limits.
                val timeWindow = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(databaseSize).setMaxCacheSizeBytes(DatabaseLimits.DEFAULT.maxStorageBytes).build()
                metrics.globalMetrics = GlobalMetrics.newBuilder().setStorageMetrics(timeWindow).build()
                metrics.appNamespace = store.appNamespace.get()

                ClientMetrics.newBuilder().setWindow(metrics.window).setLogSourceMetricsList(Collections.unmodifiableList(groups)).setGlobalMetrics(metrics.globalMetrics).setAppNamespace(metrics.appNamespace).build()
            }
        }
    }

    /**
     * Reports a position change to one player listener. Values read from the two builders are
     * passed as the old and new positions, and the integer in thirdArg as the reason argument.
     */
    override fun invoke(o: Player.Listener) {
        val first = firstArg as EventRecordBuilder
        val second = secondArg as EventRecordBuilder
        val index = thirdArg as Int
        val subscriber = o

        val firstInfo = first.value as MediaItemInfo
        val firstItem = firstInfo.details.item

        val secondInfo = second.value as MediaItemInfo
        val secondItem = secondInfo.details.item
        subscriber.onPositionDiscontinuity(firstItem, secondItem, index)
    }

    override fun run() {
        val source = firstArg as FrameSource
        val listener = secondArg as MediaEventListener
        val dispatcher = thirdArg as Handler

        // While the source is live, the waiting frame, if any, goes to the handler. After release
        // only the listener and ReleaseTracker are notified.
        if (!source.released) {
            // Reading and clearing pendingFrame under source.lock posts each frame once, even if
            // run is called again before the handler executes it.
            synchronized(source.lock) {
                val pending = source.pendingFrame
                if (pending != null) {
                    dispatcher.post(PendingFrameTask(source, pending, 1))
                    source.pendingFrame = null
                }
            }
        } else {
            listener.onStopped()
            ReleaseTracker.onReleased()
        }
    }

    /**
     * Runs as a critical section: stores the event through a kind-13 task, then asks the scheduler
     * to handle this transport context.
     */
    override fun execute(): Any? {
        val bus = firstArg as EventBus
        val transportContext = secondArg as TransportContext
        val record = thirdArg as EventRecord

        val store = bus.eventStore

        val priority = transportContext.priority
        val name = record.transportName
        val destination = transportContext.backendName

        val tag = Coroutines.tag("SQLiteEventStore")
        // The message string is built only when debug-level (3) logging is enabled for the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + name + " for destination " + destination)
        }

        // The argument order store, record, context matches the d, h, m casts in the kind 13
        // branch. The result is the row id, or -1 when storage was full.
        val eventId = store.runInTransaction(MultiTask(store, record, transportContext, 13)) as Long

        val scheduler = bus.scheduler
        // Scheduling follows regardless of the id returned above.
        scheduler.schedule(transportContext, 1, false)
        return null
    }

    /**
     * Each kind maps the three arguments to an activity and the views it adjusts. Every branch
     * except 12 returns the given insets unchanged, so child views still receive them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val c = kind
        val m = thirdArg
        val h = secondArg
        val d = firstArg

        return when (c) {
            1 -> {
                // AnnouncementDetailActivity lambda
                val activity = d as AnnouncementDetailActivity
                val bottomBar = h as View
                val actionRow = m as View

                // One type mask supplies both the top value for the header and the bottom value
                // for the lower rows.
                val bars = insets.getInsets(135)
                val systemBottom = bars.bottom
                val statusTop = bars.top
                // Header height grows with the top inset: if dpToPx(60) yields 150 and the top
                // inset is 63, the background becomes 213 pixels tall.
                val statusHeight = activity.dpToPx(60) + statusTop

                // Adjust top background and row
                val topBg: View = activity.findViewById(ResourceIds.IdRes.detailTopBg)
                val layoutParams = topBg.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = statusHeight
                // Assigning layoutParams back requests a new layout; editing the object in place
                // alone would not.
                topBg.layoutParams = layoutParams

                val topRow: View = activity.findViewById(ResourceIds.IdRes.detailTopRow)
                val rowParams = topRow.layoutParams as ViewGroup.MarginLayoutParams
                rowParams.topMargin = statusTop
                topRow.layoutParams = rowParams

                val bottomLayoutParams = bottomBar.layoutParams as ViewGroup.MarginLayoutParams
                // Bottom bar and action row sit 14dp and 12dp above the bottom inset respectively.
                bottomLayoutParams.bottomMargin = activity.dpToPx(14) + systemBottom
                bottomBar.layoutParams = bottomLayoutParams

                val actionLayoutParams = actionRow.layoutParams as ViewGroup.MarginLayoutParams
                actionLayoutParams.bottomMargin = activity.dpToPx(12) + systemBottom
                actionRow.layoutParams = actionLayoutParams

                insets
            }

            4 -> {
                val lp = d as FrameLayout.LayoutParams
                val activity = h as MessageEditor
                val bottomBar = m as LinearLayout
                val current = insets
                // The larger of two inset bottoms is used, so the bar clears whichever is taller.
                // With 0 and 48 the margin becomes dp(10) + 48.
                val bottomInset = Math.max(current.getInsets(8).bottom, current.getInsets(7).bottom)
                lp.bottomMargin = activity.dp(10) + bottomInset
                bottomBar.layoutParams = lp
                insets
            }

            6 -> {
                // Kinds 6 and 12 delegate to helpers on their activities; kind 12 returns whatever
                // that helper returns.
                LessonAlarmActivity.applyInsets(d as View, h as LessonAlarmActivity, m as View, v, insets)
                insets
            }

            8 -> {
                // MediaEditorActivity lambda
                val topBar = d as View
                val activity = h as MediaEditorActivity
                val bottomBar = m as View
                val current = insets
                val bars = current.getInsets(135)
                val extrasBottom = current.getInsets(8).bottom
                topBar.setPadding(topBar.paddingLeft, activity.dp(8) + bars.top, topBar.paddingRight, topBar.paddingBottom)
                // Bottom padding takes the larger of the two inset bottoms with no added dp.
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, Math.max(bars.bottom, extrasBottom))
                insets
            }

            12 -> {
                PdfViewerActivity.applyWindowInsets(d as LinearLayout, h as PdfViewerActivity, m as LinearLayout, v, insets)
            }

            16 -> {
                // SelfTestResultActivity lambda
                val topBar = d as View
                val activity = h as SelfTestResultActivity
                val bottomBar = m as View
                val companion = SelfTestResultActivity.Companion
                val bars = insets.getInsets(135)
                // The top bar keeps its side and bottom padding; only its top edge and the bottom
                // bar's bottom edge change.
                topBar.setPadding(topBar.paddingLeft, activity.dpToPx(8) + bars.top, topBar.paddingRight, topBar.paddingBottom)
                bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, bars.bottom)
                insets
            }

            17 -> {
                val scrollContent = d as View
                val activity = h as UpdateActivity
                val downloadPanel = m as View
                val companion = UpdateActivity.Companion
                val navInsets = insets.getInsets(7)
                val bottom = navInsets.bottom

                // The scroll content's top padding is forced to 0. Both views add the same bottom
                // inset to different bases, 24dp and 150dp.
                scrollContent.setPadding(scrollContent.paddingLeft, 0, scrollContent.paddingRight, activity.dp(24) + bottom)
                downloadPanel.setPadding(downloadPanel.paddingLeft, activity.dp(72) + navInsets.top, downloadPanel.paddingRight, activity.dp(150) + bottom)
                insets
            }

            else -> {
                // VideoPlayerActivity lambda
                val topBar = d as LinearLayout
                val activity = h as VideoPlayerActivity
                val bottomBar = m as LinearLayout
                val defaultValue = VideoPlayerActivity.DEFAULT_ZERO
                val barInsets = insets.getInsets(135)
                // Both bars add the side insets to their horizontal padding. The top bar also adds
                // the top inset, the bottom bar the bottom inset, while the inner edges stay fixed
                // at 16dp and 20dp.
                topBar.setPadding(activity.dp(10) + barInsets.left, activity.dp(10) + barInsets.top, activity.dp(10) + barInsets.right, activity.dp(16))
                bottomBar.setPadding(activity.dp(12) + barInsets.left, activity.dp(20), activity.dp(12) + barInsets.right, activity.dp(14) + barInsets.bottom)
                insets
            }
        }
    }

    override fun createDataSource(): DataSource {
        val context = firstArg as Context
        val readerProvider = secondArg as DataSource.Factory
        val loaderProvider = thirdArg as DataSource.Factory

        // A fresh routing source is built on each call from one new source per factory. A null
        // context throws NullPointerException here rather than later.
        return OfflineRecordingStore.RoutingDataSource(Objects.requireNonNull(context), readerProvider.createDataSource(), loaderProvider.createDataSource())
    }

    /**
     * o is the previous async step's output. Both branches wrap a task with the controller from
     * secondArg and hand it to the runtime's handler.
     */
    override fun apply(o: Any?): ListenableFuture<SessionResult> {
        val c = kind
        val m = thirdArg
        val h = secondArg
        val d = firstArg

        return when (c) {
            10 -> {
                // Runs a session command on the runtime's handler
                val runtime = d as TaskRuntime
                val request = h as RequestContext
                val errors = m as ReflectionErrors
                val command = o as MediaSessionCommand

                val handler = runtime.handler
                val task = TaskRunnable3(runtime, errors, command, 28)
                // callWithController pairs the task with this request's controller before it runs.
                val callback = runtime.callWithController(request, task)
                val pendingCommand = SessionResult(SessionResult.RESULT_SUCCESS)
                val sdkInt = BuildSdk.SDK_INT
                // The returned future completes with RESULT_SUCCESS once the callback has run,
                // either posted to the handler or run at once when already on its thread.
                BuildSdk.postOrRunWithCompletion(handler, callback, pendingCommand)
            }
            else -> {
                // Runs a task over the given list on the runtime's handler
                val runtime = d as TaskRuntime
                val request = h as RequestContext
                val errorHandler = m as ErrorHandler2
                // In this branch o must be a list, which is passed as items rather than a command.
                val list = o as List<*>

                val handler = runtime.handler
                val task = TaskRunnable8(runtime, errorHandler, request, list, 9)
                val callback = runtime.callWithController(request, task)
                val pendingCommand = SessionResult(SessionResult.RESULT_SUCCESS)
                val sdkInt = BuildSdk.SDK_INT
                BuildSdk.postOrRunWithCompletion(handler, callback, pendingCommand)
            }
        }
    }
}
