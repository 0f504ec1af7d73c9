/*
 * Implements several callback interfaces in one class. The final int kind, fixed by the
 * constructor, selects which branch each interface method runs, so an instance's behaviour never
 * changes after it is built. The methods share no state other than kind. The SessionHost
 * constructor sets kind to 0, which reaches the default branch of every switch. attachListener
 * ignores kind completely.
 */
package unnamed;

import androidx.media3.session.SessionResult;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;

public final class ObjectDispatcher implements ActionHandler, ResultCallback5, ChangeListener, RemoteCallbackListener, StateListener2, Consumer2, ErrorHandler2 {

    /**
     * Any value that a given method doesn't list falls to that method's default branch. For
     * example, kind 7 in accept runs handleDefaultCommand, and kind 16 in convert reads a Bundle
     * back into a MediaItemBundle.
     */
    public final int kind;

    /**
     * The host argument is not stored; only kind, fixed at 0, is kept.
     */
    public ObjectDispatcher(SessionHost host) {
        this.kind = 0;
    }

    // Appends the code to the prefix and throws the result as an IllegalStateException.
    public static void throwStateError(int code, String prefix) {
        // For example, prefix "bad state " with code 3 builds the message "bad state 3".
        String message = new StringBuilder(prefix).append(code).toString();
        throw new IllegalStateException(message);
    }

    @Override
    public void onStateChanged(PlaybackServiceCallback callback, int i) throws RemoteException {
        // Kinds 10 and 11 only require a non-null callback and report nothing to it. Every other
        // kind forwards i to callback.onError, which may throw RemoteException.
        switch (kind) {
            case 10: {
                Objects.requireNonNull(callback);
                return;
            }
            case 11: {
                Objects.requireNonNull(callback);
                return;
            }
            default: {
                callback.onError(i);
                return;
            }
        }
    }
    @Override
    public void accept(Object o) {
        // Every branch casts o to DrawTarget, so an argument of any other type throws
        // ClassCastException whatever the kind. Kinds 16 through 25, except 20 and 23, pick a
        // specific command; all other kinds get handleDefaultCommand.
        switch( kind ) {
            case 16:
                ((DrawTarget) o).pause();
                return;
            case 17:
                ((DrawTarget) o).handleCommand17();
                return;
            case 18:
                ((DrawTarget) o).handleCommand18();
                return;
            case 19:
                ((DrawTarget) o).handleCommand19();
                return;
            case 21: {
                DrawTarget drawTarget = (DrawTarget) o;
                drawTarget.handleCommand21();
                return;
            }
            case 22:
                ((DrawTarget) o).handleCommand22();
                return;
            case 24:
                ((DrawTarget) o).handleCommand24();
                return;
            case 25:
                ((DrawTarget) o).handleCommand25();
                return;
            default:
                ((DrawTarget) o).handleDefaultCommand();
                return;
        }
    }
    @Override
    public void accept2(PlayerState playerState) {
        // Kinds 1 and 5 and all unlisted kinds share one body. When the state is active, it
        // requires a session, passes to Objects2.checkState whether the current thread's Looper is
        // the session handler's Looper, and requires a controller. Inactive states do nothing.
        switch( kind ) {
            case 1: {
                if(playerState.isActive()) {
                    final MediaNotificationSession mediaNotificationSession = playerState.session;
                    Objects.requireNonNull(mediaNotificationSession);
                    Objects2.checkState(Looper.myLooper() == mediaNotificationSession.handler.getLooper());
                    Objects.requireNonNull(mediaNotificationSession.controller);
                }
                return;
            }
            case 2:
                playerState.listeners.sendEvent(26, new ListenerEvent(20));
                return;
            case 3: {
                final MediaNotificationSession mediaNotificationSession = playerState.session;
                Objects.requireNonNull(mediaNotificationSession);
                // Kind 3 does not run work directly; it hands a SessionTask built with 17 to the
                // session through postTask.
                mediaNotificationSession.postTask(new SessionTask(17, mediaNotificationSession));
                return;
            }
            case 4:
                // Kind 4 throws ClassCastException every time, without reading playerState.
                throw new ClassCastException();
            case 5: {
                if(playerState.isActive()) {
                    final MediaNotificationSession mediaNotificationSession = playerState.session;
                    Objects.requireNonNull(mediaNotificationSession);
                    Objects2.checkState(Looper.myLooper() == mediaNotificationSession.handler.getLooper());
                    Objects.requireNonNull(mediaNotificationSession.controller);
                }
                return;
            }
            default: {
                if(playerState.isActive()) {
                    final MediaNotificationSession mediaNotificationSession = playerState.session;
                    Objects.requireNonNull(mediaNotificationSession);
                    Objects2.checkState(Looper.myLooper() == mediaNotificationSession.handler.getLooper());
                    Objects.requireNonNull(mediaNotificationSession.controller);
                }
                return;
            }
        }
    }

