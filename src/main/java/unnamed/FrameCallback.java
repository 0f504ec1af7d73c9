package unnamed;

public interface FrameCallback {

   void onTimestamp(long position);

   boolean consume(final SampleInput input, final long count);

   void onEvent(long id, int what);

}
