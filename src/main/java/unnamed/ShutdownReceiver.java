/*
 * On its first broadcast, calls refresh on every AppInstance while holding AppInstance.LOCK. It
 * then unregisters itself from the context it was built with, so later broadcasts no longer reach
 * it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class ShutdownReceiver extends BroadcastReceiver {
  public final Context context;

  public ShutdownReceiver(Context context) {
    this.context = context;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    synchronized (AppInstance.LOCK) {
      for (AppInstance instance : (Iterable<AppInstance>) AppInstance.INSTANCES.values()) {
        instance.refresh();
      }
    }
    this.context.unregisterReceiver(this);
  }

  public static final AtomicReference sInstance = new AtomicReference<>();
}
