/*
 * Orders participants by the wrapped comparator first. Only on a tie does it compare isHandUp,
 * with the arguments swapped, so a participant whose hand is up sorts before one whose hand is
 * down.
 */
package unnamed;

import com.welvilin.resalaty.LiveRoomController;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ThenByComparator4<T> implements Comparator {
    final Comparator comparator;

    public ThenByComparator4(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object participant, Object other) {
        int c = this.comparator.compare(participant, other);
        if (c != 0)
            return c;
        return ComparisonsKt.compareValues(((LiveRoomController.Participant) other).isHandUp(),
                ((LiveRoomController.Participant) participant).isHandUp());
    }

}
