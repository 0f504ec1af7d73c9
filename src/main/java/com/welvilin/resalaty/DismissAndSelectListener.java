/*
 * Click listener that closes a dialog and then hands the chosen option's value to the host's
 * onOptionSelected. The two constructors differ only in argument order and set mode to 1 or 0.
 * Both branches of onClick dismiss the dialog before notifying the host.
 */
package com.welvilin.resalaty;

import android.app.Dialog;
import android.view.View;

public final class DismissAndSelectListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final BaseActivity host;
    public final BaseActivity.SelectionOption option;

    public DismissAndSelectListener(Dialog dialog, BaseActivity host, BaseActivity.SelectionOption option) {
        mode = 1;
        this.dialog = dialog;
        this.host = host;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        // Mode 0 reads the option value before dismissing and mode 1 reads it after; in both cases
        // the host runs only once the dialog has been asked to close.
        switch (mode) {
            case 0: {
                int value = this.option.getValue();
                dialog.dismiss();
                this.host.onOptionSelected(value);
                return;
            }
            default: {
                dialog.dismiss();
                this.host.onOptionSelected(this.option.getValue());
            }
        }
    }

    public DismissAndSelectListener(BaseActivity.SelectionOption option, Dialog dialog, BaseActivity host) {
        mode = 0;
        this.option = option;
        this.dialog = dialog;
        this.host = host;
    }
}
