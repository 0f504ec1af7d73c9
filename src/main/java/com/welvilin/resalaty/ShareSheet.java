/*
 * Builds and shows a bottom-sheet dialog that previews one or more image files and offers share
 * tiles. The tiles are for whichever of six listed social apps are installed, plus print and save,
 * followed by a full-width share button. A single shared Ref.IntRef holds the index of the file in
 * focus. The page pager updates it, and every action object receives the reference itself, so it
 * reads the index current at click time. ConfettiView is a self-contained particle animation whose
 * start and stop are driven by a posted frame task.
 */
package com.welvilin.resalaty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.ActionClickListener7;
import unnamed.BackgroundTask2;
import kotlin.collections.CollectionsKt;
import unnamed.DialogActionTask;
import unnamed.DialogStyler;
import unnamed.HashUtils;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;
import unnamed.PageSelector;
import unnamed.PreviewPagerAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.ReflectionErrors;
import unnamed.RoundRectOutlineProvider;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import kotlin.Pair;

public final class ShareSheet {
    /**
     * Stateless singleton; the entry point b and the helpers are static.
     */
    public static final ShareSheet INSTANCE = new ShareSheet();
    /**
     * Preference key kept as a constant; nothing in this class reads it.
     */
    private static final String PREF_SWIPED = "achieve_card_swiped";
    /**
     * Ordered pairs of (package-name list, tile label); this order becomes the order of the social
     * tiles.
     */
    private static final List<Pair> SOCIAL_ORDER;

    static {
        // An entry with several packages matches whichever of them resolves first in the query
        // results.
        Pair[] entries = new Pair[6];
        List facebookPackages = CollectionsKt.listOf(new String[]{"com.facebook.katana", "com.facebook.lite"});
        entries[0] = new Pair(facebookPackages, "فيسبوك");
        List whatsappPackages = CollectionsKt.listOf(new String[]{"com.whatsapp", "com.whatsapp.w4b"});
        entries[1] = new Pair(whatsappPackages, "واتساب");
        List instagramPackages = CollectionsKt.listOf("com.instagram.android");
        entries[2] = new Pair(instagramPackages, "انستغرام");
        List messengerPackages = CollectionsKt.listOf(new String[]{"com.facebook.orca", "com.facebook.mlite"});
        entries[3] = new Pair(messengerPackages, "ماسنجر");
        List threadsPackages = CollectionsKt.listOf("com.instagram.barcelona");
        entries[4] = new Pair(threadsPackages, "ثريدز");
        List twitterPackages = CollectionsKt.listOf(new String[]{"com.twitter.android", "com.twitter.android.lite"});
        entries[5] = new Pair(twitterPackages, "X");
        SOCIAL_ORDER = CollectionsKt.listOf(entries);
    }

    private ShareSheet() {
    }

