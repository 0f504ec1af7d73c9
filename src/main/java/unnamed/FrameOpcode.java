/*
 * Lists six frame kinds, CONTINUOUS through CLOSING, with no state or behaviour of their own.
 */
package unnamed;

public enum FrameOpcode {
    CONTINUOUS,
    TEXT,
    BINARY,
    PING,
    PONG,
    CLOSING;

    FrameOpcode() {
    }
}
