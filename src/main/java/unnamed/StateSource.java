package unnamed;

public final class StateSource implements StateHolder4 {
    public boolean enabled;
    public final SourceItem item;

    public StateSource(SourceItem sourceItem) {
        this.item = sourceItem;
    }
}
