package unnamed;

import android.os.IBinder;

import androidx.media3.common.Player;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Library internal (media3 session): the controllers connected to a session, each with the
 * session and player commands it was granted and its own sequence numbers. All access is under
 * lock.
 */
public final class ControllerRegistry {
    public final Object lock = new Object();
    private final HashMap<CommandRequest, Entry> entries = new HashMap<>();
    private final List<Object> delivered = new ArrayList<>();

    /** One connected controller. */
    public static final class Entry {
        public final IBinder binder;
        public final SessionCommands sessionCommands;
        public final Player.Commands playerCommands;
        private int sequence;

        Entry(IBinder binder, SessionCommands sessionCommands, Player.Commands playerCommands) {
            this.binder = binder;
            this.sessionCommands = sessionCommands;
            this.playerCommands = playerCommands;
        }

        /** Next sequence number for a message to this controller. */
        public synchronized int nextSequence() {
            return sequence++;
        }
    }

    /** Adds the controller, or replaces its commands when it is already connected. */
    public void addController(IBinder binder, CommandRequest controller, SessionCommands sessionCommands,
                              Player.Commands playerCommands) {
        synchronized (lock) {
            entries.put(controller, new Entry(binder, sessionCommands, playerCommands));
        }
    }

    public void removeController(CommandRequest controller) {
        synchronized (lock) {
            entries.remove(controller);
        }
    }

    public boolean isConnected(CommandRequest controller) {
        synchronized (lock) {
            return entries.containsKey(controller);
        }
    }

    /** The controller's entry, or null when it is not connected. */
    public Entry sequenceOf(CommandRequest controller) {
        synchronized (lock) {
            return entries.get(controller);
        }
    }

    public List<CommandRequest> getControllers() {
        synchronized (lock) {
            return new ArrayList<>(entries.keySet());
        }
    }

    public boolean isSessionCommandAllowed(CommandRequest controller, SessionCommand command) {
        synchronized (lock) {
            Entry entry = entries.get(controller);
            return entry != null && entry.sessionCommands.contains(command);
        }
    }

    public boolean isPlayerCommandAllowed(CommandRequest controller, int commandCode) {
        synchronized (lock) {
            Entry entry = entries.get(controller);
            return entry != null && entry.playerCommands.contains(commandCode);
        }
    }

    /** Keeps a result for the controllers; callers hold lock. */
    public void deliver(Object result) {
        delivered.add(result);
    }
}
