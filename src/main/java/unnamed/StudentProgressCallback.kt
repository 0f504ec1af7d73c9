/*
 * Fetches the subject list, then starts one progress request per subject and shows the average as
 * a percent label. All per-subject requests share one counter and one list of values, both handed
 * to StudentProgressRowCallback. The counter is set to the number of requests, and updatePercent
 * turns the list into the label. Each method here checks that the fragment is still added before
 * touching the view.
 */
package unnamed

import android.widget.TextView
import com.welvilin.resalaty.AnnouncementsFragment
import com.welvilin.resalaty.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.internal.Ref

class StudentProgressCallback(
    private val fragment: AnnouncementsFragment,
    private val tvPercent: TextView
) : Callback<Any?> {

    override fun onFailure(h: Call<Any?>, e: Throwable) {
        if (fragment.isAdded) {
            tvPercent.text = "--%"
        }
    }

    override fun onResponse(h: Call<Any?>, ws: Response<Any?>) {
        if (!fragment.isAdded) {
            return
        }

        // A null body is treated as an empty subject list, which ends as "0%".
        val b = ws.body() as PercentData?
        val iterable = b?.items() ?: emptyList<SubjectData>()

        val filtered = ArrayList<SubjectData>()
        // Subjects with a null id or the id -1 are dropped.
        for (kd in iterable) {
            if (kd.getSubjectId() != null) {
                val integer = kd.getSubjectId()
                if (integer == null || integer.toInt() != -1) {
                    filtered.add(kd)
                }
            }
        }

        // When no subjects remain, no requests are sent and the label is set to 0% directly.
        if (filtered.isEmpty()) {
            tvPercent.text = "0%"
            return
        }

        val list1 = ArrayList<Double>()
        val ap = Ref.IntRef()
        // The counter starts at the number of requests about to be sent.
        ap.element = filtered.size

        for (kd in filtered) {
            val integer = kd.getSubjectId() ?: continue
            val intValue = integer
            ApiClient.getApiService()
                .getStudentsProgress(subjectId = intValue)
                .enqueue(
                    StudentProgressRowCallback(
                        ap,
                        list1,
                        fragment,
                        tvPercent
                    )
                )
        }
    }

    companion object {
        @JvmStatic
        fun updatePercent(
            fragment: AnnouncementsFragment,
            list: ArrayList<Double>,
            view: TextView
        ) {
            if (!fragment.isAdded) {
                return
            }

            // Rounds the average of the list to one decimal, so 83.46 becomes 83.5.
            val average = if (list.isNotEmpty()) {
                val sum = ListUtils.sum(list)
                Math.round(10.0 * sum / list.size) / 10.0
            } else {
                0.0
            }

            val l = average.toLong()
            // Whole averages drop the decimal: 85.0 shows as "85%", while 72.5 stays "72.5%". An
            // empty list shows "0%".
            val label = if (average == l.toDouble()) {
                l.toString()
            } else {
                average.toString()
            }

            view.text = "$label%"
        }
    }
}
