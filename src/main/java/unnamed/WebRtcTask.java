/*
 * Packs several small deferred actions into one Function0, whose invoke runs the action chosen by
 * kind with target and argument as its inputs. The roles of those two objects change per kind:
 * kind 3 takes the ICE candidate as target and the listener as argument, while kind 6 reverses
 * that. The actions build an alternative-name index for a serial descriptor, queue or apply ICE
 * candidates, run a guarded function, send candidates and offers through the signal client,
 * forward data channels and detach video sinks. Kinds 3, 4 and 6, and kind 5 when a handler
 * exists, return UnitValue.INSTANCE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.descriptors.SerialDescriptor;

import livekit.LivekitRtc$SessionDescription;
import livekit.LivekitRtc$SignalRequest;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;
import livekit.org.webrtc.VideoSink;
import kotlin.jvm.functions.Function0;

public final class WebRtcTask extends BaseLambda implements Function0 {
    public final int kind;

    public final Object target;

    public final Object argument;

    public WebRtcTask(Object target, int kind, Object argument) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        int i = kind;
        Object arg = argument;
        Object owner = target;
        switch (i) {
            // Maps each alternative name of the descriptor's elements to that element's index,
            // checking that no name is claimed twice.
            case 0:
                SerialDescriptor serialDescriptor = (SerialDescriptor) owner;
                BasePresenter basePresenter = (BasePresenter) arg;
                Map linkedHashMap = new LinkedHashMap();
                DescriptorChecks.verify(basePresenter, serialDescriptor);
                int count = serialDescriptor.getElementsCount();
                for (int index = 0; index < count; index++) {
                    Iterable annotations = serialDescriptor.getElementAnnotations(index);
                    ArrayList arrayList = new ArrayList();
                    for (Object annotation : annotations) {
                        if (annotation instanceof AlternativeNames) {
                            arrayList.add(annotation);
                        }
                    }
                    // An element with zero or several AlternativeNames annotations contributes no
                    // names.
                    AlternativeNames alternativeNames = (AlternativeNames) (arrayList.size() == 1 ? arrayList.get(0) : null);
                    if (alternativeNames != null) {
                        String[] names = alternativeNames.names();
                        if (names != null) {
                            for (String name : names) {
                                String entity = Objects2.areEqual(serialDescriptor.getKind(), SerialKinds.ENUM) ? "enum value" : "property";
                                // A name already in the map throws DecodingException naming both
                                // elements, called enum values for enum descriptors and properties
                                // otherwise.
                                if (linkedHashMap.containsKey(name)) {
                                    throw new DecodingException("The suggested name '" + name + "' for " + entity + " " + serialDescriptor.getElementName(index) + " is already one of the names for " + entity + " " + serialDescriptor.getElementName(((Number) MapHelpers.getOrFail(linkedHashMap, name)).intValue()) + "" + serialDescriptor);
                                }
                                linkedHashMap.put(name, Integer.valueOf(index));
                            }
                        }
                    }
                }
                // An empty result is replaced by EmptyStatsMarker.INSTANCE, so callers get either
                // a filled map or that marker.
                return linkedHashMap.isEmpty() ? EmptyStatsMarker.INSTANCE : linkedHashMap;
            // Buffers the candidate in pendingCandidates while no remote description is set or
            // holdCandidates is on; otherwise it hands the candidate to the peer connection.
            // Either way the boolean result is returned.
            case 1:
                IceCandidate iceCandidate = (IceCandidate) arg;
                SuspendFunctionRunner suspendFunctionRunner = (SuspendFunctionRunner) owner;
                PeerConnection peerConnection = suspendFunctionRunner.peerConnection;
                return (peerConnection.getRemoteDescription() == null || suspendFunctionRunner.holdCandidates) ? suspendFunctionRunner.pendingCandidates.add(iceCandidate) : peerConnection.addIceCandidate(iceCandidate);
            // Runs the wrapped function and returns its result only while the runner is not
            // closed; once closed it returns null.
            case 2:
                if (!((SuspendFunctionRunner) owner).closed.get()) {
                    return ((Function0) arg).invoke();
                }
                return null;
            // Here the target is the candidate and may be null, in which case nothing is sent;
            // otherwise it goes to the signal client tagged as a publisher candidate.
            case 3:
                IceCandidate iceCandidate2 = (IceCandidate) owner;
                if (iceCandidate2 != null) {
                    CompanionHost.Companion.getClass();
                    if (ViewHelper.subtract(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                        iceCandidate2.toString();
                        TraceControl.pauseSession();
                    }
                    ((PublisherListener) arg).client.sendIceCandidate(iceCandidate2, PeerRole.PUBLISHER);
                }
                return unit;
            // Converts the session description to its protobuf form and sends it as the offer of a
            // new signal request.
            case 4:
                SignalClient signalClient = ((PublisherListener) owner).client;
                SessionDescription sessionDescription = (SessionDescription) arg;
                LivekitRtc$SessionDescription offer = SdpConverter.toProto(sessionDescription);
                ProtoBase builder = LivekitRtc$SignalRequest.newBuilder();
                builder.prepareWrite();
                ((LivekitRtc$SignalRequest) builder.message).setOffer(offer);
                signalClient.sendRequest((LivekitRtc$SignalRequest) builder.build());
                return unit;
            // Passes the new data channel to the handler if one is set, and returns null instead
            // of unit when there is none.
            case 5:
                DataChannelHandler dataChannelHandler = ((SubscriberListener) owner).dataChannelHandler;
                if (dataChannelHandler != null) {
                    dataChannelHandler.onDataChannel((DataChannel) arg);
                    return unit;
                }
                return null;
            // Sends the candidate to the signal client tagged as a subscriber candidate.
            case 6:
                IceCandidate iceCandidate3 = (IceCandidate) arg;
                CompanionHost.Companion.getClass();
                if (ViewHelper.subtract(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                    iceCandidate3.toString();
                    TraceControl.pauseSession();
                }
                ((SubscriberListener) owner).client.sendIceCandidate(iceCandidate3, PeerRole.SUBSCRIBER);
                return unit;
            // Detaches the sink from the video track unless the track is disposed, then removes it
            // from the tracked sinks in every case and returns the result of that removal.
            default:
                VideoSink videoSink = (VideoSink) arg;
                RendererTrack rendererTrack = (RendererTrack) owner;
                if (!rendererTrack.isDisposed()) {
                    rendererTrack.videoTrack().removeSink(videoSink);
                }
                return rendererTrack.sinks.remove(videoSink);
        }
    }
}
