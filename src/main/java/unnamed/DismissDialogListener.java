/*
 * Handles a click by dismissing the dialog held in a DialogOwner and then invoking a callback; an
 * exception thrown by dismiss is ignored.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function0;

	public final class DismissDialogListener implements View.OnClickListener {
		public final DialogOwner dialogHolder;
		public final Function0 callback;
		public final int kind;

		public DismissDialogListener(DialogOwner dialogOwner, Function0 callback, int kind) {
			this.kind = (int) kind;
			this.dialogHolder = dialogOwner;
			this.callback = callback;
		}

		@Override
		public final void onClick(View view) {

			int kind = this.kind;
			Function0 callback = this.callback;
			DialogOwner dialogHolder = this.dialogHolder;
			// The kind 0 branch and the default branch both dismiss and then invoke, so kind does
			// not change what a click does.
			switch (kind) {
			    default: {
						try {
							// Swallowing the exception means callback.invoke still runs when dismiss
							// fails.
							dialogHolder.$dlg.dismiss();
						}
						catch (Exception exception) {}
						callback.invoke();
						return;
					}
					case 0: {
						try {
							dialogHolder.$dlg.dismiss();
						}
						catch (Exception exception) {}
						callback.invoke();
						return;
				}
			}
		}
	}
