package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import kotlin.jvm.functions.Function1;

/**
 * The "ResalatyEq" JavaScript interface of the equation editor page (MathEditorDialog). The page
 * calls done(latex) with the finished formula ("" removes an edited one) or cancel(); both close
 * the sheet. Interface calls come on a WebView thread, so the work is posted to the main handler.
 * (Guess: the method names, as the page is not in the tree.)
 */
public final class EquationBridge {
    private final Handler handler;
    private final Dialog dialog;
    private final Function1 callback;

    public EquationBridge(Handler handler, Dialog dialog, Function1 callback) {
        this.handler = handler;
        this.dialog = dialog;
        this.callback = callback;
    }

    @JavascriptInterface
    public void done(final String latex) {
        handler.post(() -> {
            dialog.dismiss();
            callback.invoke(latex != null ? latex.trim() : "");
        });
    }

    @JavascriptInterface
    public void cancel() {
        handler.post(dialog::dismiss);
    }
}
