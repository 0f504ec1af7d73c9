package com.example.studntapp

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
        super.onDestroy()
    }
}
