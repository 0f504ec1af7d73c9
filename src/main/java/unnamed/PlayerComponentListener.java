package unnamed;

/**
 * Library internal: the playback engine's listener for its audio, video and surface components;
 * it reports their changes through the engine (controller) it belongs to.
 */
public final class PlayerComponentListener {
    public final PlayerController controller;

    public PlayerComponentListener(PlayerController controller) {
        this.controller = controller;
    }
}
