package com.welvilin.resalaty

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

/**
 * Background audio playback: one ExoPlayer in a MediaSession, which AudioPlayerActivity's
 * MediaController connects to. Tapping the media notification reopens the screen given to
 * setSessionActivity (or the one stored with setPendingReturn before the service existed).
 */
class PlaybackService : MediaSessionService() {

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val player = ExoPlayer.Builder(this).build()
        mediaSession = MediaSession.Builder(this, player).build()
        instance = this
        returnIntent?.let { setSessionActivity(it) }
        returnIntent = null
    }

    /** The screen the notification opens; FLAG_IMMUTABLE is required on recent Android versions. */
    fun setSessionActivity(intent: Intent) {
        val pending = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        mediaSession?.setSessionActivity(pending)
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    // A swipe from recents stops the service unless something is playing.
    override fun onTaskRemoved(rootIntent: Intent?) {
        val session = mediaSession ?: return
        if (!session.player.playWhenReady || session.player.mediaItemCount == 0) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        mediaSession?.run {
            player.release()
            release()
        }
        mediaSession = null
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        private var instance: PlaybackService? = null
        private var returnIntent: Intent? = null

        /** The running service, or null before it is created. */
        @JvmStatic
        fun getInstance(): PlaybackService? = instance

        /** Kept until the service is created, which then applies it with setSessionActivity. */
        @JvmStatic
        fun setPendingReturn(intent: Intent) {
            returnIntent = intent
        }
    }
}
