/*
 * Closes the holder's bottom sheet, then starts the update screen. The intent is built from the
 * activity, the version reply and the flag true. It returns Unit so it can serve as a
 * zero-argument Kotlin callback.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.UpdateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** "Update now" in the optional-update sheet (kind 23): closes the sheet and opens the update screen. */
public final class DialogTask implements Function0<Unit> {
    final UiDialogs.SheetHolder sheet;
    final BaseActivity activity;
    final VersionResponse info;
    final int kind;

    public DialogTask(UiDialogs.SheetHolder sheet, BaseActivity activity, VersionResponse info, int kind) {
        this.sheet = sheet;
        this.activity = activity;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // The sheet is dismissed before the update screen is started.
        sheet.getDialog().dismiss();
        activity.startActivity(UpdateActivity.UpdateUi.buildIntent(activity, info, true));
        return Unit.INSTANCE;
    }
}
