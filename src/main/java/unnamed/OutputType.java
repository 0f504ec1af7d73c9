/*
 * Output destination kinds for a job, plus a not-set value.
 */
package unnamed;

public enum OutputType {
    FILE,
    STREAM,
    SEGMENTS,
    OUTPUT_NOT_SET
}
