/*
 * Represents a local camera video track built on a WebRTC capturer and track. The current
 * LocalVideoTrackOptions live in optionsHolder: getOptions reads them and replaceOptions replaces
 * them. startCapture and getResolution take width, height and frame rate from fields a, b and c of
 * the options' d. Renderers go to sinkHolder's sink list when it exists, otherwise to the base
 * track. Subscribed layer qualities reach the sender's encodings through updateQualities and
 * applyQualities. switchCamera picks a device and hands the switch to the capturer with a
 * CameraSwitchCallback.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import livekit.LivekitRtc$SubscribedQuality;
import livekit.org.webrtc.CameraEnumerator;
import livekit.org.webrtc.CameraVideoCapturer;
import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.RtpParameters;
import livekit.org.webrtc.RtpSender;
import livekit.org.webrtc.RtpTransceiver;
import livekit.org.webrtc.Size;
import livekit.org.webrtc.VideoCapturer;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.VideoSource;
import livekit.org.webrtc.VideoTrack;

public class LocalCameraTrack extends RendererTrack {

    public final Context context;
    public final EglBase eglBase;
    /**
     * When non-null, addRenderer and removeRenderer edit its sinks list while synchronized on it
     * and bypass the base track.
     */
    public final BroadcastCapturerObserver sinkHolder;
    public final VideoCapturer capturer;
    public final VideoTrack videoTrack;
    public final LinkedHashMap trackMap;
    public String trackName;
    /**
     * May be null; updateQualities changes nothing until this is set and returns a sender.
     */
    public RtpTransceiver transceiver;
    /**
     * Keyed by OPTIONS_PROPERTIES[0] for both reads and change-notifying writes.
     */
    public final SuspendingStateFlow optionsHolder;
    /**
     * Closed in dispose, after the capturer is disposed.
     */
    public final io.livekit.android.memory.CloseableManager resources;

    /**
     * The same rtcTrack goes to the base class and to videoTrack, which both getRtcTrack and
     * getVideoRtcTrack return; options seed optionsHolder.
     */
    public LocalCameraTrack(
            VideoCapturer capturer,
            VideoSource source,
            String name,
            LocalVideoTrackOptions options,
            VideoTrack rtcTrack,
            PeerConnectionFactory peerConnectionFactory,
            Context context,
            EglBase eglBase,
            ScopeProvider coroutineScope,
            TrackEventListener listener,
            BroadcastCapturerObserver sinkHolder) {
        super(name, rtcTrack);
        this.context = context;
        this.eglBase = eglBase;
        this.sinkHolder = sinkHolder;
        this.capturer = capturer;
        this.videoTrack = rtcTrack;
        this.trackMap = new LinkedHashMap();
        this.optionsHolder = ChangeListener3.stateOf(options, null);
        this.resources = new io.livekit.android.memory.CloseableManager();
    }

    public final void updateQualities(List qualities) {
        // Reads the field once so the null check and the sender lookup see the same transceiver;
        // with no transceiver or no sender, nothing changes.
        RtpTransceiver currentTransceiver = transceiver;
        RtpSender sender = currentTransceiver != null ? currentTransceiver.getSender() : null;
        if (sender == null) {
            return;
        }
        applyQualities(sender, qualities);
    }

    @Override
    public void stop() {
        // Capture stops before the blocking task runs and before the track is disabled; any
        // throwable, checked ones included, is rethrown unchanged through sneakyThrow.
        try {
            capturer.stopCapture();
            BlockingRunner.run(new DeferredTask(11, this));
            setEnabled(false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void addRenderer(VideoSink track) {
        // Copied to a local so the null check and the lock use the same reference.
        BroadcastCapturerObserver sinkHolder = this.sinkHolder;
        if (sinkHolder == null) {
            super.addRenderer(track);
            return;
        }
        synchronized (sinkHolder) {
            sinkHolder.sinks.add(track);
        }
    }

    @Override
    public final void removeRenderer(VideoSink track) {
        BroadcastCapturerObserver sinkHolder = this.sinkHolder;
        if (sinkHolder == null) {
            // Without a sink holder, the removal is wrapped in a WebRtcTask and passed to
            // BlockingRunner.run rather than made on the base track directly.
            BlockingRunner.run(new WebRtcTask(this, 7, track));
        } else {
            synchronized (sinkHolder) {
                sinkHolder.sinks.remove(track);
            }
        }
    }

    public final LocalVideoTrackOptions getOptions() {
        DelegatedProperty p = OPTIONS_PROPERTIES[0];
        return (LocalVideoTrackOptions) optionsHolder.awaitValue(p);
    }

    @Override
    public final void dispose() {
        // Base cleanup runs first, then the capturer is disposed, and the resources are closed
        // last.
        super.dispose();
        capturer.dispose();
        resources.close();
    }

    public static final CameraTrackCompanion Companion = new CameraTrackCompanion();

    public final Size2 getResolution() {
        // A capturer that is a VectorPool is asked for the capture size it finds for the requested
        // width and height; any other capturer yields the requested size unchanged.
        VectorPool p = capturer instanceof VectorPool ? (VectorPool) capturer : null;
        if (p != null) {
            Size size = p.findCaptureSize(getOptions().d.a, getOptions().d.b);
            return new Size2(size.width, size.height);
        } else {
            return new Size2(getOptions().d.a, getOptions().d.b);
        }
    }

    public final void startCapture() {
        int width = getOptions().d.a;
        int height = getOptions().d.b;
        int maxFps = getOptions().d.c;
        capturer.startCapture(width, height, maxFps);
    }

    /**
     * Turns encodings on or off to match the subscribed qualities. If the first encoding has a
     * scalabilityMode, the single-layer branch runs. Otherwise each quality is matched to a
     * simulcast layer, and this includes an empty encodings list, where nothing matches. A null
     * parameters object or a null encodings list leaves the sender untouched.
     */
    public static void applyQualities(RtpSender sender, List qualities) {
        RtpParameters parameters = sender.getParameters();
        if (parameters == null) {
            return;
        }
        List encodings = parameters.encodings;
        if (encodings == null) {
            return;
        }
        boolean hasChanged = false;
        RtpParameters.Encoding firstEncoding = (RtpParameters.Encoding) CollectionHelpers.firstOrNull(encodings);
        String scalableMode = firstEncoding != null ? firstEncoding.scalabilityMode : null;
        if (scalableMode != null) {
            // Scalable encodings have a single encoding that is switched on or off as a whole.
            RtpParameters.Encoding encoding = (RtpParameters.Encoding) CollectionHelpers.first(encodings);
            // Starting at OFF means the first enabled quality is always taken, and a later one
            // replaces it only with a higher number. Example: enabled LOW and HIGH give HIGH; with
            // none enabled the value stays OFF.
            QualityLevel targetQuality = QualityLevel.OFF;
            Iterator it = qualities.iterator();
            while (it.hasNext()) {
                LivekitRtc$SubscribedQuality subscribedQuality = (LivekitRtc$SubscribedQuality) it.next();
                if (subscribedQuality.getEnabled()) {
                    if (targetQuality == QualityLevel.OFF || subscribedQuality.getQuality().getNumber() > targetQuality.getNumber()) {
                        targetQuality = subscribedQuality.getQuality();
                    }
                }
            }
            // Only on versus off matters here: OFF deactivates the encoding and any other quality
            // activates it, and hasChanged is set only when active actually flips.
            if (targetQuality == QualityLevel.OFF) {
                if (encoding.active) {
                    // Debug logging runs only when the level comparison passes and treeCount() is
                    // positive.
                    if (LevelComparator.compare(1, 7) >= 0 && LogDispatcher.treeCount() > 0) {
                        LogDispatcher.debug();
                    }
                    encoding.active = false;
                    hasChanged = true;
                }
            } else if (!encoding.active) {
                if (LevelComparator.compare(1, 7) >= 0 && LogDispatcher.treeCount() > 0) {
                    LogDispatcher.debug();
                }
                hasChanged = true;
                encoding.active = true;
            }
        } else {
            // Simulcast layers are matched by their rid.
            Iterator it = qualities.iterator();
            while (it.hasNext()) {
                LivekitRtc$SubscribedQuality subscribedQuality = (LivekitRtc$SubscribedQuality) it.next();
                final String[] rids = VideoLayerUtils.rids;
                int ordinal = subscribedQuality.getQuality().ordinal();
                // Quality ordinals 0, 1 and 2 map to rids q, h and f; any other ordinal has no
                // layer and is skipped.
                String rid = ordinal == 0 ? "q" : ordinal == 1 ? "h" : ordinal == 2 ? "f" : null;
                if (rid == null) {
                    continue;
                }
                Iterator it2 = encodings.iterator();
                RtpParameters.Encoding encoding = null;
                while (it2.hasNext()) {
                    RtpParameters.Encoding candidate = (RtpParameters.Encoding) it2.next();
                    if (Objects2.areEqual(candidate.rid, rid)) {
                        encoding = candidate;
                        break;
                    }
                }
                // When exactly one encoding exists and its rid matches nothing, it is used for the
                // LOW quality, so a single-layer sender still follows the low layer's enabled
                // flag.
                if (encoding == null && encodings.size() == 1 && subscribedQuality.getQuality() == QualityLevel.LOW) {
                    encoding = encodings.size() == 1 ? (RtpParameters.Encoding) CollectionHelpers.first(encodings) : null;
                }
                // Only a real difference is written, so repeating the same update leaves
                // hasChanged false.
                if (encoding != null && encoding.active != subscribedQuality.getEnabled()) {
                    encoding.active = subscribedQuality.getEnabled();
                    hasChanged = true;
                    if (LevelComparator.compare(1, 7) >= 0 && LogDispatcher.treeCount() > 0) {
                        Objects.toString(subscribedQuality.getQuality());
                        subscribedQuality.getEnabled();
                        LogDispatcher.debug();
                    }
                }
            }
        }
        // Parameters are sent back once, after all qualities are applied, and only if some
        // encoding changed.
        if (hasChanged) {
            sender.setParameters(parameters);
        }
    }

    @Override
    public final MediaStreamTrack getRtcTrack() {
        return videoTrack;
    }

    @Override
    public final VideoTrack getVideoRtcTrack() {
        return videoTrack;
    }

    /**
     * Copies the old options with the device name from det.element and that device's position from
     * the enumerator, then stores the copy through setAndNotify so observers of optionsHolder see
     * the change.
     */
    public static final void replaceOptions(LocalCameraTrack track, kotlin.jvm.internal.Ref.ObjectRef det, CameraEnumerator enumerator) {
        LocalVideoTrackOptions oldOptions = track.getOptions();
        String str = (String) det.element;
        ArrayList arrayList = CameraLookup.providers;
        LocalVideoTrackOptions newOptions = LocalVideoTrackOptions.a(oldOptions, str, CameraLookup.positionOf(enumerator, str), 9);
        DelegatedProperty p = OPTIONS_PROPERTIES[0];
        track.optionsHolder.setAndNotify(p, newOptions);
    }

    /**
     * When the capturer cannot switch cameras, this only warns. A nonzero request asks findDevice
     * for a matching device. With request 0, or when no device matches, the next name after the
     * current device name in options field b is chosen, wrapping around the list.
     */
    public static void switchCamera(LocalCameraTrack track, int request) {
        VideoCapturer videoCapturer = track.capturer;
        CameraVideoCapturer cameraVideoCapturer = videoCapturer instanceof CameraVideoCapturer ? (CameraVideoCapturer) videoCapturer : null;
        if (cameraVideoCapturer == null) {
            if (LevelComparator.compare(4, 7) >= 0 && LogDispatcher.treeCount() > 0) {
                LogDispatcher.warn();
            }
            return;
        }
        kotlin.jvm.internal.Ref.ObjectRef deviceRef = new kotlin.jvm.internal.Ref.ObjectRef();
        ArrayList arrayList = CameraLookup.providers;
        Context context = track.context;
        CameraEnumerator enumerator = CameraLookup.providerFor(context).createEnumerator(context);
        if (request != 0) {
            deviceRef.element = CameraLookup.findDevice(enumerator, null, request, false);
        }
        if (deviceRef.element == null) {
            // Example: for names A, B and C with current B at index 1, (1 + 1) % 3 = 2 picks C;
            // with current C, 3 % 3 = 0 picks A.
            String[] deviceNames = enumerator.getDeviceNames();
            // With fewer than two devices there is nothing to cycle to, so it warns and returns.
            if (deviceNames.length < 2) {
                if (LevelComparator.compare(4, 7) >= 0 && LogDispatcher.treeCount() > 0) {
                    LogDispatcher.warn();
                }
                return;
            }
            // Take the device after the current one.
            deviceRef.element = deviceNames[(ByteArrays.indexOf(deviceNames, track.getOptions().b) + 1) % deviceNames.length];
        }

        // The callback receives the same deviceRef and enumerator that replaceOptions takes, along
        // with the capturer and this track.
        CameraSwitchCallback listener = new CameraSwitchCallback(cameraVideoCapturer, track, deviceRef, enumerator);
        if (((String) deviceRef.element) != null) {
            cameraVideoCapturer.switchCamera(listener, (String) deviceRef.element);
        } else {
            if (LevelComparator.compare(4, 7) >= 0 && LogDispatcher.treeCount() > 0) {
                LogDispatcher.warn();
            }
        }
    }

    /**
     * Holds one descriptor for the options property; index 0 is the key that getOptions and
     * replaceOptions pass to optionsHolder.
     */
    public static final DelegatedProperty[] OPTIONS_PROPERTIES = {new SyntheticProperty(LocalCameraTrack.class, "options", "getOptions()Lio/livekit/android/room/track/LocalVideoTrackOptions;")};

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write "throw sneakyThrow(...)" so
        // the compiler sees every path end.
        throw (T) thrown;
    }
}
