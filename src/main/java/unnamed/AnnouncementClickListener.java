/*
 * Routes a click on the announcement detail screen to one of two actions on that activity, chosen
 * by the integer fixed when the listener is built, so one class can serve several buttons.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.AnnouncementDetailActivity;

public final class AnnouncementClickListener implements View.OnClickListener {
	public final int actionId;
	public final AnnouncementDetailActivity activity;
	public AnnouncementClickListener(AnnouncementDetailActivity announcementDetailActivity, int i) {
		this.actionId = i;
		this.activity = announcementDetailActivity;
	}
	@Override
	public void onClick(View view) {
		AnnouncementDetailActivity announcementDetailActivity = this.activity;
		// Only 0 opens the ask chat. Every other value goes back.
		switch (this.actionId) {
			case 0:
				announcementDetailActivity.openAskChat();
				break;
			default:
				// Going through the dispatcher, not finishing directly, lets any enabled back
				// callbacks registered on the activity run first.
				announcementDetailActivity.getOnBackPressedDispatcher().onBackPressed();
				break;
		}
	}
}
