package unnamed;

import android.os.Handler;
import java.util.ArrayList;

/**
 * A cascading menu popup: the menus it shows (PendingItem entries, outermost first) and the handler
 * that runs delayed submenu openings on hover.
 */
public final class PopupMenuHelper {
    public final Handler handler;
    public final ArrayList pendingItems = new ArrayList();

    public PopupMenuHelper(Handler handler) {
        this.handler = handler;
    }
}
