package unnamed;

/**
 * Hears audio focus decisions for one player: the focus handler tells it, through player, whether
 * to keep playing, pause or stop.
 */
public final class PlayerFocusListener {
    public final PlayerController player;

    public PlayerFocusListener(PlayerController player) {
        this.player = player;
    }
}
