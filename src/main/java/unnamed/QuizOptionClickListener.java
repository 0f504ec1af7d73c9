/*
 * Click handler for one answer button of a quiz in the video player. Listeners built with the same
 * BooleanRef share it, so the first click locks the question and later clicks on any of those
 * options return at once. The first click restyles every option button and sets the feedback text
 * to praise or to the correct option's text. It then shows the feedback and next controls.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public final class QuizOptionClickListener implements View.OnClickListener {
    public final Ref.BooleanRef answered;
    public final int selectedIndex;
    public final int correctIndex;
    public final ArrayList optionViews;
    public final TextView feedbackView;
    public final List options;
    public final TextView nextView;
    public final VideoPlayerActivity activity;

    public QuizOptionClickListener(Ref.BooleanRef answered, int selectedIndex, int correctIndex, ArrayList optionViews,
            TextView feedbackView, List options, TextView nextView, VideoPlayerActivity activity) {
        this.answered = answered;
        this.selectedIndex = selectedIndex;
        this.correctIndex = correctIndex;
        this.optionViews = optionViews;
        this.feedbackView = feedbackView;
        this.options = options;
        this.nextView = nextView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = VideoPlayerActivity.DEFAULT_ZERO;
        Ref.BooleanRef booleanHolder2 = this.answered;
        if (booleanHolder2.element) {
            return;
        }
        // The flag is set before any styling, so any later click stops at the check above.
        booleanHolder2.element = true;
        int selected = this.selectedIndex;
        int correct = this.correctIndex;
        boolean isCorrect = selected == correct;
        int size = this.optionViews.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object option = this.optionViews.get(position);
            position++;
            int next = index + 1;
            // Overflow guard from indexed iteration. index counts only up to size - 1, so it stays
            // non-negative.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView textView = (TextView) option;
            // 1 marks the correct answer, 2 the wrong pick, 0 the rest
            this.activity.styleButton(textView, index == correct ? 1 : index == selected ? 2 : 0);
            index = next;
        }
        TextView feedback = this.feedbackView;
        // A wrong pick shows options at correctIndex, so options must be in the same order as
        // optionViews.
        feedback.setText(isCorrect ? "أحسنت! إجابة صحيحة ✓" : "ليست هذه — الصحيحة: " + this.options.get(correct));
        feedback.setTextColor(isCorrect ? -11870592 : -25958);
        // Feedback and the next control appear only once an answer is given.
        feedback.setVisibility(View.VISIBLE);
        this.nextView.setVisibility(View.VISIBLE);
    }
}
