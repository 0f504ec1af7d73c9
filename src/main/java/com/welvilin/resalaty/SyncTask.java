/*
 * Drives the confetti animation. Each run advances the particles, redraws the view and reposts
 * itself about 16 ms later, until the view stops running.
 */
package com.welvilin.resalaty;

public final class SyncTask implements Runnable {
  final ShareSheet.ConfettiView this$0;

  public SyncTask(ShareSheet.ConfettiView view) {
    this.this$0 = view;
  }

  public final void run() {
    if (!ShareSheet.ConfettiView.isRunning(this.this$0)) {
      return;
    }
    ShareSheet.ConfettiView.advanceParticles(this.this$0);
    this.this$0.invalidate();
    this.this$0.postOnAnimationDelayed(this, (long) 16);
  }
}
