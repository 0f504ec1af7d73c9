/*
 * Declares two enum constants, TEXT and AUDIO, with no fields.
 */
package unnamed;

public enum MediaType {

    TEXT, AUDIO;

}
