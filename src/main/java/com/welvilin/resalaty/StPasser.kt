package com.welvilin.resalaty

import android.content.Context
import android.content.Intent
import unnamed.SelfTestCache

/**
 * Opens the self-test flow of one island (the gate's "continue" card): the island's first open,
 * not yet mastered station in SelfTestSessionActivity; when the cached map has no such station,
 * the subject's island map (SelfTestActivity).
 */
object StPasser {
    @JvmStatic
    fun startIslandFlow(
        ctx: Context,
        islandId: Int,
        title: String?,
        subjectName: String?,
        subjectLook: LookFactory.Look?,
    ) {
        val island = SelfTestCache.loadCached(ctx)?.firstOrNull { it.islandId == islandId }
        val station = island?.stations?.firstOrNull { it.unlocked == 1 && it.mastered == 0 }
        val intent = if (station != null) {
            Intent(ctx, SelfTestSessionActivity::class.java)
                .putExtra(SelfTestSessionActivity.EXTRA_STATION_ID, station.stationId)
                .putExtra(SelfTestSessionActivity.EXTRA_STATION_TITLE, station.title ?: title)
        } else {
            Intent(ctx, SelfTestActivity::class.java)
                .putExtra(SelfTestActivity.EXTRA_SUBJECT_ID, island?.subjectId ?: 0)
                .putExtra(SelfTestActivity.EXTRA_SUBJECT_NAME, subjectName ?: "")
        }
        ctx.startActivity(intent)
    }
}
