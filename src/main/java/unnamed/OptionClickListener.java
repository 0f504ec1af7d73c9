package unnamed;

import android.app.Dialog;
import android.view.View;

import com.welvilin.resalaty.EmojiPickerView;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.YearPickerAdapter;

/**
 * Click dispatcher chosen by kind: 2 jumps the emoji picker to the tapped category tab, 4 closes
 * the media picker's send menu and sends with the tapped row's options, 12 moves the year picker
 * by one year in the button's direction.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Object extra;
    public final int value;

    public OptionClickListener(Object owner, int value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.arg = null;
        this.extra = null;
    }

    public OptionClickListener(Object owner, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
        this.value = 0;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                ((EmojiPickerView) owner).scrollToSection(value);
                return;
            case 4:
                ((Dialog) owner).dismiss();
                ((MediaPickerSheet) arg).send((MediaPickerSheet.SendOptions) extra);
                return;
            case 12:
            default:
                YearPickerAdapter.dispatchYearNav((YearPickerAdapter) owner, value);
                return;
        }
    }
}
