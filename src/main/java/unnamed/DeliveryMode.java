/*
 * Delivery modes tied to fixed numbers, 0 and 1, plus UNRECOGNIZED with -1 for values that do not
 * match either.
 */
package unnamed;

public enum DeliveryMode implements NumberProvider {

   RELIABLE(0),
   LOSSY(1),
   UNRECOGNIZED(-1);
   public final int number;

   private DeliveryMode(int number) {
      this.number = number;
   }

   @Override
   public final int getNumber() {
      // UNRECOGNIZED hands a message to throwIllegal instead of returning -1; the 0 after it is
      // returned only if that call comes back normally.
      if(this == UNRECOGNIZED) {
         KeyParameterParser.throwIllegal("Can\'t get the number of an unknown enum value.");
         return 0;
      }

      return this.number;
   }
}
