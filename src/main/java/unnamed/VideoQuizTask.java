/*
 * Kotlin no-argument function that acts on a VideoPlayerActivity according to kind and always
 * returns Unit. Kinds 0 and 1 pass seconds to the activity's peak helpers. Any other kind builds a
 * checkpoint editor for that second and shows it in a dialog whose save action hands the entered
 * prompt, answer options, marked answer and seconds to addCheckpoint.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.VideoPlayerActivity;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class VideoQuizTask implements Function0 {
    public final VideoPlayerActivity activity;
    public final int seconds;
    public final int kind;

    public VideoQuizTask(VideoPlayerActivity activity, int seconds, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        int seconds = this.seconds;
        VideoPlayerActivity activity = this.activity;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        switch (kind) {
            case 0:
                VideoPlayerActivity.markPeakStart(activity, seconds);
                return unit;
            case 1:
                VideoPlayerActivity.showPeakDialog(activity, seconds);
                return unit;
            default:
                int defaultValue = VideoPlayerActivity.DEFAULT_ZERO;
                int inkMuted = ResourceIds.ColorRes.ink_muted;
                int muted = activity.getColor(inkMuted);
                LinearLayout rootLayout = new LinearLayout(activity);
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                EditText note = activity.makeEditText(300, 2, "السؤال أو التنبيه — مثال: ركّز، هذه الفكرة تأتي في الامتحان");
                rootLayout.addView(note);

                // This hint says the options are optional and that leaving them empty makes an
                // alert that only pauses the video.
                TextView optionsHint = new TextView(activity);
                optionsHint.setText("خيارات الإجابة (اختياري): علّم الصحيحة — اتركها فارغة لتكون تنبيهاً يوقف الفيديو فقط");
                optionsHint.setTextSize(12.5f);
                activity.applyFont(optionsHint, false);
                optionsHint.setTextColor(muted);
                optionsHint.setPadding(0, activity.dp(12), 0, activity.dp(6));
                rootLayout.addView(optionsHint);

                int faint = activity.getColor(ResourceIds.ColorRes.ink_faint);
                // Shared by every dot's click listener, by styleOptionViews and by the save
                // action, so all of them see one marked option; it starts at 0, the first option.
                Ref.IntRef correctIdx = new Ref.IntRef();
                // The rows are added in a fixed order, so dots and optionEdits line up by index
                // with the value kept in correctIdx.
                int optionCount = 4;
                ArrayList<View> dots = new ArrayList<>();
                ArrayList<EditText> optionEdits = new ArrayList<>();

                for (int idx = 0; idx < optionCount; idx++) {
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);

                    View dot = new View(activity);
                    // The spoken label counts from 1, while idx stays zero-based.
                    dot.setContentDescription("الإجابة الصحيحة: الخيار " + (idx + 1));
                    dot.setClickable(true);
                    dot.setFocusable(true);
                    // Each listener receives the dots list while it is still filling; by the time
                    // a tap can happen, all four dots have been added.
                    dot.setOnClickListener(new VideoClickListener(correctIdx, idx, dots, activity, faint));

                    int textHint = (idx + 1);
                    EditText etOpt = activity.makeEditText(120, 1, "الخيار " + textHint);

                    ViewGroup.MarginLayoutParams dotParams = new LinearLayout.LayoutParams(activity.dp(22), activity.dp(22));
                    dotParams.setMarginStart(activity.dp(4));
                    dotParams.setMarginEnd(activity.dp(10));
                    row.addView(dot, dotParams);
                    // Zero width with weight 1 lets the option field take all the row space left
                    // after the 22dp dot and its margins.
                    row.addView(etOpt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

                    dots.add(dot);
                    optionEdits.add(etOpt);

                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowParams.bottomMargin = activity.dp(6);
                    rootLayout.addView(row, rowParams);
                }

                // Runs after the loop so that styling sees all four dots.
                VideoPlayerActivity.styleOptionViews(dots, activity, correctIdx, faint);

                UiDialogs uiDialogs = UiDialogs.INSTANCE;
                // seconds * 1000L converts to milliseconds in long arithmetic, so 75 becomes
                // 75000.
                String title = "نقطة تحقّق عند ".concat(VideoPlayerActivity.formatTime(seconds * 1000L));

                // The save lambda reads the note and option fields only when it runs, so it gets
                // what was typed while the dialog was open.
                UiDialogs.showCustomView(
                        activity,
                        rootLayout,
                        "حفظ",
                        null,
                        title,
                        null,
                        () -> VideoPlayerActivity.addCheckpoint(note, activity, optionEdits, correctIdx, seconds));
                return unit;
        }
    }
}
