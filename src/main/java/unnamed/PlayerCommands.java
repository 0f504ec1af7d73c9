package unnamed;

/** Library internal: the handle an audio sink reports to; state is the player state it flags. */
public final class PlayerCommands {
    public final Object state;

    public PlayerCommands(Object state) {
        this.state = state;
    }
}
