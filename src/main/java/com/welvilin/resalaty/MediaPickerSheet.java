/*
 * Builds and runs a bottom-sheet media picker for a chat screen. It reads images and videos from
 * MediaStore and shows them in a three-column grid, with a camera tile for some albums. The user
 * can select, order and caption items, and the result goes to a SheetCallback. buildSheet must run
 * first, because it creates the dialog views, the adapter and the caption field that the filter,
 * header and send methods dereference. `all` holds the loaded media and `shown` is its filtered
 * view for the current album key. `selected` keeps picked URIs in pick order, and `caps` maps a
 * URI string to that item's own caption. Selection and album changes end in updateHeader, which
 * swaps the footer between the source dock and the caption/send bar.
 */
package com.welvilin.resalaty;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionClickListener5;
import unnamed.ActionDispatcher;
import unnamed.ActionDispatcher4;
import unnamed.CaptionTextWatcher;
import com.welvilin.resalaty.ClickActions;
import kotlin.collections.CollectionsKt;
import kotlin.collections.GroupingKt;
import unnamed.DialogStyler;
import unnamed.DismissClickListener2;
import unnamed.DismissHandler;
import unnamed.DispatchClickListener;
import unnamed.DragCallback;
import unnamed.FocusRegistry;
import unnamed.InsetsHelper;
import kotlin.Lazy;
import unnamed.LongClickHandler2;
import unnamed.MultiTypeListener;
import kotlin.jvm.internal.Ref;
import unnamed.OptionClickListener;
import unnamed.VideoPreparedListener;
import unnamed.SheetAction;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.SheetShowListener;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import unnamed.TaskRunnable6;
import unnamed.TaskRunnable7;
import androidx.core.content.ContextCompat;
import com.welvilin.resalaty.ToggleHoldAction;
import unnamed.VibratorHelper;
import unnamed.VideoStopDismissListener;

public final class MediaPickerSheet {
    /**
     * Immutable value for one gallery entry. Images carry a duration of 0. `date` is whatever the
     * DATE_ADDED column holds, or 0 when that column is absent. `bucket` is never null when built
     * by loadMedia, which substitutes "" for a missing folder name.
     */
    public static final class MediaItem {
        private final Uri uri; private final boolean video; private final long durMs; private final long date; private final String bucket;
        public MediaItem(Uri uri, boolean video, long durMs, long date, String bucket) {
            this.uri = uri; this.video = video; this.durMs = durMs; this.date = date; this.bucket = bucket;
        }
        public final Uri getUri() { return uri; } public final boolean isVideo() { return video; }
        public final long getDurationMs() { return durMs; } public final long getDate() { return date; } public final String getBucket() { return bucket; }

        @Override
        public final int hashCode() {
            // Folds the fields in declaration order with the usual 31 multiplier, matching the
            // fields compared in equals. Unlike equals, it calls bucket.hashCode() directly, so a
            // MediaItem built with a null bucket throws here, for example when used as a HashMap
            // key.
            int result = (uri.hashCode() * 31 + Boolean.hashCode(video)) * 31;
            result = (Long.hashCode(durMs) + result) * 31;
            result = (Long.hashCode(date) + result) * 31;
            return bucket.hashCode() + result;
        }

        @Override
        public final String toString() {
            return new StringBuilder("Item(uri=").append(uri).append(", video=").append(video).append(", durMs=")
                    .append(durMs).append(", date=").append(date).append(", bucket=").append(bucket).append(")").toString();
        }

        @Override
        public final boolean equals(Object o) {
            // Compares all five fields, so the same URI with a different date or bucket counts as
            // a different item. Selection code avoids this by tracking Uri values in `selected`,
            // not MediaItem instances.
            if (this == o) return true;
            if (!(o instanceof MediaItem)) return false;
            MediaItem other = (MediaItem) o;
            if (!Objects.equals(uri, other.uri)) return false;
            if (video != other.video) return false;
            if (durMs != other.durMs) return false;
            if (date != other.date) return false;
            return Objects.equals(bucket, other.bucket);
        }
    }

    /**
     * Three flags passed to SheetCallback.onSend, chosen by the send menu rows. Only the
     * two-argument constructor sets them, and the bit pattern in `defaults` decides which flags
     * take fixed values.
     */
    public static final class SendOptions {
        private final boolean album; private final boolean original; private final boolean asFiles;
        // البت المرفوع في defaults يُبقي القيمة الافتراضية للحقل (ألبوم=نعم، أصلية=لا، كملفات=لا)
        public SendOptions(int defaults, boolean album) {
            // Worked traces: (6, true) gives album=true, original=false, asFiles=false. (6, false)
            // gives album=false with the other two false. (5, false) sets bit 1, so album=true,
            // and clears bit 2, so original=true, while asFiles=false. (1, false) gives
            // album=true, original=true, asFiles=true.
            this.album = (defaults & 1) != 0 ? true : album;
            this.original = (defaults & 2) == 0;
            this.asFiles = (defaults & 4) == 0;
        }
        /**
         * 7 sets all three bits, so this yields album=true, original=false, asFiles=false whatever
         * the second argument is.
         */
        public SendOptions() { this(7, false); }
        public final boolean isAlbum() { return album; } public final boolean isAsFiles() { return asFiles; } public final boolean isOriginal() { return original; }

        @Override
        public final int hashCode() {
            int result = (Boolean.hashCode(album) * 31 + Boolean.hashCode(original)) * 31;
            return Boolean.hashCode(asFiles) + result;
        }

