package unnamed;

/**
 * Receives the data of a successful switch_role reply (the account switched to); FeedbackCallback
 * calls it once the server confirms the switch.
 */
public interface DataHandler {
    void handle(SwitchRoleData data);
}
