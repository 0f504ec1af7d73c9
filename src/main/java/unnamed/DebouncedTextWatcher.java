/*
 * Text watcher that delays a refresh until typing pauses for 350 ms.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class DebouncedTextWatcher implements TextWatcher {
	final EditText etQ;
	final Runnable refresh;

	public DebouncedTextWatcher(EditText et, TaskRunnable8 refresh) {
		this.etQ = et;
		this.refresh = refresh;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Cancels the refresh queued by the previous edit, so edits at 0 ms and 200 ms run the
		// refresh once, at 550 ms.
		this.etQ.removeCallbacks(this.refresh);
		this.etQ.postDelayed(this.refresh, 350L);
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
}
