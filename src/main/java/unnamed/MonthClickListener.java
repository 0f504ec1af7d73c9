package unnamed;

import android.view.View;

import com.welvilin.resalaty.YearPickerAdapter;

/** A month box in the year picker: the tap hands the year and month to the adapter's callback. */
public final class MonthClickListener implements View.OnClickListener {
    public final YearPickerAdapter adapter;
    public final int year;
    public final int month;

    public MonthClickListener(YearPickerAdapter adapter, int year, int month) {
        this.adapter = adapter;
        this.year = year;
        this.month = month;
    }

    @Override
    public final void onClick(View view) {
        YearPickerAdapter.dispatchMonthClick(adapter, year, month);
    }
}
