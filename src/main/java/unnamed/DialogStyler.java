package unnamed;

import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Common setup for the app's bottom sheets, applied right after a sheet is built.
 */
public final class DialogStyler {
    public static final DialogStyler INSTANCE = new DialogStyler();

    private DialogStyler() {
    }

    /**
     * Guess: keeps the sheet above the keyboard. Show-time styling (transparent container) is left
     * to each sheet's SheetShowListener.
     */
    public static void applyStyle(BottomSheetDialog sheet) {
        if (sheet.getWindow() != null) {
            sheet.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