    /**
     * level is only used to pick the achievement title and flag. files must be non-empty, since
     * createShareIntent and the single-image branch call files.get on the selected index.
     */
    public static void b(androidx.fragment.app.FragmentActivity activity, List files, int level) {
        // Null check: a null list throws NullPointerException here, before any view is built.
        files.getClass();
        int multiPage;
        // With more than one file the pager opens on page 1, so the selected index starts at 1;
        // with one file it is 0.
        if (files.size() > 1) {
            multiPage = 1;
        } else {
            multiPage = 0;
        }
        Ref.IntRef selected = new Ref.IntRef();
        selected.element = multiPage;
        float density = activity.getResources().getDisplayMetrics().density;
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's primary colour once; it tints the print/save icons, the selected
        // dot and the share button.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int accentColor = typedValue.data;
        boolean isAchievement;
        // Levels 1 through 10 inclusive count as an achievement; 0, negatives and 11+ show the
        // plain card title.
        if (1 <= level && level < 11) {
            isAchievement = true;
        } else {
            isAchievement = false;
        }
        PackageManager packageManager = activity.getPackageManager();
        // Queried once with the initially selected file; only the list of apps able to receive an
        // image/png send is used from it.
        Iterable activities = packageManager.queryIntentActivities(createShareIntent(activity, files, selected), 0);
        activities.getClass();
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        DialogStyler.applyStyle(sheet);
        ArrayList shareOptions = new ArrayList();
        // One tile per installed social app, in SOCIAL_ORDER
        for (Pair entry : SOCIAL_ORDER) {
            List packageNames = (List) entry.getFirst();
            String label = (String) entry.getSecond();
            Iterator iterator = activities.iterator();
            ActivityInfo activityInfo;
            Object found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                Object candidate;
                candidate = iterator.next();
                found = candidate;
                ResolveInfo resolveInfo = (ResolveInfo) candidate;
                activityInfo = resolveInfo.activityInfo;
            } while (!CollectionsKt.contains(packageNames, activityInfo != null ? activityInfo.packageName : null));
            ResolveInfo info = (ResolveInfo) found;
            if (info != null) {
                Drawable icon = info.loadIcon(packageManager);
                // Receives the selected reference, not its value, so a page changed after the
                // sheet opens is seen by this action.
                DialogActionTask action = new DialogActionTask(info, activity, sheet, files, selected, 5);
                shareOptions.add(new ShareOption(icon, label, action));
            }
        }
        Drawable printIcon = activity.getDrawable(ResourceIds.DrawableRes.ic_share_print);
        Drawable tinted;
        // mutate() gives this drawable its own state so the tint does not spread to other users of
        // the same resource. A missing resource leaves the tile with a null icon.
        if (printIcon != null && (tinted = printIcon.mutate()) != null) {
            tinted.setTint(accentColor);
        } else {
            tinted = null;
        }
        DialogActionTask printAction = new DialogActionTask(activity, sheet, activity, files, selected, 6);
        shareOptions.add(new ShareOption(tinted, "طباعة", printAction));
        Drawable saveIcon = activity.getDrawable(ResourceIds.DrawableRes.ic_share_save);
        Drawable saveTinted;
        if (saveIcon != null && (saveTinted = saveIcon.mutate()) != null) {
            saveTinted.setTint(accentColor);
        } else {
            saveTinted = null;
        }
        // Print and save tiles are always appended after the social tiles, whether or not any
        // social app was found.
        BackgroundTask2 saveAction = new BackgroundTask2(activity, sheet, files, selected);
        shareOptions.add(new ShareOption(saveTinted, "حفظ بالهاتف", saveAction));
        FrameLayout root = new FrameLayout(activity);
        GradientDrawable rootBg = new GradientDrawable();
        rootBg.setColor(activity.getColor(ResourceIds.ColorRes.surface));
        // Truncated to whole pixels before use; e.g. density 3 gives 78px.
        float sheetRadius = (int) (26.0F * density);
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top corners
        // are rounded.
        rootBg.setCornerRadii(new float[]{sheetRadius, sheetRadius, sheetRadius, sheetRadius, 0.0F, 0.0F, 0.0F, 0.0F});
        root.setBackground(rootBg);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Right-to-left matches the Arabic labels.
        column.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        int padding = (int) (18.0F * density);
        column.setPadding(padding, (int) (12.0F * density), padding, padding);
        View handle = new View(activity);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setCornerRadius((int) (3.0F * density));
        handleBg.setColor(activity.getColor(ResourceIds.ColorRes.line));
        handle.setBackground(handleBg);
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                (int) (44.0F * density),
                (int) (5.0F * density));
        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
        // This 14dp value is reused below as the subtitle's bottom margin.
        int bottomGap = handleParams.bottomMargin = (int) (14.0F * density);
        handle.setLayoutParams(handleParams);
        column.addView(handle);
        TextView title = new TextView(activity);
        title.setText(isAchievement ? "🎉 مبروك التميّز!" : "بطاقة الطالب");
        title.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
        title.setTextSize(19.0F);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        column.addView(title);
        TextView subtitle = new TextView(activity);
        subtitle.setText("شارك إنجازك مع من تحب");
        subtitle.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));
        subtitle.setTextSize(13.0F);
        subtitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 2dp gap is reused later as the share row's side padding.
        int topGap = (int) (2.0F * density);
        subtitleParams.topMargin = topGap;
        subtitleParams.bottomMargin = bottomGap;
        subtitle.setLayoutParams(subtitleParams);
        column.addView(subtitle);
        ViewGroup content;
        View preview;
        if (multiPage != 0) {
            PageSelector pageListener = new PageSelector(selected, 1);
            float pageDensity = activity.getResources().getDisplayMetrics().density;
            // Pages keep a 320:568 ratio of the 410dp height. At density 2.75 the height is 1127px
            // and the width 1127*320/568 = 634px.
            int pagerHeight = (int) (410.0F * pageDensity);
            int pagerWidth = (pagerHeight * 320) / 568;
            // Side inset so neighbouring pages peek in from both edges
            int sideInset = (activity.getResources().getDisplayMetrics().widthPixels - ((int) (36.0F * pageDensity)) - pagerWidth) / 2;
            int minInset = (int) (24.0F * pageDensity);
            if (sideInset < minInset) {
                sideInset = minInset;
            }
            ViewPager2 pager = new ViewPager2(activity);
            content = column;
            pager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Keeps two pages each side laid out so the peeking neighbours are already rendered.
            pager.setOffscreenPageLimit(2);
            // ViewPager2 hosts its pages in an internal RecyclerView; padding it without clipping
            // lets adjacent pages show inside the inset.
            View child = pager.getChildAt(0);
            RecyclerView recyclerView;
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
            } else {
                recyclerView = null;
            }
            if (recyclerView != null) {
                recyclerView.setPadding(sideInset, 0, sideInset, 0);
                recyclerView.setClipToPadding(false);
                recyclerView.setClipChildren(false);
                // 2 is View.OVER_SCROLL_NEVER, removing the edge glow at the first and last page.
                recyclerView.setOverScrollMode(2);
            }
            pager.setClipChildren(false);
            pager.setPageTransformer(new ReflectionErrors(29));
            pager.setAdapter(new PreviewPagerAdapter(activity, pageDensity, files));
            LinearLayout dotRow = new LinearLayout(activity);
            dotRow.setOrientation(LinearLayout.HORIZONTAL);
            dotRow.setGravity(Gravity.CENTER);
            dotRow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // One dot per file index, 0 to size-1; the index value itself is not needed, only the
            // count.
            IntProgression indices = CollectionsKt.getIndices(files);
            int size = CollectionsKt.collectionSizeOrDefault(indices, 10);
            ArrayList dots = new ArrayList(size);
            Iterator indexIterator = indices.iterator();
            while (true) {
                IntIterator step = (IntIterator) indexIterator;
                if (!step.hasNext()) {
                    break;
                }
                step.nextInt();
                View dot = new View(activity);
                // Dots start 7dp square; a later sizes the width according to selection.
                int dotSize = (int) (7.0F * pageDensity);
                ViewGroup.MarginLayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                int dotMargin = (int) (3.0F * pageDensity);
                dotParams.setMarginStart(dotMargin);
                dotParams.setMarginEnd(dotMargin);
                dotRow.addView(dot, dotParams);
                dots.add(dot);
            }
            final ArrayList pageDots = dots;
            final int dotColor = accentColor;
            // A settled page becomes the selected file and its dot is widened.
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    pageListener.invoke(position);
                    a(pageDots, dotColor, activity, pageDensity, position);
                }
            });
            // Opens on page 1 without animation, matching the initial selected index of 1.
            pager.setCurrentItem(1, false);
            // Painted explicitly so the dot row shows page 1 selected from the first frame.
            a(dots, accentColor, activity, pageDensity, 1);
            LinearLayout pagerColumn = new LinearLayout(activity);
            preview = pagerColumn;
            pagerColumn.setOrientation(1);
            pagerColumn.setClipChildren(false);
            // The pager is stored as the preview's tag, so code holding only the preview can reach
            // it.
            preview.setTag(pager);
            pagerColumn.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight));
            LinearLayout.LayoutParams dotRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotRowParams.topMargin = (int) (10.0F * pageDensity);
            pagerColumn.addView(dotRow, dotRowParams);
        } else {
            content = column;
            ImageView image = new ImageView(activity);
            preview = image;
            // Decodes the whole file at full size; the max width/height below only limit how it is
            // displayed.
            image.setImageBitmap(BitmapFactory.decodeFile(((File) files.get(selected.element)).getAbsolutePath()));
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With adjustViewBounds, the image scales to fit inside a 430dp square while keeping
            // its aspect ratio.
            int maxSize = (int) (430.0F * density);
            image.setMaxHeight(maxSize);
            image.setMaxWidth(maxSize);
            preview.setClipToOutline(true);
            GradientDrawable imageBg = new GradientDrawable();
            // Corner radius reuses the 18dp padding value; the outline provider plus clipToOutline
            // clip the bitmap to rounded corners.
            imageBg.setCornerRadius(padding);
            imageBg.setColor(activity.getColor(ResourceIds.ColorRes.surface_alt));
            preview.setBackground(imageBg);
            preview.setOutlineProvider(new RoundRectOutlineProvider(density));
        }
        int previewWidth;
        if (multiPage != 0) {
            // -1 is MATCH_PARENT so the pager spans the column; -2 is WRAP_CONTENT so the single
            // image is centred at its own width.
            previewWidth = -1;
        } else {
            previewWidth = -2;
        }
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(previewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        previewParams.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(preview, previewParams);
        TextView shareLabel = new TextView(activity);
        shareLabel.setText("مشاركة عبر");
        shareLabel.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));
        shareLabel.setTextSize(13.0F);
        shareLabel.setTypeface(shareLabel.getTypeface(), Typeface.BOLD);
        LinearLayout.LayoutParams shareLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 16dp top margin is reused below as the share button's corner radius.
        int labelTopMargin = shareLabelParams.topMargin = (int) (16.0F * density);
        shareLabelParams.bottomMargin = (int) (10.0F * density);
        shareLabel.setLayoutParams(shareLabelParams);
        content.addView(shareLabel);
        RecyclerView shareRow = new RecyclerView(activity, null);
        // 0 is RecyclerView.HORIZONTAL, making the tiles a single sideways-scrolling row.
        shareRow.setLayoutManager(new LinearLayoutManager(shareRow.getContext(), 0, false));
        shareRow.setHasFixedSize(true);
        shareRow.setClipToPadding(false);
        shareRow.setPadding(topGap, 0, topGap, 0);
        shareRow.setAdapter(new TileAdapter(activity, density, shareOptions));
        content.addView(shareRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView shareButton = new TextView(activity);
        shareButton.setText("مشاركة");
        shareButton.setTextSize(16.0F);
        shareButton.setTypeface(shareButton.getTypeface(), Typeface.BOLD);
        shareButton.setGravity(Gravity.CENTER);
        // -1 is the colour int for opaque white, used for the button text.
        GradientDrawable buttonBg = ViewHelper.setTextColor(shareButton, -1);
        buttonBg.setCornerRadius(labelTopMargin);
        buttonBg.setColor(accentColor);
        shareButton.setBackground(buttonBg);
        int buttonPadding = (int) (15.0F * density);
        shareButton.setPadding(0, buttonPadding, 0, buttonPadding);
        // Like the tiles, the button gets the shared selected reference and so acts on the page
        // shown when it is tapped.
        shareButton.setOnClickListener(new ActionClickListener7(activity, sheet, files, selected, 12));
        LinearLayout.LayoutParams shareButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareButtonParams.topMargin = padding;
        shareButton.setLayoutParams(shareButtonParams);
        content.addView(shareButton);
        // Wraps the column so that on short screens the whole sheet can still scroll.
        ScrollView scroll = new ScrollView(activity);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sheet.setContentView(root);
        // Opens fully expanded, and skipCollapsed makes a downward drag dismiss rather than stop
        // at a collapsed height.
        sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        sheet.getBehavior().setSkipCollapsed(true);
        // Shared holder passed to both the show and dismiss listeners so they can hand an object
        // from one to the other.
        Ref.ObjectRef dismissed = new Ref.ObjectRef();
        ShareSheetShowListener showListener = new ShareSheetShowListener(sheet, preview, isAchievement, multiPage != 0, activity, accentColor, dismissed);
        Dialog dialog = sheet;

        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(new PopupDismissListener(dismissed));
        dialog.show();

    }

    /**
     * Builds an ACTION_SEND intent for the file at the current selected index. The content URI
     * comes from FileProvider with the package name plus ".fileprovider" as authority, and
     * FileProvider throws if the file lies outside the provider's configured paths.
     */
    public static final Intent createShareIntent(androidx.fragment.app.FragmentActivity activity, List files, Ref.IntRef selected) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/png");
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, HashUtils.concatStrings(activity.getPackageName(), ".fileprovider"), (File) files.get(selected.element)));
        // Grants the receiving app read access to the content URI; without it the target could not
        // open the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Full-view confetti animation: 110 particles are created on each size change, then stepped
     * and redrawn while running. Particles that fall off the bottom are recycled above the top.
     */
    public static final class ConfettiView extends View {
        private final int[] palette;
        private final ArrayList<Particle> parts;
        private final Paint paint;
        private final RectF rect;
        private final Random rnd;
        private final float density;
        private boolean running;
        /**
         * Frame task posted with postOnAnimation by d and removed by stop.
         */
        private final SyncTask frame;

        public ConfettiView(androidx.fragment.app.FragmentActivity activity, int[] palette) {
            super(activity);
            this.palette = palette;
            parts = new ArrayList();
            // 1 is Paint.ANTI_ALIAS_FLAG, smoothing the circles and rotated rectangles.
            paint = new Paint(1);
            rect = new RectF();
            rnd = new Random();
            density = activity.getResources().getDisplayMetrics().density;
            frame = new SyncTask(this);
        }

        public static final boolean isRunning(ConfettiView view) {
            return view.running;
        }

        /**
         * One animation step for every particle: position moves by velocity, vertical speed grows
         * by 0.03dp (gravity), and rotation advances by its spin rate. Vertical speed is updated
         * after y, so this step's y uses the old value.
         */
        public static final void advanceParticles(ConfettiView view) {
            int width = view.getWidth();
            int height = view.getHeight();
            Iterator iterator = view.parts.iterator();
            iterator.getClass();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                item.getClass();
                Particle particle = (Particle) item;
                particle.q(particle.h() + particle.f());
                particle.r(particle.i() + particle.g());
                float g = particle.g();
                particle.p((0.03F * view.density) + g);
                particle.k(particle.b() + particle.e());
                // Particle fell below the view: respawn it above the top edge
                if (particle.i() - particle.d() > height) {
                    // Fields of a fresh off-screen particle are copied into the existing one
                    // instead of replacing it. This keeps the count at 110 and avoids modifying
                    // the list during iteration.
                    Particle spare = view.c(width, height, false);
                    particle.q(spare.h());
                    particle.r(spare.i());
                    particle.o(spare.f());
                    particle.p(spare.g());
                    particle.k(spare.b());
                    particle.n(spare.e());
                    particle.m(spare.d());
                    particle.j(spare.a());
                    particle.l(spare.c());
                }
            }
        }

        /**
         * Creates a particle with randomised state. fromTop true scatters y over the whole height
         * for the first fill; false places it above the view, e.g. for height 1000, between y=-20
         * and y=-420.
         */
        public final Particle c(int width, int height, boolean fromTop) {
            Particle particle = new Particle();
            particle.q(this.rnd.nextFloat() * width);
            float nextFloat = this.rnd.nextFloat();
            particle.r(fromTop ? nextFloat * height : -(20.0F + ((nextFloat * height) * 0.4F)));
            // Horizontal drift in [-1.2, 1.2)dp per step; the vertical speed below is in [1.6,
            // 4.2)dp, always downward.
            particle.o((((this.rnd.nextFloat() - 0.5F) * 2.4F) * this.density));
            particle.p((((this.rnd.nextFloat() * 2.6F) + 1.6F) * this.density));
            // Rotation starts in [0, 360) degrees and spins by [-6, 6) degrees per step; size is
            // [5, 11)dp.
            particle.k(this.rnd.nextFloat() * 360.0F);
            particle.n((this.rnd.nextFloat() - 0.5F) * 12.0F);
            particle.m(((this.rnd.nextFloat() * 6.0F) + 5.0F) * this.density);
            int[] palette = this.palette;
            // An empty palette makes nextInt(0) throw IllegalArgumentException.
            particle.j(palette[this.rnd.nextInt(palette.length)]);
            particle.l(this.rnd.nextBoolean());
            return particle;
        }

        /**
         * Starts the animation; the running guard prevents a second call from posting a duplicate
         * frame chain.
         */
        public final void d() {
            if (this.running) {
                return;
            }
            this.running = true;
            postOnAnimation(this.frame);
        }

        /**
         * Clears the flag and removes any pending frame so no further step is scheduled.
         */
        public final void stop() {
            this.running = false;
            removeCallbacks(this.frame);
        }

        @Override
        public final void onDetachedFromWindow() {
            // Stopping on detach ensures no frames are posted for a view no longer on screen.
            stop();
            super.onDetachedFromWindow();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            canvas.getClass();
            Iterator iterator = this.parts.iterator();
            iterator.getClass();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                item.getClass();
                Particle particle = (Particle) item;
                Paint paint = this.paint;
                paint.setColor(particle.a());
                canvas.save();
                // Rotates the canvas about the particle's centre; save and restore keep each
                // particle's rotation separate.
                canvas.rotate(particle.b(), particle.h(), particle.i());
                if (particle.c()) {
                    // Round particles are circles whose diameter is the size.
                    canvas.drawCircle(particle.h(), particle.i(), particle.d() / 2, this.paint);
                } else {
                    RectF rect = this.rect;
                    // Others are rectangles size wide and two-thirds size tall, centred on (x, y),
                    // with 3px corners.
                    float left = particle.h() - (particle.d() / 2.0F);
                    float top = particle.i() - (particle.d() / 3.0F);
                    float cx = particle.h();
                    float right = (particle.d() / 2) + cx;
                    float cy = particle.i();
                    rect.set(left, top, right, (particle.d() / 3) + cy);
                    canvas.drawRoundRect(this.rect, 3.0F, 3.0F, this.paint);
                }
                canvas.restore();
            }
        }

        @Override
        public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            // Every resize discards existing particles and refills 110, spread over the new area.
            this.parts.clear();
            int i = 0;
            while (i < 110) {
                i++;
                this.parts.add(c(width, height, true));
            }
        }

        /**
         * Mutable particle state. a to i read colour, rotation, round flag, size, spin,
         * x-velocity, y-velocity, x and y in that order; j to r set the same fields in the same
         * order.
         */
        public static final class Particle {
            private int color;
            private float rot;
            private boolean round;
            private float size;
            private float vrot;
            private float vx;
            private float vy;
            private float x;
            private float y;

            public final int a() {
                return this.color;
            }

            public final float b() {
                return this.rot;
            }

            public final boolean c() {
                return this.round;
            }

            public final float d() {
                return this.size;
            }

            public final float e() {
                return this.vrot;
            }

            public final float f() {
                return this.vx;
            }

            public final float g() {
                return this.vy;
            }

            public final float h() {
                return this.x;
            }

            public final float i() {
                return this.y;
            }

            public final void j(int color) {
                this.color = color;
            }

            public final void k(float rot) {
                this.rot = rot;
            }

            public final void l(boolean round) {
                this.round = round;
            }

            public final void m(float size) {
                this.size = size;
            }

            public final void n(float vrot) {
                this.vrot = vrot;
            }

            public final void o(float vx) {
                this.vx = vx;
            }

            public final void p(float vy) {
                this.vy = vy;
            }

            public final void q(float x) {
                this.x = x;
            }

            public final void r(float y) {
                this.y = y;
            }
        }
    }

    /**
     * One share tile: icon (null when the drawable could not be loaded), non-null label, and the
     * action run on tap.
     */
    public static final class ShareOption {
        private final Drawable icon;
        private final String label;
        private final Function0 onClick;

        public ShareOption(Drawable icon, String label, Function0 onClick) {
            // Null check: a null label throws NullPointerException.
            label.getClass();
            this.icon = icon;
            this.label = label;
            this.onClick = onClick;
        }

        public final Drawable getIcon() {
            return this.icon;
        }

        public final String getLabel() {
            return this.label;
        }

        public final Function0 getAction() {
            return this.onClick;
        }
    }

    /**
     * Restyles the page dots so only selectedIndex is coloured and widened. Each dot gets a new
     * rounded background and a width of 18dp if selected, else 7dp.
     */
    public static final void a(List dots, int selectedColor, Context context, float density, int selectedIndex) {
        Iterator iterator = dots.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // Guards against the running index wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            View view = (View) item;
            GradientDrawable dotBg = new GradientDrawable();
            // A 4dp radius exceeds half the 7dp height, so both dot shapes get fully rounded ends.
            dotBg.setCornerRadius((int) (4.0F * density));
            dotBg.setColor(index == selectedIndex ? selectedColor : context.getColor(ResourceIds.ColorRes.line));
            view.setBackground(dotBg);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.getClass();
            // The cast requires dots added with LinearLayout.LayoutParams, as b does when building
            // the dot row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            // The selected dot is drawn as a wider pill
            int i = 18;
            if (index != selectedIndex) {
                i = 7;
            }
            // E.g. at density 3 the selected dot becomes 54px wide and the others 21px; the height
            // keeps its 7dp.
            params.width = (int) (i * density);
            view.setLayoutParams(params);
            index = nextIndex;
        }
    }
}
