/*
 * Subclass of l83 that only passes a Context and a MediaControllerState to the superclass
 * constructor.
 */
package unnamed;

import android.content.Context;

public final class ContextConfigurator extends l83 {

    public ContextConfigurator(Context context, MediaControllerState mediaControllerState) {
        super(context, mediaControllerState);
    }
}
