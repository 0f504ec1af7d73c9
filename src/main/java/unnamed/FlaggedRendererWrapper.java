/*
 * Wraps a VideoTrackRenderer as RendererWrapper does and adds a nullable flag fixed at
 * construction.
 */
package unnamed;

public final class FlaggedRendererWrapper extends RendererWrapper {

  public final boolean nullable;

  public FlaggedRendererWrapper(VideoTrackRenderer videoTrackRenderer, boolean nullable) {
    super(videoTrackRenderer);
    this.nullable = nullable;
  }
}
