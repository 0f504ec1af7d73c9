/*
 * Keeps one TimestampSource2 reference, fixed at construction.
 */
package unnamed;

public final class TimestampHolder {
   public final TimestampSource2 source;

   public TimestampHolder(TimestampSource2 source) {
      this.source = source;
   }
}
