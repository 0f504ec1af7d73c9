package com.welvilin.resalaty

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.E2eDevicesResponse

/**
 * DevicesCallback: answer of pc_e2e_devices. A successful list goes to [E2eChatActivity.onDevices]
 * and then onDone runs; a failure shows the error and runs nothing.
 */
class DevicesCallback(
    private val activity: E2eChatActivity,
    private val onDone: (() -> Unit)?
) : Callback<E2eDevicesResponse> {

    override fun onResponse(call: Call<E2eDevicesResponse>, response: Response<E2eDevicesResponse>) {
        if (activity.isFinishing || activity.isDestroyed) return
        val body = response.body()
        if (body == null || body.status != "success") {
            activity.showError(body?.message ?: "تعذّر جلب أجهزة الطرف الآخر")
            return
        }
        activity.onDevices(body.devices ?: emptyList())
        onDone?.invoke()
    }

    override fun onFailure(call: Call<E2eDevicesResponse>, t: Throwable) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.showError("لا اتصال — تعذّر جلب أجهزة الطرف الآخر")
    }
}
