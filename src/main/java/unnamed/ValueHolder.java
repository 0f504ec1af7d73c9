package unnamed;

/**
 * A neutral listener entry: added to a listener set, it neither completes nor fails the set's
 * pending result.
 */
public final class ValueHolder {
}
