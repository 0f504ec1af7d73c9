/*
 * Exposes a closed flag, current position and per-position item lookup.
 */
package unnamed;

public interface TimelineSource {
   boolean isClosed();

   SeekTargets getItemAt(long position);

   long getPosition();
}
