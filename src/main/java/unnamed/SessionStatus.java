/*
 * Protocol enum of session states with numbers 0 to 3, plus an UNRECOGNIZED constant for values
 * outside that range.
 */
package unnamed;

public enum SessionStatus implements ProtoEnum {
   UNKNOWN_STATUS(0),
   ENABLED(1),
   DISABLED(2),
   DESTROYED(3),
   UNRECOGNIZED(-1);

   public final int number;

   private SessionStatus(int number) {
      this.number = number;
   }

   public final int getNumber() {
      SessionStatus unrecognized = UNRECOGNIZED;
      // UNRECOGNIZED has no usable number, so instead of returning its internal -1 this method
      // reports an illegal argument.
      if (this != unrecognized) {
         int number = this.number;
         return number;
      } else {
         Checks.throwIllegalArgument("Can't get the number of an unknown enum value.");
         return 0;
      }
   }
}
