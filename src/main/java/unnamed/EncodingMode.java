/*
 * Names which kind of encoding setting is present, with one value for when none is set.
 */
package unnamed;

public enum EncodingMode {
    PRESET,
    OPTIONS,
    ENCODINGOPTIONS_NOT_SET
}
