/*
 * Runs one of 29 small callbacks, chosen by kind, behind a single Kotlin Function1. The fields
 * first and second hold values captured when the callback was built, and arg is the value passed
 * to invoke. Each branch casts them to the types that its kind expects. Every branch returns Unit
 * except kind 3, which returns the configured Glide RequestBuilder. Kind 20 builds a new
 * ActionCallback of kind 24 for its action sheet, so an item picked there reaches
 * MessagesActivity.forwardItem. The image and duration branches compare a view tag with the
 * captured key before applying a result.
 */
package unnamed;

import android.app.Activity;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.ActivityHelper;
import com.welvilin.resalaty.AnnouncementAdapter;
import com.welvilin.resalaty.ArchiveSettings;
import com.welvilin.resalaty.ContactProfileActivity;
import com.welvilin.resalaty.DayStripAdapter;
import com.welvilin.resalaty.EmojiPickerView;
import com.welvilin.resalaty.FocusSettingsActivity;
import com.welvilin.resalaty.LikeCallback;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.LiveRoomController;
import com.welvilin.resalaty.MaterialsActivity;
import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.MediaGalleryActivity;
import com.welvilin.resalaty.MediaGroupOverlay;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.NotifReminder;
import com.welvilin.resalaty.OfficeFiles;
import com.welvilin.resalaty.OfficeViewerActivity;
import com.welvilin.resalaty.OutboxStore;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.PersonalChatActivity;
import com.welvilin.resalaty.PersonalContactsActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.UiDialogs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionCallback implements Function1 {
	/**
	 * Values captured at construction. Their runtime types depend on kind, and a pairing that does
	 * not match the branch fails with ClassCastException when invoke runs.
	 */
	public final Object first;
	public final Object second;
	/**
	 * Kinds 0 to 28 each have their own case, and any other value falls to the default branch.
	 */
	public final int kind;

	public ActionCallback(Object first, int kind, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override // Function1
	public final Object invoke(Object arg) {
		Unit unit = Unit.INSTANCE;
		switch (this.kind) {
			case 0:
				Bitmap bitmap = (Bitmap) arg;
				MessageAdapter.Companion.getClass();
				// The bitmap is applied only when the view's tag still equals the captured key and
				// the bitmap is non-null. A view rebound to another item while the load was
				// running therefore keeps its new content.
				if (Intrinsics.areEqual(((ImageView) first).getTag(), (String) second) && bitmap != null) {
					ImageView imageView = (ImageView) first;
					// Setting alpha to 0 before the bitmap and then animating to 1 over 180 ms
					// fades the image in instead of popping it.
					imageView.setAlpha(0.0f);
					imageView.setImageBitmap(bitmap);
					imageView.animate().alpha(1.0f).setDuration(180).start();
				}
				return unit;
			case 1:
				// arg is the chosen position in the list of pairs. The Function0 stored as that
				// pair's second value runs, then the overlay refreshes. A position outside the
				// list throws.
				int pairIndex = ((Integer) arg).intValue();
				((Function0) ((Pair) ((ArrayList) first).get(pairIndex)).getSecond()).invoke();
				((MediaGroupOverlay) second).refresh();
				return unit;
			case 2:
				String duration = (String) arg;
				// The duration text is shown only when the tag matches and the string is
				// non-blank. Otherwise the view's text and visibility are left as they were.
				if (Intrinsics.areEqual(((MediaGroupOverlay.MediaAdapter.MediaViewHolder) first).getMediaView().getTag(), (String) second) && duration != null && !StringsKt.isBlank(duration)) {
					((MediaGroupOverlay.MediaAdapter.MediaViewHolder) first).getDurationView().setText(duration);
					((MediaGroupOverlay.MediaAdapter.MediaViewHolder) first).getDurationView().setVisibility(View.VISIBLE);
				}
				return unit;
			case 3:
				RequestBuilder loadTask = (RequestBuilder) arg;
				AnnouncementAdapter.LIKES.getClass();
				// Every result is cached, center-cropped and sized to 900 by 520. Bitmaps and GIFs
				// both decode as RGB_565, GIF animation is off, and LikeCallback listens for the
				// outcome. The builder is returned so the caller can start the load.
				RequestBuilder loadTask2 = (RequestBuilder) ((RequestBuilder) loadTask.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).override(900, 520);
				loadTask2.getClass();
				Option decodeFormat = Downsampler.DECODE_FORMAT;
				DecodeFormat imageFormat = DecodeFormat.PREFER_RGB_565;
				RequestBuilder loadTask3 = (RequestBuilder) loadTask2.set(decodeFormat, imageFormat);
				Option gifDecodeFormat = GifOptions.DECODE_FORMAT;
				loadTask3.getClass();
				RequestBuilder loadTask4 = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) loadTask3.set(gifDecodeFormat, imageFormat)).set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)).listener(new LikeCallback((AnnouncementAdapter) first, (AnnouncementAdapter.AnnouncementViewHolder) second));
				loadTask4.getClass();
				return loadTask4;
			case 4:
				MediaPickerSheet.selectAlbum((MediaPickerSheet) first, (List) second, (Integer) arg);
				return unit;
			case 5:
				Integer num = (Integer) arg;
				Ref.BooleanRef flag = (Ref.BooleanRef) first;
				num.getClass();
				// The flag is set before the wrapped callback runs, so code that reads it during
				// that callback already sees true.
				flag.element = true;
				((Function1) second).invoke(num);
				return unit;
			case 6:
				Context context = (Context) first;
				Function0 valueSupplier = (Function0) second;
				boolean hide = (Boolean) arg;
				ArchiveSettings.INSTANCE.getClass();
				// apply() updates the in-memory preferences at once and writes to disk later, so
				// the refresh callback on the next line already reads the new arch_hide_row value.
				context.getSharedPreferences("ChatListPrefs", Context.MODE_PRIVATE).edit().putBoolean("arch_hide_row", hide).apply();
				valueSupplier.invoke();
				return unit;
			case 7:
				Bitmap frame = (Bitmap) arg;
				Function1 callback = (Function1) first;
				String path = (String) second;
				// A ready frame goes straight to the callback. A null frame makes
				// MediaCache.loadFrame fetch one from path and hand it to the same callback.
				if (frame != null) {
					MediaCache.INSTANCE.getClass();
					callback.invoke(frame);
				} else {
					MediaCache.INSTANCE.getClass();
					MediaCache.loadFrame(path, callback);
				}
				return unit;
			case 8:
				ListItem listItem = (ListItem) first;
				ContactProfileActivity.Companion companion = ContactProfileActivity.Companion;
				String role = listItem.getRole();
				// "teacher" and "staff" pass through unchanged, and any other role, null included,
				// becomes "student".
				String chatType = Intrinsics.areEqual(role, "teacher") ? "teacher" : Intrinsics.areEqual(role, "staff") ? "staff" : "student";
				((ContactProfileActivity) second).setResult(Activity.RESULT_OK, new Intent().putExtra("OPEN_CHAT_ID", listItem.getId()).putExtra("OPEN_CHAT_TYPE", chatType).putExtra("OPEN_CHAT_NAME", listItem.getName()).putExtra("OPEN_CHAT_IMAGE", listItem.getImage()));
				((ContactProfileActivity) second).finish();
				return unit;
			case 9:
				ContactProfileActivity.toggleMute((ContactProfileActivity) first, (SwitchMaterial) second);
				return unit;
			case 10:
				DayStripAdapter.openCreateDialog((DayStripAdapter) first, (String) second, (ScheduleData) arg);
				return unit;
			case 11:
				EmojiPickerView.updateRecent((EmojiPickerView) first, (TreeNode) second, (Integer) arg);
				return unit;
			case 12:
				int optionIndex = ((Integer) arg).intValue();
				// arg indexes the list of second counts. For example, index 2 of [0, 30, 60]
				// stores 60 under vibrate_reminder_sec before the label is refreshed.
				int seconds = ((Number) ((List) second).get(optionIndex)).intValue();
				((FocusSettingsActivity) first).getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putInt("vibrate_reminder_sec", seconds).apply();
				((FocusSettingsActivity) first).updateVibrateLabel();
				return unit;
			case 13:
				LiveRoomActivity.onSessionEvent((LiveRoomActivity) first, (LiveRoomController.Participant) second, (Integer) arg);
				return unit;
			case 14:
				LiveRoomController.Participant participant = (LiveRoomController.Participant) arg;
				participant.getClass();
				AbstractCollection set = (LinkedHashSet) first;
				// This toggles membership: remove returns false when the identity is absent, and
				// only then is it added. With a null set nothing is toggled, but the refresh below
				// still runs.
				if (set != null && !set.remove(participant.getIdentity())) {
					set.add(participant.getIdentity());
				}
				((Function0) ((Ref.ObjectRef) second).element).invoke();
				return unit;
			case 15:
				MaterialsActivity.selectItem((MaterialsActivity) first, (List) second, (Integer) arg);
				return unit;
			case 16:
				ActivityHelper.handleSelection((ActivityHelper) first, (List) second, (Integer) arg);
				return unit;
			case 17:
				MediaGalleryActivity.onOptionSelected((ArrayList) first, (MediaGalleryActivity) second, (Integer) arg);
				return unit;
			case 18:
				Bitmap pageBitmap = (Bitmap) arg;
				// This is the same stale-view guard as kind 0, but without the fade.
				if (Intrinsics.areEqual(((MediaGalleryActivity.GalleryAdapter.PageHolder) first).getImage().getTag(), (String) second) && pageBitmap != null) {
					((MediaGalleryActivity.GalleryAdapter.PageHolder) first).getImage().setImageBitmap(pageBitmap);
				}
				return unit;
			case 19:
				((MessagesActivity) first).sendFile((File) second, (String) arg);
				return unit;
			case 20:
				int messageIndex = ((Integer) arg).intValue();
				ScheduledMessage messageItem = (ScheduledMessage) ((List) first).get(messageIndex);
				UiDialogs uiDialogs = UiDialogs.INSTANCE;
				String text = messageItem.text();
				// The sheet title is the message text cut to its first 60 characters, with null
				// shown as empty. Only the third menu item passes true as its last flag.
				UiDialogs.showActionSheet((MessagesActivity) second, StringsKt.take(text == null ? "" : text, 60), CollectionsKt.listOf(new UiDialogs.MenuItem[]{new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_sel_forward, "\u0623\u0631\u0633\u0644\u0647\u0627 \u0627\u0644\u0622\u0646", null, false), new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_vp_edit, "\u0639\u062f\u0651\u0644 \u0627\u0644\u0646\u0635\u0651", null, false), new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_msg_trash, "\u0623\u0644\u063a\u0650 \u0627\u0644\u0625\u0631\u0633\u0627\u0644", null, true)}), null, new ActionCallback((MessagesActivity) second, 24, messageItem));
				return unit;
			case 21:
				MessagesActivity activity = (MessagesActivity) first;
				OutboxStore.OutboxEntry entry = (OutboxStore.OutboxEntry) second;
				int percent = ((Integer) arg).intValue();
				// The percent update is posted through runOnUiThread, so the view work runs on the
				// main thread whatever thread reported the progress.
				activity.runOnUiThread(new SwitchRunnable(activity, entry, percent, 8));
				return unit;
			case 22:
				ChatEntity chatEntity = (ChatEntity) arg;
				((BottomSheetDialog) first).dismiss();
				((MessagesActivity) second).selectEntity(chatEntity);
				return unit;
			case 23:
				View view = (View) arg;
				((MessagesActivity) first).showMessageMenu((ChatMessageData) CollectionsKt.first((List) second), view);
				return unit;
			case 24:
				MessagesActivity.forwardItem((MessagesActivity) first, (ScheduledMessage) second, (Integer) arg);
				return unit;
			case 25:
				Boolean status = (Boolean) arg;
				NotifReminder.INSTANCE.getClass();
				boolean down = status.booleanValue();
				Ref.BooleanRef wasDown = (Ref.BooleanRef) first;
				// This reacts only to a true-to-false change in the status. A previous true
				// followed by false triggers syncIfStale, while false followed by false does
				// nothing. The new state is stored either way.
				if (wasDown.element && !down) {
					NotifReminder notifReminder = NotifReminder.INSTANCE;
					Context appContext = (Context) second;
					appContext.getClass();
					notifReminder.getClass();
					NotifReminder.syncIfStale(appContext, 20000L);
				}
				wasDown.element = down;
				return unit;
			case 26:
				Calendar cal = (Calendar) arg;
				OfficeFiles.INSTANCE.getClass();
				cal.getClass();
				((Ref.ObjectRef) first).element = cal;
				((TextView) second).setText(new SimpleDateFormat("EEEE d MMMM \u00b7 h:mm a", Locale.forLanguageTag("ar-u-nu-latn")).format(cal.getTime()));
				return unit;
			case 27:
				int entryIndex = ((Integer) arg).intValue();
				((OfficeViewerActivity) first).setPage(((Number) ((Pair) ((ArrayList) second).get(entryIndex)).getSecond()).intValue());
				return unit;
			case 28:
				TtsController.Language[] languages = (TtsController.Language[]) first;
				PdfViewerActivity.onTtsOptionSelected(languages, (PdfViewerActivity) second, (Integer) arg);
				return unit;
			default:
				int option = ((Integer) arg).intValue();
				// Option 0 opens the personal chat with the contact's thread and name. Any other
				// option asks for confirmation, and PersonalContactsTask2 runs when the user
				// confirms.
				if (option == 0) {
					((PersonalContactsActivity) first).startActivity(new Intent((PersonalContactsActivity) first, PersonalChatActivity.class).putExtra("thread", ((ContactItem) second).getThreadId()).putExtra("name", ((ContactItem) second).getName()));
				} else {
					UiDialogs.showConfirm((PersonalContactsActivity) first, HashUtils.concatThreeStrings("\u0625\u0632\u0627\u0644\u0629 \u00ab", ((ContactItem) second).getName(), "\u00bb\u061f"), "\u062a\u064f\u0632\u0627\u0644 \u0627\u0644\u062c\u0647\u0629 \u0639\u0646\u062f\u0643\u0645\u0627 \u0645\u0639\u0627\u064b.", "\u0625\u0632\u0627\u0644\u0629", null, 0, null, null, (kotlin.jvm.functions.Function0) new PersonalContactsTask2((ContactItem) second, (PersonalContactsActivity) first));
				}
				return unit;
		}
	}
}
