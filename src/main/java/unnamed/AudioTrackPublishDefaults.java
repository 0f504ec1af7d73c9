/*
 * Holds an audio publish setting made of an optional bitrate and a red flag, and always reports
 * dtx as true. Equality, hashing and text output all follow these same values.
 */
package unnamed;

public final class AudioTrackPublishDefaults extends io.livekit.android.room.participant.BaseAudioTrackPublishOptions {

	public final Integer audioBitrate;
	public final boolean red;

	public AudioTrackPublishDefaults(Integer audioBitrate, boolean red) {
		this.audioBitrate = audioBitrate;
		this.red = red;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof AudioTrackPublishDefaults) {
				AudioTrackPublishDefaults defaults = (AudioTrackPublishDefaults) other;
				// A null audioBitrate is equal only to another null audioBitrate.
				if ((this.audioBitrate == null ? defaults.audioBitrate == null : this.audioBitrate.equals(defaults.audioBitrate)) && this.red == defaults.red)
					return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int result = this.audioBitrate == null ? 0 : this.audioBitrate.hashCode();
		// Adds a constant 1 after the bitrate term. For example, a null bitrate with red true
		// hashes to ((0*31)+1)*31+1 = 32.
		int hash = (result * 31) + 1;
		int redHash = this.red ? 1 : 0;
		return (hash * 31) + redHash;
	}

	@Override
	public final Integer getAudioBitrate() {
		return this.audioBitrate;
	}

	@Override
	public final boolean getDtx() {
		// Returns a constant and reads no field, so no caller can switch dtx off on this class.
		return true;
	}

	@Override
	public final String toString() {
		return "AudioTrackPublishDefaults(audioBitrate=" + this.audioBitrate + ", dtx=true, red=" + this.red + ")";
	}

	@Override
	public final boolean getRed() {
		return this.red;
	}
}
