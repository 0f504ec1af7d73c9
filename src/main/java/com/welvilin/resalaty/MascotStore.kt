/*
 * Keeps a local copy of mascot images that the server lists, and maps each "category|name" key to
 * a file path in private preferences. startSyncAsync starts one background sync at a time, guarded
 * by a shared atomic flag that syncSafely always clears. A sync downloads any missing files into
 * filesDir/mascots and then rewrites the whole map. Files that are no longer listed are deleted.
 * findCachedFile reads that map back and accepts only existing, non-empty files.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import com.welvilin.resalaty.ApiClient
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

object MascotStore {

    private const val PREF = "mascots"
    private val busy = AtomicBoolean(false)

    fun startSyncAsync(context: ContextWrapper, version: Int) {
        // A second call while a sync is running returns at once without queuing.
        if (!busy.compareAndSet(false, true)) return
        val applicationContext = context.applicationContext
        Thread({ syncSafely(version, applicationContext) }).start()
    }

    fun findCachedFile(context: Context, mascotName: String, category: String): File? {
        val cached = context.applicationContext
            .getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .getString("${category}|${mascotName}", null)
        val file = cached?.let(::File) ?: return null
        // A recorded path whose file is missing or empty counts as no cache.
        return if (file.exists() && file.length() > 0L) file else null
    }

    fun syncSafely(version: Int, context: Context) {
        try {
            syncMascots(version, context)
        } catch (e: Exception) {
            Log.w("MascotStore", "sync failed: ${e.message}")
        } finally {
            // Cleared even on failure, so a later startSyncAsync can run again.
            busy.set(false)
        }
    }

    /** Fetches the mascot list and downloads any missing assets to app-private storage. */
    fun syncMascots(version: Int, context: Context) {
        val prefs = context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        val currentVersion = prefs.getInt("version", -1)
        // Syncs when the caller passes a version below 1, or one newer than the stored one. On
        // first run the stored value is -1, so version 3 syncs.
        if (1 > version || version > currentVersion) {
            val result = ApiClient.apiService.getMascots().execute().body() ?: return
            if (result.status != "success") return
            val appContext = context.applicationContext
            val outDir = File(appContext.filesDir, "mascots").apply { mkdirs() }
            val corrections = linkedMapOf<String, String>()
            val keepNames = linkedSetOf<String>()
            result.mascots.orEmpty().forEach { mascot ->
                val url = mascot.url ?: return@forEach
                val name = mascot.name?.takeIf { it.isNotBlank() } ?: return@forEach
                val category = mascot.category?.takeIf { it.isNotBlank() } ?: return@forEach
                // With no dot the extension defaults to "png". For "x/a.PNG?v=2" the part after
                // the last dot is "PNG?v=2", which becomes "png".
                val ext = url.substringAfterLast('.', "png").substringBefore('?').take(5).lowercase()
                val outFile = File(outDir, "${category}_${name}_${mascot.version}.$ext")
                // Names or categories with path parts that resolve outside outDir are skipped.
                if (!isInsideDir(outDir, outFile)) return@forEach
                val ready = outFile.exists() && outFile.length() > 0L || downloadFile(url, outFile)
                if (ready) {
                    corrections["$category|$name"] = outFile.path
                    keepNames += outFile.name
                } else findCachedFile(context, name, category)
                    ?.also { corrections["$category|$name"] = it.path; keepNames += it.name }
            }
            // clear() removes every old key and the old version, so the map holds only this sync's
            // entries.
            prefs.edit().clear().apply { corrections.forEach { (k, v) -> putString(k, v) } }
                .putInt("version", result.version).apply()
            // Also removes leftover ".part" files and old versions of each asset.
            outDir.listFiles()?.forEach { file -> if (file.name !in keepNames) file.delete() }
        }
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath
        // The separator is appended so that a sibling such as "mascots2" does not pass the prefix
        // check.
        return file.canonicalPath.startsWith(dirPath + File.separator)
    }

    /** Downloads one file through a temporary ".part" file that is renamed into place only when non-empty. */
    private fun downloadFile(url: String, target: File): Boolean {
        return try {
            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 10_000
                readTimeout = 20_000
                instanceFollowRedirects = true
            }
            val ok = connection.responseCode in 200..299
            if (ok) {
                val tmp = File(target.parentFile, "${target.name}.part")
                connection.inputStream.use { input ->
                    tmp.outputStream().use { output -> input.copyTo(output) }
                }
                tmp.length() > 0L && tmp.renameTo(target)
            } else false
        } catch (_: Exception) {
            false
        }
    }
}
