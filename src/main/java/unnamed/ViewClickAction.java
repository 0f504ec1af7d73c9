package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.welvilin.resalaty.RolePicker;
import com.welvilin.resalaty.SupportHomeActivity;
import com.welvilin.resalaty.UiDialogs;

import kotlin.jvm.internal.Ref;

/**
 * A click listener for several screens; kind picks the action and target is cast to what that
 * action expects.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 13: {
                // The support home's simulation chip: pick a role (and, for a parent, a child
                // count and account kind), then search for the account or start a test one.
                SupportHomeActivity activity = (SupportHomeActivity) target;
                Ref.IntRef selected = new Ref.IntRef();
                Ref.IntRef childCount = new Ref.IntRef();
                childCount.element = 1;
                Ref.BooleanRef virtualAccount = new Ref.BooleanRef();
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                RolePicker.renderRoleList(virtualAccount, selected, childCount, layout, activity);
                UiDialogs.showCustomView(activity, layout, "متابعة", "إلغاء", "ادخل بأيّ صفة", null,
                        new BackgroundTask2(selected, virtualAccount, activity, childCount));
                break;
            }
            default:
                break;
        }
    }
}
