/*
 * Each instance is fixed to one selector at construction and serves as a separate one-argument
 * callback for a LiveRoomActivity, casting the untyped argument to the type that selector expects.
 * Case 0 resolves the argument as a colour through the activity and returns that colour; every
 * other case returns Unit.INSTANCE.
 */
package unnamed;

import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.LiveRoomController;
import com.welvilin.resalaty.SessionFocus;
import com.welvilin.resalaty.CountdownView;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Forwards a callback value to the live room activity; the selector picks the action.
public final class LiveRoomActionHandler implements Function1 {

   /**
    * An argument of the wrong type throws ClassCastException, and a null where an Integer is
    * expected throws NullPointerException on unboxing.
    */
   @Override
   public final Object invoke(Object value) {
      int selector = this.selector;
      Unit result = Unit.INSTANCE;

      int number;
      List list;
      // Selectors outside 0 to 5, negatives included, fall to the default branch and play a
      // countdown tick.
      switch (selector) {
         case 0:
            number = (Integer)value;
            SessionFocus focus = SessionFocus.INSTANCE;
            // Returns the colour int boxed as an Integer in place of Unit.
            return activity.getColor(number);
         case 1:
            LiveRoomActivity.applyIntegerUpdate(activity, (Integer) value);
            break;
         case 2:
            LiveRoomActivity.applyListUpdate(activity, (List) value);
            break;
         case 3:
            LiveRoomActivity.applySecondaryListUpdate(activity, (List) value);
            break;
         case 4:
            list = (List)value;
            number = LiveRoomActivity.INITIAL_COUNT;

            // Every element must be a LiveRoomController.Participant, and recordNudge runs once
            // for each one; a single notice then reports the list size, so three participants give
            // the fixed prefix followed by 3.
            for(Object participant : list) {
               activity.recordNudge((LiveRoomController.Participant)participant);
            }

            LiveRoomActivity target = activity;
            StringBuilder message = new StringBuilder();
            message.append("أُرسل تنبيهٌ إلى ");
            message.append(list.size());
            LiveRoomActivity.showNotice(target, message.toString(), 2000L);
            break;
         case 5:
            LiveRoomActivity.applyTertiaryListUpdate(activity, (List) value);
            break;
         default:
            int tickValue = (Integer)value;
            number = LiveRoomActivity.INITIAL_COUNT;
            CountdownView.TickSounds.playTick(tickValue, activity);
      }

      return result;
   }

   public final int selector;
   public final LiveRoomActivity activity;

   public LiveRoomActionHandler(LiveRoomActivity activity, int selector) {
      this.selector = selector;
      this.activity = activity;
   }
}
