/*
 * Renders a horizontal row of cards for the group that selectionState picks from items, and can be
 * rerun as often as needed. Each invoke clears the container and builds one card per StripItem,
 * holding an image, the item name and a limit line. Each card gets a DispatchingClickListener that
 * is handed the shared selectionHolder, clickHolder, titleView and options. The Ref holders are
 * state shared with the caller: selectionHolder decides which card is highlighted. previousState
 * remembers the group last rendered, so a task is posted to the scroll view only when the group
 * index moves.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Builds the card strip for the group at selectionState.element; each c() call rebuilds every card
 * and returns ez5.a.
 */
public final class ItemStripRenderer implements Function0 {

    public final LinearLayout container;
    public final ArrayList items;
    /**
     * Index into items of the group to render; read on every invoke.
     */
    public final Ref.IntRef selectionState;
    /**
     * Group index seen on the last invoke; compared after the cards are built.
     */
    public final Ref.IntRef previousState;
    public final HorizontalScrollView scrollView;
    /**
     * Holds the selected StripItem or null; a card is highlighted when its name matches.
     */
    public final Ref.ObjectRef selectionHolder;
    public final Activity context;
    /**
     * Stroke colour of the 2dp border around the highlighted card.
     */
    public final int selectedColor;
    /**
     * Subtracted from each item's limit; a gap above 0.0001 adds a suffix to that item's limit
     * line.
     */
    public final double threshold;
    /**
     * Pixels per dp: every size below is a dp value multiplied by this and truncated to int.
     */
    public final float density;
    public final Ref.ObjectRef clickHolder;
    public final TextView titleView;
    public final GoalOptions listener;
    /**
     * Chooses which of two suffix words goes into the limit line.
     */
    public final boolean plural;

    /**
     * Stores each argument as given; the Ref holders are shared with the caller, so values changed
     * there are seen on the next invoke.
     */
    public ItemStripRenderer(LinearLayout layout, ArrayList arrayList, Ref.IntRef index, Ref.IntRef state, HorizontalScrollView view, Ref.ObjectRef holder, Activity activity, int color, double value, float density, Ref.ObjectRef handler, TextView textView, GoalOptions options, boolean plural) {
        this.container = layout;
        this.items = arrayList;
        this.selectionState = index;
        this.previousState = state;
        this.scrollView = view;
        this.selectionHolder = holder;
        this.context = activity;
        this.selectedColor = color;
        this.threshold = value;
        this.density = density;
        this.clickHolder = handler;
        this.titleView = textView;
        this.listener = options;
        this.plural = plural;
    }

