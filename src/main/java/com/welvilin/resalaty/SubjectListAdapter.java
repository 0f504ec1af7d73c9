/*
 * Binds each SubjectData in a caller-owned list to an item_subject card and routes taps to a
 * caller-supplied function. onCreateViewHolder inflates the card, and SubjectViewHolder looks up
 * its views once. onBindViewHolder then fills them from the subject. isTeacher chooses the tag
 * chips and the empty-state hints. grid caps the title at two lines and hides the teacher. Each
 * bind attaches a fresh listener that holds this adapter and the current subject.
 * dispatchItemClick invokes onItemClick with a subject.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.SubjectData;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function1;

/**
 * RecyclerView adapter that renders subject cards:
 * - binds title/teacher/semester/status plus content counts from the subject payload,
 * - renders optional tag chips from the subject name (teacher view only),
 * - resolves the status chip and the "new" badge before dispatching clicks back to the caller.
 */
public final class SubjectListAdapter extends RecyclerView.Adapter {

    /**
     * Read by position and not copied, so the caller must notify the adapter after changing it.
     */
    private final List<SubjectData> list;
    private final boolean isTeacher;
    /**
     * When true, titles are capped at two lines and the teacher line is hidden on every bind.
     */
    private final boolean grid;
    private final Function1 onItemClick;

    public SubjectListAdapter(List<SubjectData> list, boolean isTeacher, boolean grid, Function1 onItemClick) {
        this.list = list;
        this.isTeacher = isTeacher;
        this.grid = grid;
        this.onItemClick = onItemClick;
    }

    // Forwards a tapped subject to the click callback
    public static final void dispatchItemClick(SubjectListAdapter adapter, SubjectData item) {
        adapter.onItemClick.invoke(item);
    }

