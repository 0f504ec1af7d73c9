/*
 * A disposable source that reports a time as a long.
 */
package unnamed;

public interface TimestampSource extends Disposable3 {
    long getTime();
}
