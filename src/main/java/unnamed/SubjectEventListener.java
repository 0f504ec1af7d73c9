/*
 * Turns a command into a press or release event for a fixed id, sent through the owner's host
 * callbacks. Kind 0 sends a press and any other kind sends a release; the command request itself
 * is not read.
 */
package unnamed;

public final class SubjectEventListener implements CommandHandler {
    public final KeyEventDispatcher owner;
    public final int id;
    public final int kind;

    public SubjectEventListener(KeyEventDispatcher keyEventDispatcher, int i, int i2) {
        this.kind = i2;
        this.owner = keyEventDispatcher;
        this.id = i;
    }

    @Override
    public final void handle(CommandRequest commandRequest) {
        switch (kind) {
            case 0:
                this.owner.host.callbacks.dispatch(EventFactory.press(id));
                return;
            default:
                this.owner.host.callbacks.dispatchRelease(EventFactory.release(id));
                return;
        }
    }
}
