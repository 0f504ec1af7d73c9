/*
 * Shows the end-of-quiz result screen from values passed as intent extras. onCreate reads them
 * once, picks a mascot mood and a headline from the perfect flag and accuracy thresholds, then
 * builds three animated stat cards through addStatCard and a list of detail rows through
 * addStatRow. Theme colors are read into accent and accentDeep before any view is styled, so the
 * headline, cards and buttons depend on that order. Later reveals run through delayed posts on the
 * content view and the mascot.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

import unnamed.ClickHandler5;
import unnamed.ClickHandler6;
import unnamed.MatchDelayRunner;
import unnamed.MultiTask;
import unnamed.ResultReveal;
import unnamed.StatCountListener;
import unnamed.ViewHelper;
import unnamed.ViewRegistry;
import unnamed.WindowInsetsUtil;

public final class SelfTestResultActivity extends BaseActivity {
    
    /**
     * Extra keys a caller uses to pass the summary; onCreate reads most of them as ints, EX_MULT
     * as a float and EX_PERFECT as a boolean.
     */
    public static final String EX_TOTAL = "total";
    public static final String EX_CORRECT = "correct";
    public static final String EX_ACCURACY = "accuracy";
    public static final String EX_STREAK = "best_streak";
    public static final String EX_SECONDS = "seconds";

    public static final String EX_XP = "xp";
    public static final String EX_GEMS = "gems";
    public static final String EX_MULT = "mult";
    public static final String EX_PERFECT = "perfect";

    public static final String EX_MASTERY = "mastery";

    public static final String EX_DAYSTREAK = "day_streak";

    public static final String EX_CHEST = "chest";

    public static final Companion Companion = new Companion(0);


    /**
     * Primary theme color, set from ThemeUtils.getThemeColor(0, ...) in onCreate; it is 0 until
     * then, so nothing that styles views with it may run earlier.
     */
    private int accent;


    /**
     * Darker theme color from index 1, used for the return button text and the chest button's
     * layered background.
     */
    private int accentDeep;

    // ── helpers ───────────────────────────────────────────────────────────────

    public final int dpToPx(int dp) {
        // Scales by display density and truncates toward zero, so 10 dp at density 2.75 gives 27
        // px, not 28.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    // ── one stat card (reused three times) ───────────────────────────────────

    public static void addStatCard(SelfTestResultActivity act, LinearLayout row,
            String label, int iconRes, int tint, int target, int visualFx) {

        // Bit 0x40 of visualFx clears the flag handed to StatCountListener, and bit 0x20 picks a
        // plus prefix instead of a times sign. onCreate passes 96 (both bits: flag false, "+"), 64
        // (flag false, "×") and 32 (flag true, "+").
        boolean animated = (visualFx & 0x40) == 0;
        String prefix = (visualFx & 0x20) != 0 ? "+" : "×";

        // Inflated with attachToRoot false so the card gets the row's layout params but joins the
        // row only at the end, after styling and starting its counter.
        View card = LayoutInflater.from(act)
                .inflate(ResourceIds.LayoutRes.item_st_stat_card, row, false);

        TextView lbl = card.findViewById(ResourceIds.IdRes.tvCardLabel);
        LinearLayout body = card.findViewById(ResourceIds.IdRes.llCardBody);
        ImageView ico = card.findViewById(ResourceIds.IdRes.ivCardIcon);
        TextView val = card.findViewById(ResourceIds.IdRes.tvCardValue);

        lbl.setText(label);
        // The label sits on a solid pill in the tint, so its text color is picked for contrast
        // against that tint.
        lbl.setTextColor(ThemeUtils.contrastTextColor(tint));
        lbl.setBackground(ThemeUtils.createRoundedDrawable(act, tint, Color.TRANSPARENT, 12, 0));

        int bubbleBg = act.getResources().getColor(ResourceIds.ColorRes.st_bubble_bg, act.getTheme());
        // The body uses the shared bubble background with a stroke in the tint, tying it visually
        // to the label above.
        body.setBackground(ThemeUtils.createRoundedDrawable(act, bubbleBg, tint, 12, 2));

        ico.setImageTintList(ColorStateList.valueOf(tint));
        ico.setImageResource(iconRes);
        val.setTextColor(tint);

        // counter climbs from 0 up to the real number
        ValueAnimator counter = ValueAnimator.ofInt(0, target);
        // Runs for 700 ms; the overshoot interpolator lets the animated fraction pass 1, so the
        // listener can briefly get a number above target before it settles.
        counter.setDuration(700);
        counter.setInterpolator(new OvershootInterpolator(0.6f));
        counter.addUpdateListener(new StatCountListener(val, animated, act, prefix));
        counter.start();

        // Cards are appended in call order, and the entrance loop in onCreate uses that child
        // order for its stagger.
        row.addView(card);
    }

    // ── detailed-stats row ────────────────────────────────────────────────────

    public final void addStatRow(LinearLayout out, String name, String value) {
        // Each call appends two children to out: a horizontal name/value line and a 1 dp divider
        // under it, so the list always ends with a divider.
        LinearLayout line = new LinearLayout(this);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setPadding(0, dpToPx(10), 0, dpToPx(10));

        TextView nameTv = new TextView(this);
        nameTv.setText(name);
        nameTv.setTextSize(14.5f);
        nameTv.setTextColor(nameTv.getResources().getColor(ResourceIds.ColorRes.ink_muted, getTheme()));
        // Zero width with weight 1 makes the name take all free space, pushing the bold value to
        // the far end of the line.
        ViewHelper.applyLayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, nameTv);
        line.addView(nameTv);

        TextView valTv = new TextView(this);
        valTv.setText(value);
        valTv.setTextSize(15f);
        valTv.setTextColor(valTv.getResources().getColor(ResourceIds.ColorRes.ink, getTheme()));
        valTv.setTypeface(valTv.getTypeface(), Typeface.BOLD);
        line.addView(valTv);

        out.addView(line, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View rule = new View(this);
        rule.setBackgroundColor(rule.getResources().getColor(ResourceIds.ColorRes.st_track, getTheme()));
        out.addView(rule,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)));
    }

    // ── entry point ───────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);

        ActivityLocaleHelper.applyAfterCreate(this);
        setContentView(ResourceIds.LayoutRes.activity_self_test_result);

        // Indices 0 and 1 select the two theme colors; they must be read before any view below is
        // styled with accent or accentDeep.
        accent = ThemeUtils.getThemeColor(0, this);
        accentDeep = ThemeUtils.getThemeColor(1, this);

        // Window insets for the content column and the bottom row
        View contentCol = findViewById(ResourceIds.IdRes.llContent);
        View actionRow = findViewById(ResourceIds.IdRes.llBottom);
        View rootView = findViewById(ResourceIds.IdRes.root);
        // The insets listener gets the content column, the bottom row and 16; it is set on the
        // root, then an inset pass is requested at once instead of waiting for the next one.
        MultiTask insetsListener = new MultiTask(contentCol, this, actionRow, 16);
        WeakHashMap viewMap = ViewRegistry.viewMap;
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        WindowInsetsUtil.requestApplyInsets(findViewById(ResourceIds.IdRes.root));

        // Read the summary from intent extras
        int total = getIntent().getIntExtra(EX_TOTAL, 0);
        int correct = getIntent().getIntExtra(EX_CORRECT, 0);
        int accuracy = getIntent().getIntExtra(EX_ACCURACY, 0);
        int streak = getIntent().getIntExtra(EX_STREAK, 0);
        int seconds = getIntent().getIntExtra(EX_SECONDS, 0);
        int xp = getIntent().getIntExtra(EX_XP, 0);
        int gems = getIntent().getIntExtra(EX_GEMS, 0);
        float multiplier = getIntent().getFloatExtra(EX_MULT, 1f);
        boolean perfect = getIntent().getBooleanExtra(EX_PERFECT, false);

        int masteryPct = getIntent().getIntExtra(EX_MASTERY, 0);

        int chestXp = getIntent().getIntExtra(EX_CHEST, 0);

        boolean isFemale = GenderHelper.isFemaleStudent(this);

        // Select the mood based on performance
        MascotHelper mascot = MascotHelper.INSTANCE;
        ImageView mascotImg = findViewById(ResourceIds.IdRes.ivMascot);
        // Perfect wins whatever the accuracy; otherwise 80 and up is strong, 50 to 79 is ok and
        // under 50 is low, so 79 gives RESULT_OK.
        MascotHelper.MascotMood mood = perfect
                ? MascotHelper.MascotMood.RESULT_PERFECT
                : accuracy >= 80 ? MascotHelper.MascotMood.RESULT_STRONG
                : accuracy >= 50 ? MascotHelper.MascotMood.RESULT_OK
                : MascotHelper.MascotMood.RESULT_LOW;
        MascotHelper.setMood(mascotImg, mood);

        // Text picked by the student's gender setting, used only in the sub line for a perfect
        // run.
        String honorific = isFemale ? "سَنا" : "سِراج";

        TextView headline = findViewById(ResourceIds.IdRes.tvHeadline);
        TextView line2 = findViewById(ResourceIds.IdRes.tvSub);
        headline.setTextColor(accent);
        line2.setTextColor(getResources().getColor(ResourceIds.ColorRes.ink_muted, getTheme()));

        // Same branch order and cut-offs as the mood above, so headline and mascot always agree.
        if (perfect) {
            headline.setText("بلا خطأ واحد!");
            line2.setText(honorific + " فخور بك — محطة كاملة بلا خطأ.");
        } else if (accuracy >= 80) {
            headline.setText("أداء قوي");
            line2.setText("أجبت " + correct + " من " + total + " إجابة صحيحة.");
        } else if (accuracy >= 50) {
            headline.setText("خطوة إلى الأمام");
            line2.setText("أجبت " + correct + " من " + total
                    + ". المحطة تحتاج جولة أخرى.");
        } else {
            headline.setText("المهم أنك حاولت");
            line2.setText("أجبت " + correct + " من " + total
                    + ". أعدها — الأسئلة التي أخطأتَ فيها ستعود إليك.");
        }

        // Queues a MatchDelayRunner built with 3 and this activity to run 260 ms later on the
        // content view.
        findViewById(android.R.id.content).postDelayed(new MatchDelayRunner(
                3, this), 260);

        // Popping-out stat cards
        LinearLayout cards = findViewById(ResourceIds.IdRes.llCards);
        // Three cards in fixed order: points from xp, best streak, then seconds; the last argument
        // sets each counter's flag and prefix as decoded in addStatCard.
        addStatCard(this, cards, "النقاط", ResourceIds.DrawableRes.ic_st_bolt,
                getResources().getColor(ResourceIds.ColorRes.st_trophy, getTheme()), xp, 96);
        addStatCard(this, cards, "متتابعة", ResourceIds.DrawableRes.ic_st_flame,
                accent, streak, 64);
        addStatCard(this, cards, "الزمن", ResourceIds.DrawableRes.ic_st_star,
                getResources().getColor(ResourceIds.ColorRes.st_ok, getTheme()), seconds, 32);

        // Each card starts hidden, 24 dp lower and at 92% scale, then pops in with delays of 180,
        // 290 and 400 ms for indices 0, 1 and 2; n is read after all three are added.
        for (int i = 0, n = cards.getChildCount(); i < n; i++) {
            View card = cards.getChildAt(i);
            card.setAlpha(0f);
            card.setTranslationY(24 * card.getResources().getDisplayMetrics().density);
            card.setScaleX(0.92f);
            card.setScaleY(0.92f);
            card.animate().alpha(1f).translationY(0)
                    .scaleX(1f).scaleY(1f)
                    .setStartDelay(180 + i * 110L).setDuration(360)
                    .setInterpolator(new OvershootInterpolator(1.6f))
                    .start();
        }

        ImageView mascotView = findViewById(ResourceIds.IdRes.ivMascot);
        // The mascot reveal runs at 420 ms, after the first card has started its entrance, and
        // gets the perfect flag and accuracy.
        mascotView.postDelayed(new ResultReveal(
                this, mascotView, perfect, accuracy), 420);

        // Multiplier banner
        if (multiplier > 1f) {
            TextView mult = findViewById(ResourceIds.IdRes.tvMultiplier);
            mult.setVisibility(View.VISIBLE);
            mult.setTextColor(accent);
            mult.setText("طُبّق مضاعف النقاط ×" + (int) multiplier);
        }

        // Stats rows
        LinearLayout stats = findViewById(ResourceIds.IdRes.llStats);
        // Rows are added in display order; the gem row appears only when gems is positive, so a
        // zero count leaves no row.
        addStatRow(stats, "إجابات صحيحة", correct + " من " + total);
        addStatRow(stats, "الدقّة", accuracy + "%");
        addStatRow(stats, "إتقان المحطة", new StringBuilder().append(masteryPct).append("%").toString());
        if (gems > 0) addStatRow(stats, "جواهر كسبتها", "+" + gems);

        // Buttons
        TextView chestBtn = findViewById(ResourceIds.IdRes.btnChest);
        TextView returnBtn = findViewById(ResourceIds.IdRes.btnDone);
        int bubbleBg = getResources().getColor(ResourceIds.ColorRes.st_bubble_bg, getTheme());
        int bubbleStroke = getResources().getColor(ResourceIds.ColorRes.st_bubble_stroke, getTheme());
        // The return button always gets the bubble fill and stroke, while the chest button below
        // is styled only when it is shown.
        returnBtn.setBackground(ThemeUtils.INSTANCE.createRoundedDrawable(this, bubbleBg, bubbleStroke, 16, 2));
        returnBtn.setTextColor(accentDeep);
        // The return handler is built with 10 and this activity.
        returnBtn.setOnClickListener(new ClickHandler5(
                10, this));

        // The chest button is shown and wired only when a positive chest XP arrived; otherwise its
        // visibility is left as the layout sets it.
        if (chestXp > 0) {
            chestBtn.setVisibility(View.VISIBLE);
            chestBtn.setText("افتح صندوق الكنز");
            chestBtn.setBackground(ThemeUtils.createLayeredDrawable(this, accent, accentDeep, 16, 5));
            chestBtn.setTextColor(ThemeUtils.contrastTextColor(accent));
            // The handler gets the activity, the chest XP, the button itself and 5.
            chestBtn.setOnClickListener(new ClickHandler6(
                    this, chestXp, chestBtn, 5));
        }
    }

    /**
     * Holder type for the static Companion field; the int constructor ignores its argument and
     * delegates to the private one.
     */
    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {}
    }
}
