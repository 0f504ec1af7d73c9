package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.ViewFactory;

import java.io.File;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ActivityLambda implements Function2 {
    public final Object data;
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the task menu.
     */
    public final int mode;
    public final BaseActivity activity;

    public ActivityLambda(BaseActivity activity, Object data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        BaseActivity baseActivity = this.activity;

        switch (this.mode) {
            case 0:
                MessagesActivity.handleFileResult((MessagesActivity) baseActivity, (File) data, (Boolean) p1, (Boolean) p2);
                return unit;
            case 1:
                MessagesActivity messagesActivity = (MessagesActivity) baseActivity;
                List list = (List) data;
                LinearLayout linearLayout = (LinearLayout) p1;
                BottomSheetDialog sheet = (BottomSheetDialog) p2;
                int i = MessagesActivity.STABLE;
                // Calling getClass() on both arguments throws NullPointerException if either is
                // null, before any view is built.
                linearLayout.getClass();
                sheet.getClass();

                // Header row
                ViewFactory viewFactory = ViewFactory.INSTANCE;
                int icon = ResourceIds.DrawableRes.ic_phone;

                String title = "\u0645\u0643\u0627\u0644\u0645\u0629 \u062c\u062f\u064a\u062f\u0629"; // مكالمة جديدة
                String sub = "\u0645\u0643\u0627\u0644\u0645\u0629 \u0635\u0648\u062a\u064a\u0629 \u0639\u0628\u0631 \u0631\u0633\u0627\u0644\u062a\u064a"; // مكالمة صوتية عبر رسالتي

                viewFactory.getClass();
                // The header row is added first so it stays at the top of the sheet, above the
                // search box and the list added later.
                LinearLayout headerRow = ViewFactory.createHeaderRow(
                    icon,
                    messagesActivity,
                    title,
                    sub
                );
                linearLayout.addView(headerRow);

                // With an empty list only the centered muted message is added, and no search box,
                // scroll view or list rendering happens.
                if (list.isEmpty()) {
                    TextView emptyView = new TextView(messagesActivity);
                    emptyView.setText("\u0644\u0627 \u0623\u062d\u062f \u064a\u0645\u0643\u0646\u0643 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0645\u0646 \u0645\u062d\u0627\u062f\u062b\u0627\u062a\u0643 \u0628\u0639\u062f."); // لا أحد يمكنك الاتصال به من محادثاتك بعد.
                    emptyView.setTextSize(13.5f);
                    emptyView.setGravity(Gravity.CENTER);
                    emptyView.setTextColor(messagesActivity.getColor(ResourceIds.ColorRes.ink_muted));
                    int padding18 = messagesActivity.dp(18);
                    emptyView.setPadding(0, padding18, 0, padding18);
                    linearLayout.addView(emptyView);
                } else {
                    // The inner vertical container is created before the search box so that the
                    // text watcher can be given the same container the list is later rendered
                    // into.
                    LinearLayout linearLayout2 = new LinearLayout(messagesActivity);
                    linearLayout2.setOrientation(LinearLayout.VERTICAL);

                    // The search box appears only for more than 5 entries: 5 entries give none, 6
                    // give one.
                    if (list.size() > 5) {
                        EditText searchInput = new EditText(messagesActivity);
                        searchInput.setHint("\u0627\u0628\u062d\u062b \u0628\u0627\u0644\u0627\u0633\u0645"); // ابحث بالاسم
                        searchInput.setTextSize(14.0f);
                        searchInput.setMaxLines(1);
                        searchInput.setInputType(1); // TYPE_CLASS_TEXT

                        int inkColorRes = ResourceIds.ColorRes.ink;
                        searchInput.setTextColor(messagesActivity.getColor(inkColorRes));
                        int faintColorRes = ResourceIds.ColorRes.ink_faint;
                        searchInput.setHintTextColor(messagesActivity.getColor(faintColorRes));

                        int searchPadding = messagesActivity.dp(14);
                        searchInput.setPadding(searchPadding, 0, searchPadding, 0);

                        GradientDrawable bg = new GradientDrawable();
                        bg.setCornerRadius(messagesActivity.dp(14));
                        int surfaceAltRes = ResourceIds.ColorRes.surface_alt;
                        bg.setColor(messagesActivity.getColor(surfaceAltRes));
                        searchInput.setBackground(bg);

                        searchInput.addTextChangedListener(new MessageSearchWatcher(linearLayout2, list, messagesActivity, sheet));

                        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            messagesActivity.dp(44)
                        );
                        searchParams.topMargin = messagesActivity.dp(12);
                        // Added to the outer layout before the scroll view, so it sits between the
                        // header and the list, 44 dp tall with a 12 dp top margin.
                        linearLayout.addView(searchInput, searchParams);
                    }

                    // Above 6 entries the scroll view is capped at 55% of the screen height, so 7
                    // entries on a 2000 px tall display give 1100 px; with 6 or fewer it wraps its
                    // content.
                    boolean limitHeight = list.size() > 6;
                    ScrollView scrollView = new ScrollView(messagesActivity);
                    scrollView.setVerticalScrollBarEnabled(false);
                    scrollView.setTag("noSheetDrag");
                    scrollView.addView(linearLayout2);

                    int scrollHeight = limitHeight
                        ? (int)(messagesActivity.getResources().getDisplayMetrics().heightPixels * 0.55f)
                        : ViewGroup.LayoutParams.WRAP_CONTENT;

                    LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        scrollHeight
                    );

                    linearLayout.addView(scrollView, scrollParams);

                    // Rows are rendered last, into the container that is already inside the
                    // attached scroll view.
                    MessagesActivity.renderContactList(linearLayout2, list, messagesActivity, sheet, "");
                }

                return unit;
            default:
                TodoActivity.fillTaskMenu(
                    (TodoActivity) baseActivity,
                    (TodoTask) data,
                    (LinearLayout) p1,
                    (BottomSheetDialog) p2
                );
                return unit;
        }
    }
}
