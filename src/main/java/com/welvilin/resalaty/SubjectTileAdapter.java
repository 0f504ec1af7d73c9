/*
 * Binds each SubjectData to an item_subject_tile card and routes taps to a caller-supplied
 * handler. onCreateViewHolder inflates the tile, and TileViewHolder caches its five views.
 * onBindViewHolder sets the status icon and a name cleaned differently for teachers and students.
 * It also sets teacher tag chips, a prefixed teacher line, a line of icon spans per content type,
 * a pill badge for live or new, and a combined content description. dispatchItemClick invokes
 * onClick with a subject.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import unnamed.ClickActionListener2;
import kotlin.text.StringsKt;
import unnamed.SubjectActionHandler;
import unnamed.SubjectData;
import kotlin.jvm.functions.Function1;
import kotlin.collections.ArraysKt;
import kotlin.Pair;

/**
 * RecyclerView adapter for subject tiles. Each tile:
 * - binds title/teacher text and the per-type counts line,
 * - shows the live/new badge,
 * - forwards item tap to the callback that receives the original subject payload.
 */
public final class SubjectTileAdapter extends RecyclerView.Adapter {

    public static final class TileViewHolder extends RecyclerView.ViewHolder {
        private final View icon;
        private final TextView badge;
        private final TextView name;
        private final TextView teacher;
        private final TextView types;

        /**
         * A missing id yields a null field here. A view that is not a TextView fails the cast.
         */
        public TileViewHolder(View v) {
            super(v);
            View iconView = v.findViewById(R.id.subjectIcon);
            icon = iconView;
            View badgeView = v.findViewById(R.id.tvTileBadge);
            badge = (TextView) badgeView;
            View nameView = v.findViewById(R.id.tvSubjectName);
            name = (TextView) nameView;
            View teacherView = v.findViewById(R.id.tvTeacherName);
            teacher = (TextView) teacherView;
            View typesView = v.findViewById(R.id.tvContentTypes);
            types = (TextView) typesView;
        }

        public final TextView getTypes() {
            return this.types;
        }

        public final TextView getBadge() {
            return this.badge;
        }

        public final View getIcon() {
            return this.icon;
        }

        public final TextView getName() {
            return this.name;
        }

        public final TextView getTeacher() {
            return this.teacher;
        }
    }

    private final List<SubjectData> list;

    private final boolean isTeacher;

    /**
     * Holds the SubjectActionHandler as a Function1 that receives the tapped subject; its result
     * is ignored.
     */
    private final Function1 onClick;

    public SubjectTileAdapter(List<SubjectData> list, boolean isTeacher, SubjectActionHandler onClick) {
        this.list = list;
        this.isTeacher = isTeacher;
        this.onClick = onClick;
    }

