/*
 * Retrofit callback that fills a message's read-statistics view: the status text, a progress bar
 * scaled to the read share, and a reminder control shown while a student has not read the message.
 * The latest stats go into the shared data reference before the function held in the shared render
 * reference runs.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.MessagesActivity;

import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;

public final class MessagesLoadCallback implements Callback {
	final MessagesActivity activity;
	final TextView tvStat;
	final Ref.ObjectRef data;
	final View bar;
	final TextView remind;
	final Ref.ObjectRef render;

	public MessagesLoadCallback(MessagesActivity activity, TextView tvStat, Ref.ObjectRef data, View bar, TextView remind, Ref.ObjectRef render) {
		this.activity = activity;
		this.tvStat = tvStat;
		this.data = data;
		this.bar = bar;
		this.remind = remind;
		this.render = render;
	}

	@Override
	public final void onFailure(Call call, Throwable t) {
		// A network failure only updates the status text; data and the other views keep their
		// previous state.
		tvStat.setText("لا اتصال");
	}

	@Override
	public final void onResponse(Call call, Response response) {
		// A response that arrives after the activity is finishing or destroyed is dropped.
		if (activity.isFinishing() || activity.isDestroyed()) return;
		MessageReadStats stats = (MessageReadStats) response.body();
		boolean success = stats != null && Objects2.areEqual(stats.getStatus(), "success");
		if (!success) {
			String reason = stats != null ? stats.getMessage() : null;
			tvStat.setText(reason != null ? reason : "تعذّر التحميل");
			return;
		}
		data.element = stats;
		int total = stats.getTotal();
		int read = stats.getReadCount();
		// Integer division rounds down: 3 read of 8 gives 37, and a total of 0 gives 0 without
		// dividing by zero.
		int pct = total > 0 ? (read * 100) / total : 0;
		tvStat.setText(StringConcat.startWithInts("قرأها ", read, " من ", stats.getTotal(), " · ")
				.append(pct).append("٪").toString());
		// The bar animates over 500 ms to the read fraction, so 3 of 8 gives a scale of 0.375.
		bar.animate().scaleX(stats.getTotal() > 0 ? (float) stats.getReadCount() / stats.getTotal() : 0f).setDuration(500).start();
		List recipients = stats.getRecipients();
		if (recipients == null) {
			recipients = EmptyListHolder.EMPTY;
		}
		// Show the reminder while some student has not read the message yet
		boolean needsReminder = false;
		for (Object item : recipients) {
			MessageRecipient recipient = (MessageRecipient) item;
			if (recipient.getReadAt() == null && Objects2.areEqual(recipient.getRole(), "student")) {
				needsReminder = true;
				break;
			}
		}
		remind.setVisibility(needsReminder ? View.VISIBLE : View.GONE);
		Function0 renderFn = (Function0) render.element;
		if (renderFn == null) {
			// render must be set before any successful response arrives; otherwise this throws.
			Objects2.throwUninitializedPropertyAccessException("render");
			throw null;
		}
		renderFn.invoke();
	}
}
