/*
 * Names each kind of signaling message, among them join, offer, answer, trickle and leave, plus
 * MESSAGE_NOT_SET for the case where no kind is set.
 */
package unnamed;

public enum SignalMessageType {
    JOIN(),
    ANSWER(),
    OFFER(),
    TRICKLE(),
    UPDATE(),
    TRACK_PUBLISHED(),
    LEAVE(),
    MUTE(),
    SPEAKERS_CHANGED(),
    ROOM_UPDATE(),
    CONNECTION_QUALITY(),
    STREAM_STATE_UPDATE(),
    SUBSCRIBED_QUALITY_UPDATE(),
    SUBSCRIPTION_PERMISSION_UPDATE(),
    REFRESH_TOKEN(),
    TRACK_UNPUBLISHED(),
    PONG(),
    RECONNECT(),
    PONG_RESP(),
    SUBSCRIPTION_RESPONSE(),
    REQUEST_RESPONSE(),
    TRACK_SUBSCRIBED(),
    MESSAGE_NOT_SET();

    private SignalMessageType() {
    }

}
