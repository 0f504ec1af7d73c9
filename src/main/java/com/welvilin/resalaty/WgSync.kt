package com.welvilin.resalaty

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * Background refresh of the home-screen widgets: fetches their data (AppWidgetHelper
 * .refreshCachedData) and redraws every widget. Runs periodically and on request, only online.
 */
class WgSync(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        AppWidgetHelper.refreshCachedData(applicationContext)
        AppWidgetHelper.updateAllWidgets(applicationContext)
        return Result.success()
    }

    companion object {
        private const val PERIODIC = "wg_sync_periodic"
        private const val NOW = "wg_sync_now"
        /** BaseWidgetProvider.onDisabled cancels the periodic refresh by this tag. */
        private const val TAG_PERIODIC = "wg_periodic"

        private fun online(): Constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        /** Keeps one 30-minute refresh scheduled; an existing schedule is left as it is. */
        fun schedulePeriodic(context: Context) {
            val request = PeriodicWorkRequest.Builder(WgSync::class.java, 30, TimeUnit.MINUTES)
                .setConstraints(online())
                .addTag(TAG_PERIODIC)
                .build()
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniquePeriodicWork(PERIODIC, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /** One refresh as soon as the device is online, replacing a pending one. */
        fun requestSync(context: Context) {
            val request = OneTimeWorkRequest.Builder(WgSync::class.java)
                .setConstraints(online())
                .build()
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(NOW, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
