/*
 * Registers a ChatListener2 built around the given activity as a back-press callback on that
 * activity's dispatcher, bound to the activity's lifecycle.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;

public final class ChatListenerRegistrar {
    public static final ChatListenerRegistrar INSTANCE = new ChatListenerRegistrar();

    private ChatListenerRegistrar() {
    }

    public static void register(BaseActivity baseActivity) {
        baseActivity.getOnBackPressedDispatcher().addCallback(baseActivity, new ChatListener2(baseActivity));
    }
}
