/*
 * Six egress request kinds, including an explicit not-set value.
 */
package unnamed;

public enum EgressRequestType {
    ROOM_COMPOSITE,
    WEB,
    PARTICIPANT,
    TRACK_COMPOSITE,
    TRACK,
    REQUEST_NOT_SET
}
