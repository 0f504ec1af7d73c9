package unnamed;

// Passes one of the controller's values to a subscriber; type 1 picks the mode, anything else the state.
public final class ValueSetter implements Completable {
    public final int type;
    public final PlayerController controller;

    public ValueSetter(PlayerController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public void invoke(Object o) {
        // o must be a Subscriber; anything else throws ClassCastException.
        Subscriber subscriber = (Subscriber)o;
        switch (this.type) {
            case 1:
                subscriber.onModeChanged(this.controller.playlistMetadata);
                break;

            default:
                subscriber.onStateChanged(this.controller.mediaMetadata);
                break;
        }
    }
}
