package com.welvilin.resalaty;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ClickHandler8;
import unnamed.ExamQuestion;
import unnamed.Option;

/**
 * الاختبار المؤتمت للطالب: يجلب أسئلة الاختبار (get_exam_questions)، يعرضها مع عداد الوقت
 * (DURATION بالدقائق)، ويسلّم الإجابات (submit_exam) يدوياً أو تلقائياً عند انتهاء الوقت.
 * Opened from the auto-exams list with EXAM_ID, EXAM_TITLE, SUBJECT_NAME, TEACHER_NAME, DURATION.
 */
public final class AutoExamActivity extends BaseActivity {

    // Static markers read by the merged listeners (companion-field reads); no other meaning.
    public static int NO_VALUE = -1;
    public static int UNSET = -1;
    public static int initMarker = 0;
    public static int stableFlags = 0;

    private int examId;
    private int durationMin;
    private boolean submitted;
    private List<ExamQuestion> questions = new ArrayList<>();
    private final List<EditText> answerFields = new ArrayList<>();
    /** Answers picked by tapping an option card (multiple-choice questions), by question id. */
    private final java.util.Map<Integer, String> chosenAnswers = new java.util.HashMap<>();
    private ExamCountdownTimer timer;

    private ScrollView scrollRoot;
    private LinearLayout questionsBox;
    private ProgressBar progressBar;
    private Button btnSubmitExam;
    private TextView tvTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examId = getIntent().getIntExtra("EXAM_ID", 0);
        durationMin = getIntent().getIntExtra("DURATION", 0);
        String title = getIntent().getStringExtra("EXAM_TITLE");
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        scrollRoot = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        scrollRoot.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvTitle = new TextView(this);
        tvTitle.setText(title == null ? "اختبار" : title);
        tvTitle.setTextSize(20f);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        content.addView(tvTitle);
        String subject = getIntent().getStringExtra("SUBJECT_NAME");
        String teacher = getIntent().getStringExtra("TEACHER_NAME");
        TextView tvInfo = new TextView(this);
        tvInfo.setText((subject == null ? "" : subject) + (teacher == null ? "" : " · " + teacher));
        content.addView(tvInfo);
        tvTimer = new TextView(this);
        tvTimer.setTextSize(18f);
        content.addView(tvTimer);
        progressBar = new ProgressBar(this);
        content.addView(progressBar);
        questionsBox = new LinearLayout(this);
        questionsBox.setOrientation(LinearLayout.VERTICAL);
        content.addView(questionsBox);
        btnSubmitExam = new Button(this);
        btnSubmitExam.setText("تسليم الاختبار");
        btnSubmitExam.setVisibility(View.GONE);
        btnSubmitExam.setOnClickListener(v -> submitExam());
        content.addView(btnSubmitExam);
        setContentView(scrollRoot);

        ApiClient.getApiService().getExamQuestions("get_exam_questions", examId, "1")
                .enqueue(new ExamQuestionsCallback(this));
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    public static View getProgressBar(AutoExamActivity a) { return a.progressBar; }

    public static View getBtnSubmitExam(AutoExamActivity a) { return a.btnSubmitExam; }

    public static boolean isSubmitted(AutoExamActivity a) { return a.submitted; }

    /** Lets the student submit again after a failed submission. */
    public static void resetSubmitState(AutoExamActivity a) { a.submitted = false; }

    public static void setQuestions(AutoExamActivity a, List questions) {
        a.questions = new ArrayList<ExamQuestion>(questions);
    }

    /**
     * Shows each question with its option cards (choice and true/false questions) or an answer field,
     * then starts the countdown.
     */
    public void showExam() {
        questionsBox.removeAllViews();
        answerFields.clear();
        int n = 1;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (ExamQuestion q : questions) {
            TextView tvQ = new TextView(this);
            tvQ.setText(n++ + ". " + (q.getText() == null ? "" : q.getText()));
            tvQ.setTypeface(Typeface.DEFAULT_BOLD);
            questionsBox.addView(tvQ);
            if (q.getOptions() != null && !q.getOptions().isEmpty()) {
                // A choice or true/false question: a card per option, tapped through ClickHandler8 kind 2.
                ArrayList<FrameLayout> cards = new ArrayList<>();
                for (Option o : q.getOptions()) {
                    FrameLayout card = new FrameLayout(this);
                    card.setBackground(choiceBackground());
                    TextView tvO = new TextView(this);
                    tvO.setText(o.getText());
                    tvO.setPadding(pad, pad, pad, pad);
                    card.addView(tvO);
                    card.setOnClickListener(new ClickHandler8(this, q, o, card, cards, 2));
                    cards.add(card);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = pad / 2;
                    questionsBox.addView(card, lp);
                }
                answerFields.add(null);
                continue;
            }
            EditText et = new EditText(this);
            et.setHint("الإجابة");
            questionsBox.addView(et);
            answerFields.add(et);
        }
        btnSubmitExam.setVisibility(View.VISIBLE);
        if (durationMin > 0) {
            timer = new ExamCountdownTimer(durationMin * 60_000L, this);
            timer.start();
        }
    }

