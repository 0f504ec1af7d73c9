package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.TeacherLiveLogActivity;

public final class LiveLogCounterTask implements ValueSupplier {
    public final TeacherLiveLogActivity activity;
    public final fs1 counter;
    public final double max;
    public final ValueSupplier source;
    public final TextView view;

    public LiveLogCounterTask(fs1 counter, ValueSupplier source, double max, TextView textView, TeacherLiveLogActivity teacherLiveLogActivity) {
        this.counter = counter;
        this.source = source;
        this.max = max;
        this.view = textView;
        this.activity = teacherLiveLogActivity;
    }

    // Steps the value up by one, capped at max, and shows the result.
    @Override // unnamed.ValueSupplier
    public final Object get2() {
        int noValue = TeacherLiveLogActivity.NO_VALUE;
        // Adds one and caps at max, so source 9.5 with max 10 gives 10.
        double next = ((Number) this.source.get2()).doubleValue() + 1.0d;
        Double d = next > this.max ? this.max : next;
        this.counter.b(d);
        // Reads the source again instead of using d, so the text shows what the source reports
        // after counter.b.
        double doubleValue = ((Number) this.source.get2()).doubleValue();
        this.activity.getClass();
        String formatNumber = TeacherLiveLogActivity.formatNumber(doubleValue);
        this.view.setText(formatNumber);
        return ez5.a;
    }
}
