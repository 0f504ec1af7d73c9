package unnamed;

/**
 * A handler run when a suspended call is cancelled; it receives the cancellation cause (null when
 * there is none).
 */
public interface CancellationCallback {
    Object invoke(Object cause);
}
