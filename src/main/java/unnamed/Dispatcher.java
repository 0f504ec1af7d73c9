package unnamed;

/**
 * Loads one asset (ScheduledBitmapRenderer): start, progress polling, decoder names, release.
 */
public interface Dispatcher {
  void start();
  void release();
  com.google.common.collect.ImmutableMap getProperties();
  int getProgress(ProgressHolder progressHolder);
}
