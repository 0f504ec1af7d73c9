/*
 * Holds the control state for an audio loop: start and stop flip a playing flag, pause and resume
 * flip a paused flag, and these four calls do nothing else. The constructor builds a scope on the
 * given dispatcher and launches an AudioLoop coroutine with this controller passed in, so that
 * loop can read the shared flows, the initialized flag and the track field.
 */
package unnamed;

import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AudioTrackController implements AudioController {
    public static final AudioTrackCompanion Companion = new AudioTrackCompanion();
    public final MutableStateFlow<Boolean> playingState;
    public final MutableStateFlow<Boolean> pausedState;
    public final AtomicBoolean initialized;
    public AudioTrack track;
    public final ScopeHolder scope;

    public AudioTrackController(MainDispatcherImpl dispatcher) {
        dispatcher.getClass();
        this.scope = new ScopeHolder(dispatcher);
        this.playingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        // Starts paused even though playing is false, so start() alone leaves pausedState true
        // until resume() is called.
        this.pausedState = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        this.initialized = new AtomicBoolean(false);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioLoop(this, null, 0));
    }

    @Override
    public final void pause() {
        this.pausedState.setValue(Boolean.TRUE);
    }

    @Override
    public final void resume() {
        this.pausedState.setValue(false);
    }

    @Override
    public final void start() {
        this.playingState.setValue(Boolean.TRUE);
    }

    @Override
    public final void stop() {
        this.playingState.setValue(false);
    }
}
