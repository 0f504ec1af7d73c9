/*
 * One Function0 class serves several ContactProfileActivity callbacks, with the index fixed at
 * construction choosing what invoke does. Several cases finish the activity, some after setting an
 * OK result with a boolean extra. Others return a value instead of Unit: the session role string,
 * a night-mode flag or the theme's primary color.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.welvilin.resalaty.ContactProfileActivity;
import com.welvilin.resalaty.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactProfileActionHandler implements Function0 {
    /**
     * Selects the branch in invoke; any value outside 0 to 8 falls to default and calls
     * toggleMuteAction.
     */
    public final int index;
    public final ContactProfileActivity activity;

    public ContactProfileActionHandler(ContactProfileActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The DO_SEARCH extra is set before finish so the result is delivered.
                this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("DO_SEARCH", true));
                this.activity.finish();
                return Unit.INSTANCE;
            case 1:
                this.activity.finish();
                return Unit.INSTANCE;
            // This case returns a String rather than Unit; it reads USER_ROLE from the private
            // AppSession preferences and falls back to "student".
            case 2:
                // The null check below keeps the returned role non-null.
                String userRole = this.activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_ROLE", "student");
                if (userRole == null) {
                    userRole = "student";
                }
                return userRole;
            case 3:
                ContactProfileActivity.applyPendingSeek(this.activity);
                return Unit.INSTANCE;
            case 4:
                // Masks uiMode with 48, the night-mode bits, and compares the result with 32,
                // night mode on, so this is true only in night mode.
                return Boolean.valueOf((this.activity.getResources().getConfiguration().uiMode & 48) == 32);
            case 5:
                ContactProfileActivity contactProfileActivity = this.activity;
                TypedValue typedValue = new TypedValue();
                // Resolves colorPrimary in the current theme, following references because of the
                // true flag, and returns the raw data field boxed as an Integer.
                contactProfileActivity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                return Integer.valueOf(typedValue.data);
            case 6:
                this.activity.finish();
                return Unit.INSTANCE;
            case 7:
                this.activity.finish();
                return Unit.INSTANCE;
            case 8:
                this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("DO_CALL", true));
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                this.activity.toggleMuteAction();
                return Unit.INSTANCE;
        }
    }
}
