package unnamed;

import java.util.List;

/**
 * CallPage: one page of the support call log: the calls still live (ringing or ongoing) and the
 * recent finished ones. Either list may be missing from the reply (null).
 */
public final class CallPage {
    private List<CallEntry> live;
    private List<CallEntry> recent;

    public final List<CallEntry> getLive() {
        return live;
    }

    public final List<CallEntry> getRecent() {
        return recent;
    }
}
