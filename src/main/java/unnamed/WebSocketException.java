/*
 * Checked exception carrying a numeric close code; the CharacterCodingException constructor always
 * uses 1007, the WebSocket close code for payload data that fails to decode, such as invalid
 * UTF-8.
 */
package unnamed;

import java.nio.charset.CharacterCodingException;

public class WebSocketException extends Exception {

    public final int code;

    public WebSocketException(int code, String message) {
        super(message);
        this.code = code;
    }

    public WebSocketException(CharacterCodingException cause) {
        super(cause);
        this.code = 1007;
    }

    public WebSocketException(int code) {
        this.code = code;
    }

}
