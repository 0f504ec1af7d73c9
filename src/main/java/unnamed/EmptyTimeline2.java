package unnamed;

/**
 * Adds no members; all behaviour comes from BaseTimeline.
 */
public final class EmptyTimeline2 extends com.google.common.util.concurrent.AbstractFuture<Object> {
}
