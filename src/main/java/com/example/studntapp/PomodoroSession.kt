/*
 * Keeps one shared, mutable timer session, from which currentPhaseTotalMs derives the current
 * phase length in milliseconds.
 */
package com.example.studntapp

object PomodoroSession {
    var active = false
    var running = false
    var isFocus = true
    var cycle = 0
    var completed = false
    var subjectId = 0
    var subjectName = ""
    var remainingMs = 0L
    var elapsedMs = 0L
    var mode = "pomodoro"

    var blockPause = false
    var blockFinish = false
    var noiseKey = "none"

    var focusMin = 25
    var shortBreakMin = 5
    var longBreakMin = 15
    var cyclesBeforeLong = 4

    fun isStopwatch() = mode == "stopwatch"
    /**
     * With cyclesBeforeLong 4, breaks after cycles 4, 8 and so on are long, 15 * 60000 = 900000
     * ms; cycle 0 gets a short break.
     */
    fun currentPhaseTotalMs(): Long = if (isFocus) focusMin * 60000L
    else if (cycle % cyclesBeforeLong == 0 && cycle > 0) longBreakMin * 60000L
    else shortBreakMin * 60000L
}
