package unnamed;

/**
 * A result that is set once from outside (setResult / setException) and can be awaited or
 * listened to as a future.
 */
public final class Deferred extends ResultCallback2 {
}
