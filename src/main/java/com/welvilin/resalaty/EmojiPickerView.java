/*
 * Builds an emoji picker sheet as a vertical LinearLayout. Its children, in order, are an optional
 * drag handle, a search pill or a live search box, keyword chip and result rows, an eight-column
 * sectioned RecyclerView grid, and a bottom tab row. EmojiAdapter flattens the recent emojis and
 * each category into parallel row lists and publishes each section's first row in sectionStart.
 * scrollToSection and syncTabToScroll use that array to keep the highlighted tab and the scroll
 * position in step. Picking an emoji saves the chosen variant and the recent list to
 * SharedPreferences, inserts the emoji into the target field, and reports it through onPick.
 * Search mode hides the grid and tabs in favour of results built by filterEmojis from
 * EmojiSearchIndex, and the drag handle resizes the sheet within getHeightRange.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import unnamed.ActionClickListener5;
import unnamed.ActionClickListener9;
import unnamed.AnimatorUpdate;
import unnamed.EmojiLongClickListener;
import unnamed.GridSpanSizeLookup;
import unnamed.EmojiRecentManager;
import unnamed.EmojiSearchIndex;
import unnamed.EmojiVariantManager;
import unnamed.FocusRegistry;
import unnamed.LocalizedListProvider;
import unnamed.LongClickListener;
import unnamed.OptionClickListener;
import unnamed.RecentEmojiEntry;
import unnamed.ScrollStateListener;
import unnamed.TextChangeWatcher;
import unnamed.ToolbarActionListener;
import unnamed.TreeNode;
import unnamed.VibratorHelper;
import unnamed.ViewHelper;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * لوحة إيموجي: شبكة، صف أنواع، بحث عربي بكلمات.
 * الشريط السفلي قابل للسحب لأعلى.
 */
public final class EmojiPickerView extends LinearLayout {

    public static final int zeroIndex = 0;

    /**
     * Supplies the context, theme, colours, preferences and input method service for every view
     * built here; activityOf exposes it to other classes.
     */
    private final Activity act;
    /**
     * When non-null, picks are inserted at its selection and deleteBackward sends key events to
     * it; the drag handle and the delete key are only built in this case.
     */
    private final EditText target; // قد تكون null
    /**
     * Called with the picked emoji's title string after any insertion; it is null-checked before
     * each call.
     */
    private final Function1 onPick;

    // مزوّد حزمة الإيموجي المثبتة
    private final EmojiUtils.EmojiSetProvider provider = EmojiUtils.getInstalledProvider();
    /**
     * Not final because updateRecent swaps in a fresh instance after rewriting preferences, while
     * pickEmoji edits its items list in place.
     */
    private EmojiRecentManager recent;
    /**
     * Holds chosenVariants, with at most one remembered variant per base emoji as pickEmoji
     * maintains it, plus the preferences that list is written to.
     */
    private final EmojiVariantManager variants;

    /**
     * Resolved from the theme's colorPrimary; used opaque for selected tints, the first chip and
     * the search box stroke, and with a low alpha for selection backgrounds.
     */
    private final int primary;
    /**
     * Maps a category's English name to its Arabic label; getCategoryName is the only reader.
     */
    private final Map<String, String> names;
    /**
     * Empty when there is no provider or it returns no categories; the tab row and the grid then
     * hold only the recent section.
     */
    private final List<LocalizedListProvider> cats;
    private final EmojiAdapter allAdapter;

    // فهارس بداية كل قسم داخل قائمة العناصر (رأس، إيموجي×n، …)
    private int[] sectionStart = new int[0];

    /**
     * shownTab is the tab currently painted, starting at -1 so the first highlightTab call always
     * paints. pinnedTab is the section chosen by scrollToSection; while it is 0 or more it
     * overrides the scroll-derived highlight, until clearPinnedTab resets it to -1.
     */
    private int shownTab = -1, pinnedTab = -1;
    /**
     * True after a drag settles at the maximum height; collapse only clears the flag and does not
     * resize the view.
     */
    private boolean expanded;

    private final RecyclerView grid;
    private final GridLayoutManager gridLayoutManager;
    /**
     * tabRow holds the optional delete key and then one tab per section; chipRow and resultRow are
     * emptied and refilled on every filterEmojis call.
     */
    private final LinearLayout tabRow, resultRow, chipRow;
    /**
     * One ImageView per section, built from the same category-plus-recent concatenation as
     * rebuildItems, so tab k and sectionStart[k] share an index.
     */
    private final ArrayList<View> tabs = new ArrayList<>();

    // وضع البحث: زر ⇄ مربع بحث فوري
    private final TextView searchPill;
    private final LinearLayout searchBox;
    private final EditText searchField;

    /**
     * Receives TRUE from enterSearch and FALSE from exitSearch, each only when the mode actually
     * changes.
     */
    private Function1 onSearchMode;
    private Function0 dragRange; // تُضبَط من الشاشة المضيفة لتحديد حدود السحب
    /**
     * Guards enterSearch and exitSearch against repeat calls; DragTouchListener ignores all
     * touches while it is true.
     */
    private boolean searching;

