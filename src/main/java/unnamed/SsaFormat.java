package unnamed;

import android.text.TextUtils;
import androidx.media3.common.util.Assertions;

public final class SsaFormat {
    public int mask;
    public int styleIndex;
    public int textIndex;
    public int fieldCount;
    public int endIndex;

    /**
     * Maps column names in a "Format:" header to their positions. Returns null unless start, end
     * and text are all present. Style is optional and stays -1 when absent.
     */
    public static SsaFormat parseFormatLine(String line) { // parse format
        // A line without the prefix fails the argument check instead of returning null.
        Assertions.checkArgument(line.startsWith("Format:"));
        // For example, "Format: Layer, Start, End, Style, Text" gives start 1, end 2, style 3,
        // text 4 and fieldCount 5.
        String[] values = TextUtils.split(line.substring("Format:".length()), ",");
        int startTimeIndex = -1;
        int endTimeIndex = -1;
        int textIndex = -1;
        int styleIndex = -1;
        for (int i = 0; i < values.length; i++) {
            // Names are compared trimmed and case-insensitively. If a name repeats, its last
            // position wins.
            switch (FlowTransformFactory.toLowerInvariant(values[i].trim())) {
                case "start":
                    startTimeIndex = i;
                    break;
                case "end":
                    endTimeIndex = i;
                    break;
                case "text":
                    textIndex = i;
                    break;
                case "style":
                    styleIndex = i;
                    break;
            }
        }
        if (startTimeIndex != -1
                && endTimeIndex != -1
                && textIndex != -1) {

            SsaFormat format = new SsaFormat();
            format.mask = startTimeIndex;
            format.endIndex = endTimeIndex;
            format.styleIndex = styleIndex;
            format.textIndex = textIndex;
            format.fieldCount = values.length;
            return format;
        }
        return null;
    }

    /**
     * mask holds four 3-bit groups at bits 0, 4, 8 and 12. A group with no bits set skips its
     * comparison. Otherwise the bit for the actual relation must be set, or the result is false.
     */
    public boolean matchesFlags() {
        int tags = this.mask;
        int flag;
        if ((tags & 7) != 0) {
            // 1 = text>end, 2 = text==end, 4 = text<end
            flag = (textIndex > endIndex) ? 1 : (textIndex == endIndex) ? 2 : 4;
            if ((tags & flag) == 0) return false;
        }
        if ((tags & 112) != 0) {
            // 1 = text>style, 2 = text==style, 4 = text<style
            flag = (textIndex > styleIndex) ? 1 : (textIndex == styleIndex) ? 2 : 4;
            if ((tags & (flag << 4)) == 0) return false;
        }
        if ((tags & (7 << 8)) != 0) {
            // 1 = fieldCount>end, 2 = fieldCount==end, 4 = fieldCount<end
            flag = (fieldCount > endIndex) ? 1 : (fieldCount == endIndex) ? 2 : 4;
            if ((tags & (flag << 8)) == 0) return false;
        }
        if ((tags & (7 << 12)) != 0) {
            // 1 = fieldCount>style, 2 = fieldCount==style, 4 = fieldCount<style
            flag = (fieldCount > styleIndex) ? 1 : (fieldCount == styleIndex) ? 2 : 4;
            if ((tags & (flag << 12)) == 0) return false;
        }
        return true;
    }
}
