/*
 * Holds a CallOverlay and four arguments captured at construction. When invoked as a Function0, it
 * passes them unchanged to CallOverlay.openCallScreen and returns Unit, so opening the call screen
 * can be handed around and run later.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final com.welvilin.resalaty.CallOverlay owner;
    public final int tabId;
    public final String name;
    public final String title;
    public final int flags;

    public DeferredAction(com.welvilin.resalaty.CallOverlay owner, int tabId, String name, String title, int flags) {
        this.owner = owner;
        this.tabId = tabId;
        this.name = name;
        this.title = title;
        this.flags = flags;
    }

    @Override
    public final Object invoke() {
        com.welvilin.resalaty.CallOverlay.openCallScreen(owner, tabId, name, title, flags);
        return Unit.INSTANCE;
    }
}
