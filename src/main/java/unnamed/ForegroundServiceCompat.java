/*
 * Starts a service in the foreground with the given notification and type flags. When the platform
 * refuses with ForegroundServiceStartNotAllowedException, it logs a warning instead of propagating
 * it.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ForegroundServiceCompat {
  public static void startForegroundCompat(Service service, int notificationId, Notification notification, int flags) {
    try {
      service.startForeground(notificationId, notification, flags);
    } catch (ForegroundServiceStartNotAllowedException e) {
      ResourceTagFormatter logger = ResourceTagFormatter.get();
      String tag = SystemForegroundService.r;
      // Logs only when the minimum level is 5 or lower; 5 is Log.WARN.
      if (logger.minLevel <= 5) {
        Log.w(tag, "Unable to start foreground service", e);
      }
    }
  }
}
