/*
 * Runs one of two deferred actions chosen by kind, and each branch casts the four Object fields
 * differently. Kind 0 closes a cascading popup's submenu entry when one is given, then performs
 * the item's action on the menu if the item is enabled and has a submenu. Any other kind removes a
 * media-browser subscription for an id. It finds the client by the callback messenger's binder,
 * then removes either the whole id or only the entries matching a token, and logs a warning when
 * nothing was removed.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final Object owner;
    public final Object holder;
    public final Object payload;
    public final Object target;
    public final int kind;
    public DispatchRunnable(Object owner, Object holder, Object payload, Object target, int kind) {
        this.owner = owner; this.holder = holder; this.payload = payload; this.target = target; this.kind = kind;
    }
    @Override public final void run() {
        switch (kind) {
            case 0: {
                CascadingPopup t = (CascadingPopup) ((TypedHolder) owner).value;
                MenuItem item = (MenuItem) payload;
                CascadingMenuEntry entry = (CascadingMenuEntry) holder;
                // closeImmediately is set only around this close and reset right after it.
                if (entry != null) { t.closeImmediately = true; entry.menu.close(false); t.closeImmediately = false; }
                if (item.isEnabled() && item.hasSubMenu()) { ((MenuBuilder) target).performItemAction(item, null, 4); }
                return;
            }
            default: {
                String id = (String) payload;
                MultiRoleHandler handler = (MultiRoleHandler) holder; Messenger msg = (Messenger) handler.target; IBinder iface = msg.getBinder();
                ControllerHolder controller = (ControllerHolder) owner;
                // Clients are keyed by the messenger's binder, so a callback that never registered
                // gives null and only a warning.
                ClientProxy client = (ClientProxy) ((BrowserService) controller.service).connections.get(iface);
                if (client == null) {
                    Log.w("MBServiceCompat", "removeSubscription for callback that isn't registered id=" + id);
                } else {
                    HashMap subscriptions = client.subscriptions;
                    BrowserService service = (BrowserService) controller.service;
                    IBinder token = (IBinder) target;
                    boolean removed = false;
                    try {
                        if (token == null) {
                            // No token: drop the whole subscription for this id
                            removed = subscriptions.remove(id) != null;
                        } else {
                            List list = (List) subscriptions.get(id);
                            if (list != null) {
                                Iterator iter = list.iterator();
                                // Tokens are compared by identity, so every entry holding this
                                // exact binder is removed, not just the first.
                                while (iter.hasNext()) { if (token == ((BinderEntry) iter.next()).token) { iter.remove(); removed = true; } }
                                // An id whose list becomes empty is dropped from the map entirely.
                                if (list.size() == 0) { subscriptions.remove(id); }
                            }
                        }
                    } finally {
                        // This runs in finally, so the service's current connection is cleared
                        // even if removal throws.
                        service.currentConnection = null;
                    }
                    if (!removed) { Log.w("MBServiceCompat", "removeSubscription called for " + id + " which is not subscribed"); }
                }
                return;
            }
        }
    }
}
