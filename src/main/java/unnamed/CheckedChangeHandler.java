package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvilin.resalaty.MainActivity;
import com.welvilin.resalaty.OfficeFiles;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.TodoActivity;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final KeyEvent.Callback host;
    public final int mode;
    public final KeyEvent.Callback target;

    /**
     * The parameter order is (target, host), and the pairing must match the mode. A wrong pairing
     * fails with ClassCastException inside onCheckedChanged, not here.
     */
    public CheckedChangeHandler(KeyEvent.Callback target, KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (mode) {
            case 0:
                TextView textView = (TextView) target;
                MainActivity context = (MainActivity) host;
                MainActivity.Companion companion = MainActivity.Companion;
                // Unchecking leaves the text colour as it is; nothing restores it.
                if (isChecked) {
                    textView.setTextColor(context.getColor(ResourceIds.ColorRes.ink_muted));
                    return;
                }
                return;
            case 1:
                SwitchCompat switchCompat = (SwitchCompat) target;
                LinearLayout optionalView = (LinearLayout) host;
                OfficeFiles officeFiles = OfficeFiles.INSTANCE;
                // Only a check is copied onto the SwitchCompat. Unchecking this switch leaves the
                // other one checked.
                if (isChecked) {
                    switchCompat.setChecked(true);
                }
                if (optionalView != null) {
                    // The row shows only while checked.
                    optionalView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    return;
                }
                return;
            default:
                // In this branch the roles are swapped compared with mode 0: target is the
                // activity and host is the switch view.
                TodoActivity context2 = (TodoActivity) target;
                View switchView = (SwitchMaterial) host;
                int i = TodoActivity.ZERO;
                if (isChecked) {
                    TodoStorage.INSTANCE.getClass();
                    // apply writes in the background.
                    SharedPreferences.Editor editor = context2.getSharedPreferences("TodoPrefs", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("show_schedule", true);
                    editor.apply();
                    // Posting to the switch's view queue runs the MatchDelayRunner, built with
                    // code 14 and the activity, on the UI thread after the current callback
                    // returns.
                    switchView.post(new MatchDelayRunner(14, context2));
                    return;
                }
                return;
        }
    }
}
