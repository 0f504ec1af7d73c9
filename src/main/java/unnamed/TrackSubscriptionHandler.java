/*
 * Runs one of three deferred actions when invoked, chosen by the kind passed as the constructor's
 * last argument; the three untyped slots are cast according to kind. Kind 0 processes a source's
 * items with a request key. Kind 1 attaches a newly received WebRTC track to the remote
 * participant named by its first stream's id. Any other kind adds a video sink to a track once.
 * Kinds 1 and 2 return the shared unit value.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.RtpReceiver;
import livekit.org.webrtc.VideoSink;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class TrackSubscriptionHandler extends gc2 implements Function0 {
    /**
     * The meaning of the three slots depends on kind. For 0 they are a holder, a source and a
     * request; for 1 a receiver, a session holder and a stream array; otherwise a guard, a target
     * and a sink.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public TrackSubscriptionHandler(Object first, Object second, Object third, int arity) {
        super(0);
        this.kind = arity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final int kind;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ez5 unit = ez5.a;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        switch (kind) {
            case 0: {
                // Returns whatever the processor produces for the request key and the source's
                // current items.
                ListProcessor processor = ((ListProcessorHolder) first).processor;
                List items = ((ItemSource) second).getItems();
                return processor.process(((RequestHolder) third).request.key, items);
            }
            case 1: {
                MediaStream[] streams = (MediaStream[]) third;
                RtpReceiver receiver = (RtpReceiver) first;
                MediaStreamTrack track = receiver.track();
                // A receiver without a track does nothing.
                if (track != null) {
                    CompanionHost.Companion.getClass();
                    if (ViewHelper.isInUse(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                        track.kind();
                        track.id();
                        String streamIds = "";
                        for (MediaStream stream : streams) {
                            streamIds = new StringBuilder(streamIds).append(", ").append(stream).toString();
                        }
                        TraceControl.pauseSession();
                    }
                    RoomController room = ((SessionHolder) second).session.room;
                    // Without a room nothing is added; with no streams, at most an info trace is
                    // written.
                    if (room != null) {
                        if (streams.length == 0) {
                            CompanionHost.Companion.getClass();
                            if (ViewHelper.isInUse(3, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                                TraceControl.recordInfo();
                            }
                        } else {
                            // An empty stream array is skipped by the branch above.
                            if (streams.length == 0) {
                                throw new NoSuchElementException("Array is empty.");
                            }
                            // The stream id is either "<participant sid>|<track sid>" or a plain participant sid
                            String id = streams[0].getId();
                            // For "PA_1|TR_2" the split gives two parts, so the participant is
                            // "PA_1" and the track sid is "TR_2". "PA_1" alone gives one part and
                            // a null track sid.
                            List parts = TextSplitter.split(id, new char[]{'|'});
                            Pair ids;
                            if (parts.size() != 2) {
                                ids = new Pair(id, null);
                            } else {
                                ids = new Pair(parts.get(0), parts.get(1));
                            }
                            String trackSid = (String) ids.second;
                            String trackId = track.id();
                            // The second part is used only when it starts with "TR"; otherwise, as
                            // in the null case, the track's own id becomes the sid.
                            if (trackSid == null || !TextMatcher.startsWith(trackSid, "TR", false)) {
                                trackSid = trackId;
                            }
                            String participantSid = (String) ids.first;
                            // An absent or non-remote participant does not get the track; a trace
                            // warning may be written instead.
                            RoomMember member = room.getParticipant(participantSid);
                            RemoteRoomMember remoteParticipant =
                                    member instanceof RemoteRoomMember ? (RemoteRoomMember) member : null;
                            if (remoteParticipant == null) {
                                CompanionHost.Companion.getClass();
                                if (ViewHelper.isInUse(5, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                                    "Tried to add a track for a participant that is not present. sid: ".concat(participantSid);
                                    TraceControl.recordWarning();
                                }
                            } else {
                                io.livekit.android.room.a engine = room.engine;
                                TaskScope scope = engine.r;
                                FilterState3 receiverState = new FilterState3(scope, 1, receiver);
                                boolean trackFlag = room.trackFlag;
                                int defaultMask = RemoteRoomMember.DEFAULT_MASK;
                                // Adds the track under the resolved sid, with a FilterState3 built
                                // on the engine's scope and the receiver, plus the room's
                                // trackFlag.
                                remoteParticipant.addTrack(track, trackSid, receiverState, receiver, trackFlag, 20);
                            }
                        }
                    }
                }
                return unit;
            }
            default: {
                VideoSink sink = (VideoSink) third;
                VideoSinkHost target = (VideoSinkHost) second;
                VideoSinkHost guard = (VideoSinkHost) first;
                // The guard's done flag makes this branch run once. Later invocations with the
                // same guard add nothing, so the sink is not registered twice.
                if (!guard.isDone()) {
                    guard.markDone();
                    target.sinks.add(sink);
                    target.getRtcTrack().addSink(sink);
                }
                return unit;
            }
        }
    }
}
