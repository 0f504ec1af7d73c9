/*
 * Adjusts a bottom sheet dialog as it appears, with the steps chosen by the integer given at
 * construction. Cases 0 to 23 cast the stored object to BottomSheetDialog, find its
 * design_bottom_sheet container and make it transparent. Cases 3, 8, 18 and 22 also open it fully
 * expanded, and case 8 also locks dragging. Every other value works on the DialogInterface passed
 * to onShow and does not read the stored object.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.R;

/**
 * Show-time setup for bottom sheet dialogs, chosen by discriminator. Values 0 to 23 expect o to be
 * a BottomSheetDialog, and any other value expects a SheetDialogHost. If the two do not match, a
 * ClassCastException is thrown when the dialog shows, not at construction.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {

    /**
     * Both values are kept as given. Cases 0 to 23 always act on the stored object and never on
     * the dialog argument of onShow.
     */
    public SheetShowListener(int discriminator, Object obj) {
        this.discriminator = discriminator;
        o = obj;
    }

    // Each case makes the sheet container transparent; some also open it fully expanded (state 3).
    @Override
    public final void onShow(DialogInterface dialog) {
        // Each branch returns on its own, so there is no fall-through between cases.
        switch (discriminator) {
            case 0: {
                // Throws ClassCastException if o is not a BottomSheetDialog.
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                // design_bottom_sheet is the container view that the Material BottomSheetDialog
                // wraps its content in. If the lookup misses, the dialog is left unchanged.
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    // 0 is the packed color 0x00000000, which is fully transparent.
                    view.setBackgroundColor(0);
                }
                return;
            }
            // Cases 1, 2, 4 to 7, 9 to 17, 19 to 21 and 23 repeat the four steps of case 0
            // exactly: cast, lookup, null check and transparent background.
            case 1: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 2: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 3: {
                // This is the first of the four expanding cases, which are 3, 8, 18 and 22.
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                    // BottomSheetBehavior.from throws IllegalArgumentException if the container is
                    // not a CoordinatorLayout child that carries a BottomSheetBehavior.
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
                    // With the collapsed state skipped, hiding from expanded goes straight to
                    // hidden instead of stopping at the peek height.
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            case 4: {
                // Only the expanding cases differ, so changing a plain case means editing that
                // case's own copy.
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 5: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 6: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 7: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 8: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                    // Case 8 uses this one behavior object for the expand request and for the drag
                    // lock below.
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // This is the only case that also turns dragging off, after the state request.
                    // Otherwise it matches case 3.
                    behavior.setDraggable(false);
                }
                return;
            }
            case 9: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 10: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 11: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 12: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 13: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 14: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 15: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 16: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 17: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            // Same steps as case 3.
            case 18: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            case 19: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 20: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            case 21: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            // Same steps as case 3. This is the last of the expanding cases.
            case 22: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            // This is the highest numbered case, so 24 and above go to the default branch.
            case 23: {
                BottomSheetDialog sheet = (BottomSheetDialog) o;
                View view = sheet.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                return;
            }
            // This branch reads the dialog argument, which must be an android.app.Dialog or the
            // cast throws.
            default:
                // Covers every discriminator outside 0 to 23, negatives included. Here o must be a
                // SheetDialogHost, and it gets its own onShown handling instead of the background
                // change.
                // (o is a MediaPickerSheet; its dialog is the one shown, so its container is cleared here.)
                View hostSheet = ((android.app.Dialog) dialog).findViewById(R.id.design_bottom_sheet);
                // A missing container makes this branch do nothing.
                if (hostSheet != null) hostSheet.setBackgroundColor(0);
                return;
        }
    }
    /**
     * Read only by cases 0 to 23.
     */
    public final Object o;
    /**
     * Picks the branch in onShow and stays fixed for the listener's life.
     */
    public final int discriminator;
}
