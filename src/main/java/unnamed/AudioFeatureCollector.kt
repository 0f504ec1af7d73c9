/*
 * Routes each collected value through one of five bodies chosen by an integer fixed at
 * construction, acting as the per-value step of a flow operator. The two fields hold whatever that
 * body needs, so their types vary by kind and collect recovers them by casting. Every body except
 * the signal-sending one forwards to the downstream collector stored in next; that one ends the
 * chain, and there next holds the published track instead.
 */
package unnamed

import livekit.LivekitModels
import livekit.LivekitRtc

/**
 * Value collectors selected by `kind`: 0 passes on only changed values,
 * 1 passes values on while the predicate holds, 2 emits the audio feature
 * set, 3 sends a track's audio features over the signal channel, any other
 * kind emits the watched property together with its current value.
 */
class AudioFeatureCollector : CoroutineDelegate {
    val kind: Int
    val first: Any?
    val next: Any?

    constructor(source: DistinctValueFlow, holder: FieldRef, downstream: CoroutineDelegate) {
        this.kind = 0
        this.first = holder
        this.next = downstream
    }

    /**
     * Stores the downstream collector in next and the per-kind state in first, the same two slots
     * the third constructor fills with its parameters in the opposite order.
     */
    constructor(downstream: CoroutineDelegate, previous: Any?, kind: Int) {
        this.kind = kind
        this.next = downstream
        this.first = previous
    }

    constructor(previous: Any?, kind: Int, other: Any?) {
        this.kind = kind
        this.first = previous
        this.next = other
    }

    override suspend fun collect(value: Any?) {
        when (kind) {
            0 -> {
                val holder = first as FieldRef
                val prev = holder.value
                // A holder still at the UNSET sentinel lets any value through; after that,
                // equality rather than identity decides, so the values 1, 1, 2 forward 1 and then
                // 2.
                if (prev === Sentinels.UNSET || prev != value) {
                    // Stored before forwarding, so the next comparison is made against this value.
                    holder.value = value
                    (next as CoroutineDelegate).collect(value)
                }
            }

            1 -> {
                if ((first as SuspendPredicate).test(value)) {
                    (next as CoroutineDelegate).collect(value)
                } else {
                    // The value that fails the test is dropped, and the throw leaves collect, so
                    // no later value reaches next either.
                    throw StopCollecting(this)
                }
            }

            2 -> {
                // Echo cancellation, noise suppression and auto gain control are always listed.
                val j = value as Pair2
                val synced = LinkedHashSet<AudioFeature>()
                synced.add(AudioFeature.TF_ECHO_CANCELLATION)
                synced.add(AudioFeature.TF_NOISE_SUPPRESSION)
                synced.add(AudioFeature.TF_AUTO_GAIN_CONTROL)
                if (j.first != null) return Failures.notImplemented()
                (next as CoroutineDelegate).collect(synced)
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val setTo = value as Set<LivekitModels.AudioTrackFeature>
                val engine: io.livekit.android.room.a = (first as LocalParticipantState).engine
                val sid = (next as PublishedTrack).sid
                val signal = engine.a
                // Built anew for each emitted set, carrying the published track's sid and every
                // feature in that set.
                val req =
                    LivekitRtc.SignalRequest.newBuilder()
                        .setUpdateAudioTrack(
                            LivekitRtc.UpdateLocalAudioTrack.newBuilder()
                                .setTrackSid(sid).addAllFeatures(setTo).build()
                        ).build()
                signal.send(req)
            }

            else -> {
                val property = first as WatchedProperty
                // The incoming value is ignored; the property is read again at each emission, so
                // the pair holds its value at that moment.
                val current = property.read()
                (next as CoroutineDelegate).collect(Pair2(property, current))
            }
        }
    }
}
