package unnamed;

import io.livekit.android.LiveKitOverrides;

/**
 * Holds the LiveKit overrides the room is built with (RoomFactory passes them; ControllerHolder
 * kind 18 hands them on). Set at construction.
 */
public final class ConfigHolder {
    public final LiveKitOverrides config;

    public ConfigHolder(LiveKitOverrides config) {
        this.config = config;
    }
}
