package unnamed;

import androidx.media3.common.Player;
import androidx.media3.session.CommandButton;
import androidx.media3.session.SessionCommands;
import java.util.List;

/**
 * Custom layout helpers of a media controller.
 */
public final class ButtonLayouts {
    private ButtonLayouts() {
    }

    /**
     * A copy of the layout where each button is enabled only when its session command is among
     * the available session commands, or its player command among the player commands.
     */
    public static ImmutableList filterAvailable(List customLayout, SessionCommands sessionCommands, Player.Commands playerCommands) {
        ArrayBuilder2 builder = ImmutableList.builder();
        for (Object item : customLayout) {
            CommandButton button = (CommandButton) item;
            boolean available = button.sessionCommand != null
                    ? sessionCommands.contains(button.sessionCommand)
                    : button.playerCommand != Player.COMMAND_INVALID && playerCommands.contains(button.playerCommand);
            if (available == button.isEnabled) {
                builder.append(button);
                continue;
            }
            CommandButton.Builder copy = new CommandButton.Builder(button.icon);
            if (button.sessionCommand != null) {
                copy.setSessionCommand(button.sessionCommand);
            } else {
                copy.setPlayerCommand(button.playerCommand);
            }
            if (button.iconResId != 0) {
                copy.setCustomIconResId(button.iconResId);
            }
            if (button.iconUri != null) {
                copy.setIconUri(button.iconUri);
            }
            copy.setDisplayName(button.displayName).setExtras(button.extras).setEnabled(available);
            builder.append(copy.build());
        }
        return builder.build();
    }
}