    // Forwards a tapped subject to the click callback
    public static final void dispatchItemClick(SubjectTileAdapter adapter, SubjectData item) {
        adapter.onClick.invoke(item);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TileViewHolder holder = (TileViewHolder) viewHolder;
        SubjectData s = (SubjectData) this.list.get(position);
        Context ctx = holder.itemView.getContext();
        // Display density, used to scale the badge corner radius.
        float dp = ctx.getResources().getDisplayMetrics().density;
        SubjectSeenViews.applyStatusIcon(holder.getIcon(), s);
        String raw = s.getSubjectName();
        if (raw == null) {
            raw = "";
        }
        if (this.isTeacher) {
            holder.getName().setText(LessonTextUtilsKt.cleanSubjectName(raw));
        } else {
            // Students see every bracketed segment removed, along with an optional hyphen and
            // spaces before it. For example, "Math - [G10] Algebra" becomes "Math Algebra".
            String stripped = StringsKt.trim(raw.replaceAll("\\s*-?\\s*\\[[^\\]]*\\]", "")).toString();
            // If stripping leaves nothing, as with a name made only of brackets, the raw name is
            // shown instead.
            if (stripped.length() == 0) {
                stripped = raw;
            }
            holder.getName().setText(stripped);
        }
        LinearLayout tagLayout = (LinearLayout) holder.itemView.findViewById(R.id.subjectTags);
        if (tagLayout != null) {
            if (this.isTeacher) {
                TagRenderer.renderTags(tagLayout, raw, true);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
        String teacherName = s.getTeacherName();
        if (teacherName != null && (StringsKt.isBlank(teacherName) || teacherName.equals("null"))) {
            teacherName = null;
        }
        // A title prefix goes before the name. Blank names and the string "null" hide the line.
        holder.getTeacher().setText(teacherName != null ? "أ. " + teacherName : "");
        holder.getTeacher().setVisibility(teacherName != null ? View.VISIBLE : View.GONE);
        // One muted color tints every type icon.
        int ink = ctx.getColor(R.color.ink_muted);
        if (s.getMaterialsCount() > 0) {
            TextView tvTypes = holder.getTypes();
            // Pairs of drawable id and count, in video, PDF, audio, image order, plus a file entry
            // for any remainder. For example, 8 total with 5 video adds file with a count of 3.
            List counts = CollectionsKt.createListBuilder();
            if (s.getCntVideo() > 0) {
                counts.add(new Pair(Integer.valueOf(R.drawable.ic_mt_video), Integer.valueOf(s.getCntVideo())));
            }
            if (s.getCntPdf() > 0) {
                counts.add(new Pair(Integer.valueOf(R.drawable.ic_mt_pdf), Integer.valueOf(s.getCntPdf())));
            }
            if (s.getCntAudio() > 0) {
                counts.add(new Pair(Integer.valueOf(R.drawable.ic_mt_audio), Integer.valueOf(s.getCntAudio())));
            }
            if (s.getCntImage() > 0) {
                counts.add(new Pair(Integer.valueOf(R.drawable.ic_mt_image), Integer.valueOf(s.getCntImage())));
            }
            int specific = s.getCntVideo() + s.getCntPdf() + s.getCntAudio() + s.getCntImage();
            if (s.getMaterialsCount() > specific) {
                counts.add(new Pair(Integer.valueOf(R.drawable.ic_mt_file), Integer.valueOf(s.getMaterialsCount() - specific)));
            }
            List kept = CollectionsKt.build(counts);
            // Icons are 13dp squares, so at density 2.0 they are 26px.
            int iconPx = (int) (13.0f * ctx.getResources().getDisplayMetrics().density);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            ListIterator it = kept.listIterator(0);
            int i = 0;
            while (it.hasNext()) {
                Object p = it.next();
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Pair pair = (Pair) p;
                int iconRes = ((Number) pair.getFirst()).intValue();
                int count = ((Number) pair.getSecond()).intValue();
                // Three spaces separate entries, with none before the first.
                if (i > 0) {
                    sb.append("   ");
                }
                // A missing drawable drops the whole entry, count included, but its separator has
                // already been appended.
                Drawable drawable = ctx.getDrawable(iconRes);
                if (drawable != null) {
                    // mutate gives this span its own drawable state, so the tint and bounds do not
                    // leak to other users of the resource.
                    Drawable tinted = drawable.mutate();
                    if (tinted != null) {
                        tinted.setTint(ink);
                        tinted.setBounds(0, 0, iconPx, iconPx);
                        int start = sb.length();
                        // The ImageSpan draws over this no-break space. The count follows after
                        // another no-break space so that it stays on the same line as its icon.
                        sb.append("\u00a0");
                        sb.setSpan(new ImageSpan(tinted, 0), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.append("\u00a0" + count);
                    }
                }
                i = i2;
            }
            tvTypes.setText(sb);
            holder.getTypes().setAlpha(1.0f);
        } else {
            // With no materials, a role-specific hint is shown at reduced opacity. The other
            // branch resets alpha to 1 because views are recycled.
            holder.getTypes().setText(this.isTeacher ? "اضغط لإضافة محتوى" : "بانتظار المحتوى");
            holder.getTypes().setAlpha(0.7f);
        }
        boolean live = SubjectListHelper.isLive(s);
        boolean isNew = SubjectSeenViews.isSeen(ctx, s);
        // Live takes precedence over new for the text and colors. Visibility is set on every bind,
        // but text and background are set only when the badge shows.
        holder.getBadge().setVisibility((live || isNew) ? View.VISIBLE : View.GONE);
        if (live || isNew) {
            holder.getBadge().setText(live ? "● مباشر" : "جديد");
            holder.getBadge().setTextColor(live ? -1 : -15000006);
            GradientDrawable pill = new GradientDrawable();
            // A fresh rounded pill for each bind; the 11dp radius is 22px at density 2.0.
            pill.setCornerRadius(11.0f * dp);
            pill.setColor(live ? -1750963 : -547301);
            holder.getBadge().setBackground(pill);
        }
        CharSequence[] descriptionParts = new CharSequence[4];
        descriptionParts[0] = holder.getName().getText();
        descriptionParts[1] = teacherName;
        descriptionParts[2] = live ? "تبثّ الآن" : null;
        descriptionParts[3] = isNew ? "فيها محتوى جديد" : null;
        // Joins the name, the teacher and the optional live and new phrases with an Arabic comma,
        // dropping nulls. A tile that is neither live nor new reads only the name and the teacher.
        holder.itemView.setContentDescription(CollectionsKt.joinToString(ArraysKt.filterNotNull(descriptionParts), "، ", "", "", -1, "...", null));
        // The listener captures this bind's subject, so recycled tiles dispatch the item they now
        // show.
        holder.itemView.setOnClickListener(new ClickActionListener2(this, 6, s));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subject_tile, parent, false));
        return new TileViewHolder(view);
    }
}
