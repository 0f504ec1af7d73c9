/*
 * Describes an audio format with the channel layouts it supports, either as a set of channel masks
 * or only as a maximum channel count. The set-based constructor derives maxChannelCount from the
 * masks, while the count-based one leaves channelMasks null. equals and hashCode use all three
 * fields. DEFAULT is chosen once, when the class loads, from Util.SDK_INT.
 */
package unnamed;

import java.util.Set;

public final class AudioProfile {

    public final FrozenSet channelMasks;
    public final int format;
    public final int maxChannelCount;
    public static final AudioProfile DEFAULT;

    public AudioProfile(int format, Set channelMasks) {
        super();
        this.format = format;
        FrozenSet n = FrozenSet.copyOf(channelMasks);
        this.channelMasks = n;
        var itr = n.elementIterator();
        int maxNumChannelsSeen = 0;
        while (itr.hasNext()) {
            // Each mask's set bits give its channel count, and the largest count is kept. For
            // example, masks 0b11 and 0b111111 give 2 and 6, so maxChannelCount becomes 6. An
            // empty set leaves it at 0.
            int numChannels = Integer.bitCount(((Integer) itr.next()).intValue());
            maxNumChannelsSeen = Math.max(maxNumChannelsSeen, numChannels);
        }
        this.maxChannelCount = maxNumChannelsSeen;
    }

    public AudioProfile(int format, int maxChannelCount) {
        super();
        this.format = format;
        this.maxChannelCount = maxChannelCount;
        this.channelMasks = null;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioProfile)) {
            return false;
        }
        var otherProfile = (AudioProfile) other;
        return this.format == otherProfile.format && this.maxChannelCount == otherProfile.maxChannelCount && Util.areEqual(this.channelMasks, otherProfile.channelMasks);
    }

    public int hashCode() {
        int result = this.format;
        // Example: format 2, maxChannelCount 10 and null masks give 2*31+10 = 72, then 72*31 =
        // 2232, plus 0 for the masks.
        result = (result * 31) + this.maxChannelCount;
        result = (result * 31);
        FrozenSet channelMasks = this.channelMasks;
        int channelMaskHashCode;
        if (channelMasks != null) {
            channelMaskHashCode = channelMasks.hashCode();
        } else {
            channelMaskHashCode = 0;
        }
        result += channelMaskHashCode;

        return result;
    }


    public String toString() {
        return "AudioProfile[format=" + this.format + ", maxChannelCount=" + this.maxChannelCount + ", channelMasks=" + this.channelMasks + "]";
    }


    static {
        // When SDK_INT is 33 or higher, the default lists Util.p(1) through Util.p(10) as its
        // masks. Otherwise it keeps only a count of 10 and null masks.
        if (Util.SDK_INT >= 33) {
            FrozenSetBuilder builder = new FrozenSetBuilder(4);
            var i = 1;

            while (i <= 10) {
                builder.add(Util.p(i));
                i++;
            }

            DEFAULT = new AudioProfile(
                    2,
                    builder.build()
            );
        } else
            DEFAULT = new AudioProfile(2, 10);
    }


}
