/*
 * On dialog dismissal it stops the ConfettiView held in a shared reference and detaches it from
 * its parent.
 */
package com.welvilin.resalaty;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.jvm.internal.Ref;

// مستمع إغلاق النافذة: يوقف الكونفيتي ويحذفه من الشاشة
public final class PopupDismissListener implements DialogInterface.OnDismissListener {
    /**
     * A reference box shared with the code that creates the confetti. Its element is read only at
     * dismiss time, so it sees a view assigned after this listener was built, and it may still be
     * null.
     */
    public final Ref.ObjectRef popupRef;

    public PopupDismissListener(Ref.ObjectRef popupRef) { this.popupRef = popupRef; }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ShareSheet shareSheet = ShareSheet.INSTANCE;
        ShareSheet.ConfettiView confettiView = (ShareSheet.ConfettiView) popupRef.element;
        if (confettiView != null) {
            confettiView.stop();
            ViewParent parent = confettiView.getParent();
            // Removal happens only when the view is attached to a ViewGroup; a detached view is
            // just stopped.
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(confettiView);
            }
        }
    }
}
