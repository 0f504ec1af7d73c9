package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.media3.common.Player;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.security.Signature;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Merged holder; which fields and methods apply depends on how it was built:
 * a crypto object (one of cipher, signature, mac);
 * a provider of four providers plus a kind;
 * an event forwarder of a child media source (owner registry, childKey);
 * the connected controllers of a session (reference: weak ref to the session core; per controller
 * its player commands and a queue of commands run one after another);
 * transition value maps (byView, byIntKey, byLongKey, byKey); an emoji font's metadata (typeface,
 * glyphChars, metadataList: the font's metadata table, a CollectionIterator over its buffer); a proto map entry's key and value types; a pager (viewPager); an action-mode callback
 * (actionModeCallback).
 */
public final class Subscription implements ReloadListener {
    public final int kind;

    // Crypto object role.
    public final Cipher cipher;
    public final Signature signature;
    public final Mac mac;

    // Provider role: the four providers handed in and the kind of thing they build.
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    // Child-source event forwarder role.
    public Object owner;
    public Object childKey;

    // Connected-controllers role.
    public Object reference;
    private final LinkedHashMap records = new LinkedHashMap();

    // Plain holder roles.
    public Object byView;
    public Object byIntKey;
    public Object byLongKey;
    public Object byKey;
    public Object typeface;
    public Object glyphChars;
    public Object metadataList;
    public Object keyType;
    public Object valueType;
    public Object viewPager;
    public ActionMode.Callback actionModeCallback;

    public Subscription(Cipher cipher) {
        this.kind = 0;
        this.cipher = cipher;
        this.signature = null;
        this.mac = null;
    }

    public Subscription(Signature signature) {
        this.kind = 0;
        this.cipher = null;
        this.signature = signature;
        this.mac = null;
    }

    public Subscription(Mac mac) {
        this.kind = 0;
        this.cipher = null;
        this.signature = null;
        this.mac = mac;
    }

    public Subscription(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.cipher = null;
        this.signature = null;
        this.mac = null;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public Subscription(Object owner, Object childKey) {
        this.kind = 1;
        this.cipher = null;
        this.signature = null;
        this.mac = null;
        this.owner = owner;
        this.childKey = childKey;
    }

    /** Connected-controllers role: one session core, held weakly. */
    public Subscription(java.lang.ref.WeakReference sessionRef) {
        this.kind = 2;
        this.cipher = null;
        this.signature = null;
        this.mac = null;
        this.reference = sessionRef;
    }

    // ---- connected controllers ----

    private static final class Record {
        Player.Commands playerCommands;
        final ArrayDeque commandQueue = new ArrayDeque();
        boolean flushing;
    }

    private static Object binderOf(CommandRequest controller) {
        Object callback = controller.callback;
        return callback instanceof IInterface ? ((IInterface) callback).asBinder() : callback;
    }

    /** Registers a controller with the player commands it may use (replacing earlier ones). */
    public final void addController(CommandRequest controller, Player.Commands playerCommands) {
        synchronized (this.records) {
            Record record = (Record) this.records.get(controller);
            if (record == null) {
                record = new Record();
                this.records.put(controller, record);
            }
            record.playerCommands = playerCommands;
        }
    }

    public final CommandRequest findController(IBinder binder) {
        synchronized (this.records) {
            for (Object key : this.records.keySet()) {
                CommandRequest controller = (CommandRequest) key;
                Object b = binderOf(controller);
                if (b != null && b.equals(binder)) {
                    return controller;
                }
            }
        }
        return null;
    }

    public final List getControllers() {
        synchronized (this.records) {
            return new ArrayList(this.records.keySet());
        }
    }

    public final boolean hasRequest(CommandRequest controller) {
        synchronized (this.records) {
            return this.records.containsKey(controller);
        }
    }

    public final void removeController(CommandRequest controller) {
        synchronized (this.records) {
            Record record = (Record) this.records.remove(controller);
            if (record != null) {
                record.commandQueue.clear();
            }
        }
    }

    public final void removeRequest(CommandRequest controller) {
        removeController(controller);
    }

    /** The controller asked to disconnect: it is dropped along with its waiting commands. */
    public final void releaseController(CommandRequest controller) {
        removeController(controller);
    }

    public final boolean hasCommand(CommandRequest controller, int commandCode) {
        synchronized (this.records) {
            Record record = (Record) this.records.get(controller);
            return record != null && record.playerCommands != null && record.playerCommands.contains(commandCode);
        }
    }

    public final boolean isCommandAvailable(CommandRequest controller, int commandCode) {
        return hasCommand(controller, commandCode);
    }

    /**
     * Queues a command of a connected controller. Commands of one controller run in order: the
     * next starts once the future the previous one returned is done.
     */
    public final void enqueueCommand(CommandRequest controller, int commandCode, ResultProvider command) {
        synchronized (this.records) {
            Record record = (Record) this.records.get(controller);
            if (record == null) {
                return;
            }
            record.commandQueue.add(command);
        }
        flushCommands(controller);
    }

    private void flushCommands(CommandRequest controller) {
        while (true) {
            ResultProvider next;
            Record record;
            synchronized (this.records) {
                record = (Record) this.records.get(controller);
                if (record == null || record.flushing || record.commandQueue.isEmpty()) {
                    return;
                }
                next = (ResultProvider) record.commandQueue.poll();
                record.flushing = true;
            }
            Object result;
            try {
                result = next.run();
            } catch (RuntimeException | Error e) {
                synchronized (this.records) {
                    record.flushing = false;
                }
                throw e;
            }
            if (result instanceof ListenableFuture && !((ListenableFuture) result).isDone()) {
                final Record waiting = record;
                ((ListenableFuture) result).addListener(() -> {
                    synchronized (this.records) {
                        waiting.flushing = false;
                    }
                    flushCommands(controller);
                }, MoreExecutors.directExecutor());
                return;
            }
            synchronized (this.records) {
                record.flushing = false;
            }
        }
    }

    // ---- action-mode callback ----

    public final boolean onActionItemClicked(Object mode, MenuItem item) {
        return this.actionModeCallback.onActionItemClicked((ActionMode) mode, item);
    }

    public final boolean onPrepareActionMode(Object mode, Menu menu) {
        return this.actionModeCallback.onPrepareActionMode((ActionMode) mode, menu);
    }

    public final void onDestroyActionMode(Object mode) {
        this.actionModeCallback.onDestroyActionMode((ActionMode) mode);
    }
}