    @Override
    public Object convert(Object o) {
        // Kinds 7 and 8 write an object into a Bundle and leave out zero ints and null strings, so
        // a reader must supply defaults. Any other kind does the reverse and rebuilds a
        // MediaItemBundle from a Bundle.
        switch (kind) {
            case 7: {
                ProgressInfo progressInfo = (ProgressInfo) o;
                Objects.requireNonNull(progressInfo);
                Bundle bundle = new Bundle();
                int firstValue = progressInfo.firstValue;
                // Zero values are skipped. For example, values (0, 5, 0) produce a Bundle holding
                // only the second key.
                if (firstValue != 0) {
                    bundle.putInt(ProgressInfo.FIELD_FIRST_VALUE, firstValue);
                }
                int secondValue = progressInfo.secondValue;
                if (secondValue != 0) {
                    bundle.putInt(ProgressInfo.FIELD_SECOND_VALUE, secondValue);
                }
                int thirdValue = progressInfo.thirdValue;
                if (thirdValue != 0) {
                    bundle.putInt(ProgressInfo.FIELD_THIRD_VALUE, thirdValue);
                }
                return bundle;
            }
            case 8: {
                MediaItemBundle mediaItemBundle = (MediaItemBundle) o;
                Objects.requireNonNull(mediaItemBundle);
                Bundle bundle = new Bundle();
                // The uri is written unconditionally, even when null, unlike the optional fields
                // below.
                bundle.putParcelable(MediaItemBundle.FIELD_URI, mediaItemBundle.uri);
                String mimeType = mediaItemBundle.mimeType;
                if (mimeType != null) {
                    bundle.putString(MediaItemBundle.FIELD_MIME_TYPE, mimeType);
                }
                String language = mediaItemBundle.language;
                if (language != null) {
                    bundle.putString(MediaItemBundle.FIELD_LANGUAGE, language);
                }
                int selectionFlags = mediaItemBundle.selectionFlags;
                if (selectionFlags != 0) {
                    bundle.putInt(MediaItemBundle.FIELD_SELECTION_FLAGS, selectionFlags);
                }
                int roleFlags = mediaItemBundle.roleFlags;
                if (roleFlags != 0) {
                    bundle.putInt(MediaItemBundle.FIELD_ROLE_FLAGS, roleFlags);
                }
                String label = mediaItemBundle.label;
                if (label != null) {
                    bundle.putString(MediaItemBundle.FIELD_LABEL, label);
                }
                String id = mediaItemBundle.id;
                if (id != null) {
                    bundle.putString(MediaItemBundle.FIELD_ID, id);
                }
                return bundle;
            }
            default: {
                Bundle bundle = (Bundle) o;
                // uri is the one required key: a Bundle without it fails requireNonNull. Missing
                // int keys read as 0 and missing strings as null, which match the values that case
                // 8 leaves out, so a round trip restores them.
                Uri uri = (Uri) bundle.getParcelable(MediaItemBundle.FIELD_URI);
                Objects.requireNonNull(uri);
                String mimeType = bundle.getString(MediaItemBundle.FIELD_MIME_TYPE);
                String language = bundle.getString(MediaItemBundle.FIELD_LANGUAGE);
                int selectionFlags = bundle.getInt(MediaItemBundle.FIELD_SELECTION_FLAGS, 0);
                int roleFlags = bundle.getInt(MediaItemBundle.FIELD_ROLE_FLAGS, 0);
                String label = bundle.getString(MediaItemBundle.FIELD_LABEL);
                String id = bundle.getString(MediaItemBundle.FIELD_ID);
                MediaItemBuilder mediaItemBuilder = new MediaItemBuilder(uri);
                // Only mimeType passes through MimeTypeUtil.normalize; the other fields are copied
                // exactly as they were read.
                mediaItemBuilder.mimeType = MimeTypeUtil.normalize(mimeType);
                mediaItemBuilder.language = language;
                mediaItemBuilder.selectionFlags = selectionFlags;
                mediaItemBuilder.roleFlags = roleFlags;
                mediaItemBuilder.label = label;
                mediaItemBuilder.id = id;
                MediaItemBundle mediaItemBundle = new MediaItemBundle(mediaItemBuilder);
                return mediaItemBundle;
            }
        }
    }
    @Override
    public void dispatchList(DrawTarget target, CommandRequest request, List list) {
        // Both branches make the same call, so the outcome is identical for every kind.
        switch( kind ) {
            case 27:
                target.handleItems(list);
                return;
            default:
                target.handleItems(list);
                return;
        }
    }

    /**
     * target must be a Subscriber. flags reach it only after being wrapped in a SubscriberAdapter.
     */
    @Override
    public void attachListener(Object target, SparseBoolArrayWrapper flags) {
        ((Subscriber) target).onEvents(new SubscriberAdapter(flags));
    }
    @Override
    public Object apply(MediaSessionCore core, CommandRequest request, int i) {
        // Kinds 14, 15 and 23 require a non-null core and then always throw ClassCastException.
        // Kind 20 returns whatever core.processRequest gives. Every other kind records the request
        // and returns an ErrorFuture wrapping a SessionResult built with -6.
        switch (kind) {
            case 14: {
                Objects.requireNonNull(core);
                throw new ClassCastException();
            }
            case 15: {
                Objects.requireNonNull(core);
                throw new ClassCastException();
            }
            case 23: {
                Objects.requireNonNull(core);
                throw new ClassCastException();
            }
            case 20: {
                return core.processRequest(request);
            }
            default: {
                SessionCallback callback = core.callback;
                // callback is read before the request is recorded but null-checked only
                // afterwards, so the request is recorded even when the check then throws.
                core.recordRequest(request);
                Objects.requireNonNull(callback);
                SessionResult errorResult = new SessionResult(-6);
                return new ErrorFuture(errorResult);
            }
        }
    }

    public ObjectDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * first and second are not stored; only kind is kept.
     */
    public ObjectDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
    }
}
