package unnamed;

/**
 * Adds no members; all behaviour comes from MediaSourceBase.
 */
public final class MediaSourceStub extends MediaSourceBase {
}
