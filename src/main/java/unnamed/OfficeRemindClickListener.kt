/*
 * Handles a click in one of two modes set by the constructor. Kind 0 starts MessageAdapter's audio
 * sequence for a homework view holder at index. Kind 1 sends an office homework reminder for user
 * id with index as the homework id.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.MessageAdapter
import com.welvilin.resalaty.ReminderSendCallback
import com.welvilin.resalaty.ReplyViews

class OfficeRemindClickListener private constructor(val kind:Int, val id:Int, val index:Int, val target:Any, val context:Any) :
    View.OnClickListener {

    constructor(id:Int,adapter: MessageAdapter, holder: MessageAdapter.HomeworkViewHolder,stateKey:String,index:Int):this(0,id,index,adapter,holder)
    constructor(target: TextView, id: Int, index: Int,context: Activity):this(1,id,index,target,context)

    override fun onClick(v: View) {
        when(kind){
            0->MessageAdapter.playAudioSequence(id,target as MessageAdapter, context as MessageAdapter.HomeworkViewHolder,index)
            else->run {
                val tv=target as TextView
                val ac=context as Activity
                val replyViews=ReplyViews.INSTANCE
                // The view is disabled before the request is queued, so it ignores further taps
                // while the call runs. ReminderSendCallback receives the same TextView.
                tv.isEnabled = false
                ApiClient.getApiService().officeHwRemind(userId = id, hwId = index).enqueue(ReminderSendCallback(ac,tv))
            }
        }
    }
}
