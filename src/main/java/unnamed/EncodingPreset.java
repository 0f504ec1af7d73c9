/*
 * Marks whether encoding settings come from a preset, explicit options, or neither.
 */
package unnamed;

public enum EncodingPreset {
    PRESET,
    OPTIONS,
    ENCODINGOPTIONS_NOT_SET
}
