/*
 * Builds and wires the subject list screen. filterSubjects narrows a subject list by a trimmed
 * search text and a filter code, then orders it by one of four sort codes. bindControls takes the
 * shown list and fills the toolbar: the summary line with subject and new-content counts, search,
 * view-mode toggle, sort button and live-now button. The sort button reads its current mode from
 * the "SubjectView" preferences, and showSortDialog offers the same labels for choosing one.
 * isLive is shared by the live filter and the live-button count.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ClickActionListener2;
import unnamed.ClickHandler;
import unnamed.ClickHandler5;
import unnamed.ClickHandler6;
import kotlin.collections.CollectionsKt;
import unnamed.ColorContrastUtils;
import unnamed.NameComparator;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PageActionTask;
import unnamed.PostLoginAction;
import unnamed.RecentComparator;
import unnamed.SearchTextWatcher;
import unnamed.SeenAwareComparator;
import unnamed.SubjectActionHandler;
import unnamed.SubjectData;
import unnamed.SuggestedComparator;
import unnamed.TextUtil;
import unnamed.ThenByComparator2;
import unnamed.ThenByComparator3;
import unnamed.ThenByDescendingComparator;
import unnamed.ValueComparator3;
import unnamed.ViewHelper;
import kotlin.text.StringsKt;

public final class SubjectListHelper {

    public static final SubjectListHelper INSTANCE = new SubjectListHelper();
    /**
     * Filter codes for filterSubjects; bindControls compares currentFilter against LIVE.
     */
    public static final int ALL  = 0;
    public static final int NEW  = 1;
    public static final int LIVE = 2;
    /**
     * Sort codes; they also index SORT_LABELS and SORT_SUBS, so both lists must stay in this
     * order.
     */
    public static final int SORT_SUGGESTED = 0;
    public static final int SORT_NAME = 1;
    public static final int SORT_RECENT = 2;
    public static final int SORT_MOST = 3;
    /**
     * ORANGE colours the new-content part of the summary; RED colours the live-now button.
     */
    private static final int ORANGE = -547301;
    private static final int RED = -1750963;
    private static final List<String> SORT_LABELS = CollectionsKt.listOf(new String[]{"المقترح",
            "الاسم", "آخر إضافة", "الأكثر محتوى"});
    private static final List<String> SORT_SUBS = CollectionsKt.listOf(new String[]{"المباشر الآن والجديد أولا\u064b",
            "أ \u2190 ي",
            "المادة التي أ\u064fضيف إليها محتوى مؤخ\u0651را\u064b أولا\u064b",
            "حسب عدد الملفات"});
    private SubjectListHelper() {}

    // ── Filter / search ──────────────────────────────────────────────────────

    public static List<SubjectData> filterSubjects(Context ctx,
            ArrayList<SubjectData> all, int filter, String query, int sort) {
        // A null query throws here, so callers must pass at least an empty string.
        query.getClass();
        String q = StringsKt.trim(query).toString();
        ArrayList out = new ArrayList();
        for (Object item : all) {
            SubjectData s = (SubjectData) item;
            // Case-insensitive substring match on subject or teacher name, with null names treated
            // as empty. An all-space query trims to empty and matches every subject.
            boolean matchSearch = q.length() == 0
                || StringsKt.contains(s.getSubjectName() != null ? s.getSubjectName() : "", q, true)
                || StringsKt.contains(s.getTeacherName() != null ? s.getTeacherName() : "", q, true);
            if (!matchSearch) continue;
            boolean matchFilter = true;
            if (filter != NEW) {
                if (filter == LIVE) {
                    if (!SubjectListHelper.isLive(s)) {
                        matchFilter = false;
                    }
                }
                // ALL (0) and unknown values fall through with matchFilter = true
            } else {
                // NEW keeps only the subjects for which SubjectSeenViews.isSeen returns true.
                matchFilter = SubjectSeenViews.isSeen(ctx, s);
            }
            if (matchFilter) out.add(item);
        }

        // ترتيب المواد: 0=المقترح · 1=حسب الاسم · 2=آخر إضافة · 3=الأكثر محتوى
        List<SubjectData> ordered;
        // Any sort value other than 1, 2 or 3 falls through to the suggested ordering in the last
        // branch.
        if (sort == SORT_NAME) {
            // An Arabic collator orders names by Arabic collation rather than raw character codes.
            // Null names compare as empty.
            final Collator collator = Collator.getInstance(new Locale("ar"));
            ordered = CollectionsKt.sortedWith(out, (a, b) -> {
                String nameA = ((SubjectData) a).getSubjectName();
                String nameB = ((SubjectData) b).getSubjectName();
                return collator.compare(nameA != null ? nameA : "", nameB != null ? nameB : "");
            });
        } else if (sort == SORT_RECENT) {
            // sortedWith returns a new list and leaves out unchanged.
            ordered = CollectionsKt.sortedWith(out, new ThenByComparator2<>(new RecentComparator<>()));
        } else if (sort == SORT_MOST) {
            ValueComparator3 byMaterials = new ValueComparator3<>();
            ordered = CollectionsKt.sortedWith(out, new ThenByComparator3<>(byMaterials));
        } else {
            SuggestedComparator suggested = new SuggestedComparator<>();
            ordered = CollectionsKt.sortedWith(out, new ThenByDescendingComparator<>(new SeenAwareComparator<>(suggested, ctx)));
        }
        return ordered;
    }

    /**
     * h is only null-checked. Each control is looked up by id and skipped when the layout lacks
     * it, so a root without some controls still binds the rest.
     */
    public static void bindControls(SubjectListHelper h, View root, ArrayList<SubjectData> shown, int currentFilter,
                              boolean gridView, SubjectActionHandler onFilter,
                              kotlin.jvm.functions.Function0 onToggleView, SubjectActionHandler onSearch, PageActionTask onSortChange) {
        h.getClass();
        Context ctx = root.getContext();
        int ink = ctx.getColor(ResourceIds.ColorRes.ink);
        int surface = ctx.getColor(ResourceIds.ColorRes.surface);

        View viewModeBar = root.findViewById(ResourceIds.IdRes.viewModeBar);
        if (viewModeBar != null) viewModeBar.setVisibility(View.VISIBLE);


        // New content per subject comes from the "SubjectSeen" preference "n_<id>". Example: seen
        // 3 with 5 materials adds 2. seen 7 with 5 materials adds 0. A missing entry or null id
        // gives -1 and adds 0.
        int totalNew = 0;
        for (Object item : shown) {
            SubjectData s = (SubjectData) item;
            SubjectSeenViews.INSTANCE.getClass();
            s.getClass();
            Integer id = s.getSubjectId();
            int seen = id != null ? ctx.getSharedPreferences("SubjectSeen", Context.MODE_PRIVATE)
                    .getInt("n_" + id.intValue(), -1) : -1;
            int mc = s.getMaterialsCount();
            int delta = (seen < 0 || seen >= mc) ? 0 : mc - seen;
            totalNew += delta;
        }
        TextView tvSummary = (TextView) root.findViewById(ResourceIds.IdRes.tvSubjectsSummary);
        if (tvSummary != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (!shown.isEmpty()) {
                SubjectListHelper subjectListHelper = INSTANCE;
                int n = shown.size();
                subjectListHelper.getClass();
                // Arabic count wording has separate forms for 1, 2, 3–10 and 11 or more. For
                // example, n = 4 uses the " مواد" form and n = 12 uses " مادة".
                String matsLabel = n == 1 ? "ماد\u0629 واحدة" : n == 2 ? "مادتان" : (3 <= n && n < 11) ? TextUtil.concatIntString(n, " مواد") : TextUtil.concatIntString(n, " ماد\u0629");

                String newLabel = null;
                if (totalNew > 0) {
                    // Same four-way wording for the new-content count; it is only built when the
                    // total is above zero.
                    newLabel = totalNew == 1 ? "محتوى جديد" : totalNew == 2 ? "محتويان جديدان" : (3 <= totalNew && totalNew < 11) ? TextUtil.concatIntString(totalNew, " محتويات جديدة") : TextUtil.concatIntString(totalNew, " محتوى جديد");
                }
                if (newLabel != null) {
                    sb.append(matsLabel).append((CharSequence)" · ");
                    // The span starts after the separator, so only the new-content label turns
                    // orange.
                    int newStart = sb.length();
                    sb.append((CharSequence)newLabel);
                    sb.setSpan(new ForegroundColorSpan(ORANGE), newStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sb.append(matsLabel);
                }
            }
            // An empty shown list sets empty text, clearing any earlier summary.
            tvSummary.setText((CharSequence)sb);
        }

        EditText etSearch = (EditText) root.findViewById(ResourceIds.IdRes.etSubjectSearch);
        ImageView btnSearch = (ImageView) root.findViewById(ResourceIds.IdRes.btnSubjectSearch);
        if (btnSearch != null) {
            GradientDrawable bg = ViewHelper.createShape(1);
            bg.setColor(ColorContrastUtils.setAlphaComponent(ink, 20));
            btnSearch.setBackground(bg);
            btnSearch.setOnClickListener(new ClickActionListener2(etSearch, 7, onSearch));
        }

        if (etSearch != null) {
            Object tag = etSearch.getTag(ResourceIds.IdRes.etSubjectSearch);
            // The tag marks a field that already has a watcher, so calling bindControls again on
            // the same root does not add a second watcher that would call onSearch twice per edit.
            if (!Intrinsics.areEqual(tag, Boolean.TRUE)) {
                etSearch.setTag(ResourceIds.IdRes.etSubjectSearch, (Object)Boolean.TRUE);
                // A null editable is reported to onSearch as an empty string.
                androidx.core.widget.TextViewKt.doAfterTextChanged(etSearch, s -> { onSearch.invoke(s == null ? "" : s.toString()); return kotlin.Unit.INSTANCE; });
            }
        }

        ImageView btnView = (ImageView) root.findViewById(ResourceIds.IdRes.btnViewMode);
        if (btnView != null) {
            GradientDrawable bg = ViewHelper.createShape(1);
            bg.setColor(ColorContrastUtils.setAlphaComponent(ink, 20));
            btnView.setBackground(bg);
            // The icon shows the mode a tap switches to: in grid view it shows the list icon.
            int n = gridView ? ResourceIds.DrawableRes.ic_view_list : ResourceIds.DrawableRes.ic_view_grid;
            btnView.setImageResource(n);
            btnView.setContentDescription(gridView ? "عرض ك\u0642ائمة" : "عرض ك\u0634بك\u0629");
            btnView.setOnClickListener(new ClickHandler5(11, onToggleView));
        }

        Resources res = ctx.getResources();
        float density = res.getDisplayMetrics().density;
        // Defaults to 0 (suggested) when nothing is stored; an out-of-range stored value is shown
        // with the first label.
        int sortMode = ctx.getSharedPreferences("SubjectView", Context.MODE_PRIVATE).getInt("sort", 0);

        TextView btnSort = (TextView) root.findViewById(ResourceIds.IdRes.btnSubjectSort);
        if (btnSort != null) {
            int accent = UiDialogs.getPrimaryColor(ctx);
            String sortLabel = sortMode >= 0 && sortMode < SORT_LABELS.size() ? SORT_LABELS.get(sortMode) : SORT_LABELS.get(0);
            SpannableStringBuilder sortText = new SpannableStringBuilder("ترتيب: ");
            int labelStart = sortText.length();
            sortText.append((CharSequence)sortLabel);
            sortText.setSpan(new ForegroundColorSpan(accent), labelStart, sortText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sortText.append("  \u25be");
            btnSort.setText((CharSequence)sortText);
            GradientDrawable sortBg = new GradientDrawable();
            // Sizes are in dp scaled by density. Example: density 2.0 gives a 32 px corner radius
            // and a 28 px icon.
            sortBg.setCornerRadius(16.0f * density);
            sortBg.setColor(surface);
            sortBg.setStroke((int) (1.0f * density), ctx.getColor(ResourceIds.ColorRes.line));
            btnSort.setBackground(sortBg);
            Drawable sortIcon = ctx.getDrawable(ResourceIds.DrawableRes.ic_sort);
            if (sortIcon != null) {
                // mutate() lets the tint apply to this copy without changing the drawable's shared
                // state.
                Drawable tinted = sortIcon.mutate();
                if (tinted != null) {
                    tinted.setTint(accent);
                    int iconSize = (int) (14.0f * density);
                    tinted.setBounds(0, 0, iconSize, iconSize);
                    btnSort.setCompoundDrawablesRelative(tinted, null, null, null);
                }
            }
            btnSort.setContentDescription("ترتيب المواد: " + sortLabel);
            btnSort.setOnClickListener(new ClickHandler6(ctx, sortMode, onSortChange, 6));
        }

        // Counts live subjects among the shown ones only, so the button hides when none are live,
        // unless the live filter is already active.
        int liveCount = 0;
        for (Object item : shown) {
            SubjectData s = (SubjectData) item;
            INSTANCE.getClass();
            if (SubjectListHelper.isLive(s)) {
                ++liveCount;
            }
        }
        TextView btnLive = (TextView) root.findViewById(ResourceIds.IdRes.btnLiveNow);
        if (btnLive != null) {
            boolean showAll = currentFilter == LIVE;
            btnLive.setVisibility((liveCount > 0 || showAll) ? View.VISIBLE : View.GONE);
            // When the live filter is active the button turns solid red with white text. Otherwise
            // it gets red text on a faint red background.
            GradientDrawable bg = ViewHelper.setTextColor(btnLive, showAll ? -1 : RED);
            ((GradientDrawable)bg).setCornerRadius(16.0f * density);
            ((GradientDrawable)bg).setColor(showAll ? RED : ColorContrastUtils.setAlphaComponent(RED, 26));
            btnLive.setBackground(bg);
            btnLive.setContentDescription(showAll ? "إظه\u0627ر ك\u0644 الم\u0648اد" : "الموا\u062f الت\u064a تبث\u0651 الآن");
            btnLive.setOnClickListener(new ClickHandler(onFilter, showAll, 3));
        }
    }

    public static void showSortDialog(int sort, PageActionTask onSortChange, Context ctx) {
        // Preselects the current sort and lists SORT_SUBS as the explanation under each label.
        UiDialogs.showSingleChoice(ctx, "ترتيب الموا\u062f", SORT_LABELS, sort, SORT_SUBS, null, new PostLoginAction(sort, onSortChange, ctx));
    }

    /**
     * Only an isLive value of exactly 1 counts as live; null or any other number does not. A null
     * subject throws.
     */
    public static boolean isLive(SubjectData s) {
        s.getClass();
        Integer n = s.getIsLive();
        return (n != null ? (int)n.intValue() : 0) == 1;
    }
}
