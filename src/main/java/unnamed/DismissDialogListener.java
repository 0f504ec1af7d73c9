package unnamed;

import android.view.View;

	/**
	 * Every kind does the same thing: dismiss the dialog, ignoring any exception, then invoke
	 * callback.
	 */
	public final class DismissDialogListener implements View.OnClickListener {
		public final DialogOwner dialogHolder;
		public final ValueSupplier callback;
		public final int kind;

		public DismissDialogListener(DialogOwner dialogOwner, ValueSupplier callback, int kind) {
			this.kind = (int) kind;
			this.dialogHolder = dialogOwner;
			this.callback = callback;
		}

		@Override
		public final void onClick(View view) {

			int kind = this.kind;
			ValueSupplier callback = this.callback;
			DialogOwner dialogHolder = this.dialogHolder;
			switch (kind) {
			    default: {
						try {
							// Swallowing the exception means callback.get still runs when dismiss
							// fails.
							dialogHolder.$dlg.dismiss();
						}
						catch (Exception exception) {}
						callback.get();
						return;
					}
					case 0: {
						try {
							dialogHolder.$dlg.dismiss();
						}
						catch (Exception exception) {}
						callback.get();
						return;
				}
			}
		}
	}
