/*
 * Kotlin Function1 callback whose behavior is fixed by the constructor that built it. With kind 0,
 * invoke receives a SwitchRoleData, rewrites the AppSession preferences to make the user a parent,
 * stores the team and the supervise flag, clears the chat cache and restarts into
 * ParentHomeShellActivity with the given Intent. With kind 1, invoke receives the chosen sort
 * index. Only when that index differs from the stored one does it save the new sort in SubjectView
 * preferences and run the PageActionTask. Both paths return Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvilin.resalaty.AccountSwitcher;
import com.welvilin.resalaty.ParentHomeShellActivity;
import com.welvilin.resalaty.SubjectListHelper;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PostLoginAction implements Function1 {
    /**
     * 0 selects the role switch path, with an Intent payload and a FragmentActivity context, and 1
     * selects the sort path, with a PageActionTask payload.
     */
    public final int kind;
    /**
     * In the role switch path, an index of 0 turns team supervision on, and in the sort path it is
     * the current sort that the new choice is compared against.
     */
    public final int index;
    public final Object payload;
    public final Context context;

    public PostLoginAction(int index, PageActionTask payload, Context context) {
        this.kind = 1;
        this.index = index;
        this.context = context;
        this.payload = payload;
    }

    public PostLoginAction(int index, Intent payload, androidx.fragment.app.FragmentActivity context) {
        this.kind = 0;
        this.context = context;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int indexField = this.index;
        Object payload = this.payload;
        Context context = this.context;
        switch (kind) {
            case 0:
                SwitchRoleData roleData = (SwitchRoleData) obj;
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) context;
                AccountSwitcher.INSTANCE.getClass();
                AccountSwitcher.INSTANCE.getClass();
                // All session fields go through one editor and are written together by apply(),
                // which commits asynchronously.
                SharedPreferences.Editor edit = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit();
                edit.putBoolean("PARENT_MSG_PENDING", false);
                edit.putBoolean("FAB_JIGGLE_ONCE", true);
                edit.putString("USER_ROLE", "parent");
                edit.putInt("USER_ID", roleData.getId());
                edit.putInt("SESSION_USER_ID", roleData.getId());
                edit.putString("USER_NAME", roleData.getName());
                String image = roleData.getImage();
                // Null image and gender are stored as empty strings rather than passing null to
                // putString.
                if (image == null) {
                    image = "";
                }
                edit.putString("USER_IMAGE", image);

                String gender2 = roleData.getGender();
                if (gender2 == null) {
                    gender2 = "";
                }
                edit.putString("USER_GENDER", gender2);
                Gson gson2 = new Gson();
                List children = roleData.getChildren();
                // If the response has no children, the list from AccountSwitcher.getAltChildren is
                // serialized to JSON instead.
                if (children == null) {
                    children = AccountSwitcher.getAltChildren(activity);
                }
                edit.putString("PARENT_CHILDREN", gson2.toJson(children));
                edit.apply();
                TeamSession.INSTANCE.getClass();
                TeamSession.saveTeam(activity, roleData.getTeam());
                // Supervision is on only when index is 0, so an index of 2 stores false.
                TeamSession.setTeamSupervise(activity, indexField == 0);
                ChatCache.INSTANCE.getClass();
                ChatCache.clearCache(activity);
                AccountSwitcher.restartActivity(activity, ParentHomeShellActivity.class, (Intent) payload);
                return unit;
            default:
                PageActionTask pageActionTask = (PageActionTask) payload;
                int intValue = ((Integer) obj).intValue();
                SubjectListHelper.INSTANCE.getClass();
                // Picking the current sort does nothing. For example, with index 1, a choice of 3
                // saves sort 3 and runs the task, while a choice of 1 skips both.
                if (intValue != indexField) {
                    SubjectViewSettings.INSTANCE.getClass();
                    // The new sort is written before the task is invoked.
                    context.getSharedPreferences("SubjectView", Context.MODE_PRIVATE).edit().putInt("sort", intValue).apply();
                    pageActionTask.invoke();
                }
                return unit;
        }
    }
}
