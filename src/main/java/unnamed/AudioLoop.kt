/*
 * Keeps a voice-communication AudioTrack playing silence while the controller's playing flag is
 * true and its paused flag is false, and pauses it otherwise. invoke starts run as a coroutine.
 * run combines both state flows into one active flag, and collectLatest cancels the running feed
 * loop whenever that flag changes. The track is built on first activation, stored in
 * controller.track and reused after that; building it also sets controller.initialized. Each track
 * call holds the track's lock and first checks STATE_INITIALIZED.
 */
package unnamed

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * The loop AudioTrackController launches: while it is started and not paused, the track (made on
 * first use) plays and is fed silent 16-bit mono frames; otherwise the track is paused.
 */
class AudioLoop(
    private val controller: AudioTrackController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { run() }
        // Runs body directly under completion and returns COROUTINE_SUSPENDED when it suspends,
        // else its result.
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    private suspend fun run() {
        combine(controller.playingState, controller.pausedState) { playing, paused -> playing && !paused }
            .collectLatest { active ->
                if (!active) {
                    // On deactivation the track is only paused, not released, so the next
                    // activation can play the same track again.
                    controller.track?.let { track -> synchronized(track) { if (track.state == AudioTrack.STATE_INITIALIZED) track.pause() } }
                    return@collectLatest
                }
                val track = controller.track ?: createTrack().also { controller.track = it }
                withContext(Dispatchers.IO) {
                    synchronized(track) { if (track.state == AudioTrack.STATE_INITIALIZED) track.play() }
                    val silence = ByteArray(FRAME_BYTES)
                    // Ends when collectLatest cancels this block on the next flag change; yield
                    // gives that cancellation a point to take effect between writes.
                    while (isActive) {
                        synchronized(track) {
                            if (track.state == AudioTrack.STATE_INITIALIZED) track.write(silence, 0, silence.size)
                        }
                        yield()
                    }
                }
            }
    }

    private fun createTrack(): AudioTrack {
        controller.initialized.set(true)
        val minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        return AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build()
            )
            .setBufferSizeInBytes(maxOf(minSize, FRAME_BYTES))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
    }

    private companion object {
        const val SAMPLE_RATE = 16000
        /**
         * 16000 / 50 = 320 samples of 2 bytes each, so 640 bytes, which is 20 ms of 16 kHz mono
         * audio per write.
         */
        const val FRAME_BYTES = SAMPLE_RATE / 50 * 2
    }
}
