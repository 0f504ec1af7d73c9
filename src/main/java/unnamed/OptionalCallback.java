package unnamed;

import com.welvilin.resalaty.BugReport;
import com.welvilin.resalaty.MatchCard;
import com.welvilin.resalaty.UiDialogs;

/**
 * Calls next at most once and always returns VoidResult.INSTANCE. Codes 0 and 1 skip a null next.
 */
public final class OptionalCallback implements ValueSupplier {
   public final int action;
   public final ValueSupplier next;


   public OptionalCallback(int action, ValueSupplier next) {
      this.action = action;
      this.next = next;
   }

   @Override
   public final Object get2() {
      int action = this.action;
      VoidResult result = VoidResult.INSTANCE;
      ValueSupplier next = this.next;
      switch(action) {
      case 0:
         UiDialogs dialogs = UiDialogs.INSTANCE;
         if(next != null) {
            next.get2();
         }

         return result;
      case 1:
         BugReport report = BugReport.INSTANCE;
         if(next != null) {
            next.get2();
         }

         return result;
      default:
         MatchCard card = MatchCard.INSTANCE;
         // Every code other than 0 and 1 needs a non-null next; a null one throws
         // NullPointerException here.
         next.get2();
         return result;
      }
   }
}
