/*
 * Two static helpers for Android notifications: one returns a Person typed as Parcelable, and the
 * other builds a MessagingStyle message from text, a timestamp and a sender.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.os.Parcelable;

public abstract class NotificationHelper {

   public static Parcelable asParcelable(Person person) {
      return (Parcelable)person;
   }

   public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, Person sender) {
      return new Notification.MessagingStyle.Message(text, timestamp, sender);
   }
}
