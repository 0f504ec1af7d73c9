/*
 * Implements two notification styles in one class, chosen by the style code: 0 produces a big-text
 * style and any other code an inbox style. apply copies the title, the optional summary and the
 * content onto the platform builder taken from the accessor. getStyleName reports the matching
 * androidx style class name. The lines field serves both styles: it holds text for style 0 and a
 * list of lines for the inbox style, and the constructor creates that list only when the style is
 * 1.
 */
package unnamed;

import android.app.Notification;

import java.util.ArrayList;
import java.util.Iterator;

public final class NotificationStyleCompat extends NotificationStyle {
   public final int style;
   /**
    * apply casts this to CharSequence for style 0 and to ArrayList in the inbox branch, so it must
    * hold the matching type before apply runs.
    */
   public Object lines;

   public NotificationStyleCompat(int style) {
      super();
      this.style = style;
      switch (style) {
         case 1:
            this.lines = new ArrayList();
         default:
      }
   }

   /**
    * Requires the list created for style 1; null lines are skipped, and others are shortened by
    * limitCharSequenceLength before they are stored.
    */
   public void addLine(String line) {
      if (line != null) {
         ArrayList lineList = (ArrayList)this.lines;
         lineList.add(limitCharSequenceLength(line));
      }
   }

   @Override
   public final void apply(androidx.core.app.NotificationBuilderWithBuilderAccessor reader) {
      switch (this.style) {
         case 0:
            Notification.Builder bigTextBuilder = (Notification.Builder)reader.getBuilder();
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(bigTextBuilder);
            Notification.BigTextStyle titledBigTextStyle = bigTextStyle.setBigContentTitle(this.bigContentTitle);
            CharSequence text = (CharSequence)this.lines;
            titledBigTextStyle.bigText(text);
            // The summary is set only when summaryTextSet is true, so an unset summary leaves the
            // platform default.
            if (this.summaryTextSet) {
               bigTextStyle.setSummaryText(this.summaryText);
            }
            break;
         default:
            Notification.Builder inboxBuilder = (Notification.Builder)reader.getBuilder();
            Notification.InboxStyle inboxStyle = new Notification.InboxStyle(inboxBuilder);
            Notification.InboxStyle titledInboxStyle = inboxStyle.setBigContentTitle(this.bigContentTitle);
            if (this.summaryTextSet) {
               titledInboxStyle.setSummaryText(this.summaryText);
            }

            // Lines are added in the order addLine stored them.
            Iterator iterator = ((ArrayList)this.lines).iterator();

            while(iterator.hasNext()) {
               CharSequence line = (CharSequence)iterator.next();
               titledInboxStyle.addLine(line);
            }
      }
   }

   @Override
   public final String getStyleName() {
      Object name;
      // Code 0 names the BigTextStyle class and every other code names the InboxStyle class,
      // matching the branch apply takes.
      switch (this.style) {
         case 0:
            name = "androidx.core.app.NotificationCompat$BigTextStyle";
            break;
         default:
            name = "androidx.core.app.NotificationCompat$InboxStyle";
      }

      return (String)name;
   }
}
