/*
 * Handles a click in one of three ways chosen by kind. Kind 0 calls the activity's primary action
 * and kind 1 its secondary action. Any other value builds and shows a right-to-left bottom sheet
 * of quick replies, with four fixed messages and one custom-reply entry. All drawing helpers (dp,
 * colours, rounded backgrounds) and the option rows come from the same CallActivity.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.CallActivity;
import com.welvilin.resalaty.ResourceIds;

import java.util.List;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.collections.CollectionsKt;

public final class CallActionClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are matched explicitly; every other value, negative ones included, opens the
     * reply sheet.
     */
    public final int kind;
    public final CallActivity activity;

    public CallActionClickListener(CallActivity callActivity, int i) {
        this.kind = i;
        this.activity = callActivity;
    }

    @Override
    public final void onClick(View view) {
        CallActivity callActivity = this.activity;
        switch (this.kind) {
            case 0:
                callActivity.handlePrimaryAction();
                return;
            case 1:
                CallActivity.handleSecondaryAction(callActivity);
                return;
            default:
                // Builds a fresh dialog and view tree on each click, so nothing from an earlier
                // sheet is reused.
                CallActivity dm = callActivity;
                BottomSheetDialog dialog = new BottomSheetDialog(dm);
                LinearLayout root = new LinearLayout(dm);
                root.setOrientation(LinearLayout.VERTICAL);
                // The layout direction is forced to RTL, so the option rows run right to left
                // whatever the device locale is.
                root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                root.setBackground(dm.roundedBackground(dm.surfaceColor(), 22, 0));
                root.setPadding(dm.dp(18), dm.dp(12), dm.dp(18), dm.dp(22));
                // The drag handle is a plain view drawn as a 40x4 dp pill with a 2-unit corner
                // radius, centred above the title.
                View handle = new View(dm);
                handle.setBackground(dm.roundedBackground(dm.fadedColor(0.25f), 2, 0));
                LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(dm.dp(40), dm.dp(4));
                hlp.gravity = Gravity.CENTER_HORIZONTAL;
                hlp.bottomMargin = dm.dp(14);
                root.addView(handle, hlp);
                TextView title = new TextView(dm);
                title.setText("\u0631\u062f\u064c\u0651 \u0628\u0631\u0633\u0627\u0644\u0629");
                title.setTextColor(dm.textColor());
                title.setTextSize(17.0f);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                title.setPadding(dm.dp(4), 0, dm.dp(4), dm.dp(10));
                root.addView(title);
                // Adds one sheet option per fixed message, in list order, each with the chat icon.
                // Each option gets its own ActionDispatcher of kind 3 that carries that exact
                // message text.
                for (String s : (List<String>) CollectionsKt.listOf(new String[]{"\u0644\u0627 \u0623\u0633\u062a\u0637\u064a\u0639 \u0627\u0644\u0631\u062f\u0651 \u0627\u0644\u0622\u0646\u060c \u0633\u0623\u0639\u0627\u0648\u062f \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0643 \u0642\u0631\u064a\u0628\u0627\u064b",
                        "\u0623\u0646\u0627 \u0641\u064a \u0645\u062d\u0627\u0636\u0631\u0629\u060c \u0633\u0623\u062a\u0651\u0635\u0644 \u0628\u0643 \u0628\u0639\u062f \u0627\u0646\u062a\u0647\u0627\u0626\u0647\u0627",
                        "\u0645\u0646 \u0641\u0636\u0644\u0643 \u0623\u0631\u0633\u0644 \u0644\u064a \u0631\u0633\u0627\u0644\u0629 \u0628\u0645\u0627 \u062a\u0631\u064a\u062f",
                        "\u0633\u0623\u062a\u0651\u0635\u0644 \u0628\u0643 \u062e\u0644\u0627\u0644 \u062f\u0642\u0627\u0626\u0642"})) {
                    String message = s;
                    CallActivity.addSheetOption(root, dm, dialog, message, ResourceIds.DrawableRes.ic_call_chat, new ActionDispatcher(dm, 3, message));
                }
                // The final entry uses a different icon and hands off to CallActivityAction kind
                // 21 instead of sending a preset text.
                CallActivity.addSheetOption(root, dm, dialog, "\u0631\u062f\u064c\u0651 \u0645\u062e\u0635\u0651\u0635\u2026", ResourceIds.DrawableRes.ic_edu_pen, new CallActivityAction(dm, 21));
                dialog.setContentView(root);
                // setContentView places root inside the dialog's own container, so its parent
                // exists only after the previous line has run.
                ViewParent parent = root.getParent();
                View parentView = parent instanceof View ? (View) parent : null;
                // Setting the container's colour to 0 (fully transparent) lets root's rounded
                // 22-unit corners show instead of the container's default rectangle.
                if (parentView != null) {
                    parentView.setBackgroundColor(0);
                }
                dialog.show();
                return;
        }
    }
}
