/*
 * Shows the device's MediaStore images and videos in a three-column grid, lets the user pick an
 * ordered set with optional per-item captions plus one shared caption, and then either returns the
 * picks to the caller or passes them to MediaEditorActivity. Three collections hold all the state:
 * all holds the grid entries, selected holds the picked URIs in pick order, and caps maps a URI
 * string to its caption. onCreate wires the views, seeds selected from the PRESELECTED extra, and
 * calls loadMedia once read permission is granted, either at once or from
 * onRequestPermissionsResult. Each change to selected or caps is followed by an adapter refresh
 * and updateSendState, so the grid badges and the send control stay in step.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.welvilin.resalaty.ResourceIds.IdRes;
import com.welvilin.resalaty.ResourceIds.LayoutRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import unnamed.ClickHandler;
import unnamed.CloseButtonListener;
import androidx.core.content.ContextCompat;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import unnamed.EventHandler2;
import unnamed.FocusRegistry;
import unnamed.MediaLongClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.ReverseKeyComparator;
import unnamed.SheetShowListener;
import kotlin.text.StringsKt;
import unnamed.SwitchCallable;
import androidx.core.view.WindowCompat;
import unnamed.TextUtil;
import unnamed.ViewRegistry;
import unnamed.ViewHelper;
import unnamed.VideoPreparedListener;
import unnamed.VideoStopDismissListener;
import unnamed.WindowInsetsPadder;
import unnamed.DispatchingCallback;
import unnamed.DispatchClickListener;
import androidx.appcompat.app.ActionBar;

import kotlin.Pair;

public final class MediaPickerActivity extends BaseActivity {

    /**
     * One grid entry: a content URI, whether it came from the video table, and its duration in
     * milliseconds. Images are always built with 0, and so are videos whose query lacks a duration
     * column.
     */
    public static final class MediaItem {

        private final Uri uri;
        private final boolean isVideo;
        private final long durationMs;

        public MediaItem(Uri uri, boolean isVideo, long durationMs) {
            this.uri = uri;
            this.isVideo = isVideo;
            this.durationMs = durationMs;
        }

        public final long getDurationMs() {
            return this.durationMs;
        }

        public final Uri getUri() {
            return this.uri;
        }

        public final boolean isVideo() {
            return this.isVideo;
        }

        /**
         * Value equality over all three fields. Note that selection and captions are keyed by the
         * URI alone, not by this object.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MediaItem)) {
                return false;
            }
            MediaItem mediaItem = (MediaItem) obj;
            if (!Intrinsics.areEqual(this.uri, mediaItem.uri)) {
                return false;
            }
            if (this.isVideo != mediaItem.isVideo) {
                return false;
            }
            return this.durationMs == mediaItem.durationMs;
        }

        /**
         * The URI hash times 31 and the video flag go through ViewHelper.combineHash, and the
         * duration's Long hash is added on top, so all three fields feed the result just as they
         * do in equals.
         */
        public int hashCode() {
            int hash = ViewHelper.combineHash(this.uri.hashCode() * 31, 31, this.isVideo);
            return Long.hashCode(this.durationMs) + hash;
        }

        public String toString() {
            return "MediaItem(uri=" + this.uri + ", isVideo=" + this.isVideo + ", durationMs=" + this.durationMs + ")";
        }

    }
    /**
     * Grid contents in the order loadMedia leaves them. Adapter positions and showPreview's index
     * both point into this list, so it must only change alongside an adapter refresh.
     */
    private final ArrayList<MediaItem> all = new ArrayList<>();
    /**
     * Picked URIs in pick order. A URI's index plus one is the number shown on its badge, and
     * every add site shown checks contains first, so no URI appears twice.
     */
    private final ArrayList<Uri> selected = new ArrayList<>();
    /**
     * Captions keyed by uri.toString(). saveCaption stores only non-empty trimmed text and removes
     * the key otherwise, and every reader falls back to "" or hides the mark when the key is
     * absent.
     */
    private final HashMap<String, String> caps = new HashMap<>();
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, which
     * AndroidX result registration requires. Results from MediaEditorActivity go to
     * DispatchingCallback.
     */
    private final androidx.activity.result.ActivityResultLauncher<Intent> editor = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new DispatchingCallback(2, this)::onValueChanged);
    /**
     * onCreate assigns this and btnSend from the same view id, so they are one view seen as both a
     * TextView and a clickable View.
     */
    private TextView tvSendCount;
    private View btnSend;
    /**
     * Assigned in onCreate before loadMedia can run. Every method that refreshes the grid throws
     * if this is still unset.
     */
    private PickerAdapter adapter;
    /**
     * Shared caption for the whole selection. It is sent exactly as typed, without the trimming
     * that per-item captions get.
     */
    private EditText etCaption;
    public static final int STABILITY = 0;

    /**
     * Commits the caption typed in a preview sheet for one item, refreshes the grid and send
     * state, and closes the sheet. The four parameters match the values showPreview hands to its
     * save button's listener.
     */
    public static final void saveCaption(EditText editText, MediaPickerActivity mediaPickerActivity, MediaItem mediaItem, BottomSheetDialog sheet) {
        String text;
        Editable editableText = editText.getText();
        // A missing Editable gives null, which becomes "" below, so an absent field counts as an
        // empty caption. For example, "  hi  " is stored as "hi", while "   " trims to "" and
        // clears the entry.
        String string = (editableText == null || (text = editableText.toString()) == null) ? null : StringsKt.trim(text).toString();
        if (string == null) {
            string = "";
        }
        // Clearing a caption removes only the caption; the item stays selected if it was selected.
        if (string.length() == 0) {
            mediaPickerActivity.caps.remove(mediaItem.getUri().toString());
        } else {
            mediaPickerActivity.caps.put(mediaItem.getUri().toString(), string);
            // Saving a non-empty caption also selects the item, appending it at the end, so its
            // badge number becomes the new selection size.
            if (!mediaPickerActivity.selected.contains(mediaItem.getUri())) {
                mediaPickerActivity.selected.add(mediaItem.getUri());
            }
        }
        RecyclerView.Adapter pickerAdapter = mediaPickerActivity.adapter;
        if (pickerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The changed item's position is not known here, so every cell is rebound to pick up its
        // new caption mark and any new selection badge.
        pickerAdapter.notifyDataSetChanged();
        mediaPickerActivity.updateSendState();
        sheet.dismiss();
    }

    /**
     * Derives the send label, enabled state and opacity from the selection size alone. For
     * example, size 0 shows the prompt text, disables the control and sets alpha to 0.5, while
     * size 3 shows a label built with 3, enables it and sets full alpha.
     */
    public final void updateSendState() {
        final int size = this.selected.size();
        TextView textView = this.tvSendCount;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSendCount");
            throw null;
        }
        textView.setText(size == 0 ? "اختر الوسائط" : TextUtil.appendIntAndString("إرسال (", size, ")"));
        View view = this.btnSend;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSend");
            throw null;
        }
        view.setEnabled(size > 0);
        View view2 = this.btnSend;
        if (view2 != null) {
            view2.setAlpha(size > 0 ? 1.0f : 0.5f);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnSend");
            throw null;
        }
    }

    /**
     * These three return the activity's own collections, not copies, so callers that change them
     * change the picker's state directly.
     */
    public static final ArrayList getAll(MediaPickerActivity mediaPickerActivity) {
        return mediaPickerActivity.all;
    }

    public static final ArrayList getSelected(MediaPickerActivity mediaPickerActivity) {
        return mediaPickerActivity.selected;
    }

    public static final HashMap getCaps(MediaPickerActivity mediaPickerActivity) {
        return mediaPickerActivity.caps;
    }

    /**
     * Leaves at once when nothing is picked. Otherwise it shows a confirmation dialog whose
     * outcome is handled by the SwitchCallable passed last.
     */
    public static final void confirmExit(MediaPickerActivity mediaPickerActivity) {
        if (mediaPickerActivity.selected.isEmpty()) {
            mediaPickerActivity.finish();
        } else {
            UiDialogs.showConfirm(mediaPickerActivity, "الخروج من المنتقي؟", "سيُلغى تحديدك الحالي وتعود إلى المحادثة.", "خروج", "متابعة الاختيار", ResourceIds.DrawableRes.ic_sel_close, null, null, new SwitchCallable(17, mediaPickerActivity));
        }
    }

    /**
     * With an empty selection both branches do nothing. When the flag is set, the picks go back to
     * the caller as the activity result; otherwise they go to MediaEditorActivity through the
     * editor launcher.
     */
    public static final void sendSelection(boolean addMore, MediaPickerActivity mediaPickerActivity) {
        String caption;
        if (addMore) {
            if (!mediaPickerActivity.selected.isEmpty()) {
                Intent intent = new Intent();
                ArrayList<Uri> arrayList = mediaPickerActivity.selected;
                // The size hint only presizes the list; each URI is sent in string form.
                ArrayList uriStrings = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator<Uri> iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    uriStrings.add(iterator.next().toString());
                }
                intent.putStringArrayListExtra("PICKED_URIS", new ArrayList<>(uriStrings));
                ArrayList<Uri> arrayList3 = mediaPickerActivity.selected;
                // Builds a caption list parallel to the URI list, with "" for items without a
                // caption, so index k of PICKED_CAPS belongs to index k of PICKED_URIS. For
                // example, selected [a, b] with only b captioned "x" gives ["", "x"].
                ArrayList captions = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                for (Uri uri : arrayList3) {
                    String itemCaption = mediaPickerActivity.caps.get(uri.toString());
                    if (itemCaption == null) {
                        itemCaption = "";
                    }
                    captions.add(itemCaption);
                }
                intent.putStringArrayListExtra("PICKED_CAPS", new ArrayList<>(captions));
                EditText editText = mediaPickerActivity.etCaption;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etCaption");
                    throw null;
                }
                Editable text = editText.getText();
                if (text == null || (caption = text.toString()) == null) {
                    caption = "";
                }
                intent.putExtra("PICKED_CAPTION", caption);
                // The result must be set before finish so the caller receives RESULT_OK with these
                // extras.
                mediaPickerActivity.setResult(Activity.RESULT_OK, intent);
                mediaPickerActivity.finish();
                return;
            }
            return;
        }
        // Same three payloads as the branch above, but under the keys URIS, CAPS and CAPTION, and
        // started through the launcher so the editor's result comes back to this activity.
        if (!mediaPickerActivity.selected.isEmpty()) {
            androidx.activity.result.ActivityResultLauncher<Intent> eventHandler2 = mediaPickerActivity.editor;
            Intent intent2 = new Intent(mediaPickerActivity, MediaEditorActivity.class);
            ArrayList<Uri> arrayList5 = mediaPickerActivity.selected;
            ArrayList uriStrings = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList5, 10));
            Iterator<Uri> iterator2 = arrayList5.iterator();
            while (iterator2.hasNext()) {
                uriStrings.add(iterator2.next().toString());
            }
            Intent intentPutStringArrayListExtra = intent2.putStringArrayListExtra("URIS", new ArrayList<>(uriStrings));
            ArrayList<Uri> arrayList7 = mediaPickerActivity.selected;
            ArrayList captions = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList7, 10));
            for (Uri uri : arrayList7) {
                String itemCaption = mediaPickerActivity.caps.get(uri.toString());
                if (itemCaption == null) {
                    itemCaption = "";
                }
                captions.add(itemCaption);
            }
            Intent intentPutStringArrayListExtra2 = intentPutStringArrayListExtra.putStringArrayListExtra("CAPS", new ArrayList<>(captions));
            EditText editText2 = mediaPickerActivity.etCaption;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etCaption");
                throw null;
            }
            Editable text2 = editText2.getText();
            if (text2 == null || (caption = text2.toString()) == null) {
                caption = "";
            }
            Intent intentPutExtra = intentPutStringArrayListExtra2.putExtra("CAPTION", caption);
            intentPutExtra.getClass();
            eventHandler2.launch(intentPutExtra);
        }
    }

    /**
     * Rebuilds all from scratch: images first, then videos, each paired with its date_added value,
     * then sorted together and unwrapped. It runs only from onCreate or the permission callback,
     * after the adapter has been assigned.
     */
    public final void loadMedia() {
        this.all.clear();
        Cursor cursorQuery;
        ArrayList arrayList = new ArrayList();
        try {
            // Only the row id and date_added are fetched; the item URI is rebuilt from the id, so
            // it matches the content URI form that selected and caps compare against.
            Cursor cursorQuery3 = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "date_added"}, null, null, "date_added DESC");
            if (cursorQuery3 != null) {
                try {
                    int columnIndexOrThrow = cursorQuery3.getColumnIndexOrThrow("_id");
                    int columnIndex = cursorQuery3.getColumnIndex("date_added");
                    while (cursorQuery3.moveToNext()) {
                        Uri uriWithAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursorQuery3.getLong(columnIndexOrThrow));
                        uriWithAppendedId.getClass();
                        MediaItem mediaItem = new MediaItem(uriWithAppendedId, false, 0L);
                        // A missing date_added column gives every row a sort key of 0 rather than
                        // failing the query.
                        arrayList.add(new Pair(mediaItem, Long.valueOf(columnIndex >= 0 ? cursorQuery3.getLong(columnIndex) : 0L)));
                    }
                } catch (Throwable th) {
                    // close the cursor, keeping the original failure as the primary error
                    CloseableKt.closeFinally(cursorQuery3, th);
                    throw th;
                }
                cursorQuery3.close();
            }
            // Videos also fetch duration. Rows are added to the same pair list, so images and
            // videos are sorted together rather than grouped by type.
            cursorQuery = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "date_added", "duration"}, null, null, "date_added DESC");
            if (cursorQuery != null) {
                try {
                    int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("_id");
                    int columnIndex2 = cursorQuery.getColumnIndex("duration");
                    int columnIndex3 = cursorQuery.getColumnIndex("date_added");
                    while (cursorQuery.moveToNext()) {
                        Uri uriWithAppendedId2 = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursorQuery.getLong(columnIndexOrThrow2));
                        uriWithAppendedId2.getClass();
                        // A missing duration column yields 0, which the grid shows as 0:00.
                        long durationMs = columnIndex2 >= 0 ? cursorQuery.getLong(columnIndex2) : 0L;
                        MediaItem mediaItem2 = new MediaItem(uriWithAppendedId2, true, durationMs);
                        arrayList.add(new Pair(mediaItem2, Long.valueOf(columnIndex3 >= 0 ? cursorQuery.getLong(columnIndex3) : 0L)));
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursorQuery, th);
                    throw th;
                }
                cursorQuery.close();
            }
        } catch (Exception unused) {
        }
        // ReverseKeyComparator orders the pairs; the second element of each pair holds the
        // date_added value it can compare.
        if (arrayList.size() > 1) {
            CollectionsKt.sortWith(arrayList, new ReverseKeyComparator());
        }
        ArrayList<MediaItem> arrayList2 = this.all;
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList3.add((MediaItem) ((Pair) it.next()).getFirst());
        }
        // The adapter is refreshed only after all is complete, so the grid never binds a
        // half-built list.
        arrayList2.addAll(arrayList3);
        RecyclerView.Adapter pickerAdapter = this.adapter;
        if (pickerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        pickerAdapter.notifyDataSetChanged();
        // An empty result, whether from an empty library or a swallowed failure, shows a short
        // toast; the activity stays open.
        if (this.all.isEmpty()) {
            AppToast.INSTANCE.getClass();
            AppToast.makeText(this, "لا توجد وسائط", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a bottom sheet with a large preview of the entry at this grid position and a caption
     * field for it. An out-of-range index makes getOrNull return null, and the method returns
     * without showing anything.
     */
    public final void showPreview(int i) {
        MediaItem mediaItem = (MediaItem) CollectionsKt.getOrNull(this.all, i);
        if (mediaItem == null) {
            return;
        }
        // Every size below is in dp times this density. For example, at density 2.75 the 26 dp
        // corner radius becomes 71.5 px.
        float f = getResources().getDisplayMetrics().density;
        final BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        float cornerRadius = 26.0f * f;
        // GradientDrawable takes x,y radius pairs clockwise from top-left, so only the two top
        // corners are rounded and the bottom edge stays square.
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f});
        gradientDrawable.setColor(-15723496);
        linearLayout.setBackground(gradientDrawable);
        // Casting to int truncates, so 12 dp at density 2.75 gives 33 px rather than 33.0 rounded.
        int spacing = (int) (12.0f * f);
        int smallSpacing = (int) (10.0f * f);
        linearLayout.setPadding(spacing, smallSpacing, spacing, (int) (14.0f * f));
        View view = new View(this);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        ViewHelper.setScaledCornerRadius(f, 3.0f, gradientDrawable2, 1090519039);
        view.setBackground(gradientDrawable2);
        // A 40 by 5 dp centred bar sits above the preview as the sheet handle.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (40.0f * f), (int) (f * 5.0f));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = smallSpacing;
        linearLayout.addView(view, layoutParams);
        FrameLayout frameLayout = new FrameLayout(this);
        // The preview area is a fixed 320 dp tall; the video or image fills it.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (320.0f * f)));
        // Videos get a VideoView with a prepared listener. The sheet's dismiss listener receives
        // the same view, so the dismiss callback can act on this player.
        if (mediaItem.isVideo()) {
            final VideoView videoView = new VideoView(this);
            videoView.setVideoURI(mediaItem.getUri());
            videoView.setOnPreparedListener(new VideoPreparedListener(videoView, 1));
            videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            frameLayout.addView(videoView);
            sheet.setOnDismissListener(new VideoStopDismissListener(videoView, 1));
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads the full image into the view, and FIT_CENTER keeps the whole picture
            // visible inside the 320 dp area.
            Glide.with(imageView).load(mediaItem.getUri()).into(imageView);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(imageView);
        }
        linearLayout.addView(frameLayout);
        final EditText editText = new EditText(this);
        FocusRegistry.INSTANCE.getClass();
        FocusRegistry.attach(editText);
        editText.setHint("تعليق على هذا الملف (اختياري)");
        editText.setTextSize(15.0f);
        editText.setMaxLines(3);
        editText.setTextColor(-1);
        editText.setHintTextColor(-2130706433);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        ViewHelper.setScaledCornerRadius(f, 22.0f, gradientDrawable3, 587202559);
        editText.setBackground(gradientDrawable3);
        int fieldPadH = (int) (16.0f * f);
        editText.setPadding(fieldPadH, smallSpacing, fieldPadH, smallSpacing);
        // The field opens with the caption already saved for this URI, or empty, so reopening a
        // preview lets the user edit or clear it.
        String caption = this.caps.get(mediaItem.getUri().toString());
        if (caption == null) {
            caption = "";
        }
        editText.setText(caption);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = spacing;
        editText.setLayoutParams(layoutParams2);
        linearLayout.addView(editText);
        TextView textView = new TextView(this);
        textView.setText("التعليق يظهر في فقاعة هذا الملف، ويبدأ عنده ألبومٌ جديد.");
        textView.setTextColor(-1711276033);
        textView.setTextSize(12.0f);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = (int) (6.0f * f);
        textView.setLayoutParams(layoutParams3);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("حفظ");
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextSize(16.0f);
        textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
        textView2.setTextColor(-1);
        TypedValue typedValue = new TypedValue();
        // The save button is filled with the theme's colorPrimary; with reference resolution on,
        // typedValue.data holds the resolved color value.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setCornerRadius(cornerRadius);
        gradientDrawable4.setColor(typedValue.data);
        textView2.setBackground(gradientDrawable4);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48.0f * f));
        layoutParams4.topMargin = spacing;
        textView2.setLayoutParams(layoutParams4);
        // The listener receives the field, this activity, the item and the sheet, the same four
        // values saveCaption takes.
        textView2.setOnClickListener(new DispatchClickListener(editText, this, mediaItem, sheet, 1));
        linearLayout.addView(textView2);
        sheet.setContentView(linearLayout);
        sheet.setOnShowListener(new SheetShowListener(10, sheet));
        sheet.show();
    }

    /**
     * Handles only request code 55, the code onCreate passes to requestPermissions; other codes
     * just reach the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        strArr.getClass();
        iArr.getClass();
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i != 55) {
            return;
        }
        // Only the first result decides, and 0 is PackageManager.PERMISSION_GRANTED. On API 33 and
        // later that first entry is the images permission. A denial, or an empty result array,
        // shows a toast and closes the picker.
        if (iArr.length != 0 && iArr[0] == 0) {
            loadMedia();
        } else {
            AppToast.INSTANCE.getClass();
            AppToast.makeText(this, "نحتاج إذن الوصول للوسائط", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Grid adapter over all. Each bind reads selected and caps afresh, so a full refresh is enough
     * to show any change to them.
     */
    public final class PickerAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return all.size();
        }

        /**
         * Inflates one cell without attaching it, since RecyclerView attaches it itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_picker_media, viewGroup, false);
            inflate.getClass();
            return new PickerViewHolder(inflate);
        }

        /**
         * Binds the thumbnail, video duration, caption mark and selection badge for one entry,
         * then installs click listeners that capture this position and item.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            final PickerViewHolder holder = (PickerViewHolder)viewHolder;
            final MediaItem mediaItem = (MediaItem)getAll(MediaPickerActivity.this).get(i);
            ((RequestBuilder) Glide.with(holder.getThumb()).load(mediaItem.getUri()).centerCrop()).into(holder.getThumb());
            if (mediaItem.isVideo()) {
                holder.getVideoTag().setVisibility(View.VISIBLE);
                TextView videoBadge = holder.getVideoBadge();
                Object[] objArr = new Object[2];
                // Integer division drops partial seconds, and minutes are not wrapped into hours.
                // For example, 125300 ms gives 125 s and shows 2:05, while 3725000 ms shows 62:05.
                long seconds = mediaItem.getDurationMs() / 1000;
                objArr[0] = seconds / 60;
                objArr[1] = seconds % 60;
                videoBadge.setText(String.format("%d:%02d", Arrays.copyOf(objArr, 2)));
            } else {
                holder.getVideoTag().setVisibility(View.GONE);
            }
            // The mark shows only when a caption exists and is not blank. Since saveCaption stores
            // only trimmed non-empty text, in practice this means any stored caption.
            holder.getCaptionMark().setVisibility(getCaps(MediaPickerActivity.this).get(mediaItem.getUri().toString()) == null || StringsKt.isBlank((CharSequence) getCaps(MediaPickerActivity.this).get(mediaItem.getUri().toString())) ? View.GONE : View.VISIBLE);
            // indexOf compares by Uri equality, which compares string forms, so a preselected URI
            // shows here only if its string matches the one loadMedia builds. The third pick shows
            // badge "3".
            int iIndexOf = getSelected(MediaPickerActivity.this).indexOf(mediaItem.getUri());
            if (iIndexOf >= 0) {
                holder.getDim().setVisibility(View.VISIBLE);
                holder.getBadge().setVisibility(View.VISIBLE);
                holder.getBadge().setText(String.valueOf(iIndexOf + 1));
            } else {
                holder.getDim().setVisibility(View.GONE);
                holder.getBadge().setVisibility(View.GONE);
            }
            // New listeners are made on each bind, so they always carry the current position and
            // item of this cell.
            holder.itemView.setOnLongClickListener(new MediaLongClickListener(MediaPickerActivity.this, i));
            holder.itemView.setOnClickListener(new DispatchClickListener(MediaPickerActivity.this, mediaItem, this, holder, 2));
        }

        /**
         * Looks up the six cell views once per holder so binding does not search the view tree
         * again.
         */
        public final class PickerViewHolder extends RecyclerView.ViewHolder {

            private final ImageView thumb;
            private final View dim;
            private final TextView badge;
            private final TextView vidBadge;
            private final View vidTag;
            private final TextView capMark;

            /**
             * Each getClass call throws a NullPointerException if the layout lacks that id, so a
             * missing view fails at creation time rather than during binding.
             */
            public PickerViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(IdRes.ivPickThumb);
                findViewById.getClass();
                this.thumb = (ImageView) findViewById;
                View findViewById2 = view.findViewById(IdRes.pickDim);
                findViewById2.getClass();
                this.dim = findViewById2;
                View findViewById3 = view.findViewById(IdRes.tvPickBadge);
                findViewById3.getClass();
                this.badge = (TextView) findViewById3;
                View findViewById4 = view.findViewById(IdRes.tvPickVideo);
                findViewById4.getClass();
                this.vidBadge = (TextView) findViewById4;
                View findViewById5 = view.findViewById(IdRes.vidTag);
                findViewById5.getClass();
                this.vidTag = findViewById5;
                View findViewById6 = view.findViewById(IdRes.tvPickCap);
                findViewById6.getClass();
                this.capMark = (TextView) findViewById6;
            }

            public final ImageView getThumb() {
                return this.thumb;
            }

            public final View getDim() {
                return this.dim;
            }

            public final TextView getBadge() {
                return this.badge;
            }

            public final TextView getVideoBadge() {
                return this.vidBadge;
            }

            public final View getVideoTag() {
                return this.vidTag;
            }

            public final TextView getCaptionMark() {
                return this.capMark;
            }
        }
    }

    /**
     * The order matters: the views and the adapter are set up before any preselection, the send
     * state is shown before media loads, and loadMedia runs only after the adapter exists.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Drawing behind the system bars means the top and bottom bars need the inset padding
        // applied further down.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(LayoutRes.activity_media_picker);
        getWindow().setStatusBarColor(0);
        UiStyler.INSTANCE.getClass();
        UiStyler.updateStatusBar(this);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById = findViewById(IdRes.pickerTop);
        View findViewById2 = findViewById(IdRes.pickerBottom);
        // The layout's own paddings are read before the insets listener is installed and are
        // passed to it along with the views they belong to.
        int topPadding = findViewById.getPaddingTop();
        int bottomPadding = findViewById2.getPaddingBottom();
        View findViewById3 = findViewById(IdRes.pickerRoot);
        WindowInsetsPadder insetsPadder = new WindowInsetsPadder(findViewById, topPadding, findViewById2, bottomPadding, 0);
        WeakHashMap weakHashMap = ViewRegistry.tags;
        ViewCompat.setOnApplyWindowInsetsListener(findViewById3, insetsPadder);
        findViewById(IdRes.btnPickerClose).setOnClickListener(new CloseButtonListener(23, this));
        // btnSend and tvSendCount are both bound to btnPickerSend, so the send control must be a
        // TextView for the cast below.
        View viewFindViewById = findViewById(IdRes.btnPickerSend);
        viewFindViewById.getClass();
        this.btnSend = viewFindViewById;
        View viewFindViewById2 = findViewById(IdRes.btnPickerSend);
        viewFindViewById2.getClass();
        this.tvSendCount = (TextView) viewFindViewById2;
        View viewFindViewById3 = findViewById(IdRes.etPickerCaption);
        viewFindViewById3.getClass();
        EditText editText = (EditText) viewFindViewById3;
        this.etCaption = editText;
        EmojiUtils.installEmojiFilter(EmojiUtils.INSTANCE, editText);
        EditText editText2 = this.etCaption;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etCaption");
            throw null;
        }
        // The caption field follows the language it is typed in.
        editText2.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        EditText editText3 = this.etCaption;
        if (editText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etCaption");
            throw null;
        }
        editText3.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        RecyclerView recyclerView = (RecyclerView) findViewById(IdRes.rvPicker);
        // Three columns; each cell's layout comes from item_picker_media.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        PickerAdapter pickerAdapter = new PickerAdapter();
        this.adapter = pickerAdapter;
        recyclerView.setAdapter(pickerAdapter);
        // ADD_MORE defaults to false when the caller omits it. It is handed, with this activity,
        // to the send button's click handler.
        boolean booleanExtra = getIntent().getBooleanExtra("ADD_MORE", false);
        // Preselected URIs are parsed from strings and added in list order, skipping duplicates,
        // so they take the first badge numbers before any new picks.
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("PRESELECTED");
        if (stringArrayListExtra != null) {
            for (String uriString : stringArrayListExtra) {
                Uri uri = Uri.parse(uriString);
                if (!this.selected.contains(uri)) {
                    this.selected.add(uri);
                }
            }
        }
        View view = this.btnSend;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSend");
            throw null;
        }
        view.setOnClickListener(new ClickHandler(booleanExtra, this, 1));
        // Called before media loads, so a preselection enables the send control even while the
        // grid is still empty.
        updateSendState();
        // On API 33 and later only the images permission is checked before loading; older versions
        // check READ_EXTERNAL_STORAGE. 0 is PackageManager.PERMISSION_GRANTED.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == 0 : ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0)) {
            loadMedia();
        } else {
            // API 33 and later asks for both the image and video permissions; the result arrives
            // in onRequestPermissionsResult under code 55.
            requestPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 55);
        }
    }
}
