/*
 * Routes clicks from several screens through one listener, choosing the behavior by kind and
 * casting target and payload to the types that kind expects. Kinds 0 to 4 act on a
 * ContactProfileActivity: open a media item, show a contact's action sheet, hand a homework or
 * group choice back as the activity result, or open a link. Kind 5 handles a discover card, kind 6
 * a home nav item, and every other kind forwards to the chat adapter's message action. A kind
 * paired with the wrong objects fails with a ClassCastException.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import unnamed.ActionCallback;
import kotlin.collections.CollectionsKt;
import unnamed.GroupItem;
import unnamed.HomeworkTask;
import unnamed.ListItem;
import kotlin.jvm.internal.Intrinsics;
import unnamed.VibratorHelper;

public final class ClickDispatcher implements View.OnClickListener {
	public final int kind;
	public final Object target;
	public final Object payload;

	/**
	 * Both constructors fill the same three fields; they differ only in argument order and in this
	 * one requiring a ContactProfileActivity target.
	 */
	public ClickDispatcher(ContactProfileActivity target, Object payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	public ClickDispatcher(Object payload, int kind, Object target) {
		this.kind = kind;
		this.payload = payload;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		switch (this.kind) {
			case 0: {
				ContactProfileActivity a = (ContactProfileActivity) this.target;
				ContactProfileActivity.MediaHolder h = (ContactProfileActivity.MediaHolder) this.payload;
				// The media index is the adapter position minus 2, so position 5 opens item 3,
				// while positions 0 and 1, or NO_POSITION (-1), fall below zero and are ignored.
				int p = h.getBindingAdapterPosition() - 2;
				if (p >= 0 && p < ContactProfileActivity.getShown(a).size()) a.openGallery(p);
				break;
			}
			case 1: {
				ContactProfileActivity a = (ContactProfileActivity) this.target;
				ListItem x = (ListItem) this.payload;
				ContactProfileActivity.Companion companion = ContactProfileActivity.Companion;

				// Teachers get their last-seen text or a fixed teacher label, staff always get a
				// fixed label, and anyone else gets last-seen text or a student label.
				String type = x.getType();
				String sub;
				if (Intrinsics.areEqual(type, "teacher")) {
					sub = ContactProfileActivity.formatLastSeen(x.getLastSeen(), x.getStatus());
					if (sub.length() == 0) sub = "مدرّس المادة";
				} else if (Intrinsics.areEqual(type, "staff")) {
					sub = "حساب رسمي";
				} else {
					sub = ContactProfileActivity.formatLastSeen(x.getLastSeen(), x.getStatus());
					if (sub.length() == 0) sub = "طالب";
				}

				// The sheet has a single messaging entry, and the pick is handled by an
				// ActionCallback built from the contact and the activity.
				UiDialogs.showActionSheet(a, x.getName(), CollectionsKt.listOf(
						new UiDialogs.MenuItem(R.drawable.ic_nav_messages, "راسله", null, false)), sub,
						new ActionCallback(x, 8, a));
				break;
			}
			case 2: {
				Activity a = (ContactProfileActivity) this.target;
				HomeworkTask t = (HomeworkTask) this.payload;
				// The caller reads JUMP_TO once this activity finishes.
				a.setResult(Activity.RESULT_OK, new Intent().putExtra("JUMP_TO", t.getId()));
				a.finish();
				break;
			}
			case 3: {
				Activity a = (ContactProfileActivity) this.target;
				GroupItem gr = (GroupItem) this.payload;
				// Returns the group id and name as result extras, then closes the profile.
				a.setResult(Activity.RESULT_OK, new Intent()
						.putExtra("OPEN_GROUP", gr.getId())
						.putExtra("OPEN_GROUP_NAME", gr.getName()));
				a.finish();
				break;
			}
			case 4: {
				ContactProfileActivity a = (ContactProfileActivity) this.target;
				String url = (String) this.payload;
				try {
					a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					/* no handler or malformed URL — ignore */
				}
				break;
			}
			case 5: {
				// Here the roles swap: target holds the discover item and payload holds the
				// activity.
				DiscoverCard.DiscoverItem f = (DiscoverCard.DiscoverItem) this.target;
				BaseActivity a = (BaseActivity) this.payload;
				DiscoverCard discoverCard = DiscoverCard.INSTANCE;
				VibratorHelper.vibrate(a);
				// Keys other than the five listed do nothing beyond the vibration.
				String key = f.getKey();
				DiscoverCard discoverCard1 = DiscoverCard.INSTANCE;
				switch (key) {
					case "study":
						a.navigateTo(R.id.nav_study_hours);
						break;
					case "todo":
						a.navigateTo(R.id.nav_todo);
						break;
					case "focus":
						a.startActivity(new Intent(a, PomodoroActivity.class));
						break;
					case "voice":
						a.navigateTo(R.id.nav_messages);
						break;
					case "search":
						// "search" only switches to tab 1 when the host is a HomeShellActivity;
						// anywhere else it does nothing.
						HomeShellActivity shell = a instanceof HomeShellActivity ? (HomeShellActivity)a : null;
						if (shell != null) {
							shell.selectTab(1);
						}
						break;
				}
				break;
			}
			case 6: {
				HomeNavBuilder.Item it = (HomeNavBuilder.Item) this.payload;
				BaseActivity a = (BaseActivity) this.target;
				HomeNavBuilder homeNavBuilder = HomeNavBuilder.INSTANCE;
				// An item's own opener wins; its nav id is used only when it has none.
				kotlin.jvm.functions.Function1 opener = it.getOpen();
				if (opener != null) opener.invoke(a);
				else a.navigateTo(it.getNavId());
				break;
			}
			default:
				// Any kind outside 0 to 6 lands here, with the adapter in payload and the holder
				// in target.
				MessagesActivity.ChatAdapter adapter = (MessagesActivity.ChatAdapter) this.payload;
				MessagesActivity.ChatHolder h = (MessagesActivity.ChatHolder) this.target;
				MessagesActivity.ChatAdapter.onMessageAction(adapter, h);
		}
	}
}
