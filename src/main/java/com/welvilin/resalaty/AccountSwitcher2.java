/*
 * Builds and shows a bottom-sheet picker for switching which account the session shows, and writes
 * the chosen account into the AppSession preferences. The parent's children are stored as JSON
 * under PARENT_CHILDREN and decoded by getChildren. showAccountSelector decides whether a picker
 * is offered and which rows it holds, adding synthetic supervisor and teacher rows with negative
 * ids when team or parent state allows. showAccountPicker renders one tappable row per entry,
 * marks the row whose id equals the current selection, and hands the tapped entry to the supplied
 * callback. switchToAccount overwrites the session identity keys and recreates the activity.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountPickAction;
import unnamed.ChildListTypeToken;
import com.example.studntapp.ChildInfo;
import kotlin.collections.CollectionsKt;
import unnamed.DialogStyler;
import kotlin.jvm.functions.Function1;
import unnamed.ItemClickAction;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.SheetShowListener;
import kotlin.text.StringsKt;
import unnamed.TeamSession;
import unnamed.ViewHelper;

public final class AccountSwitcher2 {
    private static final String PREFS = "AppSession";
    /**
     * Id of the synthetic supervisor row; showAccountSelector also passes it as the selected id
     * while TeamSession reports team supervise mode, so that row is the one highlighted.
     */
    public static final int SUPERVISOR_ID = -1;
    /**
     * Id of the synthetic teacher row, which is added only when TeamSession returns a teacher id
     * above zero.
     */
    public static final int TEACHER_ROW_ID = -2;
    public static final AccountSwitcher2 INSTANCE = new AccountSwitcher2();

    /**
     * Every member is static, so INSTANCE carries no state of its own.
     */
    private AccountSwitcher2() {}

    /**
     * True only when USER_ROLE is "parent" and there are at least two stored children, or at least
     * one while TeamSession says the user is a team manager. A missing role reads as "student" and
     * gives false, and a parent with one child and no team role fails the count test.
     */
    public static boolean isParentSession(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String role = prefs.getString("USER_ROLE", "student");
        int count = getChildren(ctx).size();
        return Intrinsics.areEqual(role, "parent") && (count >= 2 || (count >= 1 && TeamSession.isTeamManager(ctx)));
    }

    /**
     * Decodes the PARENT_CHILDREN JSON array into a list of ChildInfo through the Gson type token;
     * a missing key reads as an empty array.
     */
    public static List getChildren(Context ctx) {
        String stored = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("PARENT_CHILDREN", "[]");
        String json = stored != null ? stored : "[]";
        try {
            List children = (List) new Gson().fromJson(json, new ChildListTypeToken().getType());
            // Gson returns null for input such as the literal null, so that case and any parse
            // exception both yield an empty list instead of failing the caller.
            return children != null ? children : CollectionsKt.emptyList();
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Chooses between two pickers. The combined one, with a supervisor row and possibly a teacher
     * row, is used for team managers with children or for parents TeamSession reports as having
     * several children; otherwise a children-only picker is used. In that second case fewer than
     * two children leaves nothing to switch between, so no sheet is shown.
     */
    public static void showAccountSelector(final FragmentActivity activity) {
        List children = getChildren(activity);
        final SharedPreferences prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        boolean isTeamMgr = TeamSession.isTeamManager(activity);
        if ((isTeamMgr && !children.isEmpty()) || TeamSession.isParentWithMultipleChildren(activity)) {
            String supervisorPhoto = null;
            if (isTeamMgr) {
                String photo = TeamSession.getTeamManagerPhoto(activity);
                // A blank manager photo becomes null so the supervisor row gets no image URL.
                supervisorPhoto = StringsKt.isBlank(photo) ? null : photo;
            }
            String supervisorLabel = isTeamMgr ? TeamSession.getTeamManagerLabel(activity) : "ملخّص أبنائك معاً";
            // The supervisor row's label and photo come from TeamSession for managers; otherwise a
            // fixed summary label is used and there is no photo.
            List entries = CollectionsKt.mutableListOf(new ChildInfo[]{new ChildInfo("حساب الإشراف", SUPERVISOR_ID, supervisorPhoto, 48, supervisorLabel, null)});
            // The teacher row is appended only for a positive teacher id, with a blank
            // TEACHER_IMAGE mapped to null.
            if (TeamSession.getTeacherId(activity) > 0) {
                String teacherImage = prefs.getString("TEACHER_IMAGE", "");
                entries.add(new ChildInfo("حساب المدرّس", TEACHER_ROW_ID, teacherImage != null && !StringsKt.isBlank(teacherImage) ? teacherImage : null, 48, "حصصك وطلابك في المعهد", null));
            }
            // plus returns a new list with the children first and the synthetic rows after them,
            // so the decoded children list is not modified. The highlighted id is SUPERVISOR_ID in
            // team supervise mode, otherwise the stored USER_ID, which is 0 when absent.
            showAccountPicker(activity, CollectionsKt.plus(children, entries), TeamSession.isTeamSupervise(activity) ? SUPERVISOR_ID : prefs.getInt("USER_ID", 0), "اختر الحساب", isTeamMgr ? "حساب الإشراف يجمع طلاب الفريق كلّهم" : "حساب الإشراف يجمع أبناءك في صفحة واحدة", new AccountPickAction(activity, 0));
            return;
        }
        if (children.size() < 2) {
            return;
        }
        // The children-only picker builds its AccountPickAction with 1 instead of the 0 used for
        // the combined picker.
        showAccountPicker(activity, children, prefs.getInt("USER_ID", 0), "اختر الطالب", "ستظهر بيانات الطالب المختار في جميع الصفحات", new AccountPickAction(activity, 1));
    }

    /**
     * Writes the picked account's id, name, image and gender in one editor and clears
     * TEAM_SUPERVISE, so the session afterwards describes a single account; a null image or gender
     * is stored as an empty string.
     */
    public static void switchToAccount(Activity activity, ChildInfo child) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                .putBoolean("OTHER_CHILD_PENDING", false).putBoolean("FAB_JIGGLE_ONCE", true)
                .putInt("USER_ID", child.getUserId()).putString("USER_NAME", child.getName());
        String imageUrl = child.getImageUrl();
        SharedPreferences.Editor withImage = editor.putString("USER_IMAGE", imageUrl == null ? "" : imageUrl);
        String gender = child.getGender();
        withImage.putString("USER_GENDER", gender != null ? gender : "").putBoolean("TEAM_SUPERVISE", false).apply();
        // apply updates the in-memory preferences at once, so the recreated activity already reads
        // the new USER_ID even before the disk write finishes.
        activity.recreate();
    }

    /**
     * Builds the sheet's views in code: a drag handle, title, subtitle and a scrollable column of
     * rows, all laid out right to left. Each row shows the avatar, a trimmed name, an optional
     * meta line and a status label, and the row matching selectedId gets the tinted fill and a
     * primary stroke. Tapping a row gives the sheet, the entry, selectedId and onPick to
     * ItemClickAction. A fresh sheet is built on every call.
     */
    public static void showAccountPicker(final FragmentActivity activity, final List<ChildInfo> children, final int selectedId, String title, String subtitle, final Function1 onPick) {
        int primaryBlue = activity.getColor(ResourceIds.ColorRes.primary_blue);
        int ink = activity.getColor(ResourceIds.ColorRes.ink);
        int inkMuted = activity.getColor(ResourceIds.ColorRes.ink_muted);
        int surface = activity.getColor(ResourceIds.ColorRes.surface);
        // Primary color with a light alpha for the selected row
        int softSelected = (16777215 & primaryBlue) | 520093696;
        final BottomSheetDialog sheet = new BottomSheetDialog(activity);
        DialogStyler.applyStyle(sheet);
        final LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundResource(ResourceIds.DrawableRes.bg_sheet);
        root.setPadding(dpToPx(activity, 18), dpToPx(activity, 10), dpToPx(activity, 18), dpToPx(activity, 20));
        // Small rounded bar centred at the top of the sheet, 40 by 5 dp.
        View handle = new View(activity);
        handle.setBackground(makeRoundedBackground(activity.getColor(ResourceIds.ColorRes.line), 3.0f, activity, null));
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(dpToPx(activity, 40), dpToPx(activity, 5));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.bottomMargin = dpToPx(activity, 14);
        handle.setLayoutParams(handleLp);
        root.addView(handle);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextColor(ink);
        tvTitle.setTextSize(18.0f);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);
        TextView tvSub = new TextView(activity);
        tvSub.setText(subtitle);
        tvSub.setTextColor(inkMuted);
        tvSub.setTextSize(13.0f);
        tvSub.setGravity(Gravity.CENTER);
        tvSub.setPadding(0, dpToPx(activity, 4), 0, dpToPx(activity, 14));
        root.addView(tvSub);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        for (final ChildInfo child : children) {
            // Rows are matched by user id alone, so a synthetic row is highlighted only when
            // selectedId equals its negative id.
            final boolean isActive = child.getUserId() == selectedId;
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dpToPx(activity, 12), dpToPx(activity, 12), dpToPx(activity, 12), dpToPx(activity, 12));
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLp.bottomMargin = dpToPx(activity, 10);
            row.setLayoutParams(rowLp);
            // The active row uses the tinted fill plus a 2 dp primary stroke; other rows use the
            // surface colour with a fixed faint stroke.
            row.setBackground(isActive ? makeRoundedBackground(softSelected, 16.0f, activity, Integer.valueOf(primaryBlue)) : makeRoundedBackground(surface, 16.0f, activity, 335544320));
            row.setClickable(true);
            ImageView img = new ImageView(activity);
            img.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(activity, 46), dpToPx(activity, 46)));
            AvatarLoader.showAvatar(activity, child.getImageUrl(), img);
            row.addView(img);
            LinearLayout col = new LinearLayout(activity);
            col.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 makes the text column take the space left between the
            // avatar and the status label, so long names ellipsize instead of pushing the label
            // off the row.
            LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            colLp.setMarginStart(dpToPx(activity, 12));
            col.setLayoutParams(colLp);
            TextView name = new TextView(activity);
            String childName = child.getName();
            // A null or whitespace-only name ends as an empty string and is then replaced by a
            // generic label, so every row shows some name.
            String shownName = childName != null ? StringsKt.trim(childName).toString() : null;
            if (shownName == null) {
                shownName = "";
            }
            if (shownName.length() == 0) {
                shownName = "طالب";
            }
            name.setText(shownName);
            name.setTextColor(ink);
            name.setTextSize(16.0f);
            name.setTypeface(name.getTypeface(), Typeface.BOLD);
            name.setMaxLines(1);
            name.setEllipsize(TextUtils.TruncateAt.END);
            col.addView(name);
            // Only rows of kind 1 get the fixed tag; the detail is trimmed, and null becomes
            // empty.
            String tag = child.getKind() == 1 ? "ابنك" : "";
            String rowDetail = child.getDetail();
            String trimmedDetail = rowDetail != null ? StringsKt.trim(rowDetail).toString() : null;
            String detail = trimmedDetail == null ? "" : trimmedDetail;
            String[] parts = {tag, detail};
            List partList = CollectionsKt.listOf(parts);
            List nonEmpty = new ArrayList();
            for (Object element : partList) {
                String part = (String) element;
                // Empty parts are dropped before joining so no stray separator appears.
                if (part.length() > 0) {
                    nonEmpty.add(element);
                }
            }
            // Joins the parts with a middle dot: tag and detail both present give "tag · detail",
            // a single part appears alone, and neither gives an empty string.
            String metaLine = CollectionsKt.joinToString(nonEmpty, " · ", "", "", -1, "...", null);
            // An empty meta line adds no second text view, so the name sits alone in the column.
            if (metaLine.length() > 0) {
                TextView deatail = new TextView(activity);
                deatail.setText(metaLine);
                deatail.setTextColor(inkMuted);
                deatail.setTextSize(13.0f);
                deatail.setMaxLines(1);
                deatail.setEllipsize(TextUtils.TruncateAt.END);
                deatail.setPadding(0, dpToPx(activity, 2), 0, 0);
                col.addView(deatail);
            }
            row.addView(col);
            TextView check = new TextView(activity);
            // The current row shows a check label in a fixed colour; every other row shows a pick
            // prompt in primary blue.
            check.setText(isActive ? "✓ الحالي" : "اختيار");
            check.setTextColor(isActive ? -13912461 : primaryBlue);
            check.setTextSize(13.0f);
            check.setTypeface(check.getTypeface(), Typeface.BOLD);
            row.addView(check);
            row.setOnClickListener(new ItemClickAction(sheet, child, selectedId, onPick, 3));
            list.addView(row);
        }
        // The list sits in a ScrollView so a long account list stays reachable inside the sheet.
        ScrollView scroll = new ScrollView(activity);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(list);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll);
        sheet.setContentView(root);
        sheet.setOnShowListener(new SheetShowListener(2, sheet));
        sheet.show();
    }

    /**
     * Hands value and context straight to UiDialogs.dp and returns its result.
     */
    public static final int resolveColor(int value, Context context) {
        return UiDialogs.dp(value, context);
    }

    /**
     * Multiplies by screen density and truncates toward zero: 18 dp at density 2.75 gives 49.5,
     * returned as 49.
     */
    public static int dpToPx(FragmentActivity activity, int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * The corner radius is given in dp and scaled by density through ViewHelper, which also
     * receives the fill colour; a non-null strokeColor adds a 2 dp border, and null leaves none.
     */
    public static GradientDrawable makeRoundedBackground(int color, float radiusDp, FragmentActivity activity, Integer strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        ViewHelper.setScaledCornerRadius(radiusDp, activity.getResources().getDisplayMetrics().density, drawable, color);
        if (strokeColor != null) {
            drawable.setStroke(dpToPx(activity, 2), strokeColor.intValue());
        }
        return drawable;
    }
}
