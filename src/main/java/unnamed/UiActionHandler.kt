/*
 * One function object whose action code chooses what to do with the passed value. Code 0 fetches
 * notifications for the stored user, role, device and parent phone and passes them to the given
 * callback through NotificationsCallback. Code 1 forwards notification data to BaseActivity. Code
 * 2 runs an ActivityStateAction on the UI thread. Code 3 may schedule the optional update sheet.
 * Any other code shows an available update directly. Every branch returns Unit.
 */
package unnamed

import android.content.Context
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.BaseActivity
import com.welvilin.resalaty.UpdateChecker

class UiActionHandler(
    private val activity: BaseActivity, private val action: Int
) : (Any?) -> Any {

    /**
     * Action 0 expects a (Any?) -> Any? callback, 1 NotificationData, 2 a Boolean, 3 a nullable
     * VersionResponse, and any other value a VersionResponse. A mismatched value throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        val which = action
        val result = Unit
        val host = activity
        if (which == 0) {
            @Suppress("UNCHECKED_CAST")
            val callback = value as (Any?) -> Any?
            val pref = host.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            val api = ApiClient.getApiService()
            // A missing user id is sent as 0.
            val uid = pref.getInt("USER_ID", 0)
            val role = pref.getString("USER_ROLE", "") ?: ""
            val device = pref.getString("DEVICE_ID", "") ?: ""
            val parentPhone = ChildSessionUtils.getParentPhone(host)
            val call = api.getNotifications(userId = uid, role = role, deviceId = device, parentPhone = parentPhone)
            call.enqueue(NotificationsCallback(host, callback))
            return result
        } else {
            val activity = activity
            if (which != 1) {
                if (which != 2) {
                    if (which != 3) {
                        val version = value as VersionResponse
                        UpdateChecker.showUpdateIfAvailable(activity, version)
                        return result
                    } else {
                        val version = value as VersionResponse?
                        val checker = UpdateChecker
                        // A null response or a forced update skips the sheet entirely in this
                        // branch.
                        if (version != null && !version.isForceUpdate()) {
                            val pref2 =
                                activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                            // only show the sheet for a version code not shown before
                            if (pref2.getInt("upd_sheet_code", 0) != version.getLatestVersionCode()) {
                                // For example, stored upd_sheet_code 41 with latest code 42
                                // schedules the sheet, and equal codes skip it. Nothing here
                                // writes the stored code.
                                checker.scheduleSheetRetry(0, version, activity)
                            }
                        }
                        return result
                    }
                } else {
                    val booleanValue = value as Boolean
                    // runOnUiThread runs the action immediately when already on the UI thread, and
                    // otherwise posts it.
                    activity.runOnUiThread(ActivityStateAction(booleanValue, activity, 0))
                    return result
                }
            } else {
                val data = value as NotificationData
                BaseActivity.handleNotificationData(host, data)
                return result
            }
        }
    }
}
