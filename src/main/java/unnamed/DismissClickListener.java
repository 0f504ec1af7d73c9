/*
 * Dismisses the dialog held by a SheetHolder when the view is clicked. Kinds 0 to 3 first read one
 * singleton's INSTANCE, and kind 4, kind 5 and every other value only dismiss.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.CallDialog;
import com.welvilin.resalaty.DreamViews;
import com.welvilin.resalaty.Placeholder2;
import com.welvilin.resalaty.ReportDialog;
import com.welvilin.resalaty.UiDialogs;

public final class DismissClickListener implements View.OnClickListener {
	public final UiDialogs.SheetHolder dialog;
	public final int kind;

	public DismissClickListener(UiDialogs.SheetHolder dialog, int kind) {
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		UiDialogs.SheetHolder sheetHolder = this.dialog;
		switch (this.kind) {
			case 0:
				// Reading INSTANCE makes sure that singleton's class is initialized before the
				// dialog closes.
				CallDialog callDialog = CallDialog.INSTANCE;
				sheetHolder.getDialog().dismiss();
				return;
			case 1:
				Placeholder2 placeholder2 = Placeholder2.INSTANCE;
				sheetHolder.getDialog().dismiss();
				return;
			case 2:
				ReportDialog reportDialog = ReportDialog.INSTANCE;
				sheetHolder.getDialog().dismiss();
				return;
			case 3:
				DreamViews dreamViews = DreamViews.INSTANCE;
				sheetHolder.getDialog().dismiss();
				return;
			case 4:
				sheetHolder.getDialog().dismiss();
				return;
			case 5:
				sheetHolder.getDialog().dismiss();
				return;
			default:
				sheetHolder.getDialog().dismiss();
				return;
		}
	}
}
