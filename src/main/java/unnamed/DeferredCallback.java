/*
 * Runnable that defers one call on a DeferredTarget, chosen by kind: kind 0 calls refresh(false)
 * and any other kind calls finish().
 */
package unnamed;

public final class DeferredCallback implements Runnable {

  public final int kind;
  public final DeferredTarget target;

  public DeferredCallback(DeferredTarget target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    DeferredTarget target = this.target;
    switch (kind) {
      case 0:
        target.refresh(false);
        break;
      default:
        target.finish();
        break;
    }
  }
}
