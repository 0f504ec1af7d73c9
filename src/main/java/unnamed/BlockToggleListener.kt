/*
 * Reacts to the contact switch being flipped. It first rewrites the row's subtitle, then sends the
 * call-block request and passes the reply to SwitchResultCallback along with the switch and its
 * new state. A switch tagged "revert" only gets its subtitle updated, so no request goes out.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.SwitchResultCallback

class BlockToggleListener(
    private val userId: Int,
    private val role: String,
    private val targetType: String,
    private val targetId: Int,
    private val container: LinearLayout,
    private val activity: Activity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // A checked switch allows contact and sends an empty mode. An unchecked switch sends mode
        // "block".
        val block = if (isChecked) "" else "block"
        (container.findViewWithTag<View>("sub") as TextView).text = if (isChecked) "يستطيع الاتصال بك" else "ممنوع — يُبلَغّ إن حاول، ويستطيع مراسلتك"
        // SwitchResultCallback putting a refused change back sends nothing.
        if (button.tag == "revert") return
        val service = ApiClient.getApiService()
        val call = service.callBlock(userId = userId, role = role, targetType = targetType, targetId = targetId, mode = block)
        call.enqueue(SwitchResultCallback(activity, button, isChecked))
    }
}
