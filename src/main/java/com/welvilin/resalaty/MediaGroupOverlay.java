/*
 * Builds a full-screen overlay inside a host ViewGroup that shows one group of chat media items as
 * a vertical RecyclerView under a toolbar. Each row shows its own upload state, and the list can
 * be dragged to dismiss. show() reads the item list from the source function, builds the views,
 * attaches the root to the host and animates it in. refresh() re-reads the source and either
 * rebinds every row or redraws only their state, and hide() animates the overlay out. The adapter
 * reads the shared items field on every bind. The static accessors and action methods take the
 * overlay as an argument and expose its private fields and callbacks to the listener and runnable
 * objects built here. root, bar, subtitle and list exist only once show() has built them, so
 * header, drag and inset updates rely on show() having run first.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AlphaEndAction;
import unnamed.ChatMessageData;
import unnamed.DispatchTask2;
import unnamed.ActionDispatcher2;
import unnamed.DispatchingFunction;
import unnamed.DragToDismissLayout;
import unnamed.EndActionRunnable;
import unnamed.InvokeOnClick;
import unnamed.ItemClickListener;
import unnamed.ItemFadeRunnable;
import unnamed.ItemLongClickListener;
import unnamed.ItemMenuAction;
import unnamed.OverlayClickListener;
import unnamed.OverlayInsetsListener;
import unnamed.MediaGroupCallback;
import unnamed.ThumbnailCallback;
import unnamed.OverlayTickRunnable;
import unnamed.UploadClickListener;
import unnamed.ViewHelper;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.Pair;

/**
 * Holds the caller's callbacks and the views built by show(); pending switches the overlay into
 * upload mode with retry and cancel controls and a periodic tick.
 */
public final class MediaGroupOverlay {
    private final Context ctx;
    private final ViewGroup host;
    /**
     * Chooses the title text, the toolbar controls (two action buttons or one overflow icon), the
     * subtitle wording, and whether the tick runnable is posted.
     */
    private final boolean pending;
    /**
     * Invoked in show() and refresh(); each result is cast to a list of ChatMessageData and
     * replaces items.
     */
    private final Function0 source;
    private final Function1 onOpenItem;
    private final Function3 onItemActions;
    private final Function1 onGroupActions;
    private final Function1 onCancel;
    private final Function1 onRetry;
    /**
     * Looked up by server id in updateState; its result is cast to Integer, and a null result
     * counts as zero percent.
     */
    private final Function1 progress;
    private final Function0 onClosed;
    private final float density;
    /**
     * Bound to the main looper, so the tick posted in show() runs on the UI thread; hide() removes
     * it again.
     */
    private final Handler uiHandler;

    /**
     * Starts as an empty list so the adapter reports zero rows before the first show().
     */
    private List<ChatMessageData> items;
    private final MediaAdapter adapter;
    /**
     * Set only after show() finds a non-empty list and cleared at the start of hide(); refresh()
     * and hide() return early while it is false.
     */
    private boolean showing;

    private FrameLayout root;
    private View bar;
    private TextView subtitle;
    /**
     * Built only in pending mode and null otherwise, which is why updateHeader checks it before
     * toggling its visibility.
     */
    private TextView retryAll;
    private RecyclerView list;
    private final OverlayTickRunnable tick;

    /**
     * Binds the items field to rows; every bind reads the list as it is at that moment, so
     * refresh() must replace items before it notifies.
     */
    public final class MediaAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Builds each row entirely in code. Inside the frame, later children draw above
            // earlier ones: image, scrim, progress ring, action disc, play icon, index pill,
            // duration pill.
            LinearLayout root = new LinearLayout(ctx);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(0, 0, 0, dp(10));
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            FrameLayout frame = new FrameLayout(ctx);
            frame.setBackgroundColor(0xFF161B22);

