/*
 * Serves as a single adapter for many unrelated callback interfaces. Each method casts the shared
 * target field to the type its role needs: a Kotlin Continuation for Retrofit callbacks, a
 * MediaCodec for input queueing, a Messenger for session messages, a ProfileInstallReceiver, a
 * CountDownLatch, a ToolbarHolder, and others. The role is chosen by how the instance is built and
 * which interface it is handed to, so the caller must pair every use with a target of the matching
 * runtime type. Otherwise the cast throws ClassCastException. Among the interface methods, only
 * onMenuModeChange reads kind.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.ContentResolver;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.UriLoader;
import androidx.viewpager2.widget.ViewPager2;


import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.concurrent.CountDownLatch;
import kotlin.KotlinNullPointerException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Invocation;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.util.Assertions;

public final class MultiRoleHandler
implements Callback,
MenuSelectListener,
Supplier,
UriLoader.LocalUriFetcherFactory,
ProfileInstaller.DiagnosticsCallback,
PanelListener,
LiveRoomGuard,
ResponseFactory,
PageNavigator,
EventListener2 {
    /**
     * Fixed at construction. Besides the constructor, only onMenuModeChange reads it, and there
     * kind 9 turns the call into a no-op.
     */
    public final int kind;
    /**
     * Holds the collaborator for this instance's role. It stays null for kinds other than 15, 18
     * and 26 when the one-argument constructor is used.
     */
    public Object target;

    /**
     * Kinds 15, 18 and 26 get a fresh LinkedHashSet, a TimestampAdjuster2(21) and a
     * SparseIntArray. Every other kind leaves target null and expects it to be set later.
     */
    public MultiRoleHandler(int n) {
        this.kind = n;
        switch (n) {
            case 15: {
                this.target = new LinkedHashSet<>();
                return;
            }
            case 18: {
                this.target = new TimestampAdjuster2(21);
                return;
            }
            case 26: {
                this.target = new SparseIntArray();
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Stores the given object as target without checking its type against the kind.
     */
    public MultiRoleHandler(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    private final void dismissMenu(MenuBuilder baseMenu) {
    }

    @Override
    public DataFetcher build(Uri uri) {
        // Requires target to be a ContentResolver. The fetcher is given the uri and a constant 0.
        return new ParcelFileDescriptorFetcher((ContentResolver) this.target, uri, 0);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder baseMenu, MenuItem item) {
        // Returning false leaves the selection unhandled here, so other handlers may still act on
        // it.
        return false;
    }

    /**
     * Always uses offset 0 and converts the media3 CryptoInfo into the framework's
     * MediaCodec.CryptoInfo before queueing.
     */
    @Override
    public void queueSecureInput(int index, androidx.media3.decoder.CryptoInfo cryptoInfo, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoInfo.getFrameworkCryptoInfo(), presentationTimeUs, flags);
    }

    @Override
    public void release() {
    }

    /**
     * The offset is fixed at 0, so the caller's data must start at the beginning of the codec
     * input buffer.
     */
    @Override
    public void queueInput(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Logs the same line whatever diagnostic code n is passed.
     */
    @Override
    public void onDiagnosticReceived(int n, Object object) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void flush() {
    }

    /**
     * Turns a profile-install result code into its name for the log. For example, n = 7 yields
     * RESULT_IO_EXCEPTION and goes through Log.e, while n = 1 goes through Log.d. Code 9 and any
     * unlisted code log an empty message.
     */
    @Override
    public void onResultReceived(int n, Object object) {
        String message;
        switch (n) {
            case 1: {
                message = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                message = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                message = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                message = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                message = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            default: {
                message = "";
                break;
            }
        }
        // Codes 6, 7 and 8 are logged as errors with object cast to Throwable, so for those codes
        // the caller must pass a Throwable or null.
        if (n != 6 && n != 7 && n != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) object);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(n);
    }

    /**
     * Reads state.entry from the StateHolder target. The result is the entry's enabled flag, or
     * false when there is no entry, returned boxed.
     */
    @Override
    public Object get() {
        ReportEntry reportEntry = ((StateHolder) this.target).state.entry;
        return reportEntry != null ? reportEntry.enabled : false;
    }

    @Override
    public boolean onNextPage(View view) {
        ViewPager2 pager = (ViewPager2) view;
        Subscription subscription = (Subscription) this.target;
        // Moves one page ahead only while user input is enabled, yet always returns true, so the
        // event counts as handled.
        int n = pager.getCurrentItem() + 1;
        // The next index comes from the view argument but is applied to the pager held by the
        // Subscription. For example, current item 2 leads to setCurrentItem(3, true), a smooth
        // scroll.
        ViewPager2 viewPager = (ViewPager2) subscription.viewPager;
        if (viewPager.isUserInputEnabled()) {
            viewPager.setCurrentItem(n, true);
        }
        return true;
    }

    /**
     * Sends message 1 carrying the session token and the root hints. Any RemoteException from the
     * Messenger propagates to the caller.
     */
    public void sendConnectRequest(MediaControllerState controllerState, Bundle bundle) throws RemoteException {
        Bundle rootHints = bundle;
        if (bundle == null) {
            rootHints = new Bundle();
        }
        // When the caller passes a Bundle, this key is written into that same object, so the
        // caller sees it afterwards.
        rootHints.putInt("extra_service_version", 2);
        Bundle data = new Bundle();
        data.putString("data_media_item_id", "androidx.media3.session.MediaLibraryService");
        // The controller state is converted through LegacyParcelableUtil into a
        // MediaSessionCompat.Token before it is parcelled.
        data.putParcelable("data_media_session_token", androidx.media3.session.legacy.LegacyParcelableUtil.convert(controllerState, MediaSessionCompat.Token.CREATOR));
        data.putBundle("data_root_hints", rootHints);
        this.sendMessage(1, data);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Retrofit's await: the suspended caller resumes with the failure.
        ((kotlin.coroutines.Continuation) this.target).resumeWith(kotlin.ResultKt.createFailure(th));
    }

    /**
     * Validates both limits before storing them. start must be non-negative or exactly
     * -9223372036854775807 (Long.MIN_VALUE + 1). size must be positive or -1, so size 0 throws
     * IllegalArgumentException. Both values are stored on the builder before the queue is drained
     * and message 4 is sent, so the queue runs with the new limits.
     */
    public void setLimits(long start, long size) {
        FileRequest fileRequest = (FileRequest) this.target;
        RequestBuilder requestBuilder = fileRequest.builder;
        boolean bl = start >= 0L || start == -9223372036854775807L;
        Assertions.checkArgument(bl);
        requestBuilder.startTime = start;
        bl = size > 0L || size == -1L;
        Assertions.checkArgument(bl, "Invalid file size = " + size);
        requestBuilder.endTime = size;
        LoadQueue queue = fileRequest.queue;
        queue.drain();
        queue.channel.send(null, 4, 0, 0).execute();
    }

    /**
     * arg1 is always 2. The bundle is attached only when it is non-null, so a null bundle leaves
     * the message without data. target must be a Messenger.
     */
    public void sendMessage(int n, Bundle bundle) throws RemoteException {
        Message message = Message.obtain();
        message.what = n;
        message.arg1 = 2;
        if (bundle != null) {
            message.setData(bundle);
        }
        ((Messenger) this.target).send(message);
    }

    @Override
    public ChildRenderer create4(ModelRequest modelRequest) {
        // The ModelRequest is ignored. The new loader wraps this handler.
        return new MediaStoreModelLoader(this);
    }

    /**
     * Each call counts the latch down once, whatever task is passed.
     */
    @Override
    public void accept(TaskBase taskBase) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    /**
     * Kind 9 ignores the change. Every other kind treats target as a ToolbarHolder and forwards to
     * its window callback. If the overflow menu is showing, the panel is reported closed.
     * Otherwise the panel is reported opened only when onPreparePanel(0, null, menu) returns true.
     */
    @Override
    public void onMenuModeChange(MenuBuilder baseMenu) {
        switch (this.kind) {
            case 9: {
                break;
            }
            default: {
                ToolbarHolder toolbarHolder = (ToolbarHolder) this.target;
                boolean overflowShowing = toolbarHolder.actionBar.toolbar.isOverflowMenuShowing();
                Window.Callback callback = toolbarHolder.callback;
                // 108 is the support action bar panel feature id
                if (overflowShowing) {
                    callback.onPanelClosed(108, baseMenu);
                    break;
                }
                if (callback.onPreparePanel(0, null, baseMenu)) {
                    callback.onMenuOpened(108, baseMenu);
                }
                break;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        kotlin.coroutines.Continuation dispatcher = (kotlin.coroutines.Continuation) this.target;
        // When the raw response is successful and the body is null, a missing Invocation tag throws,
        // while a present tag dispatches a failure naming the method. When it is not successful, an
        // HttpException is dispatched.
        if (response.raw().isSuccessful()) {
            Object body = response.body();
            if (body == null) {
                okhttp3.Request request = call.request();
                Object info = request.tag(Invocation.class);
                if (info == null) {
                    KotlinNullPointerException error = new KotlinNullPointerException();
                    sanitizeStackTrace(error, Intrinsics.class.getName());
                    throw error;
                }
                Method method = ((Invocation) info).method();
                Class declaringClass = method.getDeclaringClass();
                String message = "Response from " + declaringClass.getName() + "." + method.getName() + " was null but response body type was declared as non-null";
                KotlinNullPointerException error = new KotlinNullPointerException(message);
                dispatcher.resumeWith(kotlin.ResultKt.createFailure(error));
                return;
            }
            // A non-null body resumes the coroutine with the body itself as its result value.
            dispatcher.resumeWith(body);
            return;
        }
        HttpException responseError = new HttpException(response);
        dispatcher.resumeWith(kotlin.ResultKt.createFailure(responseError));
    }

    /** Drops the stack frames above the last call from {@code classname}, as Kotlin's own check helpers do. */
    private static <T extends Throwable> T sanitizeStackTrace(T throwable, String classname) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // Stays -1 when no frame comes from the class, and the whole trace is then kept. For
        // example, with 10 frames and the last match at index 3, frames 4 to 9 remain, six in all.
        int lastIntrinsic = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classname.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        StackTraceElement[] trimmed = new StackTraceElement[stackTrace.length - lastIntrinsic - 1];
        System.arraycopy(stackTrace, lastIntrinsic + 1, trimmed, 0, trimmed.length);
        throwable.setStackTrace(trimmed);
        return throwable;
    }
}
