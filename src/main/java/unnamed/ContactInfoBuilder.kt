/*
 * Fills a profile section with a "who calls you" header and an inner container that shows a
 * centred placeholder. It then fetches this course's call-block state for the teacher role, and
 * ProfileRoleCallback handles the reply with the container, the scale, the user and the course.
 * invoke needs a LinearLayout and a SectionSheet, and any other value throws ClassCastException.
 */
package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.ContactProfileActivity
import com.welvilin.resalaty.R
import com.welvilin.resalaty.ViewFactory

class ContactInfoBuilder(
    private val activity: ContactProfileActivity,
    private val userId: Int,
    private val courseId: Int,
    private val density: Float
) : ActionCallback2 {

    override fun invoke(view: Any?, extra: Any?): Any {
        val group = view as LinearLayout
        val sheet = extra as SectionSheet
        val iconId = R.drawable.ic_phone
        val activity = activity
        val headRow = ViewFactory.createHeaderRow(iconId, activity, "من يتّصل بك", "من هذه المحادثة")
        group.addView(headRow)
        val ll = LinearLayout(activity)
        // 1 is LinearLayout.VERTICAL.
        ll.orientation = 1
        group.addView(ll)
        val txt = TextView(activity)
        txt.setText("…")
        // 17 is Gravity.CENTER.
        txt.setGravity(17)
        val scale = density
        // This converts 18 dp to pixels. For example, density 3.0 gives 54 px above and below.
        val pad = (18.0f * scale).toInt()
        txt.setPadding(0, pad, 0, pad)
        txt.setTextColor(activity.getColor(R.color.ink_muted))
        ll.addView(txt)
        val service = ApiClient.getApiService()
        val call = service.callBlockState(userId = userId, role = "teacher", courseId = courseId)
        // The callback receives the inner container ll, which holds only the placeholder, and not
        // group with its header row.
        call.enqueue(ProfileRoleCallback(ll, activity, scale, userId, courseId))
        return Unit
    }
}
