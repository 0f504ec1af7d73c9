package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders conversations by their last message time, oldest first (null times first); wrap it in
 * ComparatorWrapper for the most recent first.
 */
public final class MessageRecencyComparator implements Comparator<ChatEntity> {
    @Override
    public int compare(ChatEntity a, ChatEntity b) {
        return ComparisonsKt.compareValues(a.getLastMsgTime(), b.getLastMsgTime());
    }
}
