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
 * The type of setEnabled depends on kind. 0 is AudioVideoEncoder, 1 SipConnection, 2 BottomSheetDialog, 3
 * View, 4 MessagesActivity, any other PdfViewerActivity. A mismatch throws ClassCastException.
 */
public final class DispatchRunnable3 implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object setEnabled;

    public DispatchRunnable3(Object obj, boolean z, int i) {
        this.setEnabled = obj;
        this.kind = i;
        this.flag = z;
    }

    @Override
    public final void run() {
        int i;
        int i2 = this.kind;
        boolean z = this.flag;
        Object obj = this.setEnabled;
        switch (i2) {
            case 0:
                PlayerComponentListener componentListener = (PlayerComponentListener) ((AudioVideoEncoder) obj).secondary;
                int i3 = Util.SDK_INT;
                PlayerController controller = componentListener.controller;
                // Event 23 is sent only when the state actually changes, so repeated calls with
                // the same flag stay silent.
                if (controller.enabledState != z) {
                    controller.enabledState = z;
                    controller.listeners.sendEvent(23, new FlagChangedEvent(1, z));
                }
                return;
            case 1:
                SipConnection sipConnection = (SipConnection) obj;
                CallAudioController audioController = CallAudioController.INSTANCE;
                CallAudioState currentCallAudioState = sipConnection.getCallAudioState();
                // A null audio state gives mask 0, which leads to the earpiece.
                int supportedRouteMask = currentCallAudioState == null ? 0 : currentCallAudioState.getSupportedRouteMask();
                // Speaker when requested, otherwise Bluetooth, then wired headset, then earpiece.
                if (z) {
                    i = 8;
                } else {
                    // Route values are the CallAudioState constants: 8 speaker, 2 Bluetooth, 4
                    // wired headset, 1 earpiece. For example, mask 6 picks 2.
                    i = (supportedRouteMask & 2) != 0 ? 2 : (supportedRouteMask & 4) != 0 ? 4 : 1;
                }
                // A failure to switch the route is ignored, and the current route stays.
                try {
                    sipConnection.setAudioRoute(i);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                Dialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) obj;
                View webRef = MathEditorDialog.getWebView();
                // Without a web view there is nothing to act on, and the window is left untouched.
                if (webRef == null) {
                    return;
                }
                Window window = dialog.getWindow();
                if (window != null) {
                    // The web view is the view the keyboard (type 8) is shown for.
                    WindowInsetsControllerCompat controller2 = new WindowInsetsControllerCompat(window, webRef);
                    if (z) {
                        webRef.requestFocus();
                        controller2.show(8);
                    } else {
                        controller2.hide(8);
                    }
                }
                return;
            case 3:
                View view = (View) obj;
                int i4 = MediaGalleryActivity.UNSET;
                // 4 is INVISIBLE, so the view keeps its layout space. 0 is VISIBLE.
                view.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
                return;
            case 4:
                MessagesActivity.setJumpSuppressed((MessagesActivity) obj, z);
                return;
            default:
                PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) obj;
                int i5 = PdfViewerActivity.INITIAL_PAGE_INDEX;
                pdfViewerActivity.updateTtsIcon(z);
                return;
        }
    }
}
