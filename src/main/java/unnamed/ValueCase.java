/*
 * Says which of a payload, an error or neither is set in a value.
 */
package unnamed;

public enum ValueCase {
    PAYLOAD,
    ERROR,
    VALUE_NOT_SET;

    ValueCase() {
    }
}