            ImageView image = new ImageView(ctx);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setMinimumHeight(dp(120));
            // The image starts with a fixed 240dp height; updateAspectRatio can later change this
            // layout height to match the media's proportions.
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));

            View scrim = new View(ctx);
            scrim.setBackgroundColor(0x66000000);
            frame.addView(scrim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            CircularProgressIndicator ring = new CircularProgressIndicator(ctx);
            ring.setIndicatorSize(dp(64));
            ring.setTrackThickness(dp(4));
            ring.setIndicatorColor(Color.WHITE);
            ring.setTrackColor(0x40FFFFFF);
            frame.addView(ring, new FrameLayout.LayoutParams(dp(64), dp(64), Gravity.CENTER));

            ImageView action = new ImageView(ctx);
            // The oval background is configured here; its padding values come from
            // ViewHelper.paddedIconDrawable.
            GradientDrawable disc = ViewHelper.paddedIconDrawable(action, dp(12), dp(12), dp(12), dp(12));
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(0x99000000);
            action.setBackground(disc);
            action.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            frame.addView(action, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));

            ImageView play = new ImageView(ctx);
            play.setImageResource(ResourceIds.DrawableRes.ic_play_arrow_white);
            play.setBackgroundResource(ResourceIds.DrawableRes.bg_play_circle);
            play.setPadding(dp(10), dp(10), dp(10), dp(10));
            frame.addView(play, new FrameLayout.LayoutParams(dp(56), dp(56), Gravity.CENTER));

            TextView index = new TextView(ctx);
            index.setTextColor(Color.WHITE);
            index.setTextSize(12);
            index.setTypeface(index.getTypeface(), Typeface.BOLD);
            GradientDrawable pill = ViewHelper.paddedDrawable(index, dp(10), dp(3), dp(10), dp(3));
            pill.setCornerRadius(dp(12));
            pill.setColor(0x99000000);
            index.setBackground(pill);
            ViewGroup.MarginLayoutParams indexLp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            indexLp.setMargins(dp(10), dp(10), dp(10), dp(10));
            frame.addView(index, indexLp);

            TextView duration = new TextView(ctx);
            duration.setTextColor(Color.WHITE);
            duration.setTextSize(12);
            duration.setPadding(dp(8), dp(2), dp(8), dp(2));
            // Hidden at creation, and hidden again on every full bind.
            duration.setVisibility(View.GONE);
            GradientDrawable durPill = new GradientDrawable();
            durPill.setCornerRadius(dp(10));
            durPill.setColor(0x99000000);
            duration.setBackground(durPill);
            ViewGroup.MarginLayoutParams durLp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
            durLp.setMargins(dp(10), dp(10), dp(10), dp(10));
            frame.addView(duration, durLp);

            root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView state = new TextView(ctx);
            state.setTextSize(12);
            state.setPadding(dp(14), dp(6), dp(14), 0);
            // The state line and the caption below the frame stay hidden until a bind gives them
            // content.
            state.setVisibility(View.GONE);
            root.addView(state);

            TextView cap = new TextView(ctx);
            cap.setTextColor(0xE6FFFFFF);
            cap.setTextSize(15);
            cap.setPadding(dp(14), dp(4), dp(14), 0);
            cap.setVisibility(View.GONE);
            root.addView(cap);

            return new MediaViewHolder(
                    root, frame, image, scrim, ring, action, play, index, duration, cap, state);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            final MediaViewHolder holder = (MediaViewHolder) rawHolder;
            // Position indexes straight into items, so the adapter count and items must describe
            // the same list.
            final ChatMessageData item = items.get(position);
            final String url = resolveUrl(item);

            // One-based counter: position 0 of 5 items shows "1/5".
            holder.getIndexView().setText((position + 1) + "/" + items.size());
            // Tags the image view with the URL it was bound to, so the view records which item it
            // currently shows.
            holder.getMediaView().setTag(url);
            // Reset on every full bind so a recycled holder does not keep the duration pill of the
            // item it showed before.
            holder.getDurationView().setVisibility(View.GONE);

            if (isMediaItem(item)) {
                // Clears the previous drawable before the asynchronous thumbnail request, so a
                // recycled row is not left showing another item's frame.
                holder.getMediaView().setImageDrawable(null);
                MediaCache.getThumbnail(url, new ThumbnailCallback(holder, url, MediaGroupOverlay.this, 2));
                MediaCache.getDuration(url, new MediaGroupCallback(holder, 2, url));
            } else {
                // A value starting with "/" is treated as a local path and given to Glide as a
                // File; anything else is passed as a string model.
                Object model = url.startsWith("/") ? new File(url) : url;
                Glide.with(ctx)
                        .as(Drawable.class)
                        .load(model)
                        .listener(new ImageLoadCallback2(holder, url, MediaGroupOverlay.this))
                        .into(holder.getMediaView());
            }

            String caption = item.getCaption();
            // A null or whitespace-only caption hides the caption line instead of leaving an empty
            // gap.
            if (caption != null && !StringsKt.isBlank(caption)) {
                holder.getCaptionView().setVisibility(View.VISIBLE);
                holder.getCaptionView().setText(caption);
            } else {
                holder.getCaptionView().setVisibility(View.GONE);
            }

            holder.getFrameLayout().setOnClickListener(
                    new ItemClickListener(item, 3, MediaGroupOverlay.this));
            holder.getFrameLayout().setOnLongClickListener(
                    new ItemLongClickListener(holder, item, MediaGroupOverlay.this, 4));

            // Runs last so the state overlays reflect the item's current status after the content
            // has been set.
            updateState(holder, item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            if (!payloads.isEmpty()) {
                updateState(mediaHolder, items.get(position));
                return;
            }
            onBindViewHolder(mediaHolder, position);
        }

        /**
         * Picks one of three mutually exclusive displays from the status string: "failed" first,
         * then "uploading", otherwise everything is hidden. The first two branches return early.
         */
        public final void updateState(MediaViewHolder holder, ChatMessageData item) {
            String serverId = item.getServerId();
            boolean failed = "failed".equals(item.getStatus());
            boolean uploading = "uploading".equals(item.getStatus());

            // The play icon appears only for video items whose status is null, so it never sits on
            // top of the failed or uploading overlays.
            holder.getPlayView()
                    .setVisibility(
                            isMediaItem(item) && item.getStatus() == null ? View.VISIBLE : View.GONE);

            // Failed rows show the scrim and a retry disc but no progress ring; tapping the disc
            // builds its action with the item's server id, which may be null.
            if (failed) {
                holder.getScrimView().setVisibility(View.VISIBLE);
                holder.getProgressRing().setVisibility(View.GONE);
                holder.getActionView().setVisibility(View.VISIBLE);
                holder.getActionView().setImageResource(ResourceIds.DrawableRes.ic_upload_retry);
                holder.getActionView().setContentDescription("\u0623\u0639\u062f \u0627\u0644\u0625\u0631\u0633\u0627\u0644");
                holder.getActionView().setOnClickListener(new UploadClickListener(0, MediaGroupOverlay.this, serverId));
                holder.getStateView().setVisibility(View.VISIBLE);
                holder.getStateView()
                        .setText("\u0641\u0634\u0644 \u0627\u0644\u0625\u0631\u0633\u0627\u0644 \u2014 \u0627\u0636\u063a\u0637 \u0627\u0644\u062f\u0627\u0626\u0631\u0629 \u0644\u0625\u0639\u0627\u062f\u062a\u0647");
                holder.getStateView().setTextColor(0xFFFF8A8E);
                return;
            }
            if (uploading) {
                int percent = 0;
                // Progress is queried only when the item has a server id; without one the ring
                // stays indeterminate.
                Integer reported =
                        serverId != null
                                ? (Integer) getProgress(MediaGroupOverlay.this).invoke(serverId)
                                : null;
                if (reported != null) {
                    percent = reported;
                }
                holder.getScrimView().setVisibility(View.VISIBLE);
                holder.getProgressRing().setVisibility(View.VISIBLE);
                holder.getActionView().setVisibility(View.VISIBLE);
                // Zero or negative progress shows an indeterminate spinner. For example, 37
                // switches the ring to determinate, animates it to 37, and puts 37 in the state
                // text.
                if (percent <= 0) {
                    holder.getProgressRing().setIndeterminate(true);
                } else {
                    // The indeterminate flag is cleared only when it is set, so repeated
                    // state-only updates keep animating the determinate ring without resetting its
                    // mode.
                    if (holder.getProgressRing().isIndeterminate()) {
                        holder.getProgressRing().setIndeterminate(false);
                    }
                    holder.getProgressRing().setProgressCompat(percent, true);
                }
                holder.getActionView().setImageResource(ResourceIds.DrawableRes.ic_upload_cancel);
                holder.getActionView().setContentDescription("\u0623\u0644\u063a\u0650 \u0627\u0644\u0625\u0631\u0633\u0627\u0644");
                holder.getActionView().setOnClickListener(new UploadClickListener(1, MediaGroupOverlay.this, serverId));
                holder.getStateView().setVisibility(View.VISIBLE);
                holder.getStateView()
                        .setText(
                                percent > 0
                                        ? "\u062c\u0627\u0631\u064d \u0627\u0644\u0631\u0641\u0639 \u00b7 " + percent + "\u066a"
                                        : "\u062c\u0627\u0631\u064d \u0627\u0644\u0631\u0641\u0639\u2026");
                holder.getStateView().setTextColor(0xB3FFFFFF);
                return;
            }

            // Any other status, including null, clears every overlay, which matters when a
            // recycled holder last showed a failed or uploading row.
            holder.getScrimView().setVisibility(View.GONE);
            holder.getProgressRing().setVisibility(View.GONE);
            holder.getActionView().setVisibility(View.GONE);
            holder.getStateView().setVisibility(View.GONE);
        }

        /**
         * Keeps direct references to the row's subviews so binds and state-only updates reach them
         * without view lookups.
         */
        public final class MediaViewHolder extends RecyclerView.ViewHolder {
            private final FrameLayout frame;
            private final ImageView media;
            private final View scrim;
            private final CircularProgressIndicator ring;
            private final ImageView action;
            private final ImageView play;
            private final TextView index;
            private final TextView duration;
            private final TextView cap;
            private final TextView state;

            public MediaViewHolder(LinearLayout view, FrameLayout frame, ImageView media, View scrim,
                    CircularProgressIndicator ring, ImageView action, ImageView play, TextView index,
                    TextView duration, TextView cap, TextView state) {
                super(view);
                this.frame = frame;
                this.media = media;
                this.scrim = scrim;
                this.ring = ring;
                this.action = action;
                this.play = play;
                this.index = index;
                this.duration = duration;
                this.cap = cap;
                this.state = state;
            }

            public final FrameLayout getFrameLayout() {
                return frame;
            }

            public final ImageView getMediaView() {
                return media;
            }

            public final View getScrimView() {
                return scrim;
            }

            public final CircularProgressIndicator getProgressRing() {
                return ring;
            }

            public final ImageView getActionView() {
                return action;
            }

            public final ImageView getPlayView() {
                return play;
            }

            public final TextView getIndexView() {
                return index;
            }

            public final TextView getDurationView() {
                return duration;
            }

            public final TextView getCaptionView() {
                return cap;
            }

            public final TextView getStateView() {
                return state;
            }
        }
    }

    /**
     * The activity serves as the Context. The adapter and tick runnable are created once here and
     * reused for every later show().
     */
    public MediaGroupOverlay(MessagesActivity ctx, ViewGroup host, boolean pending,
            Function0 source, Function1 onOpenItem, Function3 onItemActions,
            Function1 onGroupActions, Function1 onCancel, Function1 onRetry,
            Function1 progress, Function0 onClosed) {
        this.ctx = ctx;
        this.host = host;
        this.pending = pending;
        this.source = source;
        this.onOpenItem = onOpenItem;
        this.onItemActions = onItemActions;
        this.onGroupActions = onGroupActions;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.progress = progress;
        this.onClosed = onClosed;
        this.density = ctx.getResources().getDisplayMetrics().density;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.items = CollectionsKt.emptyList();
        this.adapter = new MediaAdapter();
        this.tick = new OverlayTickRunnable(this);
    }

    /**
     * These static accessors hand private fields and callbacks to helper objects that receive the
     * overlay as an argument.
     */
    public static final Context getContext(MediaGroupOverlay overlay) {
        return overlay.ctx;
    }

    public static final List getItems(MediaGroupOverlay overlay) {
        return overlay.items;
    }

    public static final Function1 getOnCancel(MediaGroupOverlay overlay) {
        return overlay.onCancel;
    }

    public static final Function3 getOnItemActions(MediaGroupOverlay overlay) {
        return overlay.onItemActions;
    }

    public static final Function1 getOnOpenItem(MediaGroupOverlay overlay) {
        return overlay.onOpenItem;
    }

    public static final Function1 getOnRetry(MediaGroupOverlay overlay) {
        return overlay.onRetry;
    }

    public static final Function1 getProgress(MediaGroupOverlay overlay) {
        return overlay.progress;
    }

    public static final Handler getUiHandler(MediaGroupOverlay overlay) {
        return overlay.uiHandler;
    }

    /**
     * Collects the failed items first, then calls onRetry once per failed item that has a server
     * id and skips the rest. Finally it re-reads the source so the rows and header reflect the new
     * statuses.
     */
    public static final void retryAllFailed(MediaGroupOverlay overlay) {
        ArrayList<ChatMessageData> failed = new ArrayList<>();
        for (ChatMessageData item : overlay.items) {
            if ("failed".equals(item.getStatus())) {
                failed.add(item);
            }
        }
        for (ChatMessageData item : failed) {
            String serverId = item.getServerId();
            if (serverId != null) {
                overlay.onRetry.invoke(serverId);
            }
        }
        overlay.refresh();
    }

    /**
     * Calls onCancel for every item with a server id, whatever its status, then refreshes. Items
     * without a server id are left untouched.
     */
    public static final void cancelAll(MediaGroupOverlay overlay) {
        for (ChatMessageData item : overlay.items) {
            String serverId = item.getServerId();
            if (serverId != null) {
                overlay.onCancel.invoke(serverId);
            }
        }
        overlay.refresh();
    }

    public static final void showGroupActions(MediaGroupOverlay overlay, View view) {
        overlay.onGroupActions.invoke(view);
    }

    /**
     * Detaches the root from the host and then notifies the caller through onClosed.
     */
    public static final void removeOverlay(MediaGroupOverlay overlay) {
        overlay.host.removeView(overlay.root);
        overlay.onClosed.invoke();
    }

    public static final void retryItem(MediaGroupOverlay overlay, String serverId) {
        overlay.onRetry.invoke(serverId);
    }

    public static final void cancelItem(MediaGroupOverlay overlay, String serverId) {
        overlay.onCancel.invoke(serverId);
    }

    public final boolean isShowing() {
        return showing;
    }

    /**
     * The start index is clamped into the list range. An empty source list returns before any view
     * is built, leaving showing false and nothing attached.
     */
    public final void show(int startIndex) {
        List<ChatMessageData> source = (List<ChatMessageData>) this.source.invoke();
        this.items = source;
        if (items.isEmpty()) return;
        showing = true;

        // root
        root = new FrameLayout(ctx);
        root.setBackgroundColor(0xFF0B0E12);
        // A clickable root consumes touches, so taps on empty overlay areas do not reach views
        // below it in the host.
        root.setClickable(true);
        // The elevation lifts the overlay above siblings in the host so it draws and receives
        // touches on top.
        root.setElevation(dp(24));
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // toolbar
        LinearLayout toolbar = new LinearLayout(ctx);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        toolbar.setTextDirection(View.TEXT_DIRECTION_RTL);
        toolbar.setBackgroundColor(0xFF12161D);
        toolbar.setPaddingRelative(dp(8), dp(8), dp(12), dp(8));

        ImageView back = new ImageView(ctx);
        back.setImageResource(ResourceIds.DrawableRes.ic_gal_back);
        back.setContentDescription("\u0631\u062c\u0648\u0639");
        back.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        // Mirrors the back icon horizontally to suit the right-to-left toolbar.
        back.setScaleX(-1f);
        back.setPadding(dp(10), dp(10), dp(10), dp(10));
        back.setOnClickListener(new OverlayClickListener(this, 0));
        toolbar.addView(back, new LinearLayout.LayoutParams(dp(44), dp(44)));

        LinearLayout titles = new LinearLayout(ctx);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        titles.setGravity(Gravity.START);

        TextView title = new TextView(ctx);
        title.setText(pending ? "الوسائط قيد الإرسال" : "مجموعة الوسائط");
        title.setTextColor(Color.WHITE);
        title.setTextSize(17);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        title.setTextDirection(View.TEXT_DIRECTION_RTL);
        titles.addView(title);

        subtitle = new TextView(ctx);
        subtitle.setTextColor(0xB3FFFFFF);
        subtitle.setTextSize(12);
        subtitle.setMaxLines(1);
        subtitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        subtitle.setTextDirection(View.TEXT_DIRECTION_RTL);

        ViewGroup.MarginLayoutParams titlesLp =
                ViewHelper.addWithParams(1f, 0, -2, titles, subtitle);
        titlesLp.setMarginStart(dp(6));
        toolbar.addView(titles, titlesLp);

        // In pending mode the toolbar gets two pill buttons. The retry-all button takes the
        // theme's colorPrimary as its background, resolved with reference following enabled.
        if (pending) {
            TypedValue tv = new TypedValue();
            ctx.getTheme().resolveAttribute(com.welvilin.resalaty.R.attr.colorPrimary, tv, true);
            retryAll = makeActionButton(tv.data, new DispatchTask2(this, 0), "إعادة الكل");
            toolbar.addView(retryAll);
            TextView cancelAll = makeActionButton(0x33FFFFFF, new DispatchTask2(this, 1), "إلغاء الكل");
            LinearLayout.LayoutParams cancelLp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(36));
            cancelLp.setMarginStart(dp(8));
            toolbar.addView(cancelAll, cancelLp);
        } else {
            ImageView more = new ImageView(ctx);
            more.setImageResource(ResourceIds.DrawableRes.ic_gal_more);
            more.setContentDescription("أفعال المجموعة");
            more.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            more.setPadding(dp(10), dp(10), dp(10), dp(10));
            more.setOnClickListener(new OverlayClickListener(this, 1));
            toolbar.addView(more, new LinearLayout.LayoutParams(dp(44), dp(44)));
        }
        // Kept so applyInsets can pad it and the drag handlers can fade it.
        this.bar = toolbar;
        column.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // list wrapped in drag layout
        list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.VERTICAL, false));
        // Disabling clipping lets rows scroll through the bottom padding that applyInsets sets,
        // instead of being cut off above it.
        list.setClipToPadding(false);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list.setAdapter(adapter);
        DragToDismissLayout drag = new DragToDismissLayout(
                ctx,
                list,
                new ActionDispatcher2(2, this),
                new DispatchingFunction(0, this));
        drag.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 makes the drag layout fill whatever space the toolbar leaves.
        column.addView(drag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The listener is set before attaching, and requestApplyInsets runs after attaching, so
        // insets are delivered to the root once it is in the hierarchy.
        ViewCompat.setOnApplyWindowInsetsListener(root, new OverlayInsetsListener(0, this));
        host.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewCompat.requestApplyInsets(root);

        updateHeader();
        adapter.notifyDataSetChanged();
        // Clamps the requested index into the list: startIndex 7 with 5 items becomes 4, and -1
        // becomes 0. The list is non-empty here, so the upper bound is at least 0.
        int safe = RangesKt.coerceIn(startIndex, 0, items.size() - 1);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(safe, 0);
        list.postDelayed(new ItemFadeRunnable(this, safe, 0), 260);

        // The enter animation starts fully transparent and 40dp lower, then fades in and slides up
        // over 200ms.
        root.setAlpha(0f);
        root.setTranslationY(dp(40));
        root.animate().alpha(1f).translationY(0f).setDuration(200).start();

        if (pending) {
            // The tick's first run comes 500ms after showing, and only in pending mode; hide()
            // removes it.
            uiHandler.postDelayed(tick, 500);
        }
    }

    /**
     * Re-reads the source while showing. An empty result closes the overlay downward, because
     * hide(1f) takes the positive-velocity path.
     */
    public final void refresh() {
        if (!showing) return;
        List<ChatMessageData> fresh = (List<ChatMessageData>) this.source.invoke();
        if (fresh.isEmpty()) {
            hide(1f);
            return;
        }
        // id:status fingerprints decide between a full rebind and a state-only update
        Iterable freshFp = fresh;
        ArrayList freshList = new ArrayList(CollectionsKt.collectionSizeOrDefault(freshFp, 10));
        for (Object o : freshFp) {
            ChatMessageData it = (ChatMessageData) o;
            freshList.add((it.getServerId() != null ? it.getServerId() : it.getLocalId()) + ":" + (it.getStatus()));
        }
        Iterable currentFp = items;
        ArrayList oldList = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentFp, 10));
        for (Object o : currentFp) {
            ChatMessageData it = (ChatMessageData) o;
            oldList.add((it.getServerId() != null ? it.getServerId() : it.getLocalId()) + ":" + (it.getStatus()));
        }
        boolean same = freshList.equals(oldList);
        // items is replaced before notifying, so the rebinds read the fresh list whichever path is
        // taken.
        this.items = fresh;
        updateHeader();
        // A changed fingerprint (added, removed, reordered or re-statused items) triggers a full
        // rebind. Otherwise only updateState runs, which still redraws progress changes that do
        // not alter the status.
        if (!same) {
            adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyItemRangeChanged(0, items.size(), "state");
        }
    }

    /**
     * Counts failed items to build the subtitle. In pending mode the text has three forms: all
     * failed, some failed (for example 5 items with 2 failed gives uploading 3 and failed 2), or
     * none failed. Outside pending mode it shows the item count with a hint.
     */
    public final void updateHeader() {
        int failed = 0;
        for (ChatMessageData it : items) {
            if ("failed".equals(it.getStatus())) failed++;
        }
        subtitle.setText(
                pending
                        ? (failed == items.size()
                                ? "فشل إرسال " + items.size() + " — أعد المحاولة"
                                : (failed > 0
                                        ? (items.size() - failed) + " قيد الرفع · " + failed + " فشل"
                                        : items.size() + " قيد الرفع"))
                        : items.size() + " عناصر · اضغط مطوّلاً على عنصرٍ للتفاعل معه");
        // The retry-all button, present only in pending mode, is visible only while at least one
        // item has failed.
        if (retryAll != null) retryAll.setVisibility(failed > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns a 36dp-high white-on-color pill with 14dp side padding and an 18dp corner radius.
     * The click listener is built from the given action; the caller adds the button to a parent.
     */
    public final TextView makeActionButton(int bgColor, Function0 action, String label) {
        TextView button = new TextView(ctx);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setTextSize(13);
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        button.setGravity(Gravity.CENTER);
        GradientDrawable drawable = ViewHelper.paddedDrawable(button, dp(14), 0, dp(14), 0);
        drawable.setCornerRadius(dp(18));
        drawable.setColor(bgColor);
        button.setBackground(drawable);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(36)));
        button.setOnClickListener(new InvokeOnClick(0, action));
        return button;
    }

    /**
     * Clears showing before animating, so repeated calls during the exit animation do nothing, and
     * stops the pending tick. Before layout the height counts as 1600px. A non-negative velocity
     * slides the overlay down a quarter of its height and a negative one slides it up: a 2000px
     * root moves 500px.
     */
    public final void hide(float velocity) {
        if (!showing) return;
        showing = false;
        uiHandler.removeCallbacks(tick);
        float height = root.getHeight() > 0 ? (float) root.getHeight() : 1600f;
        float targetY = velocity >= 0f ? height * 0.25f : -height * 0.25f;
        root.animate()
                .alpha(0f)
                .translationY(targetY)
                .setDuration(200)
                .withEndAction(new EndActionRunnable(1, this))
                .start();
    }

    /**
     * Items without a server id get no menu. A failed item gets a retry entry followed by a delete
     * entry with a trash icon; any other item gets a single cancel entry with a close icon.
     */
    public final void showItemMenu(ChatMessageData item, int index) {
        if (item.getServerId() == null) return;
        String serverId = item.getServerId();
        boolean failed = "failed".equals(item.getStatus());
        ArrayList<Pair> menu = new ArrayList<>();
        if (failed) {
            UiDialogs.MenuItem retry = new UiDialogs.MenuItem(
                    ResourceIds.DrawableRes.ic_act_retry,
                    "\u0623\u0639\u062f \u0625\u0631\u0633\u0627\u0644 \u0647\u0630\u0627 \u0627\u0644\u0639\u0646\u0635\u0631",
                    null,
                    false);
            ItemMenuAction retryAction =
                    new ItemMenuAction(
                            0,
                            MediaGroupOverlay.this,
                            serverId);
            menu.add(new Pair(retry, retryAction));
        }
        UiDialogs.MenuItem cancel =
                new UiDialogs.MenuItem(
                        failed ? ResourceIds.DrawableRes.ic_act_trash : ResourceIds.DrawableRes.ic_act_close,
                        failed
                                ? "\u0627\u062d\u0630\u0641 \u0647\u0630\u0627 \u0627\u0644\u0639\u0646\u0635\u0631"
                                : "\u0623\u0644\u063a\u0650 \u0625\u0631\u0633\u0627\u0644 \u0647\u0630\u0627 \u0627\u0644\u0639\u0646\u0635\u0631",
                        null,
                        true);
        ItemMenuAction cancelAction =
                new ItemMenuAction(
                        1,
                        MediaGroupOverlay.this,
                        serverId);
        menu.add(new Pair(cancel, cancelAction));
        // The sheet receives only the menu entries, in the same order as the pairs, and the pairs
        // go to the selection callback so each chosen entry can be matched to its action by
        // position.
        ArrayList<UiDialogs.MenuItem> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(menu, 10));
        for (Pair entry : menu) {
            entries.add((UiDialogs.MenuItem) entry.getFirst());
        }
        UiDialogs.showActionSheet(
                ctx,
                "العنصر " + (index + 1) + " من " + items.size(),
                entries, null,
                new MediaGroupCallback(
                        menu,
                        1,
                        MediaGroupOverlay.this));
    }

    /**
     * Moves the list with the finger and fades the backdrop and toolbar. alpha = 1 - |delta| /
     * (0.7 * height), clamped to [0.25, 1], with 1200px assumed before layout. With height 1000, a
     * delta of 350 gives 0.5, and any delta of 525 or more gives 0.25.
     */
    public static final void applyDragProgress(MediaGroupOverlay overlay, float delta) {
        overlay.list.setTranslationY(delta);
        int heightPx = overlay.list.getHeight();
        Integer it = heightPx <= 0 ? null : heightPx;
        float dragHeight = it != null ? it.intValue() : 1200;
        float alpha = RangesKt.coerceIn(1f - Math.abs(delta) / (dragHeight * 0.7f), 0.25f, 1f);
        Drawable rootBg = overlay.root.getBackground();
        if (rootBg != null) {
            // mutate() lets the alpha change apply to this drawable instance without altering
            // state it might share with other drawables from the same resource.
            Drawable mutated = rootBg.mutate();
            if (mutated != null) mutated.setAlpha((int) (255 * alpha));
        }
        overlay.bar.setAlpha(alpha - 0f);
    }

    /**
     * Dismisses on a fling or when the total drag exceeds 12% of the list height, which is 120px
     * for a 1000px list. Otherwise the list springs back and the toolbar and backdrop return to
     * full opacity.
     */
    public static final void settleDrag(MediaGroupOverlay overlay, float totalDelta, boolean flingDismiss) {
        int heightPx = overlay.list.getHeight();
        Integer it = heightPx <= 0 ? null : heightPx;
        float dragHeight = it != null ? it.intValue() : 1200;
        boolean dismiss = flingDismiss || Math.abs(totalDelta) > dragHeight * 0.12f;
        if (!dismiss) {
            overlay.list.animate().translationY(0f).setDuration(200).start();
            overlay.bar.animate().alpha(1f).setDuration(200).start();
            Drawable bg = overlay.root.getBackground();
            if (bg != null) {
                Drawable mutated = bg.mutate();
                if (mutated != null) mutated.setAlpha(255);
            }
            return;
        }
        // On dismiss the list slides a full height in the drag direction, and totalDelta is passed
        // to hide() as the velocity, so the overlay leaves the same way.
        overlay.list.animate().translationY(totalDelta >= 0f ? dragHeight : -dragHeight).setDuration(220).start();
        overlay.hide(totalDelta);
    }

    /**
     * Sets the image height so the view matches the media's aspect ratio at the list's width, or
     * at the display width before layout. Width 1080 with 1920x1080 media gives 1080*1080/1920 =
     * 607. The long multiply avoids int overflow, and an unchanged height skips the relayout.
     */
    public final void updateAspectRatio(ImageView view, int width, int height) {
        if (width <= 0 || height <= 0) return;
        Integer it = list.getWidth();
        int viewWidth = it.intValue() > 0 ? it.intValue() : ctx.getResources().getDisplayMetrics().widthPixels;
        int targetHeight = (int) ((long) viewWidth * height / width);
        if (view.getLayoutParams().height == targetHeight) return;
        view.getLayoutParams().height = targetHeight;
        view.requestLayout();
    }

    /**
     * A local outbox file path for the item takes precedence. Otherwise, URLs starting with
     * "http", "/" or "file:" are returned as they are, and any other value has its leading slashes
     * trimmed and is appended to a base read from a system property, which has a built-in default.
     */
    public final String resolveUrl(ChatMessageData item) {
        String local = OutboxStore.getLocalFilePath(ctx, item.getOutboxKey());
        if (local != null) return local;
        String url = item.getUrl() != null ? item.getUrl() : "";
        return url.startsWith("http") || url.startsWith("/") || url.startsWith("file:")
                ? url
                : System.getProperty("resalaty.backend", "https://media.example/") + StringsKt.trimStart(url, '/');
    }

    /**
     * Truncates toward zero: at density 2.75, dp(10) is 27 pixels.
     */
    public final int dp(int v) {
        return (int) (v * density);
    }

    // True for videos, judged by the media type or, without one, by the file extension.
    public static boolean isMediaItem(ChatMessageData item) {
        String type = item.getMediaType();
        // The type check ignores case. A missing type or any type other than video or image falls
        // through to a case-insensitive check of the URL's extension.
        String normalized = type != null ? type.toLowerCase(Locale.ROOT) : null;
        if ("video".equals(normalized)) return true;
        if ("image".equals(normalized)) return false;
        String raw = item.getUrl() != null ? item.getUrl() : "";
        String lower = raw.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv") || lower.endsWith(".mov") || lower.endsWith(".webm");
    }

    /**
     * Does nothing when the position has no bound holder, for example when it is off screen or not
     * laid out yet. Otherwise it dims the row to 0.55 over 140ms and passes an end action.
     */
    public static final void fadeItemAt(MediaGroupOverlay group, int position) {
        RecyclerView.ViewHolder holder = group.list.findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        View row = holder.itemView;
        if (row == null) return;
        row.animate().alpha(0.55f).setDuration(140).withEndAction(new AlphaEndAction(row, 0)).start();
    }

    /**
     * Adds system bar insets to the toolbar padding. The toolbar is right-to-left, so its start
     * edge is the right side and takes the right inset, while its end takes the left inset. The
     * list's bottom padding is 16dp plus the bottom inset, which works with the disabled padding
     * clipping so the last row can scroll clear of the bar.
     */
    public static final void applyInsets(MediaGroupOverlay group, View overlay, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(135);
        group.bar.setPaddingRelative(
                bars.right + group.dp(8),
                bars.top + group.dp(8),
                bars.left + group.dp(12),
                group.dp(8));
        group.list.setPadding(0, group.dp(4), 0, group.dp(16) + bars.bottom);
    }
}
