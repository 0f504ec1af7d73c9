/*
 * Video track that, when visibility tracking is on, watches each View sink to learn whether any is
 * visible and how large the largest view is. Changes to either are reported through tasks launched
 * in its own coroutine scope. sinkViews maps each sink to its VisibilityObserver and is guarded by
 * synchronizing on itself. addRenderer and removeRenderer keep the map in step with the sinks,
 * updateVisibility recomputes both values from it, and stop detaches and clears every observer.
 * dispose cancels the scope after the base disposal.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import livekit.org.webrtc.RtpReceiver;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.VideoTrack;

public final class VideoTrackRenderer extends RendererTrack {
    /**
     * Last reported visibility; updateVisibility compares against it so that only a change is
     * reported.
     */
    public boolean anyVisible;
    public final boolean trackViewVisibility;
    /**
     * Last reported largest width and height, starting at 0 by 0.
     */
    public Size2 maxSize;
    public final RtpReceiver receiver;
    public final ScopeHandle scope;
    public final LinkedHashMap sinkViews;

    public VideoTrackRenderer(VideoTrack track, boolean trackViewVisibility, CoroutineContextHolder parentContext, RtpReceiver receiver) {
        super("", track);
        parentContext.getClass();
        this.trackViewVisibility = trackViewVisibility;
        this.scope = Coroutines.createScope(ThemeAndResourceUtils.combine(parentContext, new JobFactory()));
        this.sinkViews = new LinkedHashMap();
        this.maxSize = new Size2(0, 0);
        this.receiver = receiver;
    }

    /**
     * Width and height are maximized separately, so views of 100×50 and 80×90 give 100×90; with no
     * views the result is 0×0.
     */
    public final Size2 getMaxSize() {
        int maxHeight = 0;
        int maxWidth = 0;
        synchronized (this.sinkViews) {
            for (Object observer : this.sinkViews.values()) {
                View view = ((VisibilityObserver) observer).view;
                int width = view.getWidth();
                int height = view.getHeight();
                maxWidth = Math.max(maxWidth, width);
                maxHeight = Math.max(maxHeight, height);
            }
        }
        return new Size2(maxWidth, maxHeight);
    }

    @Override // unnamed.RendererTrack
    public final void addRenderer(VideoSink sink) {
        sink.getClass();
        // Only View sinks get an observer, and only when tracking is on. Any other sink is just
        // added to the track.
        if (this.trackViewVisibility && (sink instanceof View)) {
            VisibilityObserver observer = new VisibilityObserver((View) sink);
            super.addRenderer(sink);
            if (this.trackViewVisibility) {
                synchronized (this.sinkViews) {
                    this.sinkViews.put(sink, observer);
                }
                ObserverAdapter observer2 = new ObserverAdapter(this);
                observer.addObserver(observer2);
                // Recomputes at once so the new view counts immediately, not only after its first
                // change.
                updateVisibility();
            } else {
                CompanionHost companion = CompanionHost.Companion;
                companion.getClass();
                if (AnimatorValues.subtract(4, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                    TraceControl.resumeSession();
                }
            }
        } else {
            super.addRenderer(sink);
        }
    }

    @Override // unnamed.RendererTrack
    public final void removeRenderer(VideoSink videoSink) {
        videoSink.getClass();
        // A blocking task built from this sink runs first, then the observer leaves the map and is
        // detached. Visibility is recomputed only when an observer was found.
        BlockingRunner.run(new WebRtcTask(this, 7, videoSink));
        VisibilityObserver view = null;
        synchronized (this.sinkViews) {
            view = (VisibilityObserver) this.sinkViews.remove((Object) videoSink);
        }
        if (view != null) {
            view.detach();
        }
        if (this.trackViewVisibility && view != null) {
            updateVisibility();
        }
    }

    public final void updateVisibility() {
        boolean visible = false;
        Size2 maxSize;
        synchronized (this.sinkViews) {
            synchronized (this.sinkViews) {
                Collection views = this.sinkViews.values();
                if (views == null || !views.isEmpty()) {
                    Iterator it = views.iterator();
                    while (it.hasNext()) {
                        // The loop stops at the first observer whose computeVisibleRect returns
                        // true. An empty map leaves visible false.
                        if (((VisibilityObserver) it.next()).computeVisibleRect()) {
                            visible = true;
                            break;
                        }
                    }
                }
            }
            // getMaxSize takes the same lock again, which Java allows because monitors are
            // reentrant. Visibility and size therefore come from one snapshot of the map.
            maxSize = getMaxSize();
        }
        // Changed values are collected, visibility first, and handed to one launched task. Nothing
        // is launched when neither changed.
        ArrayList deferredUpdates = new ArrayList();
        if (visible != this.anyVisible) {
            this.anyVisible = visible;
            deferredUpdates.add(new BooleanSerializer(this, visible));
        }
        if (!maxSize.equals(this.maxSize)) {
            this.maxSize = maxSize;
            deferredUpdates.add(new SizeChangeTask(this, maxSize));
        }
        if (!deferredUpdates.isEmpty()) {
            CoroutineLauncher.launch(this.scope, null, new SuspendTask(this, deferredUpdates, null, 11), 3);
        }
    }

    @Override // unnamed.RendererTrack
    public final void dispose() {
        super.dispose();
        Coroutines.cancelScope(this.scope);
    }

    @Override // unnamed.RendererTrack
    public final void stop() {
        BlockingRunner.run(new DeferredTask(11, this));
        setEnabled(false);
        // Every observer is detached before the map is cleared, so none stays attached to its view
        // after stop.
        synchronized (this.sinkViews) {
            Iterator it = this.sinkViews.values().iterator();
            while (it.hasNext()) {
                ((VisibilityObserver) it.next()).detach();
            }
            this.sinkViews.clear();
        }
    }
}
