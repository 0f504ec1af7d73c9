/*
 * Sends every click through one listener. Kind 0 treats target as a ContactProfileActivity,
 * toggles its history section and rebuilds what is shown. Any other kind treats target as a
 * ShareSheet.ShareOption and invokes its action.
 */
package com.welvilin.resalaty;

import android.view.View;

/**
 * Shared click listener; {@code kind} selects which action runs on {@code target}.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The kind must match the runtime type of target, or the cast in onClick throws
     * ClassCastException when the click happens.
     */
    public ClickDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ContactProfileActivity profileActivity = (ContactProfileActivity) target;
                ContactProfileActivity.toggleHistorySection(profileActivity);
                profileActivity.rebuildShown();
                return;
            }
            default: {
                ((ShareSheet.ShareOption) target).getAction().invoke();
                return;
            }
        }
    }
}
