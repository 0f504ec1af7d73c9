package unnamed;

public final class ChatListenerRegistrar {
    public static final ChatListenerRegistrar INSTANCE = new ChatListenerRegistrar();

    private ChatListenerRegistrar() {
    }

    /**
     * Each call adds a new ChatListener2 to that activity's callback registry.
     */
    public static void register(BaseActivity baseActivity) {
        baseActivity.getCallbackRegistry().add(baseActivity, new ChatListener2(baseActivity));
    }
}
