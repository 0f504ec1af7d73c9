/*
 * Shows a student's weekly progress statements. onCreate builds every view in code and calls
 * loadStatements. That request fills the week list and, through showData, picks which statement to
 * mark: the ITEM_ID extra, or the latest one when the extra is 0. showData then calls
 * loadStatement, which fetches that single statement for statementBox. Tapping a week row or
 * flipping the switch only rebuilds views from the cached rows, except that a tap also fetches the
 * tapped statement. Every network callback checks that the screen is still alive before it touches
 * a view.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ClickDispatcher;
import unnamed.ProgressStatementResponse;
import unnamed.ProgressStatementsData;
import unnamed.ProgressStatementsResponse;
import unnamed.PsLatest;
import unnamed.PsRow;
import unnamed.PsStatement;
import unnamed.PsSubject;

/**
 * بيانات الوضع (progress statements): يجلب قائمة البيانات الأسبوعية للطالب
 * (get_progress_statements) ويعرض آخر بيان (get_progress_statement) مع سجل الأسابيع. Extras: ITEM_ID (the statement to
 * mark), CUMULATIVE (show cumulative averages instead of weekly deltas), HISTORY (open on the list).
 */
public final class ProgressStatementActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    /** Kept for callers that go through the companion. */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Id of the marked statement, which is drawn in bold in the list and shown in statementBox; 0
     * or less means none is marked and stops loadStatement.
     */
    private int itemId;
    private boolean cumulative;
    /**
     * The last list the server returned; it stays null until a successful load with data, and
     * showRows draws nothing while it is null.
     */
    private List<PsRow> rows;

    private LinearLayout listBox;
    private LinearLayout statementBox;
    private TextView tvLatest;
    private TextView tvEmpty;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemId = getIntent().getIntExtra("ITEM_ID", 0);
        cumulative = getIntent().getBooleanExtra("CUMULATIVE", false);
        // 16dp in pixels; for example, at density 2.0 this gives 32.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        ScrollView scroll = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(this);
        title.setText(getIntent().getBooleanExtra("HISTORY", false) ? "سجل بيانات الوضع" : "بيان الوضع");
        title.setTextSize(20f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content.addView(title);
        tvLatest = new TextView(this);
        content.addView(tvLatest);
        statementBox = new LinearLayout(this);
        statementBox.setOrientation(LinearLayout.VERTICAL);
        content.addView(statementBox);
        Switch cumSwitch = new Switch(this);
        cumSwitch.setText("المعدل التراكمي");
        // The checked state is set before the listener is attached, so building the screen does
        // not call setCumulative.
        cumSwitch.setChecked(cumulative);
        cumSwitch.setOnCheckedChangeListener((CompoundButton b, boolean on) -> setCumulative(on));
        content.addView(cumSwitch);
        progressBar = new ProgressBar(this);
        content.addView(progressBar);
        tvEmpty = new TextView(this);
        tvEmpty.setVisibility(View.GONE);
        content.addView(tvEmpty);
        listBox = new LinearLayout(this);
        listBox.setOrientation(LinearLayout.VERTICAL);
        content.addView(listBox);
        setContentView(scroll);
        // The returned insets are not consumed, so views further down the tree still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(scroll, (v, insets) -> {
            applyInsets(this, v, insets);
            return insets;
        });

        // Passing itemId means a statement named in the intent stays marked once the list arrives.
        loadStatements(itemId, true);
    }

    /** Pads the screen clear of the status and navigation bars. */
    public static void applyInsets(ProgressStatementActivity activity, View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Only the top and bottom padding are replaced, with the bar heights; the left and right
        // padding set earlier stay as they were.
        view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), bars.bottom);
    }

    /** Switches the rows between cumulative averages and weekly changes. */
    public void setCumulative(boolean on) {
        // The early return skips a rebuild when the switch reports the state it already has.
        if (cumulative == on) return;
        cumulative = on;
        showRows();
    }

    /** Marks the statement with this item id and shows it. */
    public void showItem(int id) {
        itemId = id;
        // The rows are redrawn first so that the bold mark moves to the tapped week before the
        // statement's own request returns.
        showRows();
        loadStatement();
    }

    /** Fetches the marked statement (get_progress_statement) and shows it above the weeks. */
    private void loadStatement() {
        // Covers both no statement marked (0) and a missing id.
        if (itemId <= 0) return;
        // With no stored session this is 0, and the request is still sent with that id.
        int studentId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0);
        ApiClient.getApiService().progressStatement("get_progress_statement", studentId, itemId)
                .enqueue(new Callback<ProgressStatementResponse>() {
                    @Override
                    public void onResponse(Call<ProgressStatementResponse> call, Response<ProgressStatementResponse> response) {
                        // The reply can arrive after the screen has closed; touching its views
                        // then would act on a finished activity.
                        if (isFinishing() || isDestroyed()) return;
                        ProgressStatementResponse body = response.body();
                        // Anything other than a successful reply with data leaves statementBox as
                        // it was, so the previous statement stays visible.
                        if (body != null && "success".equals(body.getStatus()) && body.getData() != null) {
                            showStatement(body.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ProgressStatementResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * The statement: its week and averages, a row per subject (a tap opens its details,
     * ClickDispatcher kind 23) and, when it has one, its PDF (ClickDispatcher kind 22).
     */
    private void showStatement(PsStatement statement) {
        // Cleared first so that repeated taps replace the shown statement rather than stacking
        // statements under one another.
        statementBox.removeAllViews();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        TextView head = new TextView(this);
        head.setTypeface(Typeface.DEFAULT_BOLD);
        head.setPadding(0, pad, 0, pad / 2);
        // A statement with no period shows week 0; the average part is left out when the value is
        // null.
        head.setText("بيان وضع · الأسبوع " + (statement.getPeriod() != null ? statement.getPeriod().d() : 0)
                + (statement.getCumAvg() != null ? " · المعدل التراكمي " + fmt(statement.getCumAvg()) : ""));
        statementBox.addView(head);
        if (statement.getSubjects() != null) {
            for (PsSubject subject : statement.getSubjects()) {
                TextView row = new TextView(this);
                row.setPadding(pad, pad / 2, pad, pad / 2);
                row.setText(subject.getName() + (subject.getCAvg() != null ? "   " + fmt(subject.getCAvg()) : ""));
                row.setOnClickListener(new ClickDispatcher(this, 23, subject));
                statementBox.addView(row);
            }
        }
        if (statement.getPdfUrl() != null) {
            TextView pdf = new TextView(this);
            pdf.setPadding(pad, pad, pad, pad);
            pdf.setTypeface(Typeface.DEFAULT_BOLD);
            pdf.setText("عرض البيان PDF");
            pdf.setOnClickListener(new ClickDispatcher(this, 22, statement));
            statementBox.addView(pdf);
        }
    }

    public void refresh() {
        // Passing the current itemId keeps the same statement marked after a reload.
        loadStatements(itemId, true);
    }

    /** Reloads unless the screen is closing. */
    public static void reloadIfAlive(ProgressStatementActivity activity) {
        // Static entry point so that code holding only the activity can trigger a reload that is
        // skipped once the screen is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) activity.refresh();
    }

    /** Opens a link (a PDF or a chat) outside the app. */
    public void openUrl(String url) {
        try {
            // ACTION_VIEW throws ActivityNotFoundException when no installed app handles the URL;
            // the catch turns that into a toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AppToast.makeText(this, "تعذّر فتح الرابط", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's statements; index is the item id to mark (0 marks none), force shows
     * the loading spinner.
     */
    public void loadStatements(int index, boolean force) {
        // The index replaces the mark before the request goes out, so showData sees 0 and falls
        // back to the latest statement.
        itemId = index;
        // With force false the spinner is left in whatever state it had, and both callbacks hide
        // it.
        if (force) progressBar.setVisibility(View.VISIBLE);
        int studentId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0);
        ApiClient.getApiService().progressStatements("get_progress_statements", studentId)
                .enqueue(new Callback<ProgressStatementsResponse>() {
                    @Override
                    public void onResponse(Call<ProgressStatementsResponse> call, Response<ProgressStatementsResponse> response) {
                        if (isFinishing() || isDestroyed()) return;
                        progressBar.setVisibility(View.GONE);
                        ProgressStatementsResponse body = response.body();
                        if (!response.isSuccessful() || body == null || !"success".equals(body.getStatus())) {
                            // A message from the server is preferred; the fixed text covers HTTP
                            // errors and empty bodies.
                            showEmpty(body != null && body.getMessage() != null ? body.getMessage() : "تعذّر تحميل البيانات");
                            return;
                        }
                        showData(body.getData());
                    }

                    @Override
                    public void onFailure(Call<ProgressStatementsResponse> call, Throwable t) {
                        if (isFinishing() || isDestroyed()) return;
                        progressBar.setVisibility(View.GONE);
                        showEmpty("خطأ في الاتصال");
                    }
                });
    }

    /**
     * Only reveals the message; the list is not touched here, so showData clears it itself in the
     * empty case.
     */
    private void showEmpty(String message) {
        tvEmpty.setText(message);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private void showData(ProgressStatementsData data) {
        PsLatest latest = data == null ? null : data.getLatest();
        if (latest != null) {
            tvLatest.setText("آخر بيان: الأسبوع " + latest.getWeek()
                    + (latest.getCumAvg() != null ? " · المعدل التراكمي " + fmt(latest.getCumAvg()) : ""));
            // Only fills in a missing mark; an id given by the intent or a tap is never overridden
            // by the latest one.
            if (itemId == 0) itemId = latest.getItemId();
        }
        // Called even when there is no latest statement; loadStatement then returns at once if
        // nothing is marked.
        loadStatement();
        // The unchecked cast assumes getStatements holds PsRow items.
        rows = data == null ? null : (List<PsRow>) data.getStatements();
        if (rows == null || rows.isEmpty()) {
            showEmpty("لا توجد بيانات وضع بعد");
            listBox.removeAllViews();
            return;
        }
        // Hides any error text left by an earlier failed load.
        tvEmpty.setVisibility(View.GONE);
        showRows();
    }

    private void showRows() {
        if (rows == null) return;
        listBox.removeAllViews();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (PsRow row : rows) {
            TextView tv = new TextView(this);
            tv.setPadding(pad, pad, pad, pad);
            StringBuilder sb = new StringBuilder("الأسبوع " + row.getWeek());
            if (row.getFrom() != null) sb.append("  ").append(row.getFrom()).append(" - ").append(row.getTo() == null ? "" : row.getTo());
            if (cumulative) {
                if (row.getCumAvg() != null) sb.append("\nالمعدل التراكمي ").append(fmt(row.getCumAvg()));
            } else if (row.getDelta() != null && !row.isFirst()) {
                double d = row.getDelta();
                // A plus sign is added for zero and gains, while negatives already carry a minus
                // from fmt; for example, 2.0 gives "+2.00" and -1.5 gives "-1.50".
                sb.append("\nالتغيّر ").append(d >= 0 ? "+" : "").append(fmt(d));
            }
            if (row.getAlerts() > 0) sb.append("\nتنبيهات: ").append(row.getAlerts());
            tv.setText(sb);
            // Comparing against itemId at draw time is why showItem and setCumulative redraw every
            // row instead of restyling one.
            if (row.getId() == itemId) tv.setTypeface(Typeface.DEFAULT_BOLD);
            // Copied into a final local so that each row's lambda keeps its own id.
            final int id = row.getId();
            tv.setOnClickListener(v -> showItem(id));
            listBox.addView(tv);
        }
    }

    /** A subject (branch) row of a statement: its week and cumulative marks, attendance and the teacher's note. */
    public void showBranchDialog(unnamed.PsSubject subject) {
        StringBuilder sb = new StringBuilder();
        // Each line is added only when its value is present, so the text can begin with a newline;
        // trim removes it below.
        if (subject.getCAvg() != null) sb.append("معدل الأسبوع: ").append(fmt(subject.getCAvg())).append(" (").append(subject.getCCnt()).append(" درجة)");
        if (subject.getCEx() != null) sb.append("\nالاختبارات: ").append(fmt(subject.getCEx())).append(" (").append(subject.getCExCnt()).append(")");
        if (subject.getCHw() != null) sb.append("\nالواجبات: ").append(fmt(subject.getCHw())).append(" (").append(subject.getCHwCnt()).append(")");
        if (subject.getPAvg() != null) sb.append("\nالمعدل التراكمي: ").append(fmt(subject.getPAvg())).append(" (").append(subject.getPCnt()).append(" درجة)");
        if (subject.getDelta() != null) sb.append("\nالتغيّر: ").append(subject.getDelta() >= 0 ? "+" : "").append(fmt(subject.getDelta()));
        // Attendance is always shown, even when every line above it was skipped.
        sb.append("\nالحضور هذا الأسبوع: ").append(subject.getAttWeek());
        if (subject.getNote() != null && subject.getNote().getText() != null) sb.append("\n\n").append(subject.getNote().getText());
        UiDialogs.showMessage(this, subject.getName() != null ? subject.getName() : "المادة", sb.toString().trim(), null, null);
    }

    private static String fmt(double v) {
        // Locale.US keeps a dot as the decimal mark and Latin digits on any device locale,
        // rounding to two places: for example, 87.456 becomes "87.46".
        return String.format(Locale.US, "%.2f", v);
    }
}
