package unnamed;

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

/**
 * One callback class for many call sites. The kind field selects the branch, and first, second and
 * the argument are cast per branch, so a mismatched kind throws ClassCastException.
 */
public final class ActionCallback implements Function1 {
	public final Object first;
	public final Object second;
	public final int kind;

	public ActionCallback(Object obj, int i, Object obj2) {
		this.kind = i;
		this.first = obj;
		this.second = obj2;
	}

	@Override // Function1
	public final Object invoke(Object obj) {
		int i = this.kind;
		Unit unit = Unit.INSTANCE;
		Object obj2 = this.second;
		Object obj3 = this.first;
		switch (i) {
			case 0:
				Bitmap bitmap = (Bitmap) obj;
				MessageAdapter.Companion.getClass();
				// The tag check drops a bitmap that arrives after the view was bound to another
				// key. A null bitmap leaves the old image in place.
				if (Intrinsics.areEqual(((ImageView) obj3).getTag(), (String) obj2) && bitmap != null) {
					ImageView imageView = (ImageView) obj3;
					// The view starts transparent so the 180 ms fade-in shows the new image.
					imageView.setAlpha(0.0f);
					imageView.setImageBitmap(bitmap);
					imageView.animate().alpha(1.0f).setDuration(180).start();
				}
				return unit;
			case 1:
				// The argument is an index into the list of pairs. The pair's second value is run,
				// then the overlay refreshes.
				int intValue = ((Integer) obj).intValue();
				((Function0) ((Pair) ((ArrayList) obj3).get(intValue)).getSecond()).invoke();
				((MediaGroupOverlay) obj2).refresh();
				return unit;
			case 2:
				String str = (String) obj;
				// Same rebind guard as above. Null or blank text leaves the duration view
				// unchanged.
				if (Intrinsics.areEqual(((MediaGroupOverlay.MediaAdapter.MediaViewHolder) obj3).getMediaView().getTag(), (String) obj2) && str != null && !StringsKt.isBlank(str)) {
					((MediaGroupOverlay.MediaAdapter.MediaViewHolder) obj3).getDurationView().setText(str);
					((MediaGroupOverlay.MediaAdapter.MediaViewHolder) obj3).getDurationView().setVisibility(0);
				}
				return unit;
			case 3:
				RequestBuilder loadTask = (RequestBuilder) obj;
				AnnouncementAdapter.LIKES.getClass();
				// Decodes at 900x520 with centre crop and prefers RGB_565 for both bitmaps and
				// GIFs, with GIF animation off. This branch returns the task instead of Unit.
				RequestBuilder loadTask2 = (RequestBuilder) ((RequestBuilder) loadTask.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).override(900, 520);
				loadTask2.getClass();
				Option cacheStrategy = Downsampler.DECODE_FORMAT;
				DecodeFormat imageFormat = DecodeFormat.PREFER_RGB_565;
				RequestBuilder loadTask3 = (RequestBuilder) loadTask2.set(cacheStrategy, imageFormat);
				Option gifOptions = GifOptions.DECODE_FORMAT;
				loadTask3.getClass();
				RequestBuilder loadTask4 = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) loadTask3.set(gifOptions, imageFormat)).set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)).listener(new LikeCallback((AnnouncementAdapter) obj3, (AnnouncementAdapter.AnnouncementViewHolder) obj2));
				loadTask4.getClass();
				return loadTask4;
			case 4:
				MediaPickerSheet.selectAlbum((MediaPickerSheet) obj3, (List) obj2, (Integer) obj);
				return unit;
			case 5:
				Integer num = (Integer) obj;
				Ref.BooleanRef booleanHolder2 = (Ref.BooleanRef) obj3;
				num.getClass();
				// The flag is set before forwarding, so the callee already sees it enabled.
				booleanHolder2.element = true;
				((Function1) obj2).invoke(num);
				return unit;
			case 6:
				Context context = (Context) obj3;
				Function0 valueSupplier = (Function0) obj2;
				boolean booleanValue = (Boolean) obj;
				ArchiveSettings.INSTANCE.getClass();
				// apply() updates the in-memory preferences at once and writes to disk later. The
				// supplier runs right after.
				context.getSharedPreferences("ChatListPrefs", 0).edit().putBoolean("arch_hide_row", booleanValue).apply();
				valueSupplier.invoke();
				return unit;
			case 7:
				Bitmap bitmap2 = (Bitmap) obj;
				Function1 function1 = (Function1) obj3;
				String str2 = (String) obj2;
				// A null bitmap falls back to loading a frame from the path, which reports to the
				// same callback.
				if (bitmap2 != null) {
					MediaCache.INSTANCE.getClass();
					function1.invoke(bitmap2);
				} else {
					MediaCache.INSTANCE.getClass();
					MediaCache.loadFrame(str2, function1);
				}
				return unit;
			case 8:
				ListItem listItem = (ListItem) obj3;
				ContactProfileActivity.Companion companion = ContactProfileActivity.Companion;
				String role = listItem.getRole();
				// Any role other than teacher or staff, including null, is sent as student.
				String str3 = Intrinsics.areEqual(role, "teacher") ? "teacher" : Intrinsics.areEqual(role, "staff") ? "staff" : "student";
				((ContactProfileActivity) obj2).setResult(-1, new Intent().putExtra("OPEN_CHAT_ID", listItem.getId()).putExtra("OPEN_CHAT_TYPE", str3).putExtra("OPEN_CHAT_NAME", listItem.getName()).putExtra("OPEN_CHAT_IMAGE", listItem.getImage()));
				((ContactProfileActivity) obj2).finish();
				return unit;
			case 9:
				ContactProfileActivity.toggleMute((ContactProfileActivity) obj3, (SwitchMaterial) obj2);
				return unit;
			case 10:
				DayStripAdapter.openCreateDialog((DayStripAdapter) obj3, (String) obj2, (ScheduleData) obj);
				return unit;
			case 11:
				EmojiPickerView.updateRecent((EmojiPickerView) obj3, (TreeNode) obj2, (Integer) obj);
				return unit;
			case 12:
				int intValue2 = ((Integer) obj).intValue();
				// The index picks an entry from the list, and that value, not the index, is
				// stored.
				int intValue3 = ((Number) ((List) obj2).get(intValue2)).intValue();
				((FocusSettingsActivity) obj3).getSharedPreferences("FocusPrefs", 0).edit().putInt("vibrate_reminder_sec", intValue3).apply();
				((FocusSettingsActivity) obj3).updateVibrateLabel();
				return unit;
			case 13:
				LiveRoomActivity.onSessionEvent((LiveRoomActivity) obj3, (LiveRoomController.Participant) obj2, (Integer) obj);
				return unit;
			case 14:
				LiveRoomController.Participant participant = (LiveRoomController.Participant) obj;
				participant.getClass();
				AbstractCollection set = (LinkedHashSet) obj3;
				// Toggles membership: remove if present, otherwise add. A null set skips the
				// toggle, but the refresh still runs.
				if (set != null && !set.remove(participant.getIdentity())) {
					set.add(participant.getIdentity());
				}
				((Function0) ((Ref.ObjectRef) obj2).element).invoke();
				return unit;
			case 15:
				MaterialsActivity.selectItem((MaterialsActivity) obj3, (List) obj2, (Integer) obj);
				return unit;
			case 16:
				ActivityHelper.handleSelection((ActivityHelper) obj3, (List) obj2, (Integer) obj);
				return unit;
			case 17:
				MediaGalleryActivity.onOptionSelected((ArrayList) obj3, (MediaGalleryActivity) obj2, (Integer) obj);
				return unit;
			case 18:
				Bitmap bitmap3 = (Bitmap) obj;
				if (Intrinsics.areEqual(((MediaGalleryActivity.GalleryAdapter.PageHolder) obj3).getImage().getTag(), (String) obj2) && bitmap3 != null) {
					((MediaGalleryActivity.GalleryAdapter.PageHolder) obj3).getImage().setImageBitmap(bitmap3);
				}
				return unit;
			case 19:
				((MessagesActivity) obj3).sendFile((File) obj2, (String) obj);
				return unit;
			case 20:
				int intValue4 = ((Integer) obj).intValue();
				ScheduledMessage messageItem = (ScheduledMessage) ((List) obj3).get(intValue4);
				UiDialogs uiDialogs = UiDialogs.INSTANCE;
				String text = messageItem.text();
				// Message text is cut to 60 characters, with null treated as empty. The picked
				// index goes to kind 24 with the same message.
				UiDialogs.showActionSheet((MessagesActivity) obj2, StringsKt.take(text == null ? "" : text, 60), CollectionsKt.listOf(new UiDialogs.MenuItem[]{new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_sel_forward, "\u0623\u0631\u0633\u0644\u0647\u0627 \u0627\u0644\u0622\u0646", null, false), new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_vp_edit, "\u0639\u062f\u0651\u0644 \u0627\u0644\u0646\u0635\u0651", null, false), new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_msg_trash, "\u0623\u0644\u063a\u0650 \u0627\u0644\u0625\u0631\u0633\u0627\u0644", null, true)}), null, new ActionCallback((MessagesActivity) obj2, 24, messageItem));
				return unit;
			case 21:
				MessagesActivity activity = (MessagesActivity) obj3;
				OutboxStore.OutboxEntry entry = (OutboxStore.OutboxEntry) obj2;
				int intValue5 = ((Integer) obj).intValue();
				activity.runOnUiThread(new SwitchRunnable(activity, entry, intValue5, 8));
				return unit;
			case 22:
				ChatEntity chatEntity = (ChatEntity) obj;
				((BottomSheetDialog) obj3).dismiss();
				((MessagesActivity) obj2).selectEntity(chatEntity);
				return unit;
			case 23:
				View view = (View) obj;
				((MessagesActivity) obj3).showMessageMenu((ChatMessageData) CollectionsKt.first((List) obj2), view);
				return unit;
			case 24:
				MessagesActivity.forwardItem((MessagesActivity) obj3, (ScheduledMessage) obj2, (Integer) obj);
				return unit;
			case 25:
				Boolean bool = (Boolean) obj;
				NotifReminder.INSTANCE.getClass();
				boolean z = bool.booleanValue();
				Ref.BooleanRef booleanHolder22 = (Ref.BooleanRef) obj3;
				// Syncs only when the stored flag was true and the new value is false, then stores
				// the new value for the next call.
				if (booleanHolder22.element && !z) {
					NotifReminder notifReminder = NotifReminder.INSTANCE;
					Context context2 = (Context) obj2;
					context2.getClass();
					notifReminder.getClass();
					NotifReminder.syncIfStale(context2, 20000L);
				}
				booleanHolder22.element = z;
				return unit;
			case 26:
				Calendar cal = (Calendar) obj;
				OfficeFiles.INSTANCE.getClass();
				cal.getClass();
				((Ref.ObjectRef) obj3).element = cal;
				((TextView) obj2).setText(new SimpleDateFormat("EEEE d MMMM \u00b7 h:mm a", Locale.forLanguageTag("ar-u-nu-latn")).format(cal.getTime()));
				return unit;
			case 27:
				int intValue6 = ((Integer) obj).intValue();
				((OfficeViewerActivity) obj3).setPage(((Number) ((Pair) ((ArrayList) obj2).get(intValue6)).getSecond()).intValue());
				return unit;
			case 28:
				TtsController.Language[] languages = (TtsController.Language[]) obj3;
				PdfViewerActivity.onTtsOptionSelected(languages, (PdfViewerActivity) obj2, (Integer) obj);
				return unit;
			default:
				int intValue7 = ((Integer) obj).intValue();
				// Index 0 opens the chat; any other index asks to confirm removal.
				if (intValue7 == 0) {
					((PersonalContactsActivity) obj3).startActivity(new Intent((PersonalContactsActivity) obj3, PersonalChatActivity.class).putExtra("thread", ((ContactItem) obj2).getThreadId()).putExtra("name", ((ContactItem) obj2).getName()));
				} else {
					UiDialogs.showConfirm((PersonalContactsActivity) obj3, HashUtils.concatThreeStrings("\u0625\u0632\u0627\u0644\u0629 \u00ab", ((ContactItem) obj2).getName(), "\u00bb\u061f"), "\u062a\u064f\u0632\u0627\u0644 \u0627\u0644\u062c\u0647\u0629 \u0639\u0646\u062f\u0643\u0645\u0627 \u0645\u0639\u0627\u064b.", "\u0625\u0632\u0627\u0644\u0629", null, 0, null, null, (kotlin.jvm.functions.Function0) new PersonalContactsTask2((ContactItem) obj2, (PersonalContactsActivity) obj3));
				}
				return unit;
		}
	}
}
