/*
 * Declares callbacks for a timestamp, a counted input read and id-tagged events.
 */
package unnamed;

public interface FrameCallback {

   void onTimestamp(long position);

   boolean consume(final ExtractorInput input, final long count);

   void onEvent(long id, int what);

}