    // Rebuilds one card per item of the selected group and scrolls when the group changed.
    @Override
    public final Object invoke() {
        com.welvilin.resalaty.DreamViews dreamViews = com.welvilin.resalaty.DreamViews.INSTANCE;
        ViewGroup container = this.container;
        // Clearing first keeps repeated calls from stacking duplicate cards.
        container.removeAllViews();
        Ref.IntRef selectionState = this.selectionState;
        int selectedIndex = selectionState.element;
        int index = 0;
        // selectionState.element must be a valid index into items, otherwise get throws before any
        // card is built.
        for (Object element : (Iterable) ((ItemGroup) this.items.get(selectedIndex)).entries) {
            int nextIndex = index + 1;
            String selectedName = null;
            // index turns negative only if the entry count overflows int.
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            StripItem item = (StripItem) element;
            Ref.ObjectRef selectionHolder = this.selectionHolder;
            StripItem selected = (StripItem) selectionHolder.element;
            if (selected != null) {
                selectedName = selected.getName();
            }
            // Matching is by name, not by object, so a different StripItem instance with the same
            // name is still highlighted.
            boolean isSelected = Objects2.areEqual(selectedName, item.getName());
            Context context = this.context;
            LinearLayout card = new LinearLayout(context);
            // Orientation 1 is vertical and gravity 1 centres the children horizontally.
            card.setOrientation(1);
            card.setGravity(1);
            float density = this.density;
            // At density 2.0 the padding is 16px on the left, top and right and 20px at the
            // bottom; spacing is reused later as the gap between cards.
            int padding = (int) (8.0F * density);
            int spacing = (int) (10.0F * density);
            card.setPadding(padding, padding, padding, spacing);
            GradientDrawable background;
            // The selected card gets the surface fill with a 2dp selectedColor border; the others
            // get the canvas fill with a 1dp line-coloured border; all have 18dp corners.
            if (isSelected) {
                int color = context.getColor(com.welvilin.resalaty.ResourceIds.ColorRes.surface);
                background = com.welvilin.resalaty.Drawables.roundedRect((int) (18.0F * density), color, selectedColor, (int) (2.0F * density));
            } else {
                int color = context.getColor(com.welvilin.resalaty.ResourceIds.ColorRes.canvas);
                int strokeColor = context.getColor(com.welvilin.resalaty.ResourceIds.ColorRes.line);
                background = com.welvilin.resalaty.Drawables.roundedRect((int) (18.0F * density), color, strokeColor, (int) (1.0F * density));
            }
            card.setBackground(background);
            card.setClickable(true);
            card.setFocusable(true);
            Ref.ObjectRef clickHolder = this.clickHolder;
            TextView titleView = this.titleView;
            GoalOptions listener = this.listener;
            // Each card gets its own listener, bound to its item and to the shared holders, title
            // view and options.
            card.setOnClickListener(new DispatchingClickListener(selectionHolder, item, clickHolder, titleView, listener, 3));
            List images = item.getImages();
            // A null image list counts as empty, so imageUrl is null, no load starts and the image
            // area shows only the skeleton background.
            if (images == null) {
                images = EmptyListValue.INSTANCE;
            }
            String imageUrl = (String) ListUtils.firstOrNull(images);
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setContentDescription(item.getName());
            imageView.setBackground(com.welvilin.resalaty.Drawables.roundedRect((int) (14.0F * density),
                    context.getColor(com.welvilin.resalaty.ResourceIds.ColorRes.skeleton_base), 0, 0));
            // Glide is given the application context, and ALL caches the loaded image on disk;
            // ImageLoadListener receives the load callbacks for this view.
            if (imageUrl != null) {
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context.getApplicationContext())
                        .load(com.welvilin.resalaty.ImageUrls.resolve(com.welvilin.resalaty.ImageUrls.INSTANCE, imageUrl)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                        .listener(new ImageLoadListener(imageView)).into(imageView);
            }
            // Fixed 96x118dp image box, which is 192x236px at density 2.0.
            card.addView(imageView, new LinearLayout.LayoutParams((int) (96.0F * density), (int) (118.0F * density)));
            TextView nameView = new TextView(context);
            nameView.setText(item.getName());
            nameView.setTextSize(13.0F);
            // Style 1 is bold; gravity 49 is top combined with centre-horizontal.
            nameView.setTypeface(nameView.getTypeface(), 1);
            nameView.setTextColor(context.getColor(com.welvilin.resalaty.ResourceIds.ColorRes.ink));
            nameView.setGravity(49);
            nameView.setMaxLines(3);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            // Width -1 is MATCH_PARENT; zero height with weight 1 lets the name fill the space
            // between the image and the limit line.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
            nameParams.topMargin = (int) (6.0F * density);
            card.addView(nameView, nameParams);
            // Example: limit 85 and threshold 82.34 give a gap of about 2.66; ceil(26.6)/10 shows
            // it as 2.7. A gap of 0.0001 or less adds no suffix.
            double gap = item.getLimit() - threshold;
            TextView limitView = new TextView(context);
            double limit = item.getLimit();
            // The number and percent sign sit between the Unicode isolate marks U+2066 and U+2069,
            // so they keep left-to-right order inside the surrounding text.
            limitView.setText("\u062d\u062f\u0651\u0647\u0627 \u2066" + com.welvilin.resalaty.NumberFormats.format(limit) + "%\u2069" + (gap
                    > 0.0001
                    ? StringConcat.concat(" \u00b7 ",
                    plural ? "\u062a\u062d\u062a\u0627\u062c\u064a\u0646" : "\u062a\u062d\u062a\u0627\u062c", " \u2066+",
                    com.welvilin.resalaty.NumberFormats.format(Math.ceil(gap * 10.0) / 10.0), "\u2069") : ""));
            limitView.setTextSize(11.0F);
            limitView.setTextColor(context.getColor(com.welvilin.resalaty.ResourceIds.ColorRes.ink_muted));
            // Gravity 17 centres the text both ways.
            limitView.setGravity(17);
            limitView.setTypeface(limitView.getTypeface(), 1);
            LinearLayout.LayoutParams limitParams = new LinearLayout.LayoutParams(-1, -2);
            limitParams.topMargin = (int) (4.0F * density);
            card.addView(limitView, limitParams);
            // Cards are fixed at 140x248dp; the first has no start margin and each later card sits
            // one spacing value after the previous one.
            ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams((int) (140.0F * density), (int) (248.0F * density));
            cardParams.setMarginStart(index == 0 ? 0 : spacing);
            container.addView(card, cardParams);
            index = nextIndex;
        }
        Ref.IntRef previousState = this.previousState;
        int previous = previousState.element;
        int current = selectionState.element;
        // Rebuilds for the same group do not post the task again; post runs it later on the view's
        // thread, not during this rebuild.
        if (previous != current) {
            previousState.element = current;
            View scrollView = this.scrollView;
            scrollView.post(new DispatchRunnable(7, scrollView));
        }
        return ez5.a;
    }
}
