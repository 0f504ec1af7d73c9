/*
 * Adapts a single ValueListener callback to one of four static MessagesActivity handlers. The
 * handler is fixed by the callbackType passed at construction and receives the activity together
 * with the value.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import com.welvilin.resalaty.MessagesActivity;

public final class MessagesCallback
    implements ValueListener
{

    public MessagesCallback(MessagesActivity messagesactivity, int i)
    {
        callbackType = i;
        activity = messagesactivity;
    }

    @Override
    public final void onValueChanged(Object result)
    {
        // callbackType sets the type result must have: 1 takes a Boolean, while 0, 2 and any other
        // value take an ActivityResult. A mismatch throws ClassCastException.
        switch(callbackType)
        {
        case 0: // '\0'
            MessagesActivity.onFirstLauncherResult(activity, (ActivityResult)result);
            return;

        case 1: // '\001'
            MessagesActivity.onPermissionResult(activity, (Boolean)result);
            return;

        case 2: // '\002'
            MessagesActivity.onSecondLauncherResult(activity, (ActivityResult)result);
            return;

        default:
            MessagesActivity.onThirdLauncherResult(activity, (ActivityResult)result);
            return;
        }
    }

    /**
     * Chooses the handler: 0 and 2 pick the first and second launcher handlers, 1 picks the
     * permission handler, and any other value picks the third launcher handler.
     */
    public final int callbackType;
    public final MessagesActivity activity;
}
