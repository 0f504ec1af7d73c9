/*
 * Handles a click by moving a setting to the neighbouring value in a list of allowed steps. It
 * reads the current value, picks the next step up or down, and asks labelSource whether that step
 * is rejected. A rejected step only shows a toast and changes nothing. Otherwise the step is
 * stored through valueSetter and shown in the text view with a fixed suffix.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.FocusSettingsActivity;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Steps the current value to the next higher or lower entry of the list and shows it. */
public final class SeekStepClickListener implements View.OnClickListener {

    public final Function0 valueSource;
    public final boolean ascending;
    public final List<Integer> stepValues;
    public final Function1 labelSource;
    public final FocusSettingsActivity activity;
    public final Function1 valueSetter;
    public final TextView valueText;

    public SeekStepClickListener(Function0 valueSource, boolean ascending,
                                 List<Integer> stepValues, Function1 labelSource,
                                 FocusSettingsActivity activity,
                                 Function1 valueSetter, TextView valueText) {
        this.valueSource = valueSource;
        this.ascending = ascending;
        this.stepValues = stepValues;
        this.labelSource = labelSource;
        this.activity = activity;
        this.valueSetter = valueSetter;
        this.valueText = valueText;
    }

    @Override
    public void onClick(View v) {
        int current = ((Number) valueSource.invoke()).intValue();
        int target;
        Integer found = null;
        if (ascending) {
            // The forward scan takes the first step above current, which is the next higher step
            // only when the list is sorted ascending.
            for (Integer step : stepValues) {
                if (step > current) {
                    found = step;
                    break;
                }
            }
            // At the top the value clamps to the last step: with steps [5, 10, 15] and current 15
            // nothing is greater, so target stays 15. An empty list makes last() throw.
            target = found != null ? found : ((Number) CollectionsKt.last(stepValues)).intValue();
        } else {
            // The backward scan mirrors the ascending case and also relies on ascending order, so
            // the first hit is the nearest lower step.
            for (int i = stepValues.size() - 1; i >= 0; i--) {
                Integer step = stepValues.get(i);
                if (step < current) {
                    found = step;
                    break;
                }
            }
            // With [5, 10, 15], current 10 gives 5, and current 3 finds nothing smaller and falls
            // back to the first step, 5.
            target = found != null ? found : ((Number) CollectionsKt.first(stepValues)).intValue();
        }
        // A non-null result is an error message for the rejected value.
        String error = (String) labelSource.invoke(target);
        if (error != null) {
            AppToast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            return;
        }
        valueSetter.invoke(target);
        StringBuilder sb = new StringBuilder();
        sb.append(target);
        sb.append(" \u062f");
        valueText.setText(sb.toString());
    }
}
