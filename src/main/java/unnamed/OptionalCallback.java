/*
 * Wraps an optional no-argument callback so that it runs through a code chosen at construction;
 * the codes differ only in whether a null callback is tolerated.
 */
package unnamed;

import com.welvilin.resalaty.BugReport;
import com.welvilin.resalaty.MatchCard;
import com.welvilin.resalaty.UiDialogs;
import kotlin.jvm.functions.Function0;

/**
 * Calls next at most once and always returns Unit.INSTANCE. Codes 0 and 1 skip a null next.
 */
public final class OptionalCallback implements Function0 {
   public final int action;
   public final Function0 next;


   public OptionalCallback(int action, Function0 next) {
      this.action = action;
      this.next = next;
   }

   @Override
   public final Object invoke() {
      int action = this.action;
      kotlin.Unit result = kotlin.Unit.INSTANCE;
      Function0 next = this.next;
      switch(action) {
      case 0:
         UiDialogs dialogs = UiDialogs.INSTANCE;
         if(next != null) {
            next.invoke();
         }

         return result;
      case 1:
         BugReport report = BugReport.INSTANCE;
         if(next != null) {
            next.invoke();
         }

         return result;
      // This code calls next with no null check, so it must be given a non-null callback.
      default:
         MatchCard card = MatchCard.INSTANCE;
         next.invoke();
         return result;
      }
   }
}
