package com.example.studntapp

import android.content.pm.ActivityInfo
import android.widget.Toast
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

class SetupPlayerListener(private val activity: VideoPlayerActivity) : Player.Listener {
    // أول ما يُعرف حجم الفيديو نقرر الاتجاه مرة وحدة
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Decides only once per activity, and waits while the width or height is still zero or
        // negative.
        if (activity.didAutoLandscape || videoSize.width <= 0 || videoSize.height <= 0) return
        activity.didAutoLandscape = true
        // نحطها أفقي على طول
        if (videoSize.width > videoSize.height)
            // Only video wider than tall forces landscape. Square or portrait video leaves the
            // orientation as it is.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        activity.btnPlay.setImageResource(if (isPlaying) R.drawable.ic_mp_pause else R.drawable.ic_mp_play)
        // الضوضاء البيضاء تنخفض أثناء التشغيل وترجع عند التوقف
        if (isPlaying) WhiteNoise.duck() else WhiteNoise.unduck()
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            activity.savePos(0)   // صار خلص، نمسح الرقم المحفوظ
            // The player is paused and rewound 1400 ms after the end. Checking isFinishing avoids
            // calling finish twice.
            activity.ui.postDelayed({   // بعد انتهاء الفيديو نقفل الشاشة
                if (activity.player != null) {
                    activity.player.pause()
                    activity.player.seekTo(0)     // نرجع للبداية
                }
                if (!activity.isFinishing) activity.finish()
            }, 1400)
        }
    }

    // خطأ التشغيل: رسالة فقط
    override fun onPlayerError(error: PlaybackException) {
        Toast.makeText(activity, "فشل تشغيل الفيديو", Toast.LENGTH_LONG).show()
    }
}
