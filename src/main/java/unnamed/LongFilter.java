/*
 * Adds only an abstract accept test on a long position to SeekMap.
 */
package unnamed;

public abstract class LongFilter implements SeekMap {
    public abstract boolean accept(long position);
}
