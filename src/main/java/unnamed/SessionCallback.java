/*
 * A single Function1 with two behaviours, chosen by kind. kind 0 is set by the PdfViewerActivity
 * constructor and forwards the invoked value to PdfViewerActivity.handleCommentMenu along with the
 * stored flag and PdfSticky. kind 1 is set by the Intent constructor. It rewrites the "AppSession"
 * preferences to a parent role, stores the team flag, clears the chat cache and restarts into
 * ParentHomeShellActivity. host and payload are stored under broad types, so each branch casts
 * them back to what its constructor stored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.welvilin.resalaty.AccountSwitcher;
import com.welvilin.resalaty.ParentHomeShellActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SessionCallback implements Function1 {
    /**
     * Selects the branch in invoke. Any value other than 0 runs switchToParent.
     */
    public final int kind;
    public final FragmentActivity host;
    public final boolean flag;
    public final Object payload;

    public SessionCallback(FragmentActivity host, boolean flag, Intent payload) {
        this.kind = 1;
        this.host = host;
        this.flag = flag;
        this.payload = payload;
    }

    public SessionCallback(boolean flag, PdfViewerActivity host, PdfSticky payload) {
        this.kind = 0;
        this.flag = flag;
        this.host = host;
        this.payload = payload;
    }

    private final Object switchToParent(Object value) {
        // Here value must be a SwitchRoleData, and payload is the Intent given to the first
        // constructor.
        SwitchRoleData switchRoleData = (SwitchRoleData) value;
        Intent intent = (Intent) this.payload;
        boolean flag = this.flag;
        FragmentActivity host = this.host;
        AccountSwitcher accountSwitcher = AccountSwitcher.INSTANCE;
        AccountSwitcher.INSTANCE.getClass();
        SharedPreferences prefs = host.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // Every edit in this method uses apply. The in-memory preferences therefore update at
        // once, so the TEACHER_ID read below already sees these writes, while disk writes happen
        // asynchronously.
        prefs.edit().putBoolean("PARENT_MSG_PENDING", false).putBoolean("FAB_JIGGLE_ONCE", true).apply();
        // Keep the current user as the teacher account before switching to the parent role
        if (prefs.getInt("TEACHER_ID", 0) <= 0) {
            // A positive TEACHER_ID means the teacher fields were already saved. A later switch
            // then keeps them instead of copying the current user, whose role is parent by that
            // point.
            prefs.edit()
                .putInt("TEACHER_ID", prefs.getInt("USER_ID", 0))
                .putString("TEACHER_NAME", prefs.getString("USER_NAME", ""))
                .putString("TEACHER_IMAGE", prefs.getString("USER_IMAGE", ""))
                .putString("TEACHER_GENDER", prefs.getString("USER_GENDER", ""))
                .apply();
        }
        // USER_ID and SESSION_USER_ID both receive the new id. A null image or gender becomes an
        // empty string. Null children fall back to AccountSwitcher.getAltChildren before Gson
        // turns them into JSON.
        host.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
            .putString("USER_ROLE", "parent")
            .putInt("USER_ID", switchRoleData.getId())
            .putInt("SESSION_USER_ID", switchRoleData.getId())
            .putString("USER_NAME", switchRoleData.getName())
            .putString("USER_IMAGE", switchRoleData.getImage() == null ? "" : switchRoleData.getImage())
            .putString("USER_GENDER", switchRoleData.getGender() == null ? "" : switchRoleData.getGender())
            .putString("PARENT_CHILDREN", new Gson().toJson(switchRoleData.getChildren() == null ? AccountSwitcher.getAltChildren(host) : switchRoleData.getChildren()))
            .apply();
        TeamSession.INSTANCE.getClass();
        // The team flag is saved and the chat cache is cleared only after the role data is
        // written. The activity is then restarted with the original Intent.
        TeamSession.setTeamSupervise(host, flag);
        ChatCache.INSTANCE.getClass();
        ChatCache.clearCache(host);
        AccountSwitcher.restartActivity(host, ParentHomeShellActivity.class, intent);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                // value is cast to Integer without unboxing, so a null value passes through to
                // handleCommentMenu.
                PdfViewerActivity.handleCommentMenu(this.flag, (PdfViewerActivity) this.host, (PdfSticky) this.payload, (Integer) value);
                return Unit.INSTANCE;
            }
            default: {
                return switchToParent(value);
            }
        }
    }
}
