/*
 * Quality settings mode: preset, advanced, or none chosen.
 */
package unnamed;

public enum QualityMode {
    PRESET,
    ADVANCED,
    OPTIONS_NOT_SET
}
