/*
 * Writes a duration value as text made of hours, minutes and seconds parts, with a leading minus
 * for negative values. It reads such text back through BytesUtil.parseDuration. The descriptor
 * declares a string primitive, so formats treat the whole value as one string.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class DurationIsoSerializer implements KSerializer {
    public static final DurationIsoSerializer INSTANCE = new DurationIsoSerializer();
    public static final PrimitiveDescriptor descriptor =
            new PrimitiveDescriptor("kotlin.time.Duration", SerialKinds.STRING);

    @Override
    public SerialDescriptor getDescriptor() { return descriptor; }

    @Override
    public void serialize(Encoder encoder, Object value) {
        long rawValue = ((DurationValue) value).rawValue;
        StringBuilder builder = new StringBuilder();
        if (rawValue < 0L) {
            builder.append('-');
        }
        builder.append("");
        // Negates the encoded value while keeping its lowest bit
        long absolute;
        if (rawValue < 0L) {
            // For example, rawValue -6 (low bit 0) becomes -3 after shifting right, 3 after
            // negating, 6 after shifting back, and 6 after adding the low bit.
            absolute = (-(rawValue >> 1) << 1) + ((int) rawValue & 1);
        } else {
            absolute = rawValue;
        }
        long hours = DurationValue.toLong(absolute, TimeUnitKind.HOURS);
        int minutes;
        // Infinite durations get zero minutes and seconds, so only the hour part is printed for
        // them.
        if (DurationValue.isInfinite(absolute)) {
            minutes = 0;
        } else {
            minutes = (int) (DurationValue.toLong(absolute, TimeUnitKind.MINUTES) % 60L);
        }
        int seconds;
        if (DurationValue.isInfinite(absolute)) {
            seconds = 0;
        } else {
            seconds = (int) (DurationValue.toLong(absolute, TimeUnitKind.SECONDS) % 60L);
        }
        int nanos = DurationValue.nanosComponent(absolute);
        // An infinite value prints a fixed, very large hour count instead of its converted hours.
        if (DurationValue.isInfinite(rawValue)) {
            hours = 9999999999999L;
        }
        boolean hasHours = hours != 0L;
        boolean hasSeconds = seconds != 0 || nanos != 0;
        // Minutes are printed when nonzero, or as a zero placeholder when both hours and seconds
        // are present. For example, 1 hour 0 minutes 5 seconds gives 1H0M followed by the seconds.
        boolean hasMinutes = minutes != 0 || hasSeconds && hasHours;
        if (hasHours) {
            builder.append(hours);
            builder.append('H');
        }
        if (hasMinutes) {
            builder.append(minutes);
            builder.append('M');
        }
        // Seconds are written when nonzero, and also when hours and minutes are both absent, so a
        // zero duration still produces a seconds field. appendFraction writes the seconds together
        // with the nanos.
        if (hasSeconds || !hasHours && !hasMinutes) {
            DurationValue.appendFraction(builder, seconds, nanos, 9, "", true);
        }
        encoder.encodeString(builder.toString());
    }

    @Override
    public Object deserialize(Decoder decoder) {
        String text = decoder.decodeString();
        long rawValue;
        try {
            rawValue = BytesUtil.parseDuration(text);
        } catch (IllegalArgumentException e) {
            // Any parse failure is rethrown with the offending text quoted, and the original
            // exception is kept as the cause.
            throw new IllegalArgumentException(StringConcat.concat("Invalid ISO duration string format: '", text, "'."), e);
        }
        return new DurationValue(rawValue);
    }
}
