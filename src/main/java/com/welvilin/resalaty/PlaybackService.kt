package com.welvilin.resalaty

import android.app.PendingIntent
import android.content.Intent

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

class PlaybackService : MediaSessionService() {

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        // The session owns this player, and onDestroy releases it.
        val player = ExoPlayer.Builder(this).build()
        // Tap op de meldingen-balk opent de app
        val sessionActivity: PendingIntent? = packageManager
            .getLaunchIntentForPackage(packageName)
            ?.let {
                // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
                PendingIntent.getActivity(
                    this, 0, it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        mediaSession = MediaSession.Builder(this, player).apply {
            if (sessionActivity != null) setSessionActivity(sessionActivity)
        }.build()
        // AudioPlayerActivity hands its screen over before or after the service exists.
        instance = this
        returnIntent?.let { setSessionActivity(it) }
        returnIntent = null
    }

    /** The screen a tap on the notification reopens (AudioPlayerActivity with its file). */
    fun setSessionActivity(intent: Intent) {
        mediaSession?.setSessionActivity(
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        mediaSession

    // Stop de service als de gebruiker de app veegt terwijl er niet wordt afgespeeld
    override fun onTaskRemoved(rootIntent: Intent?) {
        val session = mediaSession ?: return
        // The service stops if playback is paused or the queue is empty, and otherwise keeps
        // playing after the swipe.
        if (!session.player.playWhenReady || session.player.mediaItemCount == 0) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        // The player is released before the session, and the reference is then cleared so
        // onGetSession returns null.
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