    /**
     * Children are added in their final top-to-bottom order. The search views start hidden, and
     * refreshAdapter fills the grid and sectionStart before the first tab highlight.
     */
    public EmojiPickerView(Activity act, EditText target, Function1 onPick) {
        super(act);
        this.act = act;
        this.target = target;
        this.onPick = onPick;
        recent = new EmojiRecentManager(act);
        variants = new EmojiVariantManager(act);
        TypedValue tv = new TypedValue();
        // With resolveRefs true, a reference to a colour is followed, so tv.data ends up holding
        // the colour value itself.
        act.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        primary = tv.data;
        names = MapsKt.mapOf(new Pair("Faces", "وجوهٌ وأشخاص"),
                new Pair("Nature", "حيواناتٌ وطبيعة"),
                new Pair("Food", "طعامٌ وشراب"),
                new Pair("Activities", "نشاطات"),
                new Pair("Places", "سفرٌ وأماكن"),
                new Pair("Objects", "أشياء"), new Pair("Symbols", "رموز"),
                new Pair("Flags", "أعلام"));
        LocalizedListProvider[] categoryArray;
        List categoryList;
        // The assignment inside the condition calls getCategories once and keeps its result; a
        // null provider or a null array both lead to an empty category list.
        if (this.provider != null && (categoryArray = this.provider.getCategories()) != null) {
            categoryList = java.util.Arrays.asList(categoryArray);
        } else {
            categoryList = null;
        }
        cats = categoryList == null ? CollectionsKt.emptyList() : categoryList;
        allAdapter = new EmojiAdapter();
        setOrientation(VERTICAL);
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // A smaller top padding is used when a target exists, because the 22dp drag handle then
        // occupies the top edge.
        setPadding(dp(10), target != null ? dp(2) : dp(10), dp(10), dp(6));
        GradientDrawable sheet = new GradientDrawable();
        sheet.setColor(act.getColor(ResourceIds.ColorRes.surface));
        float r22 = dp(22);
        // Radii come as (x, y) pairs per corner, clockwise from top-left, so only the two top
        // corners are rounded and the bottom edge stays square.
        sheet.setCornerRadii(new float[]{r22, r22, r22, r22, 0, 0, 0, 0});
        setBackground(sheet);
        setElevation(dp(8));

        // مقبض السحب بالإصبع (فقط عندما يكون تحت شريط الكتابة)
        if (target != null) {
            FrameLayout handleWrap = new FrameLayout(act);
            handleWrap.setContentDescription("اسحب لتوسيع المنتقي");
            View handle = new View(act);
            GradientDrawable hd = new GradientDrawable();
            hd.setCornerRadius(dp(3)); hd.setColor(act.getColor(ResourceIds.ColorRes.line));
            handle.setBackground(hd);
            handleWrap.addView(handle, new FrameLayout.LayoutParams(dp(40), dp(5), Gravity.CENTER));
            // Resizing is driven only by touches on this 22dp strip, not by touches on the grid.
            handleWrap.setOnTouchListener(new DragTouchListener());
            addView(handleWrap, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(22)));
        }

