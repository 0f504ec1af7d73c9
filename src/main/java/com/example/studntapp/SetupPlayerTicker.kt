package com.example.studntapp

import android.view.View

// تحديث شريط التقدّم والوقت كل 300 مللي ثانية
class SetupPlayerTicker(private val activity: VideoPlayerActivity) : Runnable {
    override fun run() {
        val dur = activity.player.duration
        // Skips the update while duration is not positive, which also avoids dividing by zero.
        if (dur > 0) {
            // Progress is in thousandths: at 30000 of 120000 ms this gives 30000*1000/120000 =
            // 250.
            activity.seekBar.progress = (activity.player.currentPosition * 1000 / dur).toInt()
            activity.tvPos.text = activity.fmt(activity.player.currentPosition)
            activity.tvDur.text = activity.fmt(dur)
            // اسم الطالب يختفي قبل 5 ثواني من النهاية
            if (!activity.studentTagHidden && dur - activity.player.currentPosition <= 5000) {
                // The flag is set before the animation starts, so the fade runs only once.
                activity.studentTagHidden = true
                activity.studentTag.animate().alpha(0f).setDuration(500).withEndAction {
                    activity.studentTag.visibility = View.GONE
                }.start()
            } else if (activity.studentTagHidden && dur - activity.player.currentPosition > 5000) {
                // Back before the last five seconds (replay or seek): the tag returns.
                activity.studentTagHidden = false
                activity.studentTag.animate().cancel()
                activity.studentTag.alpha = 1f
                activity.studentTag.visibility = View.VISIBLE
            }
            // الختام قبل ثانية من النهاية، بس لو لسه يشتغل
            if (!activity.endFlourishDone && dur - activity.player.currentPosition <= 1000 && activity.player.isPlaying) {
                activity.endFlourishDone = true
                activity.playEndFlourish()
            }
        }
        // Reschedules itself every 300 ms, even when duration is not yet known.
        activity.ui.postDelayed(this, 300)
    }
}
