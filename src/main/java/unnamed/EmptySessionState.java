/*
 * A SessionState with no fallback request that reports only whether it is active and prints as
 * Empty{Active} or Empty{New}.
 */
package unnamed;

// Empty state that is either active or new
public final class EmptySessionState implements SessionState {
  @Override
  public final boolean isActive() {
    return isActive;
  }

  @Override
  public final FallbackRequest getFallbackRequest() {
    return null;
  }

  @Override
  public final String toString() {
    return "Empty{" + (isActive ? "Active" : "New") + '}';
  }

  public final boolean isActive;

  public EmptySessionState(boolean isActive) {
    this.isActive = isActive;
  }
}
