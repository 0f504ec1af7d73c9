package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.TeacherLiveLogActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveLogCounterTask implements Function0 {
    public final TeacherLiveLogActivity activity;
    public final Function1 counter;
    public final double max;
    public final Function0 source;
    public final TextView view;

    public LiveLogCounterTask(Function1 counter, Function0 source, double max, TextView textView, TeacherLiveLogActivity teacherLiveLogActivity) {
        this.counter = counter;
        this.source = source;
        this.max = max;
        this.view = textView;
        this.activity = teacherLiveLogActivity;
    }

    // Steps the value up by one, capped at max, and shows the result.
    @Override // Function0
    public final Object invoke() {
        int noValue = TeacherLiveLogActivity.NO_VALUE;
        // Adds one and caps at max, so source 9.5 with max 10 gives 10.
        double next = ((Number) this.source.invoke()).doubleValue() + 1.0d;
        Double capped = next > this.max ? this.max : next;
        this.counter.invoke(capped);
        // Reads the source again instead of using capped, so the text shows what the source reports
        // after counter.b.
        double shown = ((Number) this.source.invoke()).doubleValue();
        this.activity.getClass();
        String formatNumber = TeacherLiveLogActivity.formatNumber(shown);
        this.view.setText(formatNumber);
        return Unit.INSTANCE;
    }
}