    /**
     * A tapped option card of a multiple-choice question (ClickHandler8 kind 2): the option's text
     * becomes the question's answer, and only the tapped card of the question's cards is selected.
     * After submitting nothing changes.
     */
    public static void onChoiceClick(AutoExamActivity a, ExamQuestion q, unnamed.Option choice, android.widget.FrameLayout card, ArrayList cards) {
        if (a.submitted) return;
        a.chosenAnswers.put(q.getId(), choice.getText());
        for (Object c : cards) ((View) c).setSelected(c == card);
    }

    /** An option card's background: the accent's tint and border when selected, else the surface's. */
    private StateListDrawable choiceBackground() {
        float density = getResources().getDisplayMetrics().density;
        int accent = UiDialogs.getPrimaryColor(this);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected},
                UiDialogs.createRoundedBackground(10 * density, (accent & 0x00FFFFFF) | 0x33000000, accent, (int) (2 * density)));
        bg.addState(new int[0], UiDialogs.createRoundedBackground(10 * density, getColor(R.color.surface), getColor(R.color.ink_muted), 1));
        return bg;
    }

    /** mm:ss of the time left. */
    public void showRemainingTime(long millisLeft) {
        long s = Math.max(0, millisLeft / 1000);
        tvTimer.setText(String.format(Locale.US, "الوقت المتبقي %02d:%02d", s / 60, s % 60));
    }

    /** Sends every answer as one JSON object keyed by question id. */
    public void submitExam() {
        if (submitted) return;
        submitted = true;
        JSONObject answers = new JSONObject();
        try {
            for (int i = 0; i < questions.size() && i < answerFields.size(); i++) {
                String chosen = chosenAnswers.get(questions.get(i).getId());
                EditText field = answerFields.get(i);
                answers.put(String.valueOf(questions.get(i).getId()), chosen != null ? chosen : field == null ? "" : field.getText().toString().trim());
            }
        } catch (org.json.JSONException ignored) {
        }
        progressBar.setVisibility(View.VISIBLE);
        btnSubmitExam.setEnabled(false);
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        ApiClient.getApiService().submitExam("submit_exam", prefs.getInt("USER_ID", 0), examId, answers.toString())
                .enqueue(new AutoExamSubmitCallback(this));
    }

    /** Stops the clock and shows the mark; closing the dialog closes the exam. */
    public void showResult(double score) {
        if (timer != null) timer.cancel();
        btnSubmitExam.setVisibility(View.GONE);
        new AlertDialog.Builder(this)
                .setTitle("تم تسليم الاختبار")
                .setMessage("علامتك: " + String.format(Locale.US, "%.1f", score))
                .setCancelable(false)
                .setPositiveButton("حسناً", (d, w) -> finish())
                .show();
    }

    /**
     * Reorderable list of items (ordering answers): rows are dragged by their handle, and the
     * count label shows how many items the list holds.
     */
    public static final class AutoExamItemHolder extends RecyclerView.Adapter<AutoExamItemHolder.AutoExamItem> {
        final List<String> labels;
        final List<Integer> order;
        final TextView countView;
        ItemTouchHelper touchHelper;

        public AutoExamItemHolder(List<String> labels, List<Integer> order, TextView countView) {
            this.labels = labels;
            this.order = order;
            this.countView = countView;
        }

        /** Attaches drag-to-reorder to the list; helper wraps a ReorderTouchCallback on order. */
        public void attach(RecyclerView rv, ItemTouchHelper helper) {
            touchHelper = helper;
            helper.attachToRecyclerView(rv);
            rv.setAdapter(this);
        }

        /** A press on the handle starts dragging its row. */
        public static void handleTouch(AutoExamItemHolder holder, AutoExamItem row, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && holder.touchHelper != null) {
                holder.touchHelper.startDrag(row);
            }
        }

        public void updateCount(int count) {
            if (countView != null) countView.setText(String.valueOf(count));
        }

        public void onItemMoved(int from, int to) {
            notifyItemMoved(from, to);
        }

        @Override
        public AutoExamItem onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            int p = (int) (12 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(p, p, p, p);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AutoExamItem(tv);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(AutoExamItem holder, int position) {
            int idx = order.get(position);
            ((TextView) holder.itemView).setText("≡  " + labels.get(idx));
            holder.itemView.setOnTouchListener(new AutoExamTouchListener(this, holder));
        }

        @Override
        public int getItemCount() { return order.size(); }

        public static final class AutoExamItem extends RecyclerView.ViewHolder {
            public AutoExamItem(View itemView) { super(itemView); }
        }
    }
}
