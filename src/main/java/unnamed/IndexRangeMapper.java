/*
 * Maps an index through the ranges list. The first IndexRange whose start and end enclose the
 * index gives index minus start plus offset. An index inside no range goes to the base class's
 * mapIndex.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexRangeMapper extends RangeMapperBase {
    public int format;
    public ArrayList ranges;

    public IndexRangeMapper(boolean needsSize) {
        super(needsSize);
    }

    @Override
    public int mapIndex(int index) {
        // Ranges are checked in list order, so on overlap the earlier range wins. For example,
        // start 10, end 20 and offset 100 map 15 to 115. ranges must be set before this call.
        for (Object item : ranges) {
            IndexRange range = (IndexRange) item;
            if (index < range.start || index > range.end)
                continue;

            if (index >= range.start && index <= range.end)
                return index - range.start + range.offset;

            return 0;
        }
        return super.mapIndex(index);
    }

    @Override
    public String toString() {
        // The text shows only the class name and format, not the ranges.
        StringBuilder sb = new StringBuilder(IndexRangeMapper.class.getName());
        sb.append("[format=");
        sb.append(format);
        sb.append(']');
        return sb.toString();
    }
}
