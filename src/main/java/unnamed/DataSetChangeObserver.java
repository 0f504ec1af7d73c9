/*
 * Turns every data-set change notification into one call that asks the max-lifecycle enforcer to
 * update with true; position, count and payload arguments are ignored.
 */
package unnamed;

public final class DataSetChangeObserver extends AbstractCallbackHandler {
    public final MaxLifecycleEnforcer enforcer;

    public DataSetChangeObserver(MaxLifecycleEnforcer maxLifecycleEnforcer) {
        this.enforcer = maxLifecycleEnforcer;
    }

    @Override
    public final void onChanged() {
        this.enforcer.updateMaxLifecycle(true);
    }

    /**
     * Ranges are not inspected, so a one-item change triggers the same update call as a whole-set
     * change.
     */
    @Override
    public final void onItemRangeChanged(int start, Object payload, int count) {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int start, int count) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int start, int count) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int start, int count) {
        onChanged();
    }
}
