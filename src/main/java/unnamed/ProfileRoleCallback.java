/*
 * Retrofit callback that fills a LinearLayout with blocking switch rows for one contact. A
 * non-null body replaces the rows with a student row and, unless getParentIsMe is true, a parent
 * row; each row is switched on when its status equals "block". A failure replaces the rows with
 * one centered error text.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.ContactProfileActivity;
import com.welvilin.resalaty.SwitchRowFactory;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileRoleCallback implements Callback<CallBlockResponse> {
    final Activity $act;
    final int $userId;
    final float $dm;
    final int $studentId;
    /**
     * Fixed to "teacher" and passed into every row built here.
     */
    final String $role = "teacher";
    final LinearLayout $rows;

    /**
     * Arguments arrive in the order rows, activity, $dm, $userId, $studentId.
     */
    public ProfileRoleCallback(LinearLayout linearLayout, ContactProfileActivity contactProfileActivity, float f, int i, int i2) {
        this.$rows = linearLayout;
        this.$act = contactProfileActivity;
        this.$dm = f;
        this.$userId = i;
        this.$studentId = i2;
    }

    @Override
    public final void onResponse(Call<CallBlockResponse> call, Response<CallBlockResponse> response) {
        CallBlockResponse activity = (CallBlockResponse) response.body();
        // A null body leaves the existing rows untouched.
        if (activity != null) {
            this.$rows.removeAllViews();
            // areEqual is null-safe, so a missing student status gives a switch that is off.
            this.$rows.addView(SwitchRowFactory.createRow(this.$act, this.$dm, this.$userId, this.$role, this.$studentId, "الطالب", "student", Intrinsics.areEqual(activity.getStudent(), "block")));
            if (!activity.getParentIsMe()) {
                this.$rows.addView(SwitchRowFactory.createRow(this.$act, this.$dm, this.$userId, this.$role, this.$studentId, "وليّ الأمر", "parent", Intrinsics.areEqual(activity.getParent(), "block")));
            }
        }
    }

    @Override
    public final void onFailure(Call<CallBlockResponse> call, Throwable th) {
        this.$rows.removeAllViews();
        LinearLayout linearLayout = this.$rows;
        TextView textView = new TextView(this.$act);
        SwitchRowFactory switchRowFactory = SwitchRowFactory.INSTANCE;
        textView.setText("تعذّر التحميل");
        // Padding is 18 scaled by $dm, so 2.0 gives 36 px.
        textView.setGravity(Gravity.CENTER);
        // The cast truncates: a $dm of 2.625 gives 47.25, stored as 47.
        int w = (int) (this.$dm * 18);
        textView.setPadding(0, w, 0, w);
        linearLayout.addView(textView);
    }
}
