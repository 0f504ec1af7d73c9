package unnamed;

/**
 * A settable future: adds no members; all behaviour comes from Guava's AbstractFuture.
 */
public final class EmptyTimeline2 extends com.google.common.util.concurrent.AbstractFuture<Object> {
}
