/*
 * A screen-capture video track built on LocalCameraTrack that also keeps ScreenCaptureService
 * bound. startCaptureService binds the service when it is not yet bound, suspends until the binder
 * is marked bound, then calls a(null, null) on the service. release lets the parent release first,
 * then unbinds. serviceBinder carries the shared state: dirty marks bound, owner is the context,
 * outputStream is the ServiceConnection, handler is the service, and storage holds waiting
 * continuations.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import io.livekit.android.room.track.screencapture.ScreenCaptureService
import kotlinx.coroutines.suspendCancellableCoroutine
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.PeerConnectionFactory
import livekit.org.webrtc.ScreenCapturerAndroid
import livekit.org.webrtc.VideoSource
import livekit.org.webrtc.VideoTrack
import kotlin.coroutines.resume

class ScreenCaptureSession(
    capturer: ScreenCapturerAndroid,
    source: VideoSource,
    name: String,
    options: nz2,
    track: VideoTrack,
    deferredHolder: DeferredHolder,
    factory: PeerConnectionFactory,
    context: Context,
    eglBase: EglBase,
    settings: CaptureSettings,
    hooks: ScreenCaptureHooks
) : LocalCameraTrack(
    capturer, source, name, options, track, factory, context, eglBase, settings, hooks, null
) {

    private val serviceBinder = ContentIndexFile(context)

    init {
        // Registers a DeferredTask on the shared holder that points back at this session.
        val task = DeferredTask(3, this)
        deferredHolder.task = task
    }

    override fun release() {
        super.release()
        val binder = serviceBinder
        // Unbinds only when bound. Clearing handler and dirty afterwards lets a later
        // startCaptureService bind again.
        if (binder.dirty) {
            val owner = binder.owner as Context
            val conn = binder.outputStream as ServiceConnection
            owner.unbindService(conn)
        }
        binder.handler = null
        binder.dirty = false
    }

    suspend fun startCaptureService() {
        val binder = serviceBinder
        if (!binder.dirty) {
            val owner = binder.owner as Context
            val intent = Intent(owner, ScreenCaptureService::class.java)
            owner.bindService(intent, binder.outputStream as ServiceConnection, Context.BIND_AUTO_CREATE)
            // wait until the service connection reports it is bound
            suspendCancellableCoroutine<Unit> { cont ->
                synchronized(binder) {
                    // The check and the enqueue share the binder lock. A bind already marked dirty
                    // resumes at once instead of being left in storage.
                    if (binder.dirty) {
                        cont.resume(Unit)
                    } else {
                        (binder.storage as LinkedHashSet<Any?>).add(cont)
                    }
                }
            }
        }
        // When no service object was set, the call below is skipped.
        val handle = binder.handler as ScreenCaptureService?
        if (handle != null) {
            handle.a(null, null)
        }
    }
    companion object
}
