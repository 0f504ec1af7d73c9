/*
 * Runnable that applies a volume request to target.player, chosen by mode. Mode 0 treats direction
 * as an absolute volume and needs command 25 or 33. Other modes treat direction as an adjust code
 * and need command 26 or 34: 1 raises, -1 lowers, -100 mutes, 100 unmutes and 101 toggles.
 * Whenever command 33 or 34 is available, the flag-taking variant is called with flags 1.
 */
package unnamed;

public final class VolumeKeyTask implements Runnable {

    public final PlayerVolumeProvider target;
    public final int direction;
    public final int mode;

    public VolumeKeyTask(PlayerVolumeProvider target, int direction, int mode) {
        this.mode = mode;
        this.target = target;
        this.direction = direction;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ControlledPlayer player = this.target.player;
                int direction = this.direction;
                // Does nothing unless one of the two commands is available; 33 wins when both are.
                if (player.isCommandAvailable(25) || player.isCommandAvailable(33)) {
                    if (player.isCommandAvailable(33)) {
                        // direction is passed through as the volume value, e.g. 7 sets 7.
                        player.setVolumeWithFlags(direction, 1);
                    } else {
                        player.setVolume(direction);
                    }

                }

                return;
            default:
                ControlledPlayer player3 = this.target.player;
                int dir = this.direction;
                if (player3.isCommandAvailable(26) || player3.isCommandAvailable(34)) {
                    switch (dir) {
                        case 100:
                            if (player3.isCommandAvailable(34)) {
                                player3.setMutedWithFlags(1, false);
                                return;
                            }
                            player3.setMuted(false);
                            return;
                        case 101:
                            if (player3.isCommandAvailable(34)) {
                                // Toggle reads the current muted state and writes its inverse.
                                player3.setMutedWithFlags(1, !player3.isMuted());
                                return;
                            }
                            player3.setMuted(!player3.isMuted());
                            return;
                        default:
                            // -100 mutes; -1 skips to the lower branch below; 1 raises; any other
                            // code is logged.
                            if (dir != -100) {
                                if (dir != -1) {
                                    if (dir != 1) {
                                        // Unknown codes, e.g. 2, are logged under tag
                                        // VolumeProviderCompat and otherwise ignored.
                                        TextUtil.logMessage(dir, "onAdjustVolume: Ignoring unknown direction: ", "VolumeProviderCompat");

                                        return;
                                    } else {
                                        if (player3.isCommandAvailable(34)) {
                                            player3.raiseVolumeWithFlags(1);
                                            return;
                                        }
                                        player3.raiseVolume();
                                        return;
                                    }
                                }
                                // Reached only when dir is -1.
                                if (player3.isCommandAvailable(34)) {
                                    player3.lowerVolumeWithFlags(1);
                                    return;
                                }
                                player3.lowerVolume();
                                return;
                            } else {
                                if (player3.isCommandAvailable(34)) {
                                    player3.setMutedWithFlags(1, true);
                                    return;
                                }
                                player3.setMuted(true);
                                return;
                            }

                    }

                }

                return;

        }
    }

}