    @Override
    public final int getItemCount() {
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SubjectViewHolder.
        SubjectViewHolder h = (SubjectViewHolder) holder;
        SubjectData s = list.get(position);
        Context ctx = h.itemView.getContext();

        // content count, per-type breakdown, new badge and icon
        TextView countView = h.getCount();
        TextView typesView = h.getTypes();
        View newBadge = h.getNewBadge();
        View icon = h.getIcon();
        // Zero or negative counts count as empty: they dim the count text and icon and replace the
        // types line with a hint.
        boolean empty = s.getMaterialsCount() <= 0;
        if (countView != null) {
            int total = s.getMaterialsCount();
            // Arabic number agreement picks the wording. 0, 1 and 2 have fixed phrases, 3 to 10
            // (for example 7) use the plural noun after the number, and 11 and up (for example 12)
            // use the singular noun. Negative totals also fall to the last branch.
            countView.setText(total == 0 ? "لا توجد مواد بعد"
                    : total == 1
                    ? "مادة تعليمية واحدة"
                    : total == 2
                    ? "مادتان تعليميتان"
                    : 3 <= total && total < 11
                    ? TextUtil.concat(total, " مواد تعليمية")
                    : TextUtil.concat(total, " مادة تعليمية"));
        }
        if (countView != null) {
            countView.setTextColor(ctx.getColor(empty ? R.color.ink_muted : R.color.ink));
        }
        // Each non-zero typed count becomes one bidi-wrapped number-and-emoji part, in video, PDF,
        // audio, image order.
        List parts = CollectionsKt.createListBuilder();
        if (s.getCntVideo() > 0) {
            parts.add(SubjectSeenViews.bidiWrap(s.getCntVideo(), "🎬"));
        }
        if (s.getCntPdf() > 0) {
            parts.add(SubjectSeenViews.bidiWrap(s.getCntPdf(), "📄"));
        }
        if (s.getCntAudio() > 0) {
            parts.add(SubjectSeenViews.bidiWrap(s.getCntAudio(), "🎧"));
        }
        if (s.getCntImage() > 0) {
            parts.add(SubjectSeenViews.bidiWrap(s.getCntImage(), "🖼\uFE0F"));
        }
        int specific = s.getCntVideo() + s.getCntPdf() + s.getCntAudio() + s.getCntImage();
        // Materials not covered by the four typed counts show as a paperclip remainder. For
        // example, 10 total with 3 video and 4 PDF adds 3. If the typed counts meet or exceed the
        // total, nothing is added.
        if (s.getMaterialsCount() > specific) {
            parts.add(SubjectSeenViews.bidiWrap(s.getMaterialsCount() - specific, "📎"));
        }
        // Parts are joined with an em space. With no parts the text is empty, and the view is
        // hidden.
        String typesText = CollectionsKt.joinToString(CollectionsKt.build(parts), "\u2003", "", "", -1, "...", null);
        if (typesView != null) {
            typesView.setVisibility(typesText.length() == 0 ? View.GONE : View.VISIBLE);
        }
        if (typesView != null) {
            typesView.setText(typesText);
        }
        // For empty subjects the role-specific hint overrides the types line, even when some typed
        // counts were above zero.
        if (empty) {
            if (typesView != null) {
                typesView.setVisibility(View.VISIBLE);
            }
            if (typesView != null) {
                typesView.setText(isTeacher ? "اضغط لإضافة محتوى" : "بانتظار إضافة المحتوى");
            }
        }
        if (newBadge != null) {
            // The badge is shown when SubjectSeenViews.isSeen returns true for this subject, and
            // hidden otherwise.
            newBadge.setVisibility(SubjectSeenViews.isSeen(ctx, s) ? View.VISIBLE : View.GONE);
        }
        if (icon != null) {
            icon.setAlpha(empty ? 0.55f : 1.0f);
        }
        SubjectSeenViews.applyStatusIcon(icon, s);

        // main title
        String raw = s.getSubjectName();
        if (raw == null) raw = "";

        // Integer.MAX_VALUE lifts the line cap in list mode.
        h.getTitle().setMaxLines(grid ? 2 : Integer.MAX_VALUE);
        h.getTitle().setText(LessonTextUtilsKt.cleanSubjectName(raw));

        // tag chips row (teacher only)
        LinearLayout tagLayout = h.itemView.findViewById(R.id.subjectTags);
        // Looked up on each bind; the row is skipped when the layout has no such id.
        if (tagLayout != null) {
            if (isTeacher) {
                // Chips are built from the raw name, before cleanSubjectName runs; students get
                // the row hidden instead.
                TagRenderer.renderTagsSimple(TagRenderer.INSTANCE, tagLayout, raw);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }

        // teacher / semester / status chip
        String tn = s.getTeacherName();
        // Blank names and the literal string "null" count as absent, which clears and hides the
        // teacher line.
        if (tn != null && (StringsKt.isBlank(tn) || tn.equals("null"))) tn = null;
        h.getTeacher().setText(tn != null ? tn : "");
        h.getTeacher().setVisibility(tn != null ? View.VISIBLE : View.GONE);

        // English and Arabic variants map to the same chip handling
        String raw_status = s.getStatus() == null ? null : StringsKt.trim(s.getStatus()).toString().toLowerCase(Locale.ROOT);
        switch (raw_status != null ? raw_status : "") {
            case "active":
            case "ongoing":
            case "نشطة":
                // ACTIVE: normal text, no strikethrough
                h.getStatus().setText("نشطة");
                h.getStatus().setBackground(ctx.getDrawable(R.drawable.bg_status_active));
                h.getStatus().setTextColor(ctx.getColor(R.color.status_active_text));
                // The strikethrough flag is cleared explicitly because a recycled view may still
                // carry it from a completed subject.
                h.getStatus().setPaintFlags(h.getStatus().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                h.getStatus().setLetterSpacing(0f);
                h.getStatus().setVisibility(View.VISIBLE);
                break;
            case "completed":
            case "finished":
            case "done":
            case "complete":
            case "مكتملة":
                // COMPLETED: strikethrough chip
                h.getStatus().setText("  مكتملة  ");
                h.getStatus().setBackground(ctx.getDrawable(R.drawable.bg_status_completed));
                h.getStatus().setTextColor(ctx.getColor(R.color.status_completed_text));
                // OR-ing keeps the other paint flags while adding the strikethrough.
                h.getStatus().setPaintFlags(h.getStatus().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                h.getStatus().setLetterSpacing(0.05f);  // subtle spacing on the strikethrough
                h.getStatus().setVisibility(View.VISIBLE);
                break;
            default:
                h.getStatus().setVisibility(View.GONE);
                break;
        }
        // Semester is hidden on every bind, whatever the subject holds.
        h.getSemester().setVisibility(View.GONE);
        // Grid mode hides the teacher even when a name was set above.
        if (grid) h.getTeacher().setVisibility(View.GONE);

        // A new listener on each bind captures the current subject, so a recycled row dispatches
        // the item it now shows.
        h.itemView.setOnClickListener(new unnamed.ClickDispatcher(this, 27, s));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false));
        return new SubjectViewHolder(v);
    }

    public static final class SubjectViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView teacher;
        private final TextView semester;
        private final TextView status;
        private final TextView count;
        private final TextView types;
        private final TextView newBadge;
        private final View icon;

        /**
         * Each id is looked up once. Binding null-checks count, types, newBadge and icon, while
         * title, teacher, status and semester are used directly.
         */
        public SubjectViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tvSubjectName);
            teacher = v.findViewById(R.id.tvTeacherName);
            semester = v.findViewById(R.id.tvSemester);
            status = v.findViewById(R.id.tvStatus);
            count = v.findViewById(R.id.tvContentCount);
            types = v.findViewById(R.id.tvContentTypes);
            newBadge = v.findViewById(R.id.tvNewBadge);
            icon = v.findViewById(R.id.subjectIcon);
        }

        public final TextView getStatus() {
            return status;
        }

        public final TextView getTeacher() {
            return teacher;
        }

        public final TextView getTitle() {
            return title;
        }

        public final TextView getTypes() {
            return types;
        }

        public final TextView getCount() {
            return count;
        }

        public final View getIcon() {
            return icon;
        }

        public final TextView getNewBadge() {
            return newBadge;
        }

        public final TextView getSemester() {
            return semester;
        }
    }
}
