package com.welvilin.resalaty;

import android.app.Dialog;

/** Holds the dialog that a sheet's row clicks close ($dlg, the name the click handlers read). */
public final class DialogOwner {
    public static final Companion Companion = new Companion();

    public final Dialog $dlg;

    public DialogOwner(Dialog dlg) {
        this.$dlg = dlg;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
