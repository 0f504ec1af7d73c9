/*
 * Parses each message that arrives on a LiveKit data channel as a DataPacket and applies it to the
 * owner's room. Speaker updates set the audio level and speaking flag for listed members, clear
 * them for everyone else, and publish the new active speakers. User packets are re-emitted as room
 * events together with their sender and topic. Transcriptions become segment data whose first
 * receive times are tracked in the room's segmentTimestamps map. A null value case, or index 10,
 * only pauses tracing; other unlisted cases do nothing. Buffered-amount and state callbacks are
 * empty, and any failure in onMessage is rethrown as is.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import livekit.LivekitModels$DataPacket;
import livekit.LivekitModels$SpeakerInfo;
import livekit.LivekitModels$Transcription;
import livekit.LivekitModels$TranscriptionSegment;
import livekit.LivekitModels$UserPacket;
import livekit.org.webrtc.DataChannel;

public final class RoomDataPacketObserver implements DataChannel.Observer {
    /**
     * Each packet handler reads the room from this owner's field d and drops the packet when it is
     * null.
     */
    public final io.livekit.android.room.a owner;

    /**
     * The data channel argument is not stored; only the owner is kept.
     */
    public RoomDataPacketObserver(io.livekit.android.room.a owner, DataChannel dataChannel) {
        this.owner = owner;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
    }

    @Override
    public void onStateChange() {
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        try {
            // The remaining bytes are copied into a new array, which moves the buffer's position
            // to its limit, and the parser receives that standalone copy.
            ByteBuffer byteBuffer = buffer.data;
            ArrayBackedBytes empty = ImmutableBytes.EMPTY;
            int length = byteBuffer.remaining();
            ImmutableBytes.checkRange(0, length, byteBuffer.remaining());
            byte[] buffer2 = new byte[length];
            byteBuffer.get(buffer2);
            LivekitModels$DataPacket dataMessage = LivekitModels$DataPacket.parseFrom(new ArrayBackedBytes(buffer2));
            ValueCase of = dataMessage.getValueCase();
            // A null value case maps to -1; otherwise the case's ordinal is looked up in vj4's
            // table to get the switch index.
            switch (of == null ? -1 : vj4.$SwitchMap$unnamed$zq2[of.ordinal()]) {
                case -1:
                case 10:
                    CompanionHost.Companion.getClass();
                    if (ViewHelper.subtract(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                        TraceControl.pauseSession();
                    }
                    break;
                case 1:
                    // Speaker update. Without a room the packet is ignored.
                    RoomSession room = this.owner.d;
                    if (room != null) {
                        Iterable speakersList = dataMessage.getSpeaker().getSpeakersList();
                        ArrayList speakers = new ArrayList();
                        // sids holds every SID listed in the update, including SIDs with no
                        // matching member, so the silence checks below see the full update.
                        Set sids = new LinkedHashSet();
                        RoomMember localMember = room.localMember;
                        for (LivekitModels$SpeakerInfo info : (Iterable<LivekitModels$SpeakerInfo>) speakersList) {
                            String sid = info.getSid();
                            sids.add(new ParticipantSid(sid));
                            RoomMember member = room.memberBySid(sid);
                            // A SID the room does not know stays in sids but produces no member
                            // update and no active speaker.
                            if (member == null) {
                                continue;
                            }
                            member.setAudioLevel(info.getLevel());
                            member.setSpeaking(true);
                            speakers.add(member);
                        }
                        // The local member is cleared only when its SID is absent; for example, an
                        // update listing only remote speakers marks it silent with level 0.
                        if (!sids.contains(new ParticipantSid(localMember.sid))) {
                            localMember.setAudioLevel(0.0F);
                            localMember.setSpeaking(false);
                        }
                        // Remote participants missing from the update are no longer speaking.
                        ArrayList silentMembers = new ArrayList();
                        for (Object o : room.remoteMembers().values()) {
                            if (!sids.contains(new ParticipantSid(((RemoteMember) o).sid))) {
                                silentMembers.add(o);
                            }
                        }
                        for (Object o : silentMembers) {
                            RoomMember member = (RemoteMember) o;
                            member.setAudioLevel(0.0F);
                            member.setSpeaking(false);
                        }
                        // The active speakers list holds only resolved members, in update order.
                        // It is stored in delegated property slot 6 before the event is built, and
                        // the event takes room.activeSpeakers() rather than this local list.
                        List activeSpeakers = CollectionOps.toList(speakers);
                        room.activeSpeakersState.setValue(RoomSession.delegatedProperties[6], activeSpeakers);
                        EventEmitter events = room.events;
                        ActiveSpeakersEvent event = new ActiveSpeakersEvent(room, room.activeSpeakers());
                        TaskScope scope = room.coroutineScope;
                        // Posting needs the room's coroutineScope; if it is still null, the method
                        // fails with an uninitialized-property error instead of posting.
                        if (scope == null) {
                            Objects2.throwUninitializedProperty("coroutineScope");
                            throw null;
                        }
                        events.post(event, scope);
                        break;
                    }
                    break;
                case 2:
                    RoomSession room2 = this.owner.d;
                    if (room2 != null) {
                        LivekitModels$UserPacket userPacket = dataMessage.getUser();
                        dataMessage.getKind();
                        String participantSid = userPacket.getParticipantSid();
                        RoomMember member = room2.memberBySid(participantSid);
                        // The sender is null when the SID is unknown or resolves to a member that
                        // is not a RemoteMember, such as the local member.
                        RemoteMember sender = member instanceof RemoteMember ? (RemoteMember) member : null;
                        ImmutableBytes payload = userPacket.getPayload();
                        int size = payload.size();
                        byte[] bytes;
                        // An empty payload reuses the shared empty array instead of allocating a
                        // new one.
                        if (size == 0) {
                            bytes = ByteArrays.EMPTY;
                        } else {
                            bytes = new byte[size];
                            payload.copyInto(size, bytes);
                        }
                        // A topic is passed on only when the packet has one; otherwise the event
                        // carries null.
                        String topic = userPacket.hasTopic() ? userPacket.getTopic() : null;
                        EventEmitter events = room2.events;
                        UserPacketEvent event = new UserPacketEvent(room2, bytes, sender, topic);
                        TaskScope scope = room2.coroutineScope;
                        if (scope == null) {
                            Objects2.throwUninitializedProperty("coroutineScope");
                            throw null;
                        }
                        events.post(event, scope);
                        // A known remote sender also gets a MemberUpdate on its own emitter and
                        // scope.
                        if (sender != null) {
                            sender.events.post(new MemberUpdate(sender), sender.scope);
                            break;
                        }
                        break;
                    }
                    break;
                case 4:
                    RoomSession room3 = this.owner.d;
                    if (room3 != null) {
                        LivekitModels$Transcription transcription = dataMessage.getTranscription();
                        LinkedHashMap map = room3.segmentTimestamps;
                        // A transcription with no segments emits nothing; it only clears trace
                        // sessions, and only if the same kind of check passes.
                        if (transcription.getSegmentsList().isEmpty()) {
                            CompanionHost.Companion.getClass();
                            if (ViewHelper.subtract(2, 7) >= 0 && TraceControl.getSessionCount() > 0) {
                                TraceControl.clearSessions();
                                break;
                            }
                        } else {
                            String transcribedParticipantIdentity = transcription.getTranscribedParticipantIdentity();
                            RoomMember localMember = room3.localMember;
                            String c = localMember.identity();
                            // The local member is used when its identity equals the transcribed
                            // identity. Otherwise, including when the local identity is null, the
                            // remote members are looked up by identity, which may give null.
                            RoomMember participant = (c == null ? true : (!transcribedParticipantIdentity.equals(c))) ? (RoomMember) room3.remoteMembers().get(new ParticipantIdentity(transcribedParticipantIdentity)) : localMember;
                            FilterState filterState = null;
                            // filterState is the participant's publication for the transcription's
                            // track ID, or null when the participant or the track is unknown.
                            Map trackPublications = participant != null ? participant.trackPublications() : null;
                            if (trackPublications != null) {
                                String trackId = transcription.getTrackId();
                                filterState = (FilterState) trackPublications.get(trackId);
                            }
                            Iterable segmentsList2 = transcription.getSegmentsList();
                            ArrayList<TranscriptionSegmentData> segmentDataList = new ArrayList<>(SizeHints.collectionSizeOrDefault(segmentsList2, 10));
                            for (LivekitModels$TranscriptionSegment segment : (Iterable<LivekitModels$TranscriptionSegment>) segmentsList2) {
                                Long date = (Long) map.get(segment.getId());
                                // A segment seen before keeps its stored time, and a new one gets
                                // the current time. For example, partial segment s1 first arrives
                                // at 100 and again at 250, and both times it reports 100; when s1
                                // arrives as final it still reports 100 and is then removed.
                                long lastReceivedTime = date != null ? date.longValue() : new Date().getTime();
                                String id = segment.getId();
                                String text = segment.getText();
                                String language = segment.getLanguage();
                                boolean isFinal = segment.getFinal();
                                segmentDataList.add(new TranscriptionSegmentData(id, text, language, isFinal, lastReceivedTime));
                            }
                            // Final segments are forgotten, others keep their first receive time.
                            for (TranscriptionSegmentData data : segmentDataList) {
                                String id2 = data.id;
                                if (data.isFinal) {
                                    map.remove(id2);
                                } else {
                                    map.put(id2, Long.valueOf(data.timestamp));
                                }
                            }
                            ((EventStream) room3.events.flow).offer(new RoomSignal(10));
                            // After the room-wide signal above, a resolved participant is also
                            // sent a MemberUpdate on its own emitter and scope.
                            if (participant != null && participant.equals(participant)) {
                                participant.events.post(new MemberUpdate(participant), participant.scope);
                            }
                            // When the transcription's track publication is found, it also
                            // receives a track-level signal.
                            if (filterState != null && filterState.equals(filterState)) {
                                ((EventStream) filterState.events.flow).offer(new TrackSignal(10));
                                break;
                            }
                        }
                    }
                    break;
            }
        } catch (Throwable thrown) {
            // Every throwable, including a checked parse failure, leaves onMessage unwrapped, even
            // though the observer interface declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and not enforced at run time, so the original object is
        // thrown as is and the declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
