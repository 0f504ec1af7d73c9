/*
 * Media session holder that reports the current controller by wrapping the session's own
 * controller info in a new object on each call; setting the info has no effect.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class MediaControllerInfoProvider extends MediaSessionHolder
{


    public MediaControllerInfoProvider(Context context, String sessionTag, Bundle bundle) {
        super(context, sessionTag, bundle);
    }

    @Override
    public final RemoteUserInfoWrapper getCurrentControllerInfo() {
        return new RemoteUserInfoWrapper(session.getCurrentControllerInfo());
    }

    @Override
    public final void setCurrentControllerInfo(RemoteUserInfoWrapper info) {
    }
}
