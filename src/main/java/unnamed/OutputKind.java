/*
 * Lists three output kinds: FILE, WEBSOCKET_URL and OUTPUT_NOT_SET.
 */
package unnamed;

public enum OutputKind {
    FILE,
    WEBSOCKET_URL,
    OUTPUT_NOT_SET;
}
