/*
 * Fills the home screen's report area for one student ID when invoked. It always binds the report
 * list. What follows depends on the logged-out flag: when logged out, it only runs a follow-up
 * callable held in a shared reference; otherwise it binds the attendance pill, starts an
 * asynchronous evaluation-percentage request and binds the report details.
 */
package unnamed

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.BaseActivity
import com.welvilin.resalaty.HomeNavBuilder
import com.welvilin.resalaty.ItemOverlay
import com.welvilin.resalaty.R
import com.welvilin.resalaty.TrendMotivationCallback
import kotlin.jvm.internal.Ref

class HomeReportLoader(
    val reportId: Int,
    val parentTask: Ref.ObjectRef<Any?>,
    val prefs: SharedPreferences,
    val rootView: View,
    val percentView: TextView,
    val statusView: TextView,
    val labelView: TextView,
    val chartList: RecyclerView,
    val listView: RecyclerView,
    val fragmentHolder: ItemOverlay,
    val isLoggedOut: Boolean
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The pill is bound only when the fragment's activity is a BaseActivity; otherwise this
        // step is skipped silently.
        if (!isLoggedOut) {
            (fragmentHolder.activity as? BaseActivity)?.let { HomeNavBuilder.bindAttendancePill(it, rootView) }
        }
        val h = reportId
        fragmentHolder.bindReportList(h, chartList, percentView)

        if (isLoggedOut) {
            (parentTask.element as Function0<Any?>?)?.invoke()
        } else {
            val tvEvalPercent = rootView.findViewById<TextView>(R.id.tvHomeEvalPercent)
            // The placeholder is shown before the request starts, so an earlier percentage is
            // never left on screen while the callback is pending.
            tvEvalPercent.text = "--%"
            // Subject ID 0 is passed here, and the callback writes the result into the same text
            // view.
            ApiClient.getApiService().getReportData(studentId = h, subjectId = 0)
                .enqueue(TrendMotivationCallback(fragmentHolder, tvEvalPercent))
            fragmentHolder.bindReportDetails(h, statusView, prefs, listView, labelView, rootView)
        }
        return Unit
    }
}
