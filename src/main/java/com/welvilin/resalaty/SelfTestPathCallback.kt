package com.welvilin.resalaty

import android.content.Context
import android.view.View
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.SelfTestCache
import unnamed.StationMapResponse

/**
 * Reply of st_get_map for SelfTestActivity: caches the wallet and the units, then draws the units
 * of the screen's subject (all units when no subject is set), or the empty message.
 */
class SelfTestPathCallback(private val activity: SelfTestActivity) : Callback<StationMapResponse> {

    override fun onResponse(call: Call<StationMapResponse>, response: Response<StationMapResponse>) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.pbLoading.visibility = View.GONE
        activity.swipe.isRefreshing = false
        val body = response.body()
        val data = body?.data
        if (body?.status != "success" || data == null) {
            // A cached map already on screen stays; the message only replaces an empty screen.
            if (!activity.loaded) activity.showEmpty(body?.message ?: "تعذّر تحميل الخريطة، اسحب للتحديث.")
            return
        }
        data.wallet?.let { wallet ->
            SelfTestCache.saveWallet(activity, wallet)
            activity.getSharedPreferences("SelfTestCache", Context.MODE_PRIVATE).edit()
                .putLong("synced_at", System.currentTimeMillis()).apply()
            activity.showStats(wallet)
        }
        val items = data.items.orEmpty()
        val changed = SelfTestCache.itemsChanged(activity, items)
        val subjectId = activity.subjectId
        val filtered = if (subjectId > 0) items.filter { it.subjectId == subjectId } else items
        if (filtered.isEmpty()) {
            activity.loaded = false
            activity.showEmpty(body.message ?: "لا وحدات منشورة بعد.")
            return
        }
        activity.loaded = true
        activity.llEmpty.visibility = View.GONE
        activity.rvPath.visibility = View.VISIBLE
        activity.tvIslandCount.text = filtered.size.toString()
        activity.currentUnitPos = filtered.indexOfFirst { isi ->
            isi.stations.orEmpty().any { it.unlocked == 1 && it.mastered == 0 }
        }
        activity.btnScrollCurrent.visibility =
            if (activity.currentUnitPos <= 0) View.GONE else View.VISIBLE
        // An unchanged map keeps the adapter (and the scroll position) already shown.
        if (changed || activity.rvPath.adapter == null) {
            activity.rvPath.adapter = activity.UnitAdapter(filtered)
            if (activity.currentUnitPos > 0) activity.rvPath.scrollToPosition(activity.currentUnitPos)
        }
    }

    override fun onFailure(call: Call<StationMapResponse>, t: Throwable) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.pbLoading.visibility = View.GONE
        activity.swipe.isRefreshing = false
        if (!activity.loaded) activity.showEmpty("تعذّر الاتصال بالخادم، اسحب للتحديث.")
    }
}
