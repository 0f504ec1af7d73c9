package unnamed;

/**
 * Library internal (media3 session): work posted to the session host's main executor. Kind 3
 * posts a built media notification of a session (MediaSessionState.update), keeping the host in
 * the foreground when startInForeground is set.
 */
public final class SessionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object session;
    public final Object value;
    public final boolean flag;

    public SessionTask(MediaSessionState state, PlaybackSessionHolder session, ControllerHolder notification, boolean startInForeground, int kind) {
        this.kind = kind;
        this.target = state;
        this.session = session;
        this.value = notification;
        this.flag = startInForeground;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                MediaSessionState state = (MediaSessionState) target;
                state.update((PlaybackSessionHolder) session, (ControllerHolder) value, flag ? 1 : 0);
                return;
            }
            default:
        }
    }
}