        @Override
        public final String toString() {
            return new StringBuilder("SendOpts(album=").append(album).append(", original=").append(original)
                    .append(", asFiles=").append(asFiles).append(")").toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SendOptions)) return false;
            SendOptions other = (SendOptions) o;
            if (album != other.album) return false;
            if (original != other.original) return false;
            return asFiles == other.asFiles;
        }
    }

    /**
     * Receives every outward action of the sheet. onQuiz and onHomework have empty defaults
     * because their tiles are only added when canQuiz is true. The remaining methods must be
     * implemented.
     */
    public interface SheetCallback {
        default void onQuiz() { } default void onHomework() { }
        void onGallery(); void onCamera(); void onRequestAccess(); void onFile(); void onAudio();
        /**
         * `items` and `cursorCaptions` are parallel lists of equal length in selection order, with
         * "" where an item has no caption. `caption` is the trimmed shared caption. Both lists are
         * fresh copies, so the callback may keep them.
         */
        void onSend(ArrayList<Uri> items, String caption, ArrayList<String> cursorCaptions, SendOptions options);
        /**
         * Same list shapes as onSend. pickIndex is the position in `items` of the tile that
         * triggered an immediate send.
         */
        void onSendSelected(ArrayList<Uri> items, String caption, ArrayList<String> cursorCaptions, int pickIndex);
        void onMaterials();
    }

    /**
     * `act` outlives the sheet and is checked for isFinishing/isDestroyed before loaded media is
     * applied. `canQuiz` only decides whether the quiz and homework tiles are built.
     */
    private final BaseActivity act; private final SheetCallback cb; private final String initialCaption; private final boolean canQuiz;
    /**
     * `d` is the display density read once at construction, and dp() and every corner radius scale
     * by it. `primaryColor` is a Kotlin Lazy, so its value is computed on the first getValue and
     * reused after that.
     */
    private final float d; private final Lazy primaryColor;
    private final BottomSheetDialog dialog;
    /**
     * `all` is the full media list in newest-first order and is only replaced wholesale by
     * onMediaLoaded. `shown` may be the very same object as `all` when the album key is "all", so
     * it should be treated as read-only.
     */
    private final ArrayList<MediaItem> all = new ArrayList<>();
    private List<MediaItem> shown = CollectionsKt.emptyList();
    /**
     * Pick order matters: bindItem shows index+1 as the tile number, and the send paths copy this
     * order into the callback lists. A Uri appears at most once, because every add is guarded by
     * contains or indexOf.
     */
    private final ArrayList<Uri> selected = new ArrayList<>();
    /**
     * Keyed by Uri.toString(), not by Uri, so lookups must use the same string form. toggleItem
     * drops an entry when its item is deselected. saveItemCaption removes it when the caption
     * trims to empty.
     */
    private final HashMap<String, String> caps = new HashMap<>();
    private RecyclerView grid; private GridAdapter adapter; private TextView tvAlbum, tvCount, tvHint, tvPreview;
    private EditText etCaption;
    private View dock, sendBar, emptyBox;
    /**
     * Album key is one of "all", "img", "vid" or "b:" followed by a bucket name. applyAlbumFilter
     * interprets it and GridAdapter.hasCameraTile reads it. albumTitle is the text shown on the
     * album chip.
     */
    private String album = "all"; private String albumTitle = "\u0643\u0644 \u0627\u0644\u0648\u0633\u0627\u0626\u0637";

    /**
     * The activity is stored as BaseActivity and the callbacks as SheetCallback, so
     * MessagesActivity and MessagesAttachmentCallbacks must be those types. The dialog is created
     * and styled here but stays empty and hidden until buildSheet.
     */
    public MediaPickerSheet(MessagesActivity act, String initialCaption, boolean canQuiz, MessagesAttachmentCallbacks cb) {
        this.act = act; this.initialCaption = initialCaption; this.canQuiz = canQuiz; this.cb = cb;
        d = act.getResources().getDisplayMetrics().density;
        primaryColor = LazyKt.lazy(new SheetAction(this, 7));
        dialog = new BottomSheetDialog(act); DialogStyler.applyStyle(dialog);
    }

    /**
     * Unboxes the lazily computed colour. The first call triggers the SheetAction supplier, and
     * later calls reuse the cached Integer.
     */
    public final int getPrimaryColor() { return ((Number) primaryColor.getValue()).intValue(); }
    /**
     * Truncates toward zero rather than rounding. For example, dp(5) at density 2.625 gives
     * 13.125, stored as 13 px.
     */
    public final int dp(int v) { return (int) (v * d); }

    // ════════════════════════════════════════════════════════════════════
    //  جمع الوسائط من قاعدة الجهاز
    // ════════════════════════════════════════════════════════════════════
    public static final void loadMedia(MediaPickerSheet sheet) {
        // Builds the list off the UI thread and only touches sheet state through the runOnUiThread
        // post at the end. The method holds no locks, so it must not run concurrently with a
        // second load on the same sheet.
        ArrayList<MediaItem> list = new ArrayList<>();
        try {
            // Only the ID, date and bucket columns are requested, and rows come sorted newest
            // first. A null cursor, which the provider may return, simply skips the image pass.
            Cursor c = sheet.act.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (c != null) { try {
                // _ID uses getColumnIndexOrThrow, so a missing ID column throws into the outer
                // catch. The optional columns use getColumnIndex and return -1 when absent, which
                // is why each read below checks for a non-negative index.
                int iId=c.getColumnIndexOrThrow(MediaStore.Images.Media._ID), iDate=c.getColumnIndex(MediaStore.Images.Media.DATE_ADDED), iB=c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (c.moveToNext()) { Uri u=ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(iId));
                    String b=iB>=0?c.getString(iB):null;
                    // Images are stored with duration 0 and video=false. A null bucket name
                    // becomes "", which showAlbumMenu later drops as blank.
                    list.add(new MediaItem(u,false,0,iDate>=0?c.getLong(iDate):0,b!=null?b:"")); } } finally { c.close(); } }
            // The video pass mirrors the image pass, adding the DURATION column. Both cursors are
            // closed in finally blocks even if a row read throws.
            c = sheet.act.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (c != null) { try {
                int iId=c.getColumnIndexOrThrow(MediaStore.Video.Media._ID), iDate=c.getColumnIndex(MediaStore.Video.Media.DATE_ADDED), iDur=c.getColumnIndex(MediaStore.Video.Media.DURATION), iB=c.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                while (c.moveToNext()) { Uri u=ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(iId));
                    String b=iB>=0?c.getString(iB):null;
                    // DURATION falls back to 0 when the column is missing, which formatDuration
                    // then renders as "0:00".
                    list.add(new MediaItem(u,true,iDur>=0?c.getLong(iDur):0,iDate>=0?c.getLong(iDate):0,b!=null?b:"")); } } finally { c.close(); } }
        } catch (Exception ignored) {}
        // Merges the two separately sorted passes into one newest-first list by date. The
        // comparator reverses a and b, so larger timestamps come first. If the video query threw,
        // the images gathered so far are still sorted and posted, because the exception is
        // swallowed before this line.
        if (list.size() > 1) CollectionsKt.sortWith(list, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        // Hands the finished list to the UI thread, since the grid and adapter may only be touched
        // there.
        sheet.act.runOnUiThread(new TaskRunnable7(sheet, 4, list));
    }

    public static final void onMediaLoaded(MediaPickerSheet sheet, ArrayList<MediaItem> list) {
        // A load can finish after the user has left the screen. Skipping the update then avoids
        // touching views of a dead activity. It also needs buildSheet to have run, since
        // applyAlbumFilter uses the adapter and grid.
        if (!sheet.act.isFinishing() && !sheet.act.isDestroyed()) {
            // Clears `all` and refills it in place rather than replacing it. When `shown` aliases
            // `all`, the list the adapter reads changes with it, and applyAlbumFilter then
            // re-derives `shown` and notifies the adapter.
            sheet.all.clear(); sheet.all.addAll(list); sheet.applyAlbumFilter();
        }
    }

    /**
     * Shows the selection size in the given badge, refreshes the header, and rebinds every grid
     * position with the "sel" payload. That payload only redraws numbers, caption marks and
     * margins, so thumbnails are not reloaded.
     */
    public static final void refreshCount(TextView view, MediaPickerSheet sheet) {
        view.setText(String.valueOf(sheet.selected.size()));
        sheet.updateHeader();
        sheet.adapter.notifyItemRangeChanged(0, sheet.adapter.getItemCount(), "sel");
    }

    /**
     * Closes the given dialog first, then opens the send menu anchored on the caption/send bar.
     * sendBar is only visible while something is selected, so its on-screen position is meaningful
     * then.
     */
    public static final void reopenSendMenu(Dialog dlg, MediaPickerSheet sheet) {
        dlg.dismiss();
        sheet.showSendMenu(sheet.sendBar);
    }

    /**
     * Selection or captions may have changed in the preview dialog (removal, reordering, caption
     * edits), so every tile is rebound with the "sel" payload and the header text and footer are
     * recomputed.
     */
    public static final void onPreviewDismissed(MediaPickerSheet sheet) {
        sheet.adapter.notifyItemRangeChanged(0, sheet.adapter.getItemCount(), "sel");
        sheet.updateHeader();
    }

    /**
     * Mirrors the trimmed main caption into a preview label and hides the label entirely when the
     * caption is empty or whitespace only.
     */
    public static final void bindCaptionPreview(TextView view, MediaPickerSheet sheet) {
        Editable text = sheet.etCaption.getText();
        CharSequence caption = text != null ? StringsKt.trim(text.toString()).toString() : "";
        view.setText(caption);
        view.setVisibility(caption.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Menu indices 0 to 2 are the three fixed entries, and 3 onward map to `buckets` shifted by 3.
     * This is the same list showAlbumMenu built the popup from, so positions line up.
     */
    public static final void selectAlbum(MediaPickerSheet sheet, List buckets, int index) {
        if (index == 0) { sheet.album = "all"; sheet.albumTitle = "\u0643\u0644 \u0627\u0644\u0648\u0633\u0627\u0626\u0637"; }
        else if (index == 1) { sheet.album = "img"; sheet.albumTitle = "\u0627\u0644\u0635\u0648\u0631"; }
        else if (index == 2) { sheet.album = "vid"; sheet.albumTitle = "\u0627\u0644\u0641\u064a\u062f\u064a\u0648"; }
        else {
            // getOrNull returns null for an index past the end. The album then stays unchanged,
            // but the filter still re-runs, which also scrolls the grid back to the top.
            Map.Entry entry = (Map.Entry) CollectionsKt.getOrNull(buckets, index - 3);
            // The bucket name is used both as the key suffix and as the chip title. For a bucket
            // named Camera, album becomes "b:Camera".
            if (entry != null) { sheet.album = "b:" + entry.getKey(); sheet.albumTitle = (String) entry.getKey(); }
        }
        sheet.applyAlbumFilter();
    }

    /**
     * Saving from the item editor always leaves the item selected, even if it was unselected
     * before. A caption that trims to empty deletes any stored caption rather than storing "".
     */
    public static final void saveItemCaption(EditText input, MediaPickerSheet sheet, MediaItem l, Dialog dlg) {
        Editable text = input.getText();
        String caption = text != null ? StringsKt.trim(text.toString()).toString() : "";
        if (caption.length() == 0) sheet.caps.remove(l.getUri().toString());
        else sheet.caps.put(l.getUri().toString(), caption);
        if (!sheet.selected.contains(l.getUri())) sheet.selected.add(l.getUri());
        // Rebinds with the "sel" payload before dismissing, so the new number and caption mark are
        // already visible when the editor closes.
        sheet.adapter.notifyItemRangeChanged(0, sheet.adapter.getItemCount(), "sel");
        sheet.updateHeader();
        dlg.dismiss();
    }

    /**
     * Reads colorPrimary from the activity theme. The true flag resolves references, so value.data
     * holds the final ARGB colour rather than a resource reference.
     */
    public static final int resolvePrimaryColor(MediaPickerSheet sheet) {
        TypedValue value = new TypedValue();
        sheet.act.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    // ── صف خيار في قائمة الإرسال ──
    public static final void addOptionRow(LinearLayout menu, MediaPickerSheet sheet, Dialog dlg, int icon, String title, String subtitle, boolean checked, SendOptions options) {
        // Each row is horizontal: a 20dp tinted icon, a weighted text column, and an optional
        // check mark. The ripple background plus setClickable make the whole row the touch target.
        LinearLayout row=new LinearLayout(sheet.act); row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(sheet.dp(16),sheet.dp(11),sheet.dp(16),sheet.dp(11)); row.setClickable(true); row.setBackgroundResource(ResourceIds.DrawableRes.bg_sheet_row_ripple);
        ImageView ic=new ImageView(sheet.act); ic.setImageResource(icon); ic.setImageTintList(ColorStateList.valueOf(sheet.getPrimaryColor()));
        ic.setLayoutParams(new LinearLayout.LayoutParams(sheet.dp(20),sheet.dp(20))); row.addView(ic);
        LinearLayout texts=new LinearLayout(sheet.act); texts.setOrientation(LinearLayout.VERTICAL); texts.setPadding(sheet.dp(12),0,sheet.dp(12),0);
        // Width 0 with weight 1 lets the text column take all remaining width, which pushes the
        // check mark to the far edge.
        texts.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1f));
        TextView tt=new TextView(sheet.act); tt.setText(title); tt.setTextSize(14.5f); tt.setTypeface(tt.getTypeface(),Typeface.BOLD);
        tt.setTextColor(sheet.act.getColor(ResourceIds.ColorRes.ink)); texts.addView(tt);
        TextView st=new TextView(sheet.act); st.setText(subtitle); st.setTextSize(11.5f); st.setTextColor(sheet.act.getColor(ResourceIds.ColorRes.ink_muted)); texts.addView(st);
        row.addView(texts);
        // Only the row passed checked=true gets the mark. showSendMenu passes true only for the
        // first (album) row.
        if (checked) { TextView mark=new TextView(sheet.act); mark.setText("\u2713"); mark.setTextSize(16); mark.setTypeface(mark.getTypeface(),Typeface.BOLD);
            mark.setTextColor(sheet.getPrimaryColor()); row.addView(mark); }
        // The listener is given the dialog, the sheet and this row's SendOptions. Each row carries
        // its own options instance, built by the caller.
        row.setOnClickListener(new OptionClickListener(dlg, sheet, options, 4));
        menu.addView(row);
    }

    // ── قائمة الألبومات: الثلاثة الثابتة ثم المجلدات مرتبة ──
    public static final void showAlbumMenu(TextView view, MediaPickerSheet sheet) {
        // Counts the loaded items per key from GroupingSource into a map. Entries whose key is
        // blank are then dropped so they never appear as folders.
        Map map = GroupingKt.eachCount(new GroupingSource(sheet.all));
        LinkedHashMap named = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!StringsKt.isBlank((String) entry.getKey())) named.put(entry.getKey(), entry.getValue());
        }
        // Folders with more items come first.
        List buckets = CollectionsKt.sortedWith((Iterable<Map.Entry>) named.entrySet(),
                (a, b) -> Integer.compare((Integer) b.getValue(), (Integer) a.getValue()));
        // These three entries occupy menu indices 0 to 2, which selectAlbum maps to "all", "img"
        // and "vid".
        List fixed = CollectionsKt.listOf(new UiDialogs.MenuItem[]{
                new UiDialogs.MenuItem(0, "\u0643\u0644 \u0627\u0644\u0648\u0633\u0627\u0626\u0637", null, false),
                new UiDialogs.MenuItem(0, "\u0627\u0644\u0635\u0648\u0631", null, false),
                new UiDialogs.MenuItem(0, "\u0627\u0644\u0641\u064a\u062f\u064a\u0648", null, false)});
        ArrayList bucketItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buckets, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) buckets) {
            // Each folder row shows its name and its count as the subtitle. For example, a bucket
            // with 40 items gets the subtitle "40" followed by the fixed suffix string.
            bucketItems.add(new UiDialogs.MenuItem(0, (String) entry.getKey(), entry.getValue() + " \u0639\u0646\u0635\u0631\u0627\u064b", false));
        }
        List items = CollectionsKt.plus(fixed, bucketItems);
        // The popup reports a flat index across fixed and folder rows. Passing `buckets` into
        // selectAlbum lets it subtract 3 to find the folder. For example, with buckets [Camera=40,
        // Screenshots=12], index 4 selects Screenshots.
        UiDialogs.showPopupMenu(view, items, index -> { selectAlbum(sheet, buckets, index); return kotlin.Unit.INSTANCE; });
    }

    /**
     * Dismisses the picker before asking for access, so a system permission screen or picker does
     * not open over it.
     */
    public static final void editLimitedAccess(MediaPickerSheet sheet) { sheet.dialog.dismiss(); sheet.cb.onRequestAccess(); }

    /**
     * Clears the colour of the Material container view so only root's own rounded-corner
     * background shows. A missing view is ignored.
     */
    public static final void clearSheetBackground(MediaPickerSheet sheet) {
        View view = sheet.dialog.findViewById(R.id.design_bottom_sheet);
        if (view != null) view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The static accessors below expose private state to helper classes. They return the live
     * objects, not copies, so changes through them affect the sheet directly.
     */
    public static final BaseActivity getActivity(MediaPickerSheet sheet) { return sheet.act; }
    public static final String getAlbum(MediaPickerSheet sheet) { return sheet.album; }
    public static final HashMap getCaptions(MediaPickerSheet sheet) { return sheet.caps; }
    public static final EditText getEtCaption(MediaPickerSheet sheet) { return sheet.etCaption; }
    public static final SheetCallback getCallback(MediaPickerSheet sheet) { return sheet.cb; }
    public static final float getDensity(MediaPickerSheet sheet) { return sheet.d; }
    public static final BottomSheetDialog getDialog(MediaPickerSheet sheet) { return sheet.dialog; }
    public static final EditText getCaptionInput(MediaPickerSheet sheet) { return sheet.etCaption; }
    public static final ArrayList getSelected(MediaPickerSheet sheet) { return sheet.selected; }
    public static final List getShown(MediaPickerSheet sheet) { return sheet.shown; }

    // ── مصادر الإضافة السفلية ──
    public static final void addAttachmentItem(LinearLayout row, MediaPickerSheet sheet, String label, int icon, int tint, Function0 action) {
        // Each source tile has equal weight in a horizontal row, so five or seven tiles share the
        // width evenly.
        LinearLayout item=new LinearLayout(sheet.act); item.setOrientation(LinearLayout.VERTICAL); item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1f)); item.setClickable(true); item.setBackgroundResource(ResourceIds.DrawableRes.bg_sheet_row_ripple);
        ImageView ic=new ImageView(sheet.act); ic.setImageResource(icon); ic.setScaleType(ImageView.ScaleType.CENTER);
        // The icon sits on a 46dp rounded square filled with the tile's own tint colour. The
        // radius scales with density like the rest of the sheet.
        GradientDrawable ib=new GradientDrawable(); ib.setCornerRadius(14*sheet.d); ib.setColor(tint); ic.setBackground(ib);
        ic.setLayoutParams(new LinearLayout.LayoutParams(sheet.dp(46),sheet.dp(46))); item.addView(ic);
        TextView tv=new TextView(sheet.act); tv.setText(label); tv.setTextSize(11); tv.setTextColor(sheet.act.getColor(ResourceIds.ColorRes.ink_muted));
        tv.setTypeface(tv.getTypeface(),Typeface.BOLD); tv.setGravity(Gravity.CENTER); tv.setPadding(0,sheet.dp(4),0,0); item.addView(tv);
        // The click goes through ActionClickListener5 with the supplied action rather than calling
        // it directly.
        item.setOnClickListener(new ActionClickListener5(sheet, 6, action));
        item.setContentDescription(label);
        row.addView(item);
    }

    /**
     * Dismisses the sheet before running the action, so whatever the action opens appears after
     * the picker has closed.
     */
    public static final void dismissWith(MediaPickerSheet sheet, Function0 action) { sheet.dialog.dismiss(); action.invoke(); }

    public static final void openGallery(MediaPickerSheet sheet) { sheet.cb.onGallery(); }
    public static final void openFile(MediaPickerSheet sheet) { sheet.cb.onFile(); }
    public static final void openAudio(MediaPickerSheet sheet) { sheet.cb.onAudio(); }
    public static final void openCamera(MediaPickerSheet sheet) { sheet.cb.onCamera(); }
    public static final void openMaterials(MediaPickerSheet sheet) { sheet.cb.onMaterials(); }
    public static final void openQuiz(MediaPickerSheet sheet) { sheet.cb.onQuiz(); }
    public static final void openHomework(MediaPickerSheet sheet) { sheet.cb.onHomework(); }

    /**
     * Same sequence as editLimitedAccess: dismiss first, then hand off to onRequestAccess.
     */
    public static final void requestMediaAccess(MediaPickerSheet sheet) { sheet.dialog.dismiss(); sheet.cb.onRequestAccess(); }

    /**
     * A long press or menu request with nothing selected does nothing, since there would be
     * nothing to send.
     */
    public static final void showSendMenuIfSelected(MediaPickerSheet sheet, FrameLayout anchor) {
        if (!sheet.selected.isEmpty()) sheet.showSendMenu(anchor);
    }

    /**
     * Whole seconds, with minutes not wrapped into hours. For example, 125000 ms gives "2:05" and
     * 3725000 ms gives "62:05". Locale.ENGLISH keeps the digits Western Arabic whatever the device
     * locale is.
     */
    public static String formatDuration(long ms) { long s=ms/1000; Locale loc=Locale.ENGLISH; return String.format(loc,"%d:%02d",s/60,s%60); }

    // ── إرسال فوري مع إضافة العنصر إلى التحديد ──
    public final void sendItemNow(MediaItem l) {
        // Checks the shared caption and this item's own caption, then every selected item's
        // caption. Once a match is found, the loop's !banned test skips the remaining filter
        // calls.
        boolean banned = BannedWordFilter.containsBannedWord(act, etCaption.getText()) || BannedWordFilter.containsBannedWord(act, caps.get(l.getUri().toString()));
        for (Uri u : selected) if (!banned && BannedWordFilter.containsBannedWord(act, caps.get(u.toString()))) banned = true;
        // On a match, nothing is selected or dismissed. The sheet stays open with an error
        // snackbar and a shake on the caption field, so the user can edit and retry.
        if (banned) {
            Snackbar.show(Snackbar.INSTANCE, act, "\u0641\u064a \u0627\u0644\u0634\u0631\u062d \u0643\u0644\u0645\u0629\u064c \u063a\u064a\u0631 \u0644\u0627\u0626\u0642\u0629 \u2014 \u0639\u062f\u0651\u0644\u0647\u0627 \u0644\u062a\u064f\u0631\u0633\u0644", Snackbar.Severity.ERROR,false,8);
            AttentionAnimator.startShake(AttentionAnimator.INSTANCE,etCaption,1); return; }
        // The tapped item is appended if it was not picked, so it is included in the send and its
        // index is found below.
        if (!selected.contains(l.getUri())) selected.add(l.getUri());
        dialog.dismiss();
        // Copies are taken so the callback gets lists that later sheet changes cannot alter.
        // Captions are built in the same order as `selected`, with "" where no caption exists.
        ArrayList<Uri> items = new ArrayList<>(selected);
        Editable text = etCaption.getText();
        String caption = text != null ? StringsKt.trim(text.toString()).toString() : "";
        ArrayList<String> captions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
        for (Uri u : selected) { String c = caps.get(u.toString()); captions.add(c != null ? c : ""); }
        // The item was just ensured to be in `selected`, so indexOf finds it. The fallback to 0
        // only guards a negative result.
        int index = selected.indexOf(l.getUri());
        cb.onSendSelected(items, caption, captions, index >= 0 ? index : 0);
    }

    // ════════════════════════════════════════════════════════════════════
    //  بناء وإظهار الواجهة — طبقة واحدة، مرئيتها تُدار حسب الحالة
    // ════════════════════════════════════════════════════════════════════
    public final void buildSheet() {
        // The sheet is given a fixed height of 86% of the screen. For example, a 2400 px display
        // yields a root height of 2064 px.
        int sh = act.getResources().getDisplayMetrics().heightPixels;
        LinearLayout root = new LinearLayout(act); root.setOrientation(LinearLayout.VERTICAL); root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Only the first two corners are rounded, because the sheet sits at the bottom edge.
        GradientDrawable rootBg=new GradientDrawable(); float rr=24*d; rootBg.setCornerRadii(new float[]{rr,rr,rr,rr,0,0,0,0}); rootBg.setColor(resolveColor(ResourceIds.ColorRes.surface));
        root.setBackground(rootBg); root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(sh*0.86f)));
        // مقبض
          View handle=new View(act); GradientDrawable hd=new GradientDrawable(); hd.setCornerRadius(3*d); hd.setColor(resolveColor(ResourceIds.ColorRes.line));
          handle.setBackground(hd); LinearLayout.LayoutParams hlp=new LinearLayout.LayoutParams(dp(40),dp(5));
          hlp.gravity=Gravity.CENTER_HORIZONTAL; hlp.topMargin=dp(10); hlp.bottomMargin=dp(6); handle.setLayoutParams(hlp); root.addView(handle);
        // ── شريط الترويسة ──
        LinearLayout bar=new LinearLayout(act); bar.setOrientation(LinearLayout.HORIZONTAL); bar.setGravity(Gravity.CENTER_VERTICAL); bar.setPadding(dp(14),dp(2),dp(14),dp(10));
          tvHint=new TextView(act); tvHint.setTextSize(12); tvHint.setTextColor(resolveColor(ResourceIds.ColorRes.ink_muted)); tvHint.setTypeface(tvHint.getTypeface(),Typeface.BOLD);
          tvHint.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
          tvAlbum=new TextView(act); tvAlbum.setTextSize(12.5f); tvAlbum.setTextColor(resolveColor(ResourceIds.ColorRes.ink)); tvAlbum.setTypeface(tvAlbum.getTypeface(),Typeface.BOLD);
          tvAlbum.setGravity(Gravity.CENTER); tvAlbum.setPadding(dp(12),0,dp(12),0); tvAlbum.setMinHeight(dp(32));
          GradientDrawable abg=new GradientDrawable(); abg.setCornerRadius(16*d); abg.setColor(resolveColor(ResourceIds.ColorRes.surface_alt)); tvAlbum.setBackground(abg);
          tvAlbum.setOnClickListener(new ActionClickListener5(this, 7, tvAlbum));
          // شارة المعاينة — تظهر عند تحديد عناصر
          tvPreview=new TextView(act); tvPreview.setText("\u0645\u0639\u0627\u064a\u0646\u0629 \u0627\u0644\u0631\u0633\u0627\u0644\u0629 \u25f1"); tvPreview.setTextSize(12.5f); tvPreview.setTextColor(getPrimaryColor()); tvPreview.setTypeface(tvPreview.getTypeface(),Typeface.BOLD);
          tvPreview.setGravity(Gravity.CENTER); tvPreview.setPadding(dp(12),0,dp(12),0); tvPreview.setMinHeight(dp(32)); tvPreview.setVisibility(View.GONE);
          // Keeps the RGB of the primary colour and replaces its alpha with 0x22, giving a faint
          // tint of the same hue behind the preview chip.
          GradientDrawable pg=new GradientDrawable(); pg.setCornerRadius(16*d); pg.setColor((getPrimaryColor()&0x00FFFFFF)|0x22000000); tvPreview.setBackground(pg);
          tvPreview.setOnClickListener(new ClickActions(this,1));
          bar.addView(tvHint); bar.addView(tvAlbum); bar.addView(tvPreview); root.addView(bar);
        // ── صف الوصول المحدود ──
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(act,Manifest.permission.READ_MEDIA_IMAGES)!=PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(act,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)==PackageManager.PERMISSION_GRANTED) {
            LinearLayout lim=new LinearLayout(act); lim.setOrientation(LinearLayout.HORIZONTAL); lim.setGravity(Gravity.CENTER_VERTICAL); lim.setPadding(dp(14),dp(10),dp(10),dp(10));
              GradientDrawable lbg=new GradientDrawable(); lbg.setCornerRadius(14*d); lbg.setColor((getPrimaryColor()&0x00FFFFFF)|0x1A000000); lim.setBackground(lbg);
              LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); llp.setMargins(dp(12),0,dp(12),dp(8)); lim.setLayoutParams(llp);
              TextView lt=new TextView(act); lt.setText("\u0648\u0635\u0648\u0644\u064c \u0645\u062d\u062f\u0648\u062f \u2014 \u062a\u0631\u0649 \u0647\u0646\u0627 \u0627\u0644\u0635\u0648\u0631 \u0627\u0644\u062a\u064a \u0633\u0645\u062d\u062a\u064e \u0628\u0647\u0627 \u0641\u0642\u0637"); lt.setTextSize(12.5f); lt.setTextColor(resolveColor(ResourceIds.ColorRes.ink));
              lt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)); lim.addView(lt);
              TextView fix=new TextView(act); fix.setText("\u062a\u0639\u062f\u064a\u0644"); fix.setTextSize(13); fix.setTypeface(fix.getTypeface(),Typeface.BOLD); fix.setTextColor(Color.WHITE);
              fix.setGravity(Gravity.CENTER); fix.setMinHeight(dp(36)); fix.setPadding(dp(16),0,dp(16),0); GradientDrawable fbg=new GradientDrawable(); fbg.setCornerRadius(18*d); fbg.setColor(getPrimaryColor());
              fix.setBackground(fbg); fix.setOnClickListener(new ClickActions(this,2)); lim.addView(fix); root.addView(lim); }
        // ── شبكة الوسائط (صور وفيديوهات معاً، والكاميرا أول خلية) ──
        FrameLayout gridHost=new FrameLayout(act); gridHost.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1f));
          // Three fixed columns. setHasFixedSize is valid because the grid's size comes from its
          // layout params, not from the adapter's item count.
          grid=new RecyclerView(act, null); GridLayoutManager glm=new GridLayoutManager(act, 3); grid.setLayoutManager(glm);
          grid.setPadding(dp(3),0,dp(3),dp(3)); grid.setClipToPadding(false); grid.setLayoutDirection(View.LAYOUT_DIRECTION_RTL); grid.setHasFixedSize(true);
          adapter=new GridAdapter(); grid.setAdapter(adapter); gridHost.addView(grid,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
          // ── حالة الرفض ──
          LinearLayout empty=new LinearLayout(act); empty.setOrientation(LinearLayout.VERTICAL); empty.setGravity(Gravity.CENTER); empty.setVisibility(View.GONE); empty.setPadding(dp(24),dp(24),dp(24),dp(24));
            TextView et=new TextView(act); et.setText("\u0627\u0633\u0645\u062d \u0644\u0646\u0628\u0631\u0627\u0633 \u0628\u0631\u0624\u064a\u0629 \u0635\u0648\u0631\u0643 \u0648\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a\u0643 \u0644\u062a\u062e\u062a\u0627\u0631 \u0645\u0646\u0647\u0627 \u0647\u0646\u0627."); et.setTextSize(14); et.setGravity(Gravity.CENTER); et.setTextColor(resolveColor(ResourceIds.ColorRes.ink_muted)); empty.addView(et);
            TextView allow=new TextView(act); allow.setText("\u0627\u0644\u0633\u0645\u0627\u062d \u0628\u0627\u0644\u0648\u0635\u0648\u0644"); allow.setTextSize(15); allow.setGravity(Gravity.CENTER); allow.setTypeface(allow.getTypeface(),Typeface.BOLD); allow.setTextColor(Color.WHITE); allow.setMinHeight(dp(46));
            allow.setPadding(dp(22),0,dp(22),0); GradientDrawable pg2=new GradientDrawable(); pg2.setCornerRadius(23*d); pg2.setColor(getPrimaryColor()); allow.setBackground(pg2);
            LinearLayout.LayoutParams alp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT); alp.topMargin=dp(14); allow.setLayoutParams(alp); allow.setOnClickListener(new ClickActions(this,3));
            empty.addView(allow); emptyBox=empty; gridHost.addView(empty,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER)); root.addView(gridHost);
        // ── رصيف المصادر السفلي ──
        FrameLayout footer=new FrameLayout(act); footer.setBackgroundColor(resolveColor(ResourceIds.ColorRes.surface)); footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The divider is added to root before the footer, so it sits directly above it.
        View fsep=new View(act); fsep.setBackgroundColor(resolveColor(ResourceIds.ColorRes.divider)); fsep.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1)); root.addView(fsep);
        LinearLayout srcRow=new LinearLayout(act); srcRow.setOrientation(LinearLayout.HORIZONTAL); srcRow.setGravity(Gravity.CENTER); srcRow.setPadding(dp(6),dp(10),dp(6),dp(14)); srcRow.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
          addAttachmentItem(srcRow,this,"\u0627\u0644\u0645\u0639\u0631\u0636", ResourceIds.DrawableRes.ic_att_gallery,getPrimaryColor(),new SheetAction(this,0));
          addAttachmentItem(srcRow,this,"\u0645\u0644\u0641", ResourceIds.DrawableRes.ic_att_file, 0xFF0E7490, new SheetAction(this,1));
          addAttachmentItem(srcRow,this,"\u0635\u0648\u062a", ResourceIds.DrawableRes.ic_att_audio, 0xFFE08A2E, new SheetAction(this,2));
          addAttachmentItem(srcRow,this,"\u0627\u0644\u0643\u0627\u0645\u064a\u0631\u0627",ResourceIds.DrawableRes.ic_att_camera,0xFF6D28D9,new SheetAction(this,3));
          addAttachmentItem(srcRow,this,"\u0645\u0646 \u0645\u0648\u0627\u062f\u064a", ResourceIds.DrawableRes.ic_att_book, 0xFF0E9F6E, new SheetAction(this,4));
          // Quiz and homework tiles are added only when canQuiz is true. These are the only paths
          // that reach the callback's default onQuiz and onHomework.
          if (canQuiz) addAttachmentItem(srcRow,this,"\u0633\u0624\u0627\u0644 \u0633\u0631\u064a\u0639",ResourceIds.DrawableRes.ic_quiz_target,0xFFF7A61B,new SheetAction(this,5));
          if (canQuiz) addAttachmentItem(srcRow,this,"\u0648\u0627\u062c\u0628\u0627\u062a", ResourceIds.DrawableRes.ic_hw_checklist, 0xFF2BB673,new SheetAction(this,6));
          dock=srcRow;
          // buildCaptionRow must run before updateHeader below, because it creates etCaption and
          // tvCount, which updateHeader and the send paths use.
          sendBar=buildCaptionRow(); footer.addView(dock); footer.addView(sendBar); root.addView(footer);
          // The listener receives the footer's original bottom padding, presumably so that inset
          // handling starts from that value.
          ViewCompat.setOnApplyWindowInsetsListener(footer,new MultiTypeListener(footer.getPaddingBottom(),0));

        dialog.setContentView(root);
        // Skipping the collapsed state and starting expanded makes the sheet open at its full 86%
        // height. Hideable lets a downward drag dismiss it.
        BottomSheetBehavior b=dialog.getBehavior(); b.setSkipCollapsed(true); b.setState(BottomSheetBehavior.STATE_EXPANDED); b.setHideable(true);
        ViewParent parent=root.getParent(); View ds=parent instanceof View?(View)parent:null;
        // The view that receives the content also gets a transparent background, for the same
        // reason as clearSheetBackground.
        if (ds!=null) ds.setBackgroundColor(Color.TRANSPARENT); dialog.setOnShowListener(new SheetShowListener(24,this));
        // Resize mode shrinks the window when the keyboard opens, so the caption field in the
        // footer stays visible.
        Window w=dialog.getWindow(); if (w!=null) w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The header is set up before showing so the footer and chips start in the zero-selection
        // state.
        updateHeader(); dialog.show();
        // تحميل الوسائط بحسب الصلاحية الفعلية
        boolean need = Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU ? ContextCompat.checkSelfPermission(act,Manifest.permission.READ_MEDIA_IMAGES)!=PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT<Build.VERSION_CODES.UPSIDE_DOWN_CAKE||ContextCompat.checkSelfPermission(act,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)!=PackageManager.PERMISSION_GRANTED)
                : ContextCompat.checkSelfPermission(act,Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED;
        // INVISIBLE rather than GONE keeps the grid's space in the layout, so the centred empty
        // box does not change the sheet's height.
        if (need) { emptyBox.setVisibility(View.VISIBLE); grid.setVisibility(View.INVISIBLE); }
        else { ExecutorService ex=Executors.newSingleThreadExecutor(); ex.execute(new TaskRunnable6(3,this)); ex.shutdown(); }
    }

    // ── شريط الشرح والإرسال ──
    private View buildCaptionRow() {
        // Starts GONE. updateHeader shows it once at least one item is selected.
        LinearLayout sb=new LinearLayout(act); sb.setOrientation(LinearLayout.HORIZONTAL); sb.setGravity(Gravity.CENTER_VERTICAL);
        sb.setPadding(dp(10),dp(10),dp(10),dp(14)); sb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        sb.setVisibility(View.GONE);
          // The caption field is registered with FocusRegistry and given the emoji filter before
          // text is set. The initial text then passes through that filter too.
          etCaption=new EditText(act); FocusRegistry.register(etCaption); EmojiUtils.installEmojiFilter(EmojiUtils.INSTANCE, etCaption);
          // First-strong direction lets mixed Arabic and Latin captions align by their first
          // strong character instead of by the RTL layout.
          etCaption.setHint("\u0623\u0636\u0641 \u0634\u0631\u062d\u0627\u064b\u2026"); etCaption.setTextSize(14); etCaption.setMaxLines(4); etCaption.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG); etCaption.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
          etCaption.setTextColor(resolveColor(ResourceIds.ColorRes.ink)); etCaption.setHintTextColor(resolveColor(ResourceIds.ColorRes.ink_muted));
          GradientDrawable eb=new GradientDrawable(); eb.setCornerRadius(22*d); eb.setColor(resolveColor(ResourceIds.ColorRes.surface_alt)); etCaption.setBackground(eb);
          etCaption.setPadding(dp(16),dp(10),dp(16),dp(10)); etCaption.setMinHeight(dp(44)); etCaption.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1f));
          etCaption.setText(initialCaption);
          // زر الإرسال مع شارة العدد
          FrameLayout sendFrame=new FrameLayout(act); LinearLayout.LayoutParams cfp=new LinearLayout.LayoutParams(dp(56),dp(56)); cfp.setMarginStart(dp(8)); sendFrame.setLayoutParams(cfp);
          sendFrame.setContentDescription("\u0625\u0631\u0633\u0627\u0644");
          // The send icon is mirrored horizontally with setRotationY(180) so it points the other
          // way.
          ImageView sendTap=new ImageView(act); sendTap.setImageResource(ResourceIds.DrawableRes.ic_send); sendTap.setRotationY(180); sendTap.setColorFilter(Color.WHITE); sendTap.setScaleType(ImageView.ScaleType.CENTER);
          GradientDrawable sb2=new GradientDrawable(); sb2.setCornerRadius(16*d); sb2.setColor(getPrimaryColor()); sendTap.setBackground(sb2);
          sendFrame.addView(sendTap,new FrameLayout.LayoutParams(dp(48),dp(48),Gravity.CENTER));
          tvCount=new TextView(act); tvCount.setTextSize(11); tvCount.setTypeface(tvCount.getTypeface(),Typeface.BOLD); tvCount.setTextColor(getPrimaryColor());
          // White pill with a primary-colour stroke, drawn at the top-left of the 56dp frame over
          // the 48dp button.
          tvCount.setGravity(Gravity.CENTER); tvCount.setMinWidth(dp(20)); tvCount.setPadding(dp(5),0,dp(5),0); GradientDrawable cb2=new GradientDrawable(); cb2.setCornerRadius(10*d); cb2.setColor(Color.WHITE); cb2.setStroke(dp(2),getPrimaryColor());
          tvCount.setBackground(cb2); FrameLayout.LayoutParams cp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dp(20),Gravity.TOP|Gravity.LEFT); sendFrame.addView(tvCount,cp);
          // Tap and long press on the send frame are routed to ClickActions and LongClickHandler2
          // respectively.
          sendFrame.setOnClickListener(new ClickActions(this,0));
          sendFrame.setOnLongClickListener(new LongClickHandler2(this,1,sendFrame));
          sb.addView(etCaption); sb.addView(sendFrame); return sb; }

    // ════════════════════════════════════════════════════════════════════
    //  إدارة الألبومات والتحديد
    // ════════════════════════════════════════════════════════════════════
    public final void applyAlbumFilter() {
        // "img" and "vid" keep only items of that kind. A "b:" key keeps items whose bucket equals
        // the rest of the key exactly. Any other value, including "all", reuses `all` itself
        // rather than a copy.
        ArrayList<MediaItem> list;
        if ("img".equals(album)) { list=new ArrayList<>(); for (MediaItem l : all) if (!l.isVideo()) list.add(l); }
        else if ("vid".equals(album)) { list=new ArrayList<>(); for (MediaItem l : all) if (l.isVideo()) list.add(l); }
        else if (StringsKt.startsWith(album,"b:",false)) { String b=StringsKt.removePrefix(album,"b:"); list=new ArrayList<>(); for (MediaItem l : all) if (Objects.equals(l.getBucket(),b)) list.add(l); }
        else list=all;
        shown=list;
        // A full notifyDataSetChanged is needed because the item count and the camera tile can
        // both change with the album. The scroll to the top keeps the camera tile or newest item
        // in view.
        adapter.notifyDataSetChanged(); grid.scrollToPosition(0); updateHeader();
    }

    /**
     * Deselecting also drops the item's caption, so re-selecting it later starts without one.
     * Every other item shifts down one number, which is why all positions are rebound, not just
     * this one.
     */
    public final void toggleItem(MediaItem l) {
        int i=selected.indexOf(l.getUri());
        if (i>=0) { selected.remove(i); caps.remove(l.getUri().toString()); } else selected.add(l.getUri());
        VibratorHelper.vibrate(act); adapter.notifyItemRangeChanged(0,adapter.getItemCount(),"sel"); updateHeader();
    }

    /**
     * Picks one of five hint strings by count: 0, 1, 2, 3 to 10, and above 10. The last two
     * branches prefix the number, for example "12" followed by the fixed text.
     */
    public final void updateHeader() { int c=selected.size(); tvAlbum.setText(albumTitle+" \u25be");
          tvHint.setText(c==0?"\u0627\u0636\u063a\u0637 \u0645\u0637\u0648\u0651\u0644\u0627\u064b \u0644\u0644\u0645\u0639\u0627\u064a\u0646\u0629"
                  :c==1?"\u0639\u0646\u0635\u0631\u064c \u0648\u0627\u062d\u062f \u0645\u062d\u062f\u0651\u062f"
                  :c==2?"\u0639\u0646\u0635\u0631\u0627\u0646 \u0645\u062d\u062f\u0651\u062f\u0627\u0646"
                  :c<=10?c+" \u0639\u0646\u0627\u0635\u0631 \u0645\u062d\u062f\u0651\u062f\u0629"
                  :c+" \u0639\u0646\u0635\u0631\u0627\u064b \u0645\u062d\u062f\u0651\u062f\u0627\u064b");
          // With nothing selected, the hint is smaller and muted. Once items are picked, it
          // becomes larger and uses the main ink colour.
          tvHint.setTextColor(resolveColor(c==0?ResourceIds.ColorRes.ink_muted:ResourceIds.ColorRes.ink)); tvHint.setTextSize(c==0?12:15);
          // Zero selection shows the source dock and album chip. Any selection shows the preview
          // chip and the send bar. These two states are mutually exclusive.
          dock.setVisibility(c==0?View.VISIBLE:View.GONE); tvAlbum.setVisibility(c==0?View.VISIBLE:View.GONE); tvPreview.setVisibility(c==0?View.GONE:View.VISIBLE);
          sendBar.setVisibility(c!=0?View.VISIBLE:View.GONE); tvCount.setText(String.valueOf(c)); }

    public final void send(SendOptions opts) {
        // Returns silently when nothing is selected, so a stray tap cannot send an empty batch.
        if (selected.isEmpty()) return;
        // حراسة كاملة: الشرح العام + شروح العناصر المختارة
        boolean banned = BannedWordFilter.containsBannedWord(act, etCaption.getText());
        // Item captions are only checked if the shared caption passed. The loop stops at the first
        // match.
        if (!banned) {
            for (Uri u : selected) {
                if (BannedWordFilter.containsBannedWord(act, caps.get(u.toString()))) { banned = true; break; }
            }
        }
        if (banned) {
            Snackbar.show(Snackbar.INSTANCE, act, "\u0641\u064a \u0627\u0644\u0634\u0631\u062d \u0643\u0644\u0645\u0629\u064c \u063a\u064a\u0631 \u0644\u0627\u0626\u0642\u0629 \u2014 \u0639\u062f\u0651\u0644\u0647\u0627 \u0644\u062a\u064f\u0631\u0633\u0644", Snackbar.Severity.ERROR,false,8);
            AttentionAnimator.startShake(AttentionAnimator.INSTANCE,etCaption,1); return; }
        // The sheet closes before the callback fires. Lists are copied from `selected` and `caps`
        // in the same order, so `items[i]` and `captions[i]` refer to the same media.
        dialog.dismiss();
        ArrayList<Uri> items = new ArrayList<>(selected);
        Editable text = etCaption.getText();
        String caption = text != null ? StringsKt.trim(text.toString()).toString() : "";
        ArrayList<String> captions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
        for (Uri u : selected) { String c = caps.get(u.toString()); captions.add(c != null ? c : ""); }
        cb.onSend(items, caption, captions, opts);
    }

    // ── لوحة المعاينة قبل الإرسال: ترتيب بالسحب + شرح عام ──
    public final void showCaptionDialog() {
        // Nothing to preview without a selection, so no dialog is built.
        if (selected.isEmpty()) return;
        final Dialog dlg=new Dialog(act, android.R.style.Theme_Black_NoTitleBar);
        final int fg=resolveColor(ResourceIds.ColorRes.ink);
        LinearLayout root=new LinearLayout(act); root.setOrientation(LinearLayout.VERTICAL); root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(resolveColor(ResourceIds.ColorRes.canvas)); root.setPadding(0, dp(12), 0, 0);
          // Window insets for the preview root are handled by ActionDispatcher4.
          ViewCompat.setOnApplyWindowInsetsListener(root, new ActionDispatcher4(1, this));
          LinearLayout hdr=new LinearLayout(act); hdr.setOrientation(LinearLayout.HORIZONTAL); hdr.setGravity(Gravity.CENTER_VERTICAL);
            hdr.setPadding(dp(12), dp(8), dp(12), 0);
          TextView bx=new TextView(act); bx.setText("\u2715"); bx.setTextSize(18); bx.setTextColor(fg); bx.setGravity(Gravity.CENTER);
            bx.setContentDescription("\u0631\u062c\u0648\u0639 \u0625\u0644\u0649 \u0627\u0644\u062a\u062d\u062f\u064a\u062f");
            GradientDrawable bbg=new GradientDrawable(); bbg.setShape(GradientDrawable.OVAL); bbg.setColor(resolveColor(ResourceIds.ColorRes.surface));
            // The close button dismisses the dialog. The 40dp spacer added after the title
            // balances the close button, so the title stays centred.
            bx.setBackground(bbg); bx.setLayoutParams(new LinearLayout.LayoutParams(dp(40),dp(40))); bx.setOnClickListener(new DismissClickListener2(dlg,0));
            hdr.addView(bx); TextView t=new TextView(act); t.setText("\u0645\u0639\u0627\u064a\u0646\u0629 \u0642\u0628\u0644 \u0627\u0644\u0625\u0631\u0633\u0627\u0644"); t.setTextSize(17); t.setTypeface(t.getTypeface(),Typeface.BOLD); t.setTextColor(fg); t.setGravity(Gravity.CENTER);
            t.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1f)); hdr.addView(t); hdr.addView(new View(act), new LinearLayout.LayoutParams(dp(40),dp(40))); root.addView(hdr);
          TextView tip=new TextView(act); tip.setText("\u0627\u0633\u062d\u0628 \u0644\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u062a\u0631\u062a\u064a\u0628 \u00b7 \u2715 \u0644\u0644\u0625\u0632\u0627\u0644\u0629"); tip.setTextSize(12); tip.setTextColor(resolveColor(ResourceIds.ColorRes.ink_muted)); tip.setGravity(Gravity.CENTER); tip.setPadding(0,dp(6),0,dp(10));
          root.addView(tip);
        // بطاقة المصغّرات مع معاينة الشرح
        LinearLayout stripCard=new LinearLayout(act); stripCard.setOrientation(LinearLayout.VERTICAL);
          // Radii pairs are top-left, top-right, bottom-right, bottom-left. Three corners use 18dp
          // and the bottom-left uses 4dp.
          stripCard.setPadding(dp(4),dp(4),dp(4),dp(6)); GradientDrawable scg=new GradientDrawable(); float sr=18*d; float sr2=4*d; scg.setCornerRadii(new float[]{sr,sr,sr,sr,sr,sr,sr2,sr2}); scg.setColor(getPrimaryColor());
          stripCard.setBackground(scg); stripCard.setElevation(6*d);
          // عدد الأعمدة: 1 لعنصر واحد، 2 من عنصرين إلى أربعة، 3 لما فوق
          final int stripSpan = selected.size()==1?1:(selected.size()>=2&&selected.size()<5?2:3);
          RecyclerView strip = new RecyclerView(act, null);
          strip.setLayoutManager(new GridLayoutManager(strip.getContext(), stripSpan));
          // Nested scrolling is off because the strip sits inside a ScrollView. The outer view
          // scrolls the whole card while the grid lays out all its rows.
          strip.setNestedScrollingEnabled(false);
          strip.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
          strip.setOverScrollMode(View.OVER_SCROLL_NEVER);
          TextView cnt = new TextView(act); cnt.setTextSize(13.5f); cnt.setTextColor(Color.WHITE); cnt.setPadding(dp(8),dp(6),dp(8),0);
          // Initial fill of the caption preview under the thumbnails from the sheet's current
          // caption.
          bindCaptionPreview(cnt,this);
          stripCard.addView(strip); stripCard.addView(cnt);
          ScrollView railScroll = new ScrollView(act); railScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1f));
          // Left padding of 56dp and right padding of 14dp inset the card from the left edge.
          FrameLayout rail = new FrameLayout(act); rail.setPadding(dp(56),dp(4),dp(14),dp(14)); rail.addView(stripCard,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
          railScroll.addView(rail); root.addView(railScroll);
          // The adapter is given this empty holder before the refresh function exists.
          // countRefresh.element is only assigned further down, so the adapter must not invoke it
          // during construction.
          Ref.ObjectRef countRefresh = new Ref.ObjectRef();
          PhotoStripAdapter previewAdapter = new PhotoStripAdapter(this, countRefresh, dlg);
          // Drag-to-reorder goes through DragCallback, which gets both the sheet and the preview
          // adapter.
          strip.setAdapter(previewAdapter); new ItemTouchHelper(new DragCallback(this, previewAdapter)).attachToRecyclerView(strip);
          LinearLayout ar=new LinearLayout(act); ar.setOrientation(LinearLayout.HORIZONTAL); ar.setGravity(Gravity.CENTER); ar.setPadding(0,dp(4),0,dp(8));
            TextView add=new TextView(act); add.setText("\uff0b \u0623\u0636\u0641 \u0627\u0644\u0645\u0632\u064a\u062f"); add.setTextSize(12.5f); add.setTypeface(add.getTypeface(),Typeface.BOLD); add.setTextColor(fg); add.setGravity(Gravity.CENTER); add.setMinHeight(dp(34));
            add.setPadding(dp(14),0,dp(14),0); GradientDrawable abg=new GradientDrawable(); abg.setCornerRadius(17*d); abg.setColor(resolveColor(ResourceIds.ColorRes.surface)); add.setBackground(abg);
            // The add-more button is wired to DismissClickListener2 with the dialog.
            add.setOnClickListener(new DismissClickListener2(dlg,1)); ar.addView(add); root.addView(ar);
        // ── صف الإدخال السفلي ──
        LinearLayout inputRow=new LinearLayout(act); inputRow.setOrientation(LinearLayout.HORIZONTAL); inputRow.setGravity(Gravity.CENTER_VERTICAL);
          inputRow.setPadding(dp(10),dp(10),dp(10),dp(14)); inputRow.setBackgroundColor(resolveColor(ResourceIds.ColorRes.surface));
          EditText ecap=new EditText(act); FocusRegistry.register(ecap); ecap.setHint("\u0623\u0636\u0641 \u0634\u0631\u062d\u0627\u064b\u2026"); ecap.setTextSize(14); ecap.setMaxLines(4);
          // The dialog's own field starts as a copy of the main caption. CaptionTextWatcher is
          // given the preview label and the sheet.
          ecap.setText(etCaption.getText()); ecap.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG); ecap.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
          ecap.setTextColor(fg); ecap.setHintTextColor(resolveColor(ResourceIds.ColorRes.ink_muted));
          GradientDrawable eb=new GradientDrawable(); eb.setCornerRadius(22*d); eb.setColor(resolveColor(ResourceIds.ColorRes.surface_alt)); ecap.setBackground(eb);
          ecap.setPadding(dp(16),dp(10),dp(16),dp(10)); ecap.setMinHeight(dp(44)); ecap.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1f));
          ecap.addTextChangedListener(new CaptionTextWatcher(cnt, this));
          TextView countBadge=new TextView(act); countBadge.setTextSize(11); countBadge.setTypeface(countBadge.getTypeface(),Typeface.BOLD); countBadge.setTextColor(getPrimaryColor());
          countBadge.setGravity(Gravity.CENTER); countBadge.setMinWidth(dp(20)); countBadge.setPadding(dp(5),0,dp(5),0); GradientDrawable cb2=new GradientDrawable(); cb2.setCornerRadius(10*d); cb2.setColor(Color.WHITE); cb2.setStroke(dp(2),getPrimaryColor());
          countBadge.setBackground(cb2);
          // Stores the badge refresher where the adapter can reach it, then runs it once so the
          // badge shows the current count when the dialog opens.
          Function0 refresh=new ActionDispatcher(countBadge, 1, this); countRefresh.element=refresh; refresh.invoke();
          FrameLayout sendDual=new FrameLayout(act); LinearLayout.LayoutParams dlp=new LinearLayout.LayoutParams(dp(56),dp(56)); dlp.setMarginStart(dp(8)); sendDual.setLayoutParams(dlp);
          sendDual.setContentDescription("\u0625\u0631\u0633\u0627\u0644");
          ImageView sendTap=new ImageView(act); sendTap.setImageResource(ResourceIds.DrawableRes.ic_send); sendTap.setRotationY(180); sendTap.setColorFilter(Color.WHITE); sendTap.setScaleType(ImageView.ScaleType.CENTER);
          GradientDrawable sb2=new GradientDrawable(); sb2.setCornerRadius(16*d); sb2.setColor(getPrimaryColor()); sendTap.setBackground(sb2);
          sendDual.addView(sendTap,new FrameLayout.LayoutParams(dp(48),dp(48),Gravity.CENTER));
          sendDual.addView(countBadge,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dp(20),Gravity.TOP|Gravity.LEFT));
          // Tap and long press on the dialog's send button are routed through ActionClickListener5
          // and LongClickHandler2 with the dialog and the sheet.
          sendDual.setOnClickListener(new ActionClickListener5(dlg,5,this));
          sendDual.setOnLongClickListener(new LongClickHandler2(dlg,2,this));
          inputRow.addView(ecap); inputRow.addView(sendDual); root.addView(inputRow);
        dlg.setContentView(root);
        Window w=dlg.getWindow(); if (w!=null) w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Any dismissal, whether by close button, back key or sending, goes through
        // DismissHandler.
        dlg.setOnDismissListener(new DismissHandler(1,this));
        dlg.show(); }

    // ── محرّر عنصر واحد (معاينة + شرح خاص + تحديد/حفظ) ──
    public final void showItemEditor(MediaItem l) {
        // Fullscreen dark theme for viewing one item. The semi-opaque background colour is set on
        // the root.
        final Dialog dlg=new Dialog(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(0xF20B0E1A);
        root.setPadding(dp(12), dp(36), dp(12), dp(18));
        FrameLayout view = new FrameLayout(act);
        // The preview area takes all height left over by the caption field and button.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (l.isVideo()) {
            // The prepared listener is attached before the view is shown. The dismiss listener
            // stops the video view when the dialog closes.
            VideoView vv = new VideoView(act); vv.setVideoURI(l.getUri()); vv.setOnPreparedListener(new VideoPreparedListener(vv,0));
            view.addView(vv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dlg.setOnDismissListener(new VideoStopDismissListener(vv, 0));
        } else {
            ImageView iv = new ImageView(act);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads the full image, with FIT_CENTER so the whole picture stays visible. Grid
            // tiles, by contrast, are loaded cropped at 140dp.
            Glide.with(act).load(l.getUri()).into(iv);
            view.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(view);
        EditText capET=new EditText(act); FocusRegistry.register(capET); capET.setHint("\u0634\u0631\u062d\u064c \u0644\u0647\u0630\u0627 \u0627\u0644\u0639\u0646\u0635\u0631 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)");
          capET.setTextSize(15); capET.setMaxLines(3); capET.setTextColor(Color.WHITE); capET.setHintTextColor(0x80FFFFFF);
          GradientDrawable eb=new GradientDrawable(); eb.setCornerRadius(22*d); eb.setColor(0x22FFFFFF); capET.setBackground(eb);
          // Prefills any caption saved for this URI, looked up by its string form like every other
          // `caps` access.
          capET.setPadding(dp(16),dp(10),dp(16),dp(10)); String cap=caps.get(l.getUri().toString()); capET.setText(cap!=null?cap:"");
          LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); lp.topMargin=dp(12); capET.setLayoutParams(lp);
          root.addView(capET);
          // The button text depends on whether the item is already picked. The state is read once
          // when the editor opens.
          boolean pick = selected.contains(l.getUri());
          TextView btn=new TextView(act); btn.setText(pick?"\u062d\u0641\u0638":"\u062a\u062d\u062f\u064a\u062f"); btn.setGravity(Gravity.CENTER); btn.setTextSize(16); btn.setTypeface(btn.getTypeface(),Typeface.BOLD); btn.setTextColor(Color.WHITE);
          GradientDrawable bb=new GradientDrawable(); bb.setCornerRadius(24*d); bb.setColor(getPrimaryColor()); btn.setBackground(bb);
          LinearLayout.LayoutParams blp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp(48)); blp.topMargin=dp(12); btn.setLayoutParams(blp);
          // The button passes the caption field, the sheet, the item and the dialog to
          // DispatchClickListener.
          btn.setOnClickListener(new DispatchClickListener(capET,this,l,dlg,0));
          root.addView(btn);
        ViewCompat.setOnApplyWindowInsetsListener(root, new MultiTypeListener(root.getPaddingBottom(),0)); Window w=dlg.getWindow(); if (w!=null) w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dlg.setContentView(root); dlg.show(); }

    // ── قائمة الخيارات الموسّعة ──
    public final void showSendMenu(View anchor) {
        final Dialog dlg=new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
        // The translucent backdrop dismisses the menu on tap. The menu itself is set clickable so
        // taps on it are consumed and do not reach the backdrop.
        FrameLayout v=new FrameLayout(act); v.setBackgroundColor(0x8C0B0E1A); v.setOnClickListener(new DismissClickListener2(dlg,2));
        LinearLayout menu=new LinearLayout(act); menu.setOrientation(LinearLayout.VERTICAL); menu.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
          menu.setPadding(0,dp(6),0,dp(6)); menu.setClickable(true); menu.setElevation(12*d);
          GradientDrawable mbg=new GradientDrawable(); mbg.setCornerRadius(18*d); mbg.setColor(resolveColor(ResourceIds.ColorRes.surface)); menu.setBackground(mbg);
          final int c=selected.size();
          // The first row is the album send, marked as the current choice, with options
          // album=true, original=false, asFiles=false.
          addOptionRow(menu,this,dlg,ResourceIds.DrawableRes.ic_act_folder,"\u0625\u0631\u0633\u0627\u0644 \u0643\u0645\u062c\u0645\u0648\u0639\u0629 \u0648\u0627\u062d\u062f\u0629 (\u0623\u0644\u0628\u0648\u0645)","\u0627\u0644\u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u0639\u0627\u062f\u064a \u2014 \u0635\u0648\u0631\u064c \u0645\u0636\u063a\u0648\u0637\u0629 \u0628\u0630\u0643\u0627\u0621",true,new SendOptions(6,true));
          // The ungrouped option only makes sense with several items, so it is omitted for a
          // single selection. Its options give all three flags false.
          if (c>1) addOptionRow(menu,this,dlg,ResourceIds.DrawableRes.ic_act_puzzle,"\u0625\u0631\u0633\u0627\u0644 \u0628\u0644\u0627 \u062a\u062c\u0645\u064a\u0639","\u0643\u0644\u064f\u0651 \u0639\u0646\u0635\u0631\u064d \u0641\u064a \u0631\u0633\u0627\u0644\u0629\u064d \u0645\u0646\u0641\u0635\u0644\u0629",false,new SendOptions(6,false));
          View ln=new View(act); ln.setBackgroundColor(resolveColor(ResourceIds.ColorRes.divider)); LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1); lp.leftMargin=dp(14); lp.rightMargin=dp(14); ln.setLayoutParams(lp); menu.addView(ln);
          // Traced options: (5,false) gives album=true, original=true, asFiles=false. (1,false)
          // for the next row gives all three true.
          addOptionRow(menu,this,dlg,ResourceIds.DrawableRes.ic_act_gem,"\u062c\u0648\u062f\u0629 \u0623\u0635\u0644\u064a\u0629 (\u0628\u0644\u0627 \u0636\u063a\u0637)","\u0644\u0635\u0648\u0631 \u0627\u0644\u062f\u0631\u0648\u0633 \u0648\u0627\u0644\u0633\u0628\u0651\u0648\u0631\u0629 \u0627\u0644\u062a\u064a \u062a\u064f\u0642\u0631\u0623 \u062a\u0641\u0627\u0635\u064a\u0644\u0647\u0627",false,new SendOptions(5,false));
          addOptionRow(menu,this,dlg,ResourceIds.DrawableRes.ic_act_attach,"\u0625\u0631\u0633\u0627\u0644 \u0643\u0645\u0644\u0641\u0627\u062a","\u064a\u062d\u0641\u0638 \u0627\u0644\u0627\u0633\u0645 \u0648\u0627\u0644\u0635\u064a\u063a\u0629 \u0643\u0645\u0627 \u0647\u0645\u0627",false,new SendOptions(1,false));
          // ── تحديد الموضع فوق الزر ──
          int[] l=new int[2]; anchor.getLocationOnScreen(l); int sh=act.getResources().getDisplayMetrics().heightPixels;
          // Anchors the menu's bottom 8dp above the anchor's top edge. For example, with a 2400 px
          // screen and the anchor's top at y=2200, the bottom margin is dp(8)+200 px.
          FrameLayout.LayoutParams fp=new FrameLayout.LayoutParams(dp(300),ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM|Gravity.LEFT); fp.leftMargin=dp(14); fp.bottomMargin=dp(8)+(sh-l[1]); v.addView(menu,fp);
        // A full-size window that ignores layout limits lets the screen-based margin above line up
        // with getLocationOnScreen coordinates.
        dlg.setContentView(v); Window w=dlg.getWindow(); if (w!=null) { w.setLayout(-1,-1); w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); }
        VibratorHelper.vibrate(act); dlg.show(); }

    // ════════════════════════════════════════════════════════════════════
    //  المحوّل
    // ════════════════════════════════════════════════════════════════════
    public final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type constants: T_CAM is the camera tile at position 0, and T_ITEM covers every
         * media tile.
         */
        private static final int T_CAM=0, T_ITEM=1;
          /**
           * The camera tile appears only for the "all" and "img" albums. Positions shift by one
           * while it is shown.
           */
          public final boolean hasCameraTile() { return "all".equals(album)||"img".equals(album); }
          /**
           * Traced: with the camera tile shown, position 5 reads shown[4], and position 0 gives
           * index -1, which getOrNull turns into null. Without the tile, positions map directly.
           */
          public final MediaItem getItemAt(int pos) { int i=hasCameraTile()?pos-1:pos; return (MediaItem) CollectionsKt.getOrNull(shown, i); }
          /**
           * For example, 10 items in "all" give 11 positions, while the same 10 in "vid" give 10.
           */
          @Override public final int getItemCount() { return shown.size()+(hasCameraTile()?1:0); }
          @Override public final int getItemViewType(int p) { return hasCameraTile()&&p==0?T_CAM:T_ITEM; }

          @Override
          public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // SquareFrame forces the cell's height to equal its width. The camera tile's click is
            // routed through ClickActions.
            if (type==T_CAM) { FrameLayout v=new SquareFrame();
                v.setPadding(tileInset(),tileInset(),tileInset(),tileInset());
                LinearLayout wrap=new LinearLayout(act); wrap.setOrientation(LinearLayout.VERTICAL); wrap.setGravity(Gravity.CENTER);
                GradientDrawable gd=new GradientDrawable(); gd.setCornerRadius(d*6); gd.setColor(0xFF0B0E1A); wrap.setBackground(gd);
                ImageView ic=new ImageView(act); ic.setImageResource(ResourceIds.DrawableRes.ic_att_camera); wrap.addView(ic);
                TextView tc=new TextView(act); tc.setText("\u0627\u0644\u0643\u0627\u0645\u064a\u0631\u0627"); tc.setTextSize(11); tc.setTextColor(Color.WHITE); tc.setTypeface(tc.getTypeface(),Typeface.BOLD); tc.setPadding(0,dp(4),0,0); tc.setGravity(Gravity.CENTER); wrap.addView(tc);
                v.addView(wrap,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)); v.setOnClickListener(new ClickActions(MediaPickerSheet.this,4)); v.setContentDescription("\u0627\u0644\u0643\u0627\u0645\u064a\u0631\u0627");
                return new HeaderHolder(v); }
            // A media tile stacks the cropped image, a duration chip, a caption mark and a
            // pick-number circle inside an inner frame with a rounded background.
            FrameLayout tile = new SquareFrame();
            tile.setPadding(tileInset(), tileInset(), tileInset(), tileInset());
            FrameLayout inner = new FrameLayout(act);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(d * 6);
            bg.setColor(resolveColor(ResourceIds.ColorRes.surface_alt));
            inner.setBackground(bg);
            // الصورة
            ImageView img = new ImageView(act);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is clipped to an outline from RoundRectOutlineProvider. bindItem changes
            // the image tag and invalidates the outline to refresh it.
            img.setOutlineProvider(new RoundRectOutlineProvider(MediaPickerSheet.this));
            img.setClipToOutline(true);
            inner.addView(img, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // رقم الترتيب
            TextView num = new TextView(act);
            num.setTextSize(11);
            num.setTypeface(num.getTypeface(), Typeface.BOLD);
            num.setTextColor(Color.WHITE);
            num.setGravity(Gravity.CENTER);
              FrameLayout.LayoutParams nlp = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.LEFT);
              nlp.leftMargin = dp(6); nlp.topMargin = dp(6); num.setLayoutParams(nlp);
            // مدة الفيديو
            TextView dur = new TextView(act);
            dur.setTextSize(10); dur.setTypeface(dur.getTypeface(),Typeface.BOLD); dur.setTextColor(Color.WHITE);
            dur.setPadding(dp(6),0,dp(6),0); GradientDrawable dbg = new GradientDrawable(); dbg.setCornerRadius(d*8); dbg.setColor(0x73000000);
              dur.setBackground(dbg);
              FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                  Gravity.BOTTOM | Gravity.RIGHT);
              dlp.rightMargin = dp(5);
              dlp.bottomMargin = dp(5);
              dur.setLayoutParams(dlp);
            // وسم الشرح
            TextView capMark = new TextView(act);
                capMark.setText("\u270e"); capMark.setTextSize(11); capMark.setTextColor(Color.WHITE);
                capMark.setGravity(Gravity.CENTER);
                GradientDrawable bdm = new GradientDrawable(); bdm.setShape(GradientDrawable.OVAL); bdm.setColor(0x99000000);
                capMark.setBackground(bdm);
                FrameLayout.LayoutParams cml = new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.BOTTOM | Gravity.LEFT);
                cml.leftMargin = dp(5); cml.bottomMargin = dp(5); capMark.setLayoutParams(cml);
            // Children added later draw on top. The number circle is added last, so it stays above
            // the image.
            inner.addView(dur);
            inner.addView(capMark);
            inner.addView(num);
            tile.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The holder is built before the listeners so each listener can read its current
            // adapter position. Touch, click and long click go to ToggleHoldAction,
            // TileClickListener and ItemLongClickListener.
            ItemHolder vh=new ItemHolder(tile,inner,img,num,dur,capMark); tile.setOnTouchListener(new ToggleHoldAction(0,vh));
            tile.setOnClickListener(new TileClickListener(this,vh,MediaPickerSheet.this,0));
            tile.setOnLongClickListener(new ItemLongClickListener(this,vh,MediaPickerSheet.this));
            return vh;
          }

          @Override
          public final void onBindViewHolder(RecyclerView.ViewHolder _h, int pos) {
              // Camera tiles have nothing to bind. A position whose item cannot be found is also
              // left as is.
              if (!(_h instanceof ItemHolder)) { return; }
              ItemHolder h=(ItemHolder)_h;
              {
                MediaItem l=getItemAt(pos); if (l==null) return;
                int size=dp(140);
                // Thumbnails are requested at 140dp square and centre-cropped, so Glide decodes a
                // small bitmap instead of the full image.
                Glide.with(h.getImage()).load(l.getUri()).override(size,size).centerCrop().into(h.getImage());
                // The duration chip is set on every bind, shown for videos and hidden for images.
                // This matters because recycled holders can switch between the two kinds.
                if (l.isVideo()) { h.getDuration().setVisibility(View.VISIBLE); h.getDuration().setText(formatDuration(l.getDurationMs())); }
                else h.getDuration().setVisibility(View.GONE);
                h.itemView.setContentDescription(l.isVideo()?"\u0641\u064a\u062f\u064a\u0648 "+formatDuration(l.getDurationMs()):"\u0635\u0648\u0631\u0629"); bindItem(h,l); } }

          @Override public final void onBindViewHolder(RecyclerView.ViewHolder h, int pos, List<Object> payloads) {
              // حمولة "sel": تحديث حالة التحديد فقط
              if (!payloads.isEmpty() && h instanceof ItemHolder) {
                  ItemHolder vh=(ItemHolder)h;
                  {
                    MediaItem l = getItemAt(pos);
                    if (l == null) return;
                    bindItem(vh, l);
                    return; } }
              onBindViewHolder(h, pos); }

          /**
           * Binds the selection state. The tile's number is its 1-based position in `selected`.
           * For example, a URI at index 2 shows "3", and an unselected tile shows an empty, darker
           * circle.
           */
          public final void bindItem(ItemHolder h, MediaItem l) { int i=selected.indexOf(l.getUri()); boolean sel=i>=0;
              h.getNumber().setText(sel?String.valueOf(i+1):"");
              // A new GradientDrawable is created on each bind, so holders never share one
              // drawable's fill colour.
              GradientDrawable nb=new GradientDrawable(); nb.setShape(GradientDrawable.OVAL); nb.setStroke(dp(2),Color.WHITE); nb.setColor(sel?getPrimaryColor():0x2E000000); h.getNumber().setBackground(nb);
              String cap=caps.get(l.getUri().toString());
              // The caption mark appears only for a non-blank caption stored under this URI's
              // string.
              h.getCapMark().setVisibility(cap!=null&&!StringsKt.isBlank(cap)?View.VISIBLE:View.GONE);
              // Selected tiles inset the image by 7dp on each side, and unselected ones by 0.
              // requestLayout applies the new margins.
              int m=sel?dp(7):0; FrameLayout.LayoutParams pr=(FrameLayout.LayoutParams)h.getImage().getLayoutParams(); pr.setMargins(m,m,m,m);
              // The tag holds 9 dp-scaled units when selected and 6 when not. invalidateOutline
              // makes the view query its outline provider again after the tag change.
              h.getImage().setTag(d*(sel?9f:6f)); h.getImage().requestLayout(); h.getImage().invalidateOutline(); }

          public final class HeaderHolder extends RecyclerView.ViewHolder { public HeaderHolder(View v){super(v); } }
          public final class ItemHolder extends RecyclerView.ViewHolder {
              private final FrameLayout frame; private final ImageView img; private final TextView num, dur, capMark;
              /**
               * Last touch coordinates for this tile, written and read through the setters and
               * getters below.
               */
              private float downX, downY;
              public ItemHolder(View v, FrameLayout frame, ImageView img, TextView num, TextView dur, TextView capMark) { super(v); this.frame=frame; this.img=img; this.num=num; this.dur=dur; this.capMark=capMark; }
              public final ImageView getImage() { return img; } public final TextView getNumber() { return num; }
              public final TextView getDuration() { return dur; } public final TextView getCapMark() { return capMark; } public final float getDownX() { return downX; } public final void setDownX(float downX) { this.downX = downX; }
              public final float getDownY() { return downY; } public final void setDownY(float downY) { this.downY = downY; } }
      }

    // ════════════════════════════════════════════════════════════════════
    //  مساعدات
    // ════════════════════════════════════════════════════════════════════
    public final int resolveColor(int id){ return act.getColor(id); }
    /**
     * Tile padding of 1.5dp, truncated to whole pixels. For example, at density 2.75 this is
     * 4.125, giving 4 px.
     */
    public final int tileInset(){ return (int)(1.5f*d); }

    // خلية مربّعة: الارتفاع يساوي العرض
    public final class SquareFrame extends FrameLayout {
        public SquareFrame() { super(act); }
        /**
         * Passes the width spec for both dimensions, so the cell is measured as a square of the
         * column width.
         */
        @Override public final void onMeasure(int ww,int hh){ super.onMeasure(ww,ww); } }

}
