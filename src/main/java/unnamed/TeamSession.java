package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TeamSession {

    public static final TeamSession INSTANCE = new TeamSession();
    private TeamSession() {}

    private static final String PREFS_NAME = "AppSession";

    /**
     * يحدد ما إذا كان ولي الأمر مرتبطاً بأكثر من طفل واحد.
     */
    public static boolean isParentWithMultipleChildren(Context context) {
        // Throws NullPointerException at once if context is null, before any preference read.
        context.getClass();
        // The manager check comes first, so a team manager is never treated as a parent here,
        // whatever USER_ROLE says.
        if (isTeamManager(context)) return false;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String role = prefs.getString("USER_ROLE", "");
        // A missing role reads as "" and fails the exact match, so the result is false.
        if (!Intrinsics.areEqual(role, "parent")) return false;
        // AccountSwitcher2.getChildren's list, counted here without its account-switcher UI (as
        // BaseActivity.parentPhone does): a missing or unparsable list counts as no children.
        try {
            return new JSONArray(prefs.getString("PARENT_CHILDREN", "[]")).length() >= 2;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    // -------------------------------------------------------------------------
    // Team data (stored in SharedPreferences)
    // -------------------------------------------------------------------------

    public static boolean isTeamManager(Context context) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Any positive stored id marks a manager; a missing key reads as 0, so false.
        return prefs.getInt("TEAM_MANAGER_ID", 0) > 0;
    }

    /** Strips "[اختبار]"; unless a team manager is active, keeps only the first two words. */
    public static String formatDisplayName(Context context, String name) {
        context.getClass();
        // Example: "[اختبار] one two three" becomes "one two three" for a manager and "one two"
        // otherwise; a null name yields "".
        String cleaned = StringsKt.trim(
            StringsKt.replace(name != null ? name : "", "[اختبار]", "", false)
        ).toString();
        if (isTeamManager(context)) return cleaned;
        List<String> words = CollectionsKt.take(StringsKt.split(cleaned, new String[]{" "}, false, 0), 2);
        return CollectionsKt.joinToString(words, " ", "", "", -1, "...", null);
    }

    public static String getTeamManagerName(Context context) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String s = prefs.getString("TEAM_MANAGER_NAME", "");
        return s != null ? s : "";
    }

    public static String getTeamManagerPhoto(FragmentActivity context) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String s = prefs.getString("TEAM_MANAGER_PHOTO", "");
        return s != null ? s : "";
    }

    public static String getTeamManagerLabel(Context context) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String logo = prefs.getString("TEAM_NAME", "");
        if (logo == null) logo = "";
        // Reads TEAM_NAME, not TEAM_LABEL; a blank name gives just the bare title.
        return StringsKt.isBlank(logo) ? "مدير فريق" : "مدير فريق " + logo;
    }

    /**
     * Saves or clears the team in SharedPreferences.
     * Pass null (or a Team with managerId ≤ 0) to clear the team.
     * Pass a valid Team to store its data.
     */
    public static void saveTeam(Context context, TeamInfo team) {
        context.getClass();
        SharedPreferences.Editor editor = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit();

        // A managerId of 0 or below clears, just like null, matching the > 0 rule in
        // isTeamManager.
        if (team == null || team.getManagerId() <= 0) {
            // Clearing also removes TEAM_SUPERVISE, so a parent with two or more children
            // then reads the false default. TEACHER_ID is not among the removed
            // keys and survives clearing.
            editor
                .remove("TEAM_MANAGER_ID")
                .remove("TEAM_MANAGER_NAME")
                .remove("TEAM_MANAGER_PHOTO")
                .remove("TEAM_NAME")
                .remove("TEAM_LOGO")
                .remove("TEAM_LABEL")
                .remove("TEAM_MANAGER_GENDER")
                .remove("TEAM_TEACHER_ID")
                .remove("TEAM_SUPERVISE");
        } else {
            editor
                .putInt("TEAM_MANAGER_ID", team.getManagerId())
                .putString("TEAM_MANAGER_NAME", team.getManagerName() != null ? team.getManagerName() : "")
                .putString("TEAM_MANAGER_PHOTO", team.getManagerPhoto() != null ? team.getManagerPhoto() : "")
                .putString("TEAM_NAME", team.getName() != null ? team.getName() : "")
                .putString("TEAM_LOGO", team.getLogo() != null ? team.getLogo() : "")
                .putString("TEAM_LABEL", team.getLabel() != null ? team.getLabel() : "")
                .putString("TEAM_MANAGER_GENDER", team.getManagerGender() != null ? team.getManagerGender() : "")
                .putBoolean("TEAM_SUPERVISE", true)
                .putInt("TEAM_TEACHER_ID", team.getTeacherId());
            // Overwrite TEACHER_ID with the team's linked teacher id.
            if (team.getTeacherId() > 0) {
                // A teacher id of 0 or below leaves any earlier TEACHER_ID untouched.
                editor.putInt("TEACHER_ID", team.getTeacherId());
            }
        }

        // apply() writes to disk asynchronously, but later reads through SharedPreferences in this
        // process see the new values at once.
        editor.apply();
    }


    // -------------------------------------------------------------------------
    // Supervision state
    // -------------------------------------------------------------------------

    public static void setTeamSupervise(FragmentActivity context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean("TEAM_SUPERVISE", enabled).apply();
    }

    /**
     * Returns whether team supervision is on for the current user.
     * - Team managers: TEAM_SUPERVISE, defaulting to true.
     * - Parents with at least two children: TEAM_SUPERVISE, defaulting to false.
     * - Everyone else: false.
     */
    public static boolean isTeamSupervise(Context context) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (isTeamManager(context)) return prefs.getBoolean("TEAM_SUPERVISE", true);
        if (isParentWithMultipleChildren(context)) return prefs.getBoolean("TEAM_SUPERVISE", false);
        return false;
    }

    // -------------------------------------------------------------------------
    // Switch label
    // -------------------------------------------------------------------------

    /**
     * Returns the contextual label for the account-switch header based on current user state:
     * - Team teacher id set → "التبديل بين الحسابات"
     * - Team manager → "التبديل إلى طالب"
     * - Otherwise    → "التبديل إلى ابن"
     */
    public static String getSwitchLabel(Context context) {
        // getTeacherId returns 0 for non-managers, so this label appears only for managers with a
        // linked teacher.
        if (getTeacherId(context) > 0) return "التبديل بين الحسابات";
        if (isTeamManager(context))    return "التبديل إلى طالب";
        return "التبديل إلى ابن";
    }


    public static int getTeacherId(Context context) {
        // A stored TEAM_TEACHER_ID is ignored unless a manager id is also present.
        if (!isTeamManager(context)) return 0;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt("TEAM_TEACHER_ID", 0);
    }

}
