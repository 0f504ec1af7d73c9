/*
 * Calls AudioPlayer.cycleSpeed on every click and ignores the clicked view.
 */
package com.welvilin.resalaty;

import android.view.View;

public final class ProfileRefreshClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int value = ContactProfileActivity.Constants.VALUE;
        AudioPlayer.cycleSpeed();
    }
}
