/*
 * Maps between entry indices and timeUs values, and lists the items at a given time.
 */
package unnamed;

import java.util.List;

public interface PlaylistIndex {

    int getCount();

    List getItemsAt(long timeUs);

    long timeUsAt(int index);

    int indexForTimeUs(long timeUs);
}
