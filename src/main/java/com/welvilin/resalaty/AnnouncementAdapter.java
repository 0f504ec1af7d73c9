/*
 * Binds a list of announcement items into cards for a RecyclerView and plays at most one muted
 * video teaser, in the card nearest the middle of the list. A full bind sets the label, date,
 * text, badge and like count, and shows either a network image behind a pulsing placeholder or
 * category art. A payload bind whose payloads are all LIKES refreshes only the like count;
 * notifyItemById triggers that path. activePlayer and activeHolder are shared state that
 * playCenteredVideo sets together and releasePlayer clears together, and rebinding, recycling or
 * detaching the owning holder releases the player. Attaching adds a scroll listener and posts a
 * task, and detaching removes the listener and releases the player.
 */
package com.welvilin.resalaty;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import unnamed.ActionClickListener;
import unnamed.AnnouncementDiffCallback;
import unnamed.AnnouncementItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import unnamed.HashUtils;
import unnamed.HolderCallback;
import unnamed.ImageLoader;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import unnamed.ScreenMetrics;
import unnamed.SourceRegistry;
import kotlin.text.StringsKt;
import unnamed.TaskRunnable7;
import unnamed.TeaserScrollListener;
import com.bumptech.glide.signature.ObjectKey;
import unnamed.ViewTask;

public final class AnnouncementAdapter extends RecyclerView.Adapter {
    /**
     * Payload marker: notifyItemById sends it, and the three-argument onBindViewHolder updates
     * only the like count when every payload equals it.
     */
    @Deprecated
    public static final String LIKES = "likes";
    private static final Companion Companion;
    /**
     * Holder whose teaser view shows activePlayer, or null when no teaser plays; it is assigned
     * and cleared in the same steps as activePlayer.
     */
    private AnnouncementViewHolder activeHolder;
    private ExoPlayer activePlayer;
    private RecyclerView attachedRv;
    /**
     * setItems replaces this list as a whole, and bind positions and playCenteredVideo index into
     * it.
     */
    private List<AnnouncementItem> list;
    private final boolean horizontal;
    private final boolean pager;
    private final Function1 onClick;
    /**
     * Clip end in milliseconds, so each teaser loops over only the first 5000 ms of its video.
     */
    private final long teaserMs;
    private final TeaserScrollListener scrollListener;

    static {
        Companion = new Companion(0);
    }

    public AnnouncementAdapter(List list, Function1 function1, int flags) {
        // A set 2 bit turns horizontal off; e.g. flags 0 gives horizontal cards narrowed in
        // onCreateViewHolder, and flags 2 keeps the layout's own width.
        boolean isHorizontal = (flags & 2) == 0;
        this.list = list;
        horizontal = isHorizontal;
        pager = false;
        onClick = function1;
        SourceRegistry.INSTANCE.getClass();
        SourceRegistry.addWatcher(this);
        // Stable ids come from getItemId, so item ids must be unique within the list for
        // RecyclerView to match views across changes.
        setHasStableIds(true);
        teaserMs = 5000L;
        scrollListener = new TeaserScrollListener(this);
    }

    public static final List getList(AnnouncementAdapter announcementAdapter) {
        return announcementAdapter.list;
    }

    /**
     * Records the tapped item together with the whole current list in SourceRegistry, then hands
     * the item to onClick, so the registry is already set when the callback runs.
     */
    public static final void selectItem(AnnouncementItem announcementItem, AnnouncementAdapter announcementAdapter) {
        SourceRegistry sourceRegistry = SourceRegistry.INSTANCE;
        List<AnnouncementItem> list = announcementAdapter.list;
        sourceRegistry.getClass();
        SourceRegistry.setCurrentSource(announcementItem, list);
        announcementAdapter.onClick.invoke(announcementItem);
    }

    /**
     * The looping pulse animator lives in the view's R.id.vAnnPulse tag; it is cancelled and the
     * tag cleared, and then the view fades to alpha 0 over 200 ms.
     */
    public static void fadeOutPulse(View view) {
        Object tag = view.getTag(R.id.vAnnPulse);
        Animator animator = tag instanceof Animator ? (Animator) tag : null;
        if (animator != null) {
            animator.cancel();
        }
        view.setTag(R.id.vAnnPulse, null);
        view.animate().alpha(0.0f).setDuration(200L).withEndAction(new ViewTask(view, 1)).start();
    }

