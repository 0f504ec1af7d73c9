package unnamed;

/**
 * Which field of a signal message's oneof is set.
 */
public enum SignalMessageCase {

    REGISTER, AVAILABILITY, ASSIGNMENT, TERMINATION,
    /**
     * MESSAGE_NOT_SET means none of the oneof fields is set.
     */
    PONG, MESSAGE_NOT_SET
}
