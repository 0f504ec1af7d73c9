/*
 * Delivers one change from a StateSnapshot to the StateListener passed to invoke. The stored kind
 * picks which callback runs and which snapshot fields go with the stored Integer.
 */
package unnamed;

public final class BindingConsumer implements Completable {

    public final int kind;

    public final StateSnapshot snapshot;

    public final Integer value;

    @Override
    public final void invoke(Object obj) {
        int iIntValue = this.kind;
        Integer num = this.value;
        StateSnapshot stateSnapshot = this.snapshot;
        switch (iIntValue) {
            case 0:
                ((StateListener) obj).onContentChanged(stateSnapshot.content, num);
                break;
            case 1:
                ((StateListener) obj).onEntriesChanged(num, stateSnapshot.startEntry, stateSnapshot.endEntry);
                break;
            // Every kind other than 0 and 1 reports an active change, so kind 2 and kind -1 both
            // reach onActiveChanged.
            default:
                ((StateListener) obj).onActiveChanged(num, stateSnapshot.active);
                break;
        }
    }

    public BindingConsumer(StateSnapshot stateSnapshot, Integer num, int i) {
        this.kind = i;
        this.snapshot = stateSnapshot;
        this.value = num;
    }
}
