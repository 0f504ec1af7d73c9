/*
 * One Runnable type that carries a target and a boolean and, when run, applies that boolean to the
 * action chosen by kind: a player enabled state, a call audio route, keyboard visibility for the
 * math editor's web view, a view's visibility, message jump suppression or a PDF text-to-speech
 * icon. All three fields are final and set at construction, so running the same instance again
 * repeats the same action with the same value.
 */
package unnamed;

import androidx.media3.common.util.Util;
import android.app.Dialog;
import android.os.Build;
import android.telecom.CallAudioState;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import com.welvilin.resalaty.CallAudioController;
import com.welvilin.resalaty.MathEditorDialog;
import com.welvilin.resalaty.MediaGalleryActivity;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.PdfViewerActivity;

/**
 * The type of target depends on kind. 0 is AudioVideoEncoder, 1 SipConnection, 2 BottomSheetDialog, 3
 * View, 4 MessagesActivity, any other PdfViewerActivity. A mismatch throws ClassCastException.
 */
public final class DispatchRunnable3 implements Runnable {
    public final int kind;
    /**
     * The only input each branch acts on: enabled state, speaker versus best other route, keyboard
     * shown or hidden, view hidden or shown, jump suppression on or off, or the TTS icon state.
     */
    public final boolean flag;
    public final Object target;

    public DispatchRunnable3(Object target, boolean flag, int kind) {
        this.target = target;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int route;
        switch (this.kind) {
            case 0:
                PlayerComponentListener componentListener = (PlayerComponentListener) ((AudioVideoEncoder) target).secondary;
                int sdkInt = Util.SDK_INT;
                PlayerController controller = componentListener.controller;
                // The event with id 23 is sent only when the stored state actually changes, so
                // repeated runs with the same flag send nothing.
                if (controller.enabledState != flag) {
                    controller.enabledState = flag;
                    controller.listeners.sendEvent(23, new FlagChangedEvent(1, flag));
                }
                return;
            case 1:
                SipConnection sipConnection = (SipConnection) target;
                CallAudioController audioController = CallAudioController.INSTANCE;
                CallAudioState currentCallAudioState = sipConnection.getCallAudioState();
                // Route values are the CallAudioState constants: earpiece 1, Bluetooth 2, wired
                // headset 4, speaker 8. With a mask of 6 and flag false, 6 & 2 is nonzero, so
                // Bluetooth is chosen; a null audio state gives mask 0 and falls through to
                // earpiece.
                int supportedRouteMask = currentCallAudioState == null ? 0 : currentCallAudioState.getSupportedRouteMask();
                // Speaker when requested, otherwise Bluetooth, then wired headset, then earpiece.
                if (flag) {
                    route = 8;
                } else {
                    route = (supportedRouteMask & 2) != 0 ? 2 : (supportedRouteMask & 4) != 0 ? 4 : 1;
                }
                // Any exception from setAudioRoute is caught and ignored, so run still returns
                // normally.
                try {
                    sipConnection.setAudioRoute(route);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                Dialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) target;
                View webRef = MathEditorDialog.getWebView();
                // Nothing happens when the math editor has no web view, or when the dialog has no
                // window.
                if (webRef == null) {
                    return;
                }
                Window window = dialog.getWindow();
                if (window != null) {
                    // The web view is the view the keyboard (type 8) is shown for.
                    WindowInsetsControllerCompat controller2 = new WindowInsetsControllerCompat(window, webRef);
                    if (flag) {
                        // Focus goes to the web view first so the keyboard opened by show(8) has a
                        // focused view to type into.
                        webRef.requestFocus();
                        controller2.show(8);
                    } else {
                        controller2.hide(8);
                    }
                }
                return;
            case 3:
                View view = (View) target;
                int unset = MediaGalleryActivity.UNSET;
                // The view keeps its layout space while invisible.
                view.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
                return;
            case 4:
                MessagesActivity.setJumpSuppressed((MessagesActivity) target, flag);
                return;
            default:
                // Any kind other than 0 to 4 ends up here.
                PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) target;
                int initialPageIndex = PdfViewerActivity.INITIAL_PAGE_INDEX;
                pdfViewerActivity.updateTtsIcon(flag);
                return;
        }
    }
}
