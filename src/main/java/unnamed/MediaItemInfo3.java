package unnamed;

/**
 * A state value that listeners are told about when it changes; currentValue is the latest one.
 */
public final class MediaItemInfo3 {
    public final Object currentValue;

    public MediaItemInfo3(Object currentValue) {
        this.currentValue = currentValue;
    }
}
