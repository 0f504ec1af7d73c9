/*
 * Lets a static VideoPlayerActivity method be posted as a Runnable, holding that method's
 * arguments until it runs.
 */
package com.example.studntapp

import kotlin.jvm.internal.Ref

// Отложенный вызов лямбды из attachGestures с общими счётчиком и флагами
class AttachGesturesRunnable(
    private val counter: Ref.IntRef,
    private val firstFlag: Ref.BooleanRef,
    private val activity: VideoPlayerActivity,
    private val secondFlag: Ref.BooleanRef,
    private val thirdFlag: Ref.BooleanRef
) : Runnable {
    override fun run() {
        // Ref holders are passed as objects, so any write the method makes reaches every other
        // holder of them.
        VideoPlayerActivity.`attachGestures$lambda$87`(
            counter,
            firstFlag,
            activity,
            secondFlag,
            thirdFlag
        )
    }
}
