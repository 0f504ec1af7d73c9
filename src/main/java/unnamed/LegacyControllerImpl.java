package unnamed;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Controller of a legacy media session built on the framework MediaController for the token's
 * framework token. Callbacks that need the session's extra binder wait in pendingCallbacks until
 * it is known; registered ones map to their ExtraCallback in callbackMap. Both under lock.
 */
public final class LegacyControllerImpl {
    public final Object lock = new Object();
    public final MediaController controller;
    public final MediaControllerState sessionToken;
    public final HashMap callbackMap = new HashMap();
    public final List pendingCallbacks = new ArrayList();

    public LegacyControllerImpl(Context context, MediaControllerState sessionToken) {
        this.sessionToken = sessionToken;
        this.controller = new MediaController(context, (MediaSession.Token) sessionToken.inner);
    }
}
