/*
 * Lists four source kinds. RESULT_NOT_SET stands for no kind being set.
 */
package unnamed;

public enum SourceKind {
    STREAM,
    FILE,
    SEGMENTS,
    RESULT_NOT_SET
}
