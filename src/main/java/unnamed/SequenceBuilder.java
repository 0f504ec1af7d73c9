/*
 * Builds an indefinite-length sequence value from a head and an optional middle and tail, always
 * in that order.
 */
package unnamed;

public final class SequenceBuilder extends BasePipeline {
   public InputDialog head;
   public RequestFilter middle;
   public RequestSink tail;

   @Override
   public final Asn1Value build() {
      ArrayBuilder builder = new ArrayBuilder(3);
      builder.add(this.head);
      RequestFilter middle = this.middle;
      // A part that is not set is left out rather than encoded, so the sequence holds the head
      // plus whichever of the other two are set.
      if (middle != null) {
         builder.add(middle);
      }

      RequestSink tail = this.tail;
      if (tail != null) {
         builder.add(tail);
      }

      IndefiniteTagged sequence = new IndefiniteTagged(builder, 0);
      sequence.cachedLength = -1;
      return sequence;
   }
}
