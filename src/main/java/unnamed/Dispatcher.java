package unnamed;

/**
 * Submits requests and fetches results through separate calls.
 */
public interface Dispatcher {
  void start();
  int dispatchRequest(DispatchRequest request);
  DispatchResult fetchResult();
  void release();
  com.google.common.collect.ImmutableMap getProperties();
  int getProgress(ProgressHolder progressHolder);
}
