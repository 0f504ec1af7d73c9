/*
 * Click listener that acts on a stored switch. Action 0 toggles the checked state, and any other
 * action sets it to checked. Each branch reads a static activity field before acting on the
 * switch.
 */
package unnamed;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.TodoActivity;

/** @noinspection ALL */
public final class SwitchClickListener implements View.OnClickListener {
    public final int action;
    public final SwitchMaterial switchView;

    public SwitchClickListener(SwitchMaterial switchMaterial, int action) {
        this.action = action;
        this.switchView = switchMaterial;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                int i = PdfViewerActivity.INITIAL_PAGE_INDEX;
                this.switchView.toggle();
                return;
            default:
                int i2 = TodoActivity.ZERO;
                // Non-zero actions only ever check the switch, so repeated clicks leave it
                // checked.
                this.switchView.setChecked(true);
                return;
        }
    }
}
