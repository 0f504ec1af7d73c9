/*
 * Mutable holder pairing a key and a WorkSpec with session and player command sets, a queue and a
 * dirty flag.
 */
package unnamed;

import androidx.media3.session.SessionCommands;
import androidx.media3.common.Player;

import java.util.ArrayDeque;

public final class WorkSpecState {
    public final Object key;
    public final WorkSpec spec;
    public Player.Commands output;
    public SessionCommands input;
    public final ArrayDeque queue;
    public Player.Commands lastState;
    public boolean isDirty;


    public WorkSpecState(Object key, WorkSpec spec, SessionCommands input, Player.Commands output) {
        super();
        this.key = key;
        this.spec = spec;
        this.input = input;
        this.output = output;
        this.queue = new ArrayDeque();
        // The queue starts empty, and lastState starts at Player.Commands.EMPTY.
        this.lastState = Player.Commands.EMPTY;
    }
}
