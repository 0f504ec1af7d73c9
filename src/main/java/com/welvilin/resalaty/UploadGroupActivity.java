/*
 * Shows, as a full-screen list, the pending or failed uploads whose outbox ids arrive in the
 * OUTBOX_IDS extra. onCreate builds the whole view tree in code: a header with back button and
 * title above a RecyclerView. Each resume registers a listener on the ChatOutbox preferences and
 * reloads, and onPause removes it. Every reload filters the stored entries by those ids and by the
 * current owner, closes the screen when none remain, and hands the rest to MediaAdapter.
 * MediaAdapter renders each entry as a sent-style bubble with image, optional caption and upload
 * status.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatorValues;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class UploadGroupActivity extends BaseActivity {

    // معرّفات عناصر الـ outbox التي تعرضها هذه الشاشة
    private List<String> ids = CollectionsKt.emptyList();
    private RecyclerView recyclerView;

    @Override
    public void attachBaseContext(Context base) {
        // Everything this activity later reads from resources goes through the context returned by
        // ActivityLocaleHelper.wrap, so it must be in place before super attaches it.
        super.attachBaseContext(ActivityLocaleHelper.wrap(base));
    }

    /**
     * Truncates toward zero: 12 dp at density 2.625 is 31.5 and becomes 31 px.
     */
    public final int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<String> extra = getIntent().getStringArrayListExtra("OUTBOX_IDS");
        // A missing extra leaves an empty id list, so the first reload finds nothing and finishes
        // the screen.
        ids = extra != null ? extra : new ArrayList<>();

        // ── Root ──────────────────────────────────────────────────────────────
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Forcing right-to-left puts the first header child, the back button, at the right edge
        // and the spacer at the left.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setFitsSystemWindows(true);
        root.setBackgroundColor(getColor(ResourceIds.ColorRes.canvas));

        // ── Header ────────────────────────────────────────────────────────────
        LinearLayout hdr = new LinearLayout(this);
        hdr.setOrientation(LinearLayout.HORIZONTAL);
        hdr.setGravity(Gravity.CENTER_VERTICAL);

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        // A data value of 0 (attribute unresolved or a fully transparent colour) falls back to
        // primary_blue.
        int primaryColor = tv.data != 0 ? tv.data : getColor(ResourceIds.ColorRes.primary_blue);
        hdr.setBackgroundColor(primaryColor);
        hdr.setPadding(dp(12), dp(12), dp(12), dp(12));

        TextView backBtn = new TextView(this);
        backBtn.setText("‹  رجوع");
        backBtn.setTextColor(Color.WHITE);
        backBtn.setTextSize(16f);
        backBtn.setTypeface(backBtn.getTypeface(), Typeface.BOLD);
        backBtn.setClickable(true);
        backBtn.setOnClickListener(v -> finish());
        hdr.addView(backBtn);

        TextView title = new TextView(this);
        title.setText("الوسائط المُرسَلة");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18f);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        AnimatorValues.applyLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, title);
        hdr.addView(title);

        View spacer = new View(this);
        // A fixed 56 dp block opposite the back button offsets it, so the weighted title sits
        // roughly in the middle.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(dp(56), dp(1)));
        hdr.addView(spacer);

        root.addView(hdr, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // ── RecyclerView ──────────────────────────────────────────────────────
        recyclerView = new RecyclerView(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // With clipping off, items scroll through the top and bottom padding, and the 16 dp bottom
        // padding stays as a gap after the last item.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, dp(8), 0, dp(16));
        // Height 0 with weight 1 gives the list all the space left below the header.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
    }

    /** The outbox changed while the screen is shown (an upload cancelled from its notification, or done). */
    private final android.content.SharedPreferences.OnSharedPreferenceChangeListener outboxChanged = (prefs, key) -> showEntries();

    @Override
    public void onResume() {
        super.onResume();
        // Any key change in ChatOutbox triggers a full reload. The listener is kept in a field
        // because SharedPreferences holds its listeners only weakly, and it is paired with the
        // unregister in onPause so no reloads run while paused.
        getSharedPreferences("ChatOutbox", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(outboxChanged);
        showEntries();
    }

    @Override
    public void onPause() {
        getSharedPreferences("ChatOutbox", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(outboxChanged);
        super.onPause();
    }

    /**
     * Reloaded on every resume and every change of the outbox, so entries removed meanwhile, such
     * as those cancelled from the upload notification, drop out.
     */
    private void showEntries() {
        // A change that arrives after finish() has been called must not rebuild the adapter.
        if (isFinishing()) return;
        // The whole store is read on every reload, so removals made elsewhere, such as a cancel
        // from the notification, show up here.
        ArrayList<OutboxStore.OutboxEntry> all = OutboxStore.INSTANCE.loadEntries(this);
        ArrayList<OutboxStore.OutboxEntry> relevant = new ArrayList<>();
        for (OutboxStore.OutboxEntry entry : all) {
            // Results keep the store's order, not the order of ids. An id with no matching entry
            // is simply absent.
            if (!ids.contains(entry.getOutboxId())) continue;
            // Entries belonging to another owner are hidden even when their id was passed in.
            if (!OutboxStore.INSTANCE.isOwnedBy(entry, OutboxStore.INSTANCE.currentOwner(this))) continue;
            relevant.add(entry);
        }
        // Once the last matching entry is gone, for example after a cancel, the screen closes
        // itself.
        if (relevant.isEmpty()) { finish(); return; }
        // Each reload replaces the previous adapter with a new one over the freshly filtered list
        // rather than updating it in place.
        recyclerView.setAdapter(new MediaAdapter(relevant));
    }

    /**
     * Binds a fixed list of outbox entries, one bubble per entry, with one view type.
     */
    public final class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

        /**
         * The list passed to the constructor is kept as given; the adapter never changes it.
         */
        private final List<OutboxStore.OutboxEntry> items;

        public MediaAdapter(ArrayList<OutboxStore.OutboxEntry> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(MediaViewHolder holder, int position) {
            OutboxStore.OutboxEntry entry = items.get(position);

            // Loading the file through Glide with the activity ties the request to the activity's
            // lifecycle. Calling into on a recycled ImageView replaces any earlier request on it.
            com.bumptech.glide.Glide.with(
                            UploadGroupActivity.this
                    )
                    .as(Drawable.class)
                    .load(new File(entry.getFilePath()))
                    .into(holder.getImg());

            // Both branches set visibility because holders are reused: an empty or whitespace-only
            // body must hide a caption left over from another entry.
            if (!StringsKt.isBlank(entry.getBody())) {
                holder.getCap().setVisibility(View.VISIBLE);
                holder.getCap().setText(entry.getBody());
            } else {
                holder.getCap().setVisibility(View.GONE);
            }

            // Only two states are shown: failed, in an opaque light red, or still uploading, in
            // white at about 80% opacity.
            String statusText = entry.isFailed() ? "فشل الرفع ✕" : "جارٍ الرفع…";
            holder.getStatus().setText(statusText);
            holder.getStatus().setTextColor(entry.isFailed() ? 0xFFFFCDD2 : 0xCCFFFFFF);
        }

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row spans the list width while the bubble inside wraps its content and is pushed
            // to the end side.
            LinearLayout item = new LinearLayout(UploadGroupActivity.this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(dp(12), dp(6), dp(12), dp(6));
            item.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout bubble = new LinearLayout(UploadGroupActivity.this);
            bubble.setOrientation(LinearLayout.VERTICAL);
            // The bubble takes the bg_bubble_sent background, like a sent message.
            bubble.setBackgroundResource(ResourceIds.DrawableRes.bg_bubble_sent);
            bubble.setPadding(dp(4), dp(4), dp(4), dp(6));
            LinearLayout.LayoutParams bubbleLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            bubbleLp.gravity = Gravity.END;
            bubble.setLayoutParams(bubbleLp);

            ImageView img = new ImageView(UploadGroupActivity.this);
            // With a fixed 250 dp width and wrap-content height, adjustViewBounds lets the height
            // follow the image's aspect ratio.
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setLayoutParams(new LinearLayout.LayoutParams(
                    dp(250), LinearLayout.LayoutParams.WRAP_CONTENT));
            bubble.addView(img);

            TextView cap = new TextView(UploadGroupActivity.this);
            cap.setTextColor(Color.WHITE);
            cap.setTextSize(15f);
            cap.setPadding(dp(8), dp(5), dp(8), 0);
            // The caption starts hidden, and onBindViewHolder shows it only for a non-blank body.
            cap.setVisibility(View.GONE);
            bubble.addView(cap);

            TextView status = new TextView(UploadGroupActivity.this);
            status.setTextSize(12f);
            status.setPadding(dp(8), dp(4), dp(8), 0);
            status.setGravity(Gravity.END);
            bubble.addView(status);

            item.addView(bubble);
            return new MediaViewHolder(item, img, cap, status);
        }

        /**
         * Holds the three child views created in onCreateViewHolder so binding needs no view
         * lookups.
         */
        public final class MediaViewHolder extends RecyclerView.ViewHolder {
            private final ImageView img;
            private final TextView cap;
            private final TextView status;

            public MediaViewHolder(View item, ImageView img, TextView cap, TextView status) {
                super(item);
                this.img = img;
                this.cap = cap;
                this.status = status;
            }

            public final ImageView getImg() { return img; }
            public final TextView getCap() { return cap; }
            public final TextView getStatus() { return status; }
        }
    }
}