    /**
     * Linear search for the first item with a matching id; e.g. ids [7, 9, 12] and id 9 give index
     * 1, which is notified with the LIKES payload, while an absent id leaves index -1 and notifies
     * nothing.
     */
    public final void notifyItemById(int id) {
        Iterator<AnnouncementItem> it = list.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (it.next().getId() == id) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0) {
            notifyItemChanged(index, LIKES);
        }
    }

    // Plays a muted, looping teaser of the video in the card closest to the horizontal center
    public final void playCenteredVideo(RecyclerView recyclerView) {
        // With no children there is nothing to pick, so any running teaser is left as it is.
        if (recyclerView.getChildCount() != 0) {
            int left = recyclerView.getLeft();
            // Distances are measured on the vertical axis when the layout manager scrolls
            // vertically, and on the horizontal axis otherwise.
            boolean vertical = recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().canScrollVertically();
            int center = vertical ? recyclerView.getHeight() / 2 : recyclerView.getWidth() / 2;
            int childCount = recyclerView.getChildCount();
            int bestDistance = Integer.MAX_VALUE;
            AnnouncementViewHolder best = null;
            for (int index = 0; index < childCount; index++) {
                View childAt = recyclerView.getChildAt(index);
                int childLeft = childAt.getLeft();
                // Distance from the child's midpoint to the list's midpoint; e.g. width 1000 gives
                // center 500, a child spanning 0–820 scores 90 and one spanning 820–1640 scores
                // 730, so the first wins. Strict < keeps the earlier child on ties.
                int abs = Math.abs((vertical ? (childAt.getTop() + childAt.getBottom()) / 2 : (childAt.getRight() + childLeft) / 2) - center);
                if (abs < bestDistance) {
                    RecyclerView.ViewHolder childHolder = recyclerView.getChildViewHolder(childAt);
                    // If the nearest child is not an announcement card, best becomes null and no
                    // new teaser starts.
                    if (childHolder instanceof AnnouncementViewHolder) {
                        best = (AnnouncementViewHolder) childHolder;
                    } else {
                        best = null;
                    }
                    bestDistance = abs;
                }
            }
            if (best != null) {
                int position = best.getBindingAdapterPosition();
                // Skips a holder with no bound position (-1), and does not restart when the
                // nearest holder already owns the running player.
                if (position != -1 && (best != activeHolder || activePlayer == null)) {
                    AnnouncementItem selectedItem = this.list.get(position);
                    ApiClient apiClient = ApiClient.INSTANCE;
                    String video = selectedItem.getVideo();
                    apiClient.getClass();
                    String resolveUrl = ApiClient.resolveUrl(video, "uploads/news/");
                    // The previous player is released before a new one is built, which keeps one
                    // player at a time; if the item's video resolves to no URL, the old teaser
                    // stops and nothing replaces it.
                    releasePlayer();
                    if (resolveUrl != null) {
                        ExoPlayer player = new ExoPlayer.Builder(recyclerView.getContext()).build();
                        // Volume 0 mutes the teaser, and repeat mode 2 (REPEAT_MODE_ALL) loops the
                        // clipped item.
                        player.setVolume(0.0F);
                        player.setRepeatMode(2);
                        Uri uri = Uri.parse(resolveUrl);
                        // The teaser stops after teaserMs
                        MediaItem.ClippingConfiguration.Builder clipBuilder = new MediaItem.ClippingConfiguration.Builder();
                        clipBuilder.setEndPositionMs(teaserMs);
                        player.setMediaItem(new MediaItem.Builder().setUri(uri).setClippingConfiguration(clipBuilder.build()).build());
                        player.prepare();
                        player.setPlayWhenReady(true);
                        // The PlayerView was hidden at bind time and is shown only once it has a
                        // player.
                        best.getTeaser().setPlayer(player);
                        best.getTeaser().setVisibility(View.VISIBLE);
                        activePlayer = player;
                        activeHolder = best;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Detaches the player from its view, hides the view and releases the player; when nothing
     * plays, both fields are already null and only the null assignments run.
     */
    public final void releasePlayer() {
        AnnouncementViewHolder teaser = activeHolder;
        if (teaser != null) {
            teaser.getTeaser().setPlayer(null);
            teaser.getTeaser().setVisibility(View.GONE);
        }
        ExoPlayer exoPlayer = activePlayer;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        activePlayer = null;
        activeHolder = null;
    }

    public final void setItems(List list) {
        // The diff is calculated while the adapter still holds the old list, and the list is
        // swapped before dispatch, so the events RecyclerView receives agree with the new
        // getItemCount.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AnnouncementDiffCallback(this, list));
        this.list = list;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        return list.size();
    }

    @Override
    public final long getItemId(int i) {
        // The item's int id, widened to long, is the stable id.
        return list.get(i).getId();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        attachedRv = recyclerView;
        // The same listener instance is added each time, so onDetachedFromRecyclerView removes
        // exactly this one.
        recyclerView.addOnScrollListener(scrollListener);
        // The posted task runs later on the UI thread rather than during attach.
        recyclerView.post(new TaskRunnable7(recyclerView, 2, this));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AnnouncementViewHolder announcementViewHolder = (AnnouncementViewHolder) viewHolder;
        AnnouncementItem announcementItem = this.list.get(i);
        String video = announcementItem.getVideo();
        // A null or blank video counts as none; e.g. "  " gives hasVideo false.
        boolean hasVideo = video != null && !StringsKt.isBlank(video);
        TextView tag = announcementViewHolder.getTag();
        String label;
        // Label priority: the video label first, then the article label for kind "article", then
        // the item's own tag, falling back to the default label when the tag is null or blank.
        if (hasVideo) {
            label = "▶ فيديو";
        } else if (Intrinsics.areEqual(announcementItem.getKind(), "article")) {
            label = "مقال";
        } else {
            label = announcementItem.getTag();
            if (label != null) {
                if (StringsKt.isBlank(label)) {
                    label = null;
                }
                if (label == null) {
                    label = "إعلان";
                }
            } else {
                label = "إعلان";
            }
        }
        tag.setText(label);
        TextView date = announcementViewHolder.getDate();
        AnnouncementUi ui = AnnouncementUi.INSTANCE;
        String createdAt = announcementItem.getCreatedAt();
        ui.getClass();
        date.setText(AnnouncementUi.formatRelativeDate(createdAt));
        TextView title = announcementViewHolder.getTitle();
        String title2 = announcementItem.getTitle();
        title.setText(title2 == null ? "" : title2);
        TextView body = announcementViewHolder.getBody();
        String summary = announcementItem.getSummary();
        // The summary is used whenever it is non-null, even when empty; content is used only when
        // summary is null, and stripHtml removes markup from whichever is chosen.
        body.setText(AnnouncementUi.stripHtml(summary == null ? announcementItem.getContent() : summary));
        AnnouncementUi.bindBadge(announcementViewHolder.getPin(), announcementViewHolder.getBadge(), announcementItem);
        TextView likes = announcementViewHolder.getLikes();
        SourceRegistry.INSTANCE.getClass();
        AnnouncementUi.setHeartCount(likes, SourceRegistry.getLikeCount(announcementItem));
        // The shine shows only when pinned equals 1.
        AnnouncementUi.setShineVisible(announcementViewHolder.getShine(), announcementItem.getPinned() == 1);
        // This holder may now show another item, so a teaser it was running is stopped; the teaser
        // view is hidden either way.
        if (announcementViewHolder == activeHolder) {
            releasePlayer();
        }
        announcementViewHolder.getTeaser().setVisibility(View.GONE);
        Context context = announcementViewHolder.getImage().getContext();
        ApiClient apiClient = ApiClient.INSTANCE;
        String imagePath = announcementItem.getImage();
        apiClient.getClass();
        List resolveMediaUrls = ApiClient.resolveMediaUrls(imagePath);
        // With no image URLs, any pending Glide load into this ImageView is cancelled so it cannot
        // overwrite the category art, and the placeholder fades out.
        if (resolveMediaUrls.isEmpty()) {
            RequestManager requestBuilder = com.bumptech.glide.Glide.with(context);
            ImageView image = announcementViewHolder.getImage();
            requestBuilder.getClass();
            requestBuilder.clear(image);
            ImageView image2 = announcementViewHolder.getImage();
            CategoryArt categoryArt = CategoryArt.INSTANCE;
            String category = announcementItem.getCategory();
            String kind = announcementItem.getKind();
            String itemTag = announcementItem.getTag();
            categoryArt.getClass();
            // categoryFor runs twice: first with category, kind and tag, then with that result,
            // the kind and a null tag.
            String categoryFor = CategoryArt.categoryFor(category, kind, itemTag);
            String kind2 = announcementItem.getKind();
            image2.setImageDrawable(new CategoryArt.CategoryDrawable(context, CategoryArt.categoryFor(categoryFor, kind2, null)));
            fadeOutPulse(announcementViewHolder.getPulse());
        } else {
            // Pulses the placeholder while the images load
            View pulse = announcementViewHolder.getPulse();
            // Cancels both a running fade-out and any earlier pulse animator, so a rebind leaves
            // only one animation on the view.
            pulse.animate().cancel();
            Object oldPulse = pulse.getTag(R.id.vAnnPulse);
            if (oldPulse instanceof Animator) {
                ((Animator) oldPulse).cancel();
            }
            pulse.setAlpha(0.0f);
            pulse.setVisibility(View.VISIBLE);
            // Alpha swings between 0.15 and 0.6 every 700 ms, reversing (mode 2) and repeating
            // without end (-1), until fadeOutPulse cancels it through the tag set below.
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(pulse, View.ALPHA, new float[]{0.15f, 0.6f});
            objectAnimatorOfFloat.setDuration(700L);
            objectAnimatorOfFloat.setRepeatMode(2);
            objectAnimatorOfFloat.setRepeatCount(-1);
            pulse.setTag(R.id.vAnnPulse, objectAnimatorOfFloat);
            objectAnimatorOfFloat.start();
            String imageKey = announcementItem.getImage();
            String dateKey = announcementItem.getCreatedAt();
            // The Glide signature joins the image path and the creation stamp, e.g. "a.png" and
            // "x" give "a.png:x"; a change in either gives a new cache key, and null parts become
            // empty strings.
            ObjectKey signature = new ObjectKey(HashUtils.concatThreeStrings(imageKey == null ? "" : imageKey, ":", dateKey != null ? dateKey : ""));
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            context.getClass();
            // The callback receives this adapter and the holder, and the null check covers
            // loadNews returning no request, in which case nothing loads into the image.
            RequestBuilder future = ImageLoader.loadNews(imageLoader, context, resolveMediaUrls, signature, new HolderCallback(this, 3, announcementViewHolder), 16);
            if (future != null) {
                future.into(announcementViewHolder.getImage());
            }
        }
        // The click listener is rebuilt on each full bind, so it captures the item now at this
        // position.
        announcementViewHolder.getCard().setOnClickListener(new ActionClickListener(announcementItem, 4, this));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List payloads) {
        AnnouncementViewHolder announcementViewHolder = (AnnouncementViewHolder) viewHolder;
        payloads.getClass();
        // An empty payload list means a full rebind, as RecyclerView's partial-bind contract
        // requires.
        if (payloads.isEmpty()) {
            onBindViewHolder(announcementViewHolder, i);
            return;
        }
        // Anything other than a likes-only update needs a full rebind
        for (Object payload : payloads) {
            if (!Intrinsics.areEqual(payload, LIKES)) {
                onBindViewHolder(announcementViewHolder, i);
                return;
            }
        }
        // Every payload was LIKES, so only the like count is refreshed, and the image, pulse and
        // teaser are left as they are.
        AnnouncementUi ui = AnnouncementUi.INSTANCE;
        TextView likes = announcementViewHolder.getLikes();
        SourceRegistry sourceRegistry = SourceRegistry.INSTANCE;
        AnnouncementItem announcementItem = this.list.get(i);
        sourceRegistry.getClass();
        int count = SourceRegistry.getLikeCount(announcementItem);
        ui.getClass();
        AnnouncementUi.setHeartCount(likes, count);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_announcement, viewGroup, false);
        if (this.pager) {
            viewInflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (this.horizontal) {
            ViewGroup.LayoutParams layoutParams = viewInflate.getLayoutParams();
            // Horizontal cards take 82% of the width ScreenMetrics reports for the parent,
            // truncated to an int; e.g. 1080 gives 885.
            layoutParams.width = (int) (ScreenMetrics.widthOf(viewGroup) * 0.82f);
            viewInflate.setLayoutParams(layoutParams);
        }
        return new AnnouncementViewHolder(Objects.requireNonNull(viewInflate));
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Reverses onAttachedToRecyclerView and stops the teaser, because no list is left to show
        // it.
        recyclerView.removeOnScrollListener(scrollListener);
        releasePlayer();
        attachedRv = null;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        AnnouncementViewHolder announcementViewHolder = (AnnouncementViewHolder) viewHolder;
        announcementViewHolder.getClass();
        AnnouncementUi ui = AnnouncementUi.INSTANCE;
        View shine = announcementViewHolder.getShine();
        ui.getClass();
        // Recycled views start with the shine hidden, and the next bind sets it again.
        AnnouncementUi.setShineVisible(shine, false);
        if (announcementViewHolder == activeHolder) {
            releasePlayer();
        }
        fadeOutPulse(announcementViewHolder.getPulse());
        // Clearing the Glide target cancels an in-flight load, so it cannot land in the view after
        // it is reused for another item.
        RequestManager requestBuilder = com.bumptech.glide.Glide.with(announcementViewHolder.getImage().getContext());
        ImageView image = announcementViewHolder.getImage();
        requestBuilder.getClass();
        requestBuilder.clear(image);
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Looks up the card's views once per inflated layout, so binds use the stored references
     * instead of searching again.
     */
    public static final class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        private final View card;
        private final ImageView image;
        private final View pulse;
        private final PlayerView teaser;
        private final TextView tag;
        private final TextView date;
        private final TextView title;
        private final TextView body;
        private final TextView pin;
        private final TextView badge;
        private final TextView likes;
        private final View shine;

        public AnnouncementViewHolder(View view) {
            super(view);
            View viewFindViewById = view.findViewById(R.id.cardAnnouncement);
            // getClass on the lookup throws NullPointerException at once if the layout lacks the
            // id; each lookup below uses the same check.
            viewFindViewById.getClass();
            this.card = viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.ivAnnImage);
            viewFindViewById2.getClass();
            this.image = (ImageView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.vAnnPulse);
            viewFindViewById3.getClass();
            this.pulse = viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.pvAnnTeaser);
            viewFindViewById4.getClass();
            this.teaser = (PlayerView) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.tvAnnTag);
            viewFindViewById5.getClass();
            this.tag = (TextView) viewFindViewById5;
            View viewFindViewById6 = view.findViewById(R.id.tvAnnDate);
            viewFindViewById6.getClass();
            this.date = (TextView) viewFindViewById6;
            View viewFindViewById7 = view.findViewById(R.id.tvAnnTitle);
            viewFindViewById7.getClass();
            this.title = (TextView) viewFindViewById7;
            View viewFindViewById8 = view.findViewById(R.id.tvAnnBody);
            viewFindViewById8.getClass();
            this.body = (TextView) viewFindViewById8;
            View viewFindViewById9 = view.findViewById(R.id.tvAnnPin);
            viewFindViewById9.getClass();
            this.pin = (TextView) viewFindViewById9;
            View viewFindViewById10 = view.findViewById(R.id.tvAnnBadge);
            viewFindViewById10.getClass();
            this.badge = (TextView) viewFindViewById10;
            View viewFindViewById11 = view.findViewById(R.id.tvAnnLikes);
            viewFindViewById11.getClass();
            this.likes = (TextView) viewFindViewById11;
            View viewFindViewById12 = view.findViewById(R.id.vAnnShine);
            viewFindViewById12.getClass();
            this.shine = viewFindViewById12;
        }

        public final ImageView getImage() {
            return this.image;
        }

        public final TextView getLikes() {
            return this.likes;
        }

        public final TextView getPin() {
            return this.pin;
        }

        public final View getPulse() {
            return this.pulse;
        }

        public final View getShine() {
            return this.shine;
        }

        public final TextView getTag() {
            return this.tag;
        }

        public final PlayerView getTeaser() {
            return this.teaser;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getBadge() {
            return this.badge;
        }

        public final TextView getBody() {
            return this.body;
        }

        public final View getCard() {
            return this.card;
        }

        public final TextView getDate() {
            return this.date;
        }
    }
}