        // ── وضع الأساس: زر بحث ──
        searchPill = new TextView(act);
        searchPill.setText("⌕  ابحث: فرح، شكراً، دراسة، نجاح…");
        searchPill.setTextSize(13); searchPill.setTypeface(searchPill.getTypeface(), Typeface.BOLD);
        searchPill.setTextColor(act.getColor(ResourceIds.ColorRes.ink_faint));
        searchPill.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable pd = ViewHelper.setViewPadding(searchPill, dp(14), 0, dp(14), 0); pd.setCornerRadius(dp(19));
        pd.setColor(act.getColor(ResourceIds.ColorRes.surface_alt));
        searchPill.setBackground(pd);
        searchPill.setContentDescription("بحث في الإيموجي");
        searchPill.setOnClickListener(new ToolbarActionListener(this, 0));
        addView(searchPill, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(38)));

        // ── وضع البحث: مربع بحث فوري (يفلتر بالمطابقة على الكلمة كاملة أو جزئيًا) ──
        searchField = new EditText(act);
        FocusRegistry.register(searchField);
        searchField.setHint("ابحث بكلمة…"); searchField.setTextSize(14); searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setTextColor(act.getColor(ResourceIds.ColorRes.ink)); searchField.setHintTextColor(act.getColor(ResourceIds.ColorRes.ink_faint));
        searchField.setBackground(null); searchField.setPadding(dp(4), 0, dp(4), 0);
        searchField.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);

        searchBox = new LinearLayout(act); searchBox.setOrientation(HORIZONTAL); searchBox.setGravity(Gravity.CENTER_VERTICAL);
        searchBox.setVisibility(View.GONE);
        GradientDrawable sb = ViewHelper.setLayoutPadding(searchBox, dp(12), 0, dp(6), 0); sb.setCornerRadius(dp(19));
        sb.setColor(act.getColor(ResourceIds.ColorRes.surface)); sb.setStroke(dp(2), primary);
        searchBox.setBackground(sb);
        TextView ico = new TextView(act); ico.setText("⌕"); ico.setTextSize(16); ico.setTextColor(primary);
        searchBox.addView(ico);
        searchBox.addView(searchField, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)); // يأخذ كل العرض
        TextView close = new TextView(act); close.setText("✕"); close.setTextSize(15);
        close.setGravity(Gravity.CENTER); close.setTextColor(act.getColor(ResourceIds.ColorRes.ink_muted));
        close.setContentDescription("إغلاق البحث");
        close.setOnClickListener(new ToolbarActionListener(this, 1));
        searchBox.addView(close, new LayoutParams(dp(36), ViewGroup.LayoutParams.MATCH_PARENT));
        addView(searchBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        // صف الاقتراحات (يظهر في وضع البحث)
        chipRow = new LinearLayout(act); chipRow.setOrientation(HORIZONTAL); chipRow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        HorizontalScrollView chipScroll = new HorizontalScrollView(act); chipScroll.setHorizontalScrollBarEnabled(false);
        chipScroll.setVisibility(View.GONE);
        // enterSearch and exitSearch find this scroll container by its tag rather than through a
        // field, so the tag strings must stay identical.
        chipScroll.setTag("chips");
        chipScroll.addView(chipRow);
        LayoutParams csP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); csP.topMargin = dp(8);
        addView(chipScroll, csP);

        // صف النتائج الأفقي (كل العرض) يظهر في وضع البحث بدل الشبكة
        resultRow = new LinearLayout(act); resultRow.setOrientation(HORIZONTAL); resultRow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        HorizontalScrollView resultScroll = new HorizontalScrollView(act);
        resultScroll.setHorizontalScrollBarEnabled(false); resultScroll.setVisibility(View.GONE);
        // Found by the "results" tag in the same way as the chip row's container.
        resultScroll.setTag("results"); resultScroll.addView(resultRow);
        LayoutParams rsP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)); rsP.topMargin = dp(6);
        addView(resultScroll, rsP);

        // فلترة فورية بكل حرف
        searchField.addTextChangedListener(new TextChangeWatcher(this));

        // الشبكة الرئيسية (وضع الأساس): 8 أعمدة
        gridLayoutManager = new GridLayoutManager(act, 8);
        // Eight columns. EmojiAdapter.onCreateViewHolder sizes each emoji cell as the parent width / 8, so both
        // numbers must change together.
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        grid = new RecyclerView(act, null); grid.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        grid.setOverScrollMode(View.OVER_SCROLL_NEVER); grid.setClipToPadding(false);
        grid.setLayoutManager(gridLayoutManager);
        grid.setAdapter(allAdapter);
        // With no item animator, the notifyDataSetChanged call in refreshAdapter redraws rows
        // without any change animation.
        grid.setItemAnimator(null);
        grid.addOnScrollListener(new ScrollStateListener(this));
        // Zero height with weight 1 makes the grid take whatever space is left between the search
        // controls and the tab row, so resizing the sheet mostly changes the grid's height.
        LayoutParams gP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1); gP.topMargin = dp(6);
        addView(grid, gP);

        // ── شريط الأنواع السفلي (بالأيقونات) + زر الحذف عند وجود حقل كتابة ──
        tabRow = new LinearLayout(act); tabRow.setOrientation(HORIZONTAL); tabRow.setGravity(Gravity.CENTER_VERTICAL);
        tabRow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL); tabRow.setPadding(0, dp(6), 0, 0);
        if (target != null) {
            // Added before the tabs, so it becomes tabRow's child 0, which isDeleteKeyPressed
            // checks.
            View del = new ImageView(act);
            ((ImageView) del).setImageResource(R.drawable.emoji_backspace);
            ((ImageView) del).setImageTintList(ColorStateList.valueOf(act.getColor(ResourceIds.ColorRes.ink_muted)));
            del.setPadding(dp(6), dp(6), dp(6), dp(6)); del.setContentDescription("حذف");
            del.setOnClickListener(new ToolbarActionListener(this, 2));
            del.setOnLongClickListener(new LongClickListener(1, this));
            LayoutParams delLp = new LayoutParams(dp(36), dp(34)); delLp.setMarginEnd(dp(4));
            tabRow.addView(del, delLp);
        }
        List tabIcons = CollectionsKt.listOf(R.drawable.emoji_recent);
        List<LocalizedListProvider> categories = cats;
        // One icon id per category; without a provider the id is 0, and the loop below then leaves
        // that tab without an image.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
        Iterator<LocalizedListProvider> it = categories.iterator();
        while (it.hasNext()) {
            LocalizedListProvider category = it.next();
            EmojiUtils.EmojiSetProvider ep = this.provider;
            arrayList2.add(Integer.valueOf(ep != null ? ep.getCategoryIcon(category) : 0));
        }
        // Category icons plus the recent icon, joined with the same plus call order that
        // rebuildItems uses for its sections.
        List tabIconList = CollectionsKt.plus(arrayList2, tabIcons);
        int index = 0;
        for (Object tabIconVal : tabIconList) {
            int resId2 = ((Number) tabIconVal).intValue();
            ImageView tab = new ImageView(this.act);
            if (resId2 != 0) {
                tab.setImageResource(resId2);
            }
            tab.setPadding(dp(6), dp(6), dp(6), dp(6));
            tab.setContentDescription(index == 0 ? "الأخيرة" : getCategoryName(index - 1));
            // The loop index passed here is the section index that sectionStart and highlightTab
            // use.
            tab.setOnClickListener(new OptionClickListener(this, index, 2));
            this.tabs.add(tab);
            LayoutParams lp = new LayoutParams(0, dp(34), 1);
            lp.setMarginStart(dp(1));
            lp.setMarginEnd(dp(1));
            this.tabRow.addView(tab, lp);
            index++;
        }
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshAdapter();
        // shownTab is still -1, so this call always paints the initial highlight.
        highlightTab(0);
    }

    /**
     * This and the static helpers below give code outside the class access to private fields and
     * methods.
     */
    public static final Activity activityOf(EmojiPickerView view) {
        return view.act;
    }

    public static final EmojiAdapter adapterOf(EmojiPickerView view) {
        return view.allAdapter;
    }

    public static final List categoriesOf(EmojiPickerView view) {
        return view.cats;
    }

    public static final EmojiRecentManager recentOf(EmojiPickerView view) {
        return view.recent;
    }

    public static final void setExpanded(EmojiPickerView view, boolean expanded) {
        view.expanded = expanded;
    }

    public static final void clearPinnedTab(EmojiPickerView view) {
        view.pinnedTab = -1;
    }

    /**
     * The array must be ascending row positions, one per section, because syncTabToScroll scans it
     * in order and scrollToSection indexes it by tab.
     */
    public static final void setSectionStart(EmojiPickerView view, int[] sectionStart) {
        view.sectionStart = sectionStart;
    }

    // نافذة منبثقة بتنويعات الإيموجي فوق الخلية المضغوطة
    public static final void showVariantPopup(EmojiPickerView view, ImageView anchor, TreeNode emoji) {
        // The popup offers the pressed emoji's parent and all of that parent's children, so each
        // option is a node sharing one base.
        TreeNode base = emoji.getParent();
        List baseList = CollectionsKt.listOf(base);
        List options = CollectionsKt.plus(base.getChildren(), baseList);
        int size = view.dp(44);
        LinearLayout row = new LinearLayout(view.act);
        row.setOrientation(HORIZONTAL);
        // Left-to-right here keeps the options in list order even though the sheet itself is
        // right-to-left.
        row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        GradientDrawable bg = ViewHelper.setLayoutPadding(row, view.dp(8), view.dp(4), view.dp(8), view.dp(4));
        bg.setCornerRadius(view.dp(24));
        bg.setColor(view.act.getColor(ResourceIds.ColorRes.surface));
        bg.setStroke(view.dp(1), view.act.getColor(ResourceIds.ColorRes.line));
        row.setBackground(bg);
        row.setElevation(view.dp(12));
        // A focusable popup takes touch input, and with outside-touch enabled a tap elsewhere
        // dismisses it.
        PopupWindow popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setElevation(view.dp(12));
        popup.setOutsideTouchable(true);
        // A fully transparent background drawable leaves only the row's own rounded background
        // visible.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        TreeNode current = view.variants.getVariant(base);
        for (Object o : options) {
            TreeNode option = (TreeNode) o;
            ImageView iv = new ImageView(view.act);
            EmojiUtils.EmojiSetProvider ep = view.provider;
            iv.setImageDrawable(ep != null ? ep.getDrawable(option, view.act) : null);
            int pad = view.dp(6);
            iv.setPadding(pad, pad, pad, pad);
            // The option whose title matches the remembered variant gets a primary-coloured
            // background; masking with 0xFFFFFF keeps the RGB and 0x33 sets alpha to 51 of 255.
            if (Intrinsics.areEqual(option.getTitle(), current.getTitle())) {
                GradientDrawable sel = new GradientDrawable();
                sel.setCornerRadius(view.dp(14));
                sel.setColor((view.primary & 0xFFFFFF) | 0x33000000);
                iv.setBackground(sel);
            }
            iv.setOnClickListener(new ActionClickListener9(popup, view, option, 12));
            row.addView(iv, new LayoutParams(size, size));
        }
        // Measuring with 0, meaning UNSPECIFIED in both directions, gives the row's natural size
        // before it is shown, which the centring below needs.
        row.measure(0, 0);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int width = row.getMeasuredWidth();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // Centres the popup over the anchor, clamped to 8dp screen margins. Example at density 3:
        // anchor left 500, width 100, popup 300 wide on a 1080px screen gives 550-150=400, inside
        // [24, 756], so x stays 400.
        int x = RangesKt.coerceIn(anchor.getWidth() / 2 + loc[0] - width / 2, view.dp(8),
                dm.widthPixels - view.dp(8) - width);
        // Places the popup's bottom 6dp above the anchor's top edge.
        popup.showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, x, loc[1] - row.getMeasuredHeight() - view.dp(6));
    }

    // removeSingle == 1 يمسح كل الأخيرة؛ غير ذلك يحذف هذا الإيموجي منها فقط
    public static final void updateRecent(EmojiPickerView view, TreeNode emojiVariant, int removeSingle) {
        String string;
        SharedPreferences sharedPreferences = view.act.getSharedPreferences("emoji-recent-manager", Context.MODE_PRIVATE);
        if (removeSingle == 1) {
            string = "";
        } else {
            string = sharedPreferences.getString("recent-emojis", "");
            if (string == null) {
                string = "";
            }
            Iterable parts = StringsKt.split(string, new String[]{"~"}, false, 0);
            ArrayList arrayList = new ArrayList();
            for (Object part : parts) {
                String arg = (String) part;
                if (arg.length() > 0 && !StringsKt.substringBefore(arg, ";", arg).equals(emojiVariant.getTitle())) {
                    arrayList.add(part);
                }
            }
            string = CollectionsKt.joinToString(arrayList, "~", "", "", -1, "...", null);
        }
        // commit writes synchronously, so the new value is stored before the replacement
        // EmojiRecentManager is constructed on the next line.
        sharedPreferences.edit().putString("recent-emojis", string).commit();
        view.recent = new EmojiRecentManager(view.act);
        // Rebuilds the grid rows so the recent section reflects the change at once.
        view.refreshAdapter();
    }

    public static final void setSearchText(EmojiPickerView view, String text) {
        view.searchField.setText(text);
        // Places the cursor after the new text so further typing appends to it.
        view.searchField.setSelection(text.length());
    }

    public final Function0 getDragRange() { return dragRange; }
    public final boolean getExpanded() { return expanded; }
    public final Function1 getOnSearchMode() { return onSearchMode; }
    public final boolean getSearching() { return searching; }

    // يرسل ضغطة حذف إلى حقل الكتابة
    public final void deleteBackward() {
        View target = this.target;
        if (target == null) {
            return;
        }
        // A full down-then-up pair is sent so the field handles it as one Delete key press.
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Takes category i's English name from getNames() under "en" and looks it up in names; an
     * index out of range, a missing English name or an unmapped name all yield the generic
     * fallback label.
     */
    public final String getCategoryName(int i) {
        Map<String, String> map = names;
        LocalizedListProvider localizedListProvider = (LocalizedListProvider) CollectionsKt.getOrNull(cats, i);
        Map categoryNames;
        String key;
        if (localizedListProvider != null && (categoryNames = localizedListProvider.getNames()) != null) {
            key = (String) categoryNames.get("en");
        } else {
            key = null;
        }
        String name = map.get(key);
        return name == null ? "إيموجي" : name;
    }

    /**
     * For an emoji with children, the remembered variant is drawn and reported instead of the
     * emoji itself. Padding is a seventh of the size, so sz 138 gives 19px on every side.
     */
    public final ImageView createEmojiView(TreeNode e, int sz, boolean isRecentCategory) {
        ImageView v = new ImageView(act);
        TreeNode show = !e.getChildren().isEmpty() ? variants.getVariant(e) : e;
        v.setImageDrawable(provider != null ? provider.getDrawable(show, act) : null);
        int pad = sz / 7;
        v.setPadding(pad, pad, pad, pad);
        v.setContentDescription(show.getTitle());
        TypedValue o = new TypedValue();
        // Uses the theme's borderless selectable background, so a press shows feedback without a
        // visible cell border.
        act.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, o, true);
        v.setBackgroundResource(o.resourceId);
        v.setOnClickListener(new ActionClickListener5(this, 16, show));
        // Recent cells always get a long-press listener with mode 0. Other cells get one with mode
        // 1 only when their parent has children, that is, when variants exist.
        if (isRecentCategory) {
            v.setOnLongClickListener(new EmojiLongClickListener(this, v, e, 0));
        } else if (!e.getParent().getChildren().isEmpty()) {
            v.setOnLongClickListener(new EmojiLongClickListener(this, v, e, 1));
        }
        return v;
    }

    public final int getColor(int colorRes) { return act.getColor(colorRes); }

    public final void collapse() {
        expanded = false;
    }

    /**
     * Multiplies by density and truncates; at density 2.75, dp(10) gives 27.
     */
    public final int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * Swaps the pill, grid and tabs for the search box, chips and results. It notifies the host,
     * clears the field, and then fills the result row for the empty query before focusing the
     * field and asking for the keyboard.
     */
    public final void enterSearch() {
        if (searching) {
            return;
        }
        searching = true;
        searchPill.setVisibility(View.GONE);
        searchBox.setVisibility(View.VISIBLE);
        findViewWithTag("chips").setVisibility(View.VISIBLE);
        findViewWithTag("results").setVisibility(View.VISIBLE);
        grid.setVisibility(View.GONE);
        tabRow.setVisibility(View.GONE);
        Function1 listener = this.onSearchMode;
        if (listener != null) {
            listener.invoke(Boolean.TRUE);
        }
        searchField.setText("");
        // An empty query produces no chips, and the result row shows the recent emojis or a
        // prompt.
        filterEmojis("");
        searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a non-explicit request, following the
        // requestFocus on the line above.
        imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Restores the browsing layout. refreshAdapter is needed because pickEmoji only edits the
     * recent list in memory and never rebuilds the grid, so picks made while searching would
     * otherwise not appear.
     */
    public final void exitSearch() {
        if (searching) {
            searching = false;
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            searchBox.setVisibility(View.GONE);
            searchPill.setVisibility(View.VISIBLE);
            findViewWithTag("chips").setVisibility(View.GONE);
            findViewWithTag("results").setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
            tabRow.setVisibility(View.VISIBLE);
            refreshAdapter();
            Function1 listener = this.onSearchMode;
            if (listener != null) {
                listener.invoke(Boolean.FALSE);
            }
        }
    }

    /**
     * Reads the pressed state of tabRow's first child, which is the delete key whenever a target
     * was given.
     */
    public final boolean isDeleteKeyPressed() {
        View first = tabRow.getChildAt(0);
        return first != null && first.isPressed();
    }

    /**
     * Ignores out-of-range sections. Setting pinnedTab before scrolling keeps syncTabToScroll from
     * moving the highlight while the programmatic scroll passes through other sections.
     */
    public final void scrollToSection(int section) {
        int[] starts = this.sectionStart;
        if (section >= 0 && section < starts.length) {
            int start = starts[section];
            this.pinnedTab = section;
            gridLayoutManager.scrollToPositionWithOffset(start, 0);
            highlightTab(section);
        }
    }

    /**
     * Returns early when the tab is already shown; otherwise it retints every tab and gives only
     * the selected one a rounded background.
     */
    public final void highlightTab(int i) {
        if (i == shownTab) return;
        shownTab = i;
        for (int k = 0; k < tabs.size(); k++) {
            ImageView tab = (ImageView) tabs.get(k);
            boolean sel = k == i;
            tab.setImageTintList(ColorStateList.valueOf(sel ? primary : getColor(ResourceIds.ColorRes.ink_faint)));
            GradientDrawable gd = sel ? new GradientDrawable() : null;
            // Keeps primary's RGB and sets alpha to 0x24 (36 of 255) for a faint pill behind the
            // selected tab.
            if (gd != null) { gd.setCornerRadius(dp(17)); gd.setColor((primary & 0xFFFFFF) | 0x24000000); }
            tab.setBackground(gd);
        }
    }

    public final void setDragRange(Function0 r) { dragRange = r; }
    public final void setOnSearchMode(Function1 m) { onSearchMode = m; }

    /**
     * Vibrates, then saves the variant choice and the recent list, inserts the title into the
     * target at its selection, and finally passes the title to onPick. The grid is not refreshed
     * here.
     */
    public final void pickEmoji(TreeNode e) {
        VibratorHelper.vibrate(act);
        // Only when e's parent has children: any other remembered node with the same parent is
        // replaced by e and moved to the end, an identical entry is left in place, and if none
        // exists e is appended.
        if (!e.getParent().getChildren().isEmpty()) {
            // تذكّر آخر تنويعة مختارة لكل إيموجي أساسي
            TreeNode base = e.getParent();
            ArrayList chosen = variants.chosenVariants;
            int size = chosen.size();
            int k = 0;
            while (true) {
                if (k >= size) {
                    chosen.add(e);
                    break;
                }
                TreeNode old = (TreeNode) chosen.get(k);
                if (Intrinsics.areEqual(old.getParent(), base)) {
                    if (old.equals(e)) {
                        break;
                    }
                    chosen.remove(k);
                    chosen.add(e);
                    break;
                }
                k++;
            }
        }
        // Entries sharing e's parent are removed, so picking another variant of the same base
        // replaces its old entry instead of adding a second one.
        ArrayList entries = recent.recentEmojis.items;
        long now = System.currentTimeMillis();
        Iterator it = entries.iterator();
        TreeNode pickedBase = e.getParent();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((RecentEmojiEntry) it.next()).emoji.getParent(), pickedBase)) {
                it.remove();
            }
        }
        entries.add(0, new RecentEmojiEntry(e, now));
        // If the list held at most 40 before, it holds at most 41 after the insert, so removing
        // index 40 brings it back to 40 and drops the oldest entry.
        if (entries.size() > 40) {
            entries.remove(40);
        }
        EmojiRecentManager rm = this.recent;
        // The guard keeps setLength below from going to -1 on an empty list; here the list always
        // has the entry just added.
        if (rm.recentEmojis.items.size() > 0) {
            StringBuilder sb = new StringBuilder(rm.recentEmojis.items.size() * 5);
            int size = rm.recentEmojis.items.size();
            for (int k = 0; k < size; k++) {
                RecentEmojiEntry entry = (RecentEmojiEntry) rm.recentEmojis.items.get(k);
                sb.append(entry.emoji.getTitle());
                sb.append(";");
                sb.append(entry.time);
                sb.append("~");
            }
            // Drops the trailing "~", so two entries serialize as "A;1~B;2".
            sb.setLength(sb.length() - 1);
            rm.prefs.edit().putString("recent-emojis", sb.toString()).apply();
        }
        EmojiVariantManager vm = this.variants;
        SharedPreferences vp = vm.preferences;
        // When no variants are remembered, the key is removed rather than written empty.
        if (vm.chosenVariants.size() > 0) {
            StringBuilder sb = new StringBuilder(vm.chosenVariants.size() * 5);
            int size = vm.chosenVariants.size();
            for (int k = 0; k < size; k++) {
                sb.append(((TreeNode) vm.chosenVariants.get(k)).getTitle());
                sb.append("~");
            }
            sb.setLength(sb.length() - 1);
            vp.edit().putString("variant-emojis", sb.toString()).apply();
        } else {
            vp.edit().remove("variant-emojis").apply();
        }
        EditText target = this.target;
        if (target != null) {
            Editable text = target.getText();
            if (text == null) {
                return;
            }
            // Min and max handle a backwards selection such as start 5 and end 2, which becomes
            // 2..5. A negative offset, meaning no selection, is clamped to 0, so the emoji goes at
            // the start.
            int start = Math.min(target.getSelectionStart(), target.getSelectionEnd());
            int end = Math.max(target.getSelectionStart(), target.getSelectionEnd());
            text.replace(start < 0 ? 0 : start, end >= 0 ? end : 0, e.getTitle());
        }
        Function1 listener = this.onPick;
        if (listener != null) {
            listener.invoke(e.getTitle());
        }
    }

    /**
     * Uses the host's dragRange when it returns a pair. Otherwise the minimum is the current
     * height and the maximum is 80% of the parent's height, but never below the minimum.
     */
    public final Pair getHeightRange() {
        Function0 r = dragRange;
        if (r != null) {
            Pair pair = (Pair) r.invoke();
            if (pair != null) {
                return pair;
            }
        }
        int defH = getHeight();
        ViewParent parentView = getParent();
        View parent = parentView instanceof View ? (View) parentView : null;
        int parentH = parent != null ? parent.getHeight() : defH;
        // Example: height 600 and parent 2000 give softMax 1600, so the range is (600, 1600); with
        // parent 700, softMax 560 is raised to 600.
        int softMax = (int) (parentH * 0.80f);
        int minH = defH;
        int maxH = softMax < defH ? defH : softMax;
        return new Pair(Integer.valueOf(minH), Integer.valueOf(maxH));
    }

    public final void refreshAdapter() {
        this.allAdapter.rebuildItems();
        this.allAdapter.notifyDataSetChanged();
    }

    /**
     * Normalizes and trims the query, then collects matching index keywords and the union of their
     * emoji cores. It rebuilds the chip row from up to 12 keywords and the result row from the
     * cores, or from the recent list when the query is blank.
     */
    public final void filterEmojis(String q) {
        chipRow.removeAllViews();
        resultRow.removeAllViews();
        String query = EmojiSearchIndex.normalize(StringsKt.trim(q).toString());
        Iterable fuzzy = CollectionsKt.emptyList();
        Pair split;
        // An empty normalized query matches no keywords and no cores.
        if (query.length() == 0) {
            split = new Pair(fuzzy, fuzzy);
        } else {
            // ترتيب الكلمات: مطابقة تامة، ثم بادئة، ثم احتواء (من حرفين فأكثر)
            ArrayList exact = new ArrayList();
            for (Object key : EmojiSearchIndex.getIndex().keySet()) {
                if (Intrinsics.areEqual((String) key, query)) {
                    exact.add(key);
                }
            }
            ArrayList prefix = new ArrayList();
            for (Object key : EmojiSearchIndex.getIndex().keySet()) {
                String word = (String) key;
                if (!Intrinsics.areEqual(word, query) && StringsKt.startsWith(word, query, false)) {
                    prefix.add(key);
                }
            }
            List ranked = CollectionsKt.plus(prefix, exact);
            // Substring matching only starts at two characters. Keys that already start with the
            // query are excluded, so no key is counted twice with the exact or prefix lists.
            if (query.length() >= 2) {
                ArrayList contained = new ArrayList();
                for (Object key : EmojiSearchIndex.getIndex().keySet()) {
                    String word = (String) key;
                    if (!StringsKt.startsWith(word, query, false) && StringsKt.contains(word, query, false)) {
                        contained.add(key);
                    }
                }
                fuzzy = contained;
            }
            List matched = CollectionsKt.plus(fuzzy, ranked);
            // A LinkedHashSet drops cores shared by several keywords while keeping the order in
            // which they are first found.
            LinkedHashSet coreSet = new LinkedHashSet();
            for (Object key : matched) {
                List found = (List) EmojiSearchIndex.getIndex().get((String) key);
                if (found != null) {
                    CollectionsKt.toCollection(found, coreSet);
                }
            }
            // Chips are capped at the first 12 matched keywords, but cores are gathered from every
            // matched keyword.
            split = new Pair(CollectionsKt.take(matched, 12), CollectionsKt.toList(coreSet));
        }
        List keywords = (List) split.getFirst();
        List cores = (List) split.getSecond();

        // شرائح الكلمات المطابقة؛ الأولى مميّزة بلون الثيم
        int index = 0;
        for (Object o : keywords) {
            String word = (String) o;
            TextView chip = new TextView(act);
            chip.setText(word);
            chip.setTextSize(12);
            chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(12), 0, dp(12), 0);
            // The first chip is white text on primary; the rest use ink on surface_alt.
            int textColor = Color.WHITE;
            if (index != 0) {
                textColor = act.getColor(ResourceIds.ColorRes.ink);
            }
            GradientDrawable cd = ViewHelper.setTextColorWithBackground(chip, textColor);
            cd.setCornerRadius(dp(14));
            cd.setColor(index == 0 ? primary : act.getColor(ResourceIds.ColorRes.surface_alt));
            chip.setBackground(cd);
            chip.setOnClickListener(new ActionClickListener5(this, 17, word));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(28));
            lp.setMarginEnd(dp(6));
            chipRow.addView(chip, lp);
            index++;
        }

        // الصف الأفقي: نتائج الكلمة البحثية؛ وإذا لم تُكتَب كلمة تُعرَض «الأخيرة»
        Iterable candidates;
        // The blank check uses the raw q, not the normalized query.
        if (StringsKt.isBlank(q)) {
            candidates = CollectionsKt.toList(recent.getRecentEmojis());
        } else {
            ArrayList<TreeNode> sCores = new ArrayList<>();
            for (Object core : cores) {
                // Cores without a matching node are skipped, so the result count can be smaller
                // than the number of cores.
                TreeNode node = EmojiUtils.findByCore((String) core);
                if (node != null) sCores.add(node);
            }
            candidates = sCores;
        }
        ArrayList<TreeNode> allowed = new ArrayList<>();
        for (Object arg : candidates) {
            TreeNode node = (TreeNode) arg;
            // Only emojis passing EmojiUtils.isAllowed are shown, matching the filter rebuildItems
            // applies to recent emojis.
            if (EmojiUtils.isAllowed(node.getTitle())) allowed.add(node);
        }

        // رسالة عند عدم وجود نتائج
        if (allowed.isEmpty()) {
            TextView e = new TextView(act);
            e.setText(StringsKt.isBlank(q) ? "اكتب كلمةً: فرح، شكراً، دراسة…" : "لا إيموجي لهذه الكلمة");
            e.setTextSize(12.5f); e.setTextColor(act.getColor(ResourceIds.ColorRes.ink_faint));
            e.setGravity(Gravity.CENTER_VERTICAL); e.setPadding(dp(8), 0, dp(8), 0);
            resultRow.addView(e, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Result cells are 46dp squares built by createEmojiView with the non-recent long-press
        // mode.
        for (TreeNode n : allowed) resultRow.addView(createEmojiView(n, dp(46), false), new LayoutParams(dp(46), dp(46)));
    }

    /**
     * A pinned section wins. Otherwise the last section whose start is at or before the first
     * visible row is chosen; with starts [0, 12, 40] and first row 15 that is section 1. No
     * visible row (-1) leaves the highlight unchanged.
     */
    public final void syncTabToScroll() {
        int pinned = pinnedTab;
        if (pinned >= 0) { highlightTab(pinned); return; }
        int firstPos = gridLayoutManager.findFirstVisibleItemPosition();
        if (firstPos < 0) return;
        int sec = 0;
        int[] iArr = sectionStart;
        int length = iArr.length;
        for (int i = 0; i < length; i++) {
            if (iArr[i] <= firstPos) sec = i;
        }
        highlightTab(sec);
    }

    /**
     * Presents one flat row list in which every index refers to the same row in all four parallel
     * lists.
     */
    public final class EmojiAdapter extends RecyclerView.Adapter {

        private final ArrayList<Integer> kinds = new ArrayList<>(); // 0=رأس، 1=إيموجي، 2=رسالة فارغة
        /**
         * titles holds header text ("" for other rows), emojis the node or null, and inRecent
         * whether the row belongs to the section at position 0.
         */
        private final ArrayList<String> titles = new ArrayList<>();
        private final ArrayList<TreeNode> emojis = new ArrayList<>();
        private final ArrayList<Boolean> inRecent = new ArrayList<>();

        /**
         * Clears and refills all four lists together so they stay the same length. Each section
         * adds a header row, an empty-message row when it has no emojis, and one row per emoji.
         * Sections of 0 and 3 emojis give rows [header, empty, header, e, e, e] and starts [0, 2].
         */
        public final void rebuildItems() {
            kinds.clear(); titles.clear(); emojis.clear(); inRecent.clear();
            List<TreeNode> recentEmojis = EmojiPickerView.this.recent.getRecentEmojis();
            ArrayList recentSanitized = new ArrayList();
            Iterator it = recentEmojis.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if (EmojiUtils.isAllowed(((TreeNode) item).getTitle())) {
                    recentSanitized.add(item);
                }
            }
            List sections = CollectionsKt.listOf(new Pair("الأخيرة", recentSanitized));
            Iterable categories = EmojiPickerView.this.cats;
            ArrayList mutable = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
            Iterator catIterator = categories.iterator();
            int ind = 0;
            while (catIterator.hasNext()) {
                ind++;
                LocalizedListProvider categoryLocalized = (LocalizedListProvider) catIterator.next();
                mutable.add(new Pair(EmojiPickerView.this.getCategoryName(ind - 1), categoryLocalized.getEmojis()));
            }
            List sections2 = CollectionsKt.plus(mutable, sections);
            int si = 0;
            int[] starts = new int[sections2.size()];
            for (Object arg : sections2) {
                Pair section = (Pair) arg;
                String name = (String) section.getFirst();
                List<TreeNode> items = (List) section.getSecond();
                // Recorded before the header is added, so a section's start is its header row.
                starts[si] = kinds.size();
                kinds.add(0); titles.add(name); emojis.add(null); inRecent.add(false);
                if (items.isEmpty()) {
                    kinds.add(2); titles.add(""); emojis.add(null); inRecent.add(false);
                }
                for (TreeNode emoji : items) {
                    kinds.add(1); titles.add(""); emojis.add(emoji);
                    // Marks the rows of the first section in sections2 as recent, which
                    // createEmojiView uses to choose the long-press mode.
                    inRecent.add(si == 0);
                }
                si++;
            }
            // Written directly into the outer field, giving tab k the first row of section k.
            EmojiPickerView.this.sectionStart = starts;
        }

        @Override
        public final int getItemCount() { return kinds.size(); }

        @Override
        public final int getItemViewType(int i) {
            // An out-of-range position reports type 0, the header type.
            return (i >= 0 && i < kinds.size() ? kinds.get(i) : Integer.valueOf(0)).intValue();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            View v = holder.itemView;
            // Emoji rows are recycled FrameLayouts, so old content is removed before the new view
            // is added; a null emoji leaves the cell empty.
            if (v instanceof FrameLayout) {
                FrameLayout cell = (FrameLayout) v;
                cell.removeAllViews();
                TreeNode em = emojis.get(i);
                if (em == null) return;
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                int h = lp != null ? lp.height : EmojiPickerView.this.dp(40);
                // Uses the height set in onCreateViewHolder, falling back to 40dp when there are
                // no params or the height is not a positive size, such as WRAP_CONTENT (-2).
                int cellH = h > 0 ? h : EmojiPickerView.this.dp(40);
                boolean recentCell = inRecent.get(i);
                cell.addView(EmojiPickerView.this.createEmojiView(em, cellH, recentCell), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (v instanceof TextView) {
                Integer kind = kinds.get(i);
                // Only headers get text here; empty-message rows keep the fixed text set when they
                // were created.
                if (kind != null && kind == 0) {
                    ((TextView) v).setText(titles.get(i));
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
            View v;
            if (viewType == 0) {
                v = new TextView(EmojiPickerView.this.act);
                TextView tv = (TextView) v;
                tv.setTextSize(11.5f); tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                tv.setTextColor(EmojiPickerView.this.getColor(ResourceIds.ColorRes.ink_faint));
                tv.setPadding(EmojiPickerView.this.dp(4), EmojiPickerView.this.dp(10), EmojiPickerView.this.dp(4), EmojiPickerView.this.dp(4));
            } else if (viewType == 2) {
                v = new TextView(EmojiPickerView.this.act);
                TextView tv = (TextView) v; tv.setText("ما استعملتَه يظهر هنا");
                tv.setTextSize(13); tv.setTextColor(EmojiPickerView.this.getColor(ResourceIds.ColorRes.ink_faint));
                tv.setGravity(Gravity.CENTER); tv.setPadding(0, EmojiPickerView.this.dp(14), 0, EmojiPickerView.this.dp(14));
            } else {
                v = new FrameLayout(EmojiPickerView.this.act);
            }
            // خلايا الإيموجي مربعة بعرض ثُمن الشبكة
            int cellW = p.getWidth() / 8;
            // Emoji cells are square at an eighth of the grid width, so 1080px gives 135px. A grid
            // not yet laid out (width 0) falls back to 42dp, and other row types wrap their
            // content.
            int h = viewType == 1 ? (cellW > 0 ? cellW : EmojiPickerView.this.dp(42)) : -2;
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            return new RecyclerView.ViewHolder(v) { };
        }
    }

    /**
     * Resizes the picker by dragging the handle and, on release, animates it to either end of
     * getHeightRange.
     */
    public final class DragTouchListener implements View.OnTouchListener {
        /**
         * downY and startH record the touch and the height at ACTION_DOWN; moved flips once the
         * drag passes 4dp; vt tracks velocity from down until it is recycled on up or cancel.
         */
        private float downY; private int startH; private boolean moved; private VelocityTracker vt;

        @Override
        public final boolean onTouch(View v, MotionEvent e) {
            // Returning false while searching leaves the sheet at its current height.
            if (getSearching()) return false;
            Pair pair = getHeightRange();
            int minH = ((Number) pair.getFirst()).intValue(); int maxH = ((Number) pair.getSecond()).intValue();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downY = e.getRawY(); startH = getHeight(); moved = false;
                    vt = VelocityTracker.obtain(); vt.addMovement(e);
                    // Stops ancestors from intercepting the gesture, so a scrolling parent cannot
                    // take over the drag.
                    if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (vt != null) vt.addMovement(e);
                    // Positive when the finger moves up, since screen Y decreases upward, so the
                    // height grows as the finger rises.
                    float dy = downY - e.getRawY();
                    if (Math.abs(dy) > dp(4)) moved = true;
                    if (moved) {
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        // Height follows the finger from the starting height, clamped to the
                        // range; from 600, a 300px upward move gives 900 if that is within range.
                        lp.height = RangesKt.coerceIn((int) (startH + dy), minH, maxH);
                        setLayoutParams(lp);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: {
                    if (vt != null) vt.addMovement(e);
                    // Units of 1000 give pixels per second; a negative Y velocity means an upward
                    // fling.
                    if (vt != null) vt.computeCurrentVelocity(1000);
                    float vy = vt != null ? vt.getYVelocity() : 0;
                    if (vt != null) vt.recycle(); vt = null;
                    // نقرة بلا سحب تبدّل الحالة؛ وإلا تُحسم بالسرعة ثم بمنتصف المدى
                    boolean goUp = !moved ? !getExpanded()
                            : vy < -dp(600) || (!(vy > dp(600)) && getHeight() > ((minH + maxH) / 2));
                    // A tap toggles the state. An upward fling faster than 600dp/s expands and a
                    // downward one collapses; otherwise the midpoint decides, so with range (600,
                    // 1600) a release at 1200 expands to 1600.
                    setExpanded(EmojiPickerView.this, goUp);
                    int target = getExpanded() ? maxH : minH;
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    if (lp != null) {
                        ValueAnimator a = ValueAnimator.ofInt(getHeight(), target);
                        a.setDuration(200); a.setInterpolator(new DecelerateInterpolator());
                        // The listener receives these layout params and this view, and the
                        // animator runs 200ms from the current height to the chosen end.
                        a.addUpdateListener(new AnimatorUpdate(lp, 2, EmojiPickerView.this));
                        a.start();
                    }
                    break;
                }
            }
            // Consuming every event keeps the MOVE, UP and CANCEL events coming to this listener.
            return true;
        }
    }
}
