/*
 * Wraps an integer kind, an integer id and two untyped objects so that one object can serve as
 * several unrelated callbacks. Which callback method runs decides how first and second are cast.
 * handle queues a legacy media description on a session. invoke forwards a discontinuity to a
 * PlaybackListener. call reschedules a transport or inserts a list item. onRefresh fetches
 * statement or subject data into a RecyclerView. onApplyWindowInsets hands padding to
 * TeamTeachersActivity. A method used on an instance built with other types throws
 * ClassCastException at its first cast.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.StatementActivity
import com.welvilin.resalaty.SubjectsActivity
import com.welvilin.resalaty.StatementResponseCallback
import com.welvilin.resalaty.SubjectsLoadCallback
import com.welvilin.resalaty.TeamTeachersActivity
import com.welvilin.resalaty.ListItem
import androidx.media3.common.util.Log
import androidx.media3.session.legacy.MediaDescriptionCompat
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors

/**
 * Only call and onRefresh read kind. The other methods depend only on the runtime types of first
 * and second.
 */
class CompositeCallbackHandler private constructor(
    val kind: Int,
    val id:Int,
    val first:Any,
    val second:Any
) : Completable, CommandHandler, ResultSupplier, OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener, Recordable {

    /**
     * Builds kind 0 with two PlaybackItemInfo values, the shape invoke casts to.
     */
    constructor(id: Int,first:PlaybackItemInfo,second:PlaybackItemInfo):this(0,id,first,second)
    /**
     * The two secondary constructors differ only in argument order and pass kind through
     * unchanged, so first and second must match what the target method casts.
     */
    constructor(first:Any,id:Int,second: Any,kind:Int):this(kind,id,first,second)
    constructor(first:Any,second:Any,id:Int,kind:Int):this(kind,id,first,second)

    override fun handle(jc: CommandRequest) {
        val h = first as KeyEventDispatcher
        val m = second as MediaDescriptionCompat
        // TextUtils.isEmpty is true for both null and an empty ID, so either case ends the call
        // after a warning and dispatches nothing.
        if (TextUtils.isEmpty(m.mediaId)) { Log.w("MediaSessionLegacyStub", "onAddQueueItem(): Media ID shouldn't be empty"); return }
        // The converted item is wrapped in a one-element ImmutableList and dispatched together
        // with the request.
        var yg=h.session.dispatch(jc,ImmutableList.of(MediaConverter.toMediaItem(m)))
        // directExecutor runs AddQueueItemCallback on whichever thread completes the future, and
        // id reaches it unchanged.
        Futures.addCallback(yg,AddQueueItemCallback(h,jc,id),MoreExecutors.directExecutor())
    }

    override fun invoke(o: Any?) {
        val h = first as PlaybackItemInfo
        val m = second as PlaybackItemInfo
        val ia = o as PlaybackListener
        // The single-argument notification always comes before the one carrying both item infos,
        // so listeners see them in that order.
        ia.onDiscontinuity(id)
        ia.onDiscontinuity(id,h,m)
    }

    override fun call(): Any? {
        // kind 6: the uploader found no network, so the upload is rescheduled as the next attempt.
        if (kind == 6) { (first as RetryScheduler).schedule(second as TransportContext, id + 1, false); return null }
        val h= first as PendingListOperation
        val m= second as ListItem
        (h.host as ItemListHost).addItem(m,id+1,false)
        return null
    }

    override fun onRefresh() {
        // Kind 3 loads the statement for student id. Every other kind, including 0, takes the
        // enrolled-subjects branch.
        when(kind){
            3->{
                val ac=first as StatementActivity
                val rv=second as RecyclerView
                ApiClient.getApiService().getStatement(studentId = id).enqueue(StatementResponseCallback(ac,rv))
            }
            else->{
                val ac=first as SubjectsActivity
                val rv=second as RecyclerView
                ApiClient.getApiService().
                getEnrolledSubjects(studentId = id). enqueue(
                    SubjectsLoadCallback(ac,rv)
                )
            }
        }
    }

    override fun onApplyWindowInsets(view: View, hc: WindowInsetsCompat): WindowInsetsCompat{
        var h=first as LinearLayout
        var m=second as TeamTeachersActivity
        TeamTeachersActivity.applyInsetsPadding(h,id,m,view,hc)
        // The padding is applied as a side effect, and the insets are returned as received.
        return hc
    }
}
