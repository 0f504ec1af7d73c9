/*
 * Holds a notification id, a Notification and a foreground service type as an immutable value,
 * with equality, hashing and text built from all three.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {
   public final int mNotificationId;
   public final Notification mNotification;
   public final int mForegroundServiceType;

   /**
    * Nothing is checked here; a null notification is stored, and then equals and hashCode throw
    * when they call it.
    */
   public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
      this.mNotificationId = notificationId;
      this.mNotification = notification;
      this.mForegroundServiceType = foregroundServiceType;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         Class otherClass = other.getClass();
         // Requires exactly this class, then compares the two ints before the Notification, so the
         // cheaper checks short-circuit.
         return ForegroundInfo.class == otherClass && this.mNotificationId == ((ForegroundInfo)other).mNotificationId && this.mForegroundServiceType == ((ForegroundInfo)other).mForegroundServiceType && this.mNotification.equals(((ForegroundInfo)other).mNotification);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Mixes in the same three fields as equals. For example, id 1 and type 8 give (1*31+8)*31 =
      // 1209, plus the notification's hash.
      return (this.mNotificationId * 31 + this.mForegroundServiceType) * 31 + this.mNotification.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ForegroundInfo{");
      builder.append("mNotificationId=");
      builder.append(this.mNotificationId);
      builder.append(", mForegroundServiceType=");
      builder.append(this.mForegroundServiceType);
      builder.append(", mNotification=");
      builder.append(this.mNotification);
      builder.append('}');
      return builder.toString();
   }
}
