/*
 * Text helpers for lesson and material rows. They set a title and a status badge on TextViews,
 * strip bracketed groups from subject names, sort a material into a type keyword, and build or
 * pull out group labels. Subject cleaning is shared by the label builder.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import unnamed.HashUtils;
import unnamed.MaterialData;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ScheduleData;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import kotlin.collections.SetsKt;

public final class LessonTextUtilsKt {
    public static final void applyStatusBadge(TextView $this$applyStatusBadge, TextView badge, String title, String status) {
        Context ctx = badge.getContext();
        String normalizedStatus = null;
        // A blank title, or the literal text "null", hides the title view.
        if (title == null || StringsKt.isBlank(title) || title.equals("null")) {
            title = null;
        }
        $this$applyStatusBadge.setText(title != null ? title : "");
        $this$applyStatusBadge.setVisibility((title != null) ? View.VISIBLE : View.GONE);

        // The status is trimmed and lowercased with Locale.ROOT before lookup. A null status stays
        // null, matches neither set, and hides the badge.
        if (status != null) {
            String trimmed = StringsKt.trim(status).toString();
            if (trimmed != null) {
                normalizedStatus = trimmed.toLowerCase(Locale.ROOT);
            }
        }

        Set completedStatuses = SetsKt.setOf(new String[]{"completed", "complete", "done", "finished", "مكتملة"});
        Set activeStatuses = SetsKt.setOf(new String[]{"active", "نشطة", "ongoing"});
        if (CollectionsKt.contains(completedStatuses, normalizedStatus)) {
            badge.setText("  مكتملة  ");
            badge.setBackground(ctx.getDrawable(ResourceIds.DrawableRes.bg_status_completed));
            badge.setTextColor(ctx.getColor(ResourceIds.ColorRes.status_completed_text));
            // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, so completed badges are struck through. The
            // active branch clears it so that a badge shown as completed before loses the strike.
            badge.setPaintFlags(badge.getPaintFlags() | 16);
            badge.setLetterSpacing(0.05F);
            badge.setVisibility(View.VISIBLE);
        } else if (CollectionsKt.contains(activeStatuses, normalizedStatus)) {
            badge.setText("نشطة");
            badge.setBackground(ctx.getDrawable(ResourceIds.DrawableRes.bg_status_active));
            badge.setTextColor(ctx.getColor(ResourceIds.ColorRes.status_active_text));
            badge.setPaintFlags(badge.getPaintFlags() & ~16);
            badge.setLetterSpacing(0.0F);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }

    }

    public static final String cleanSubjectName(String $this$cleanSubjectName) {
        if ($this$cleanSubjectName == null) return "المادة";
        else {
            // Removes each group opened by [ or ( and closed at the first ] or ). For "Physics -
            // [G1]" this gives "Physics - ", and the trims below reduce it to "Physics".
            Pattern bracketPattern = Pattern.compile("[\\[(][^\\])]*[\\])]");
            Matcher matcher = bracketPattern.matcher($this$cleanSubjectName);
            String stripped = matcher.replaceAll("");
            String cleaned = StringsKt.trim(StringsKt.trim(StringsKt.trim(stripped).toString(), '-', '–', '—', '·', ' ')).toString();
            // If stripping leaves nothing, as with "[G1]", the original is returned trimmed.
            return cleaned.length() > 0 ? cleaned : StringsKt.trim($this$cleanSubjectName).toString();
        }
    }

    public static final String detectFileType(MaterialData $this$detectFileType) {
        String fileType = $this$detectFileType.getFileType();
        if (fileType == null) fileType = "";
        String filePath = $this$detectFileType.getFilePath();
        if (filePath == null) filePath = "";
        // The haystack is the type and the path, lowercased and joined by a space. The exact
        // checks below still use the raw, case-sensitive fileType.
        String haystack = HashUtils.concatThreeStrings(fileType, " ", filePath).toLowerCase(Locale.ROOT);
        if (Intrinsics.areEqual($this$detectFileType.getFileType(), "live")) return "live";
        if (Intrinsics.areEqual($this$detectFileType.getFileType(), "recording")
                || Intrinsics.areEqual($this$detectFileType.getFileType(), "lecture_recording")) {
            return "recorded";
        }
        // Order decides ties. A path such as "video/notes.pdf" is classed as video before pdf is
        // checked, and "clip.MP4" matches through the lowercased extension.
        if (StringsKt.contains(haystack, "video", false)) return "video";
        Pattern videoPattern = Pattern.compile("\\.(mp4|mkv|avi|mov|webm|3gp)");
        if (videoPattern.matcher(haystack).find()) return "video";
        if (StringsKt.contains(haystack, "image", false)) return "image";
        Pattern imagePattern = Pattern.compile("\\.(jpe?g|png|webp|gif|bmp)");
        if (imagePattern.matcher(haystack).find()) return "image";
        // An office flag of 1 or a recognized path gives "office" ahead of the pdf and audio
        // checks.
        if ($this$detectFileType.getOffice() == 1
                || OfficeFiles.hasOfficeExtension($this$detectFileType.getFilePath())) {
            return "office";
        }
        if (StringsKt.contains(haystack, "pdf", false)) return "pdf";
        if (StringsKt.contains(haystack, "audio", false)) return "audio";
        Pattern audioPattern = Pattern.compile("\\.(mp3|wav|m4a|ogg|aac|opus)");
        if (audioPattern.matcher(haystack).find()) return "audio";
        return "other";
    }

    public static final String buildSourceLabel(ScheduleData $this$buildSourceLabel) {
        String groupName = $this$buildSourceLabel.getGroupName();
        if (groupName != null) {
            String group = StringsKt.trim(groupName).toString();
            if (group != null) {
                // An empty group, or one equal to the literal in this check, is dropped, and the
                // label falls back to the bare subject name.
                if (!(group.length() > 0) || group.equals("عام")) group = null;
                if (group != null) return TextUtil.concatStrings(cleanSubjectName($this$buildSourceLabel.getSubjectName()), " · ", group);
            }
        }

        String subjectName = $this$buildSourceLabel.getSubjectName();
        // In the fallback the subject name is returned uncleaned.
        return subjectName == null ? "حصّة" : subjectName;
    }

    public static final String extractBracketLabel(String $this$extractBracketLabel) {
        if ($this$extractBracketLabel != null) {
            Pattern labelPattern = Pattern.compile("\\[([^\\]]+)]");
            Matcher matcher = labelPattern.matcher($this$extractBracketLabel);
            // Only the first bracket pair counts: "Chem [G2] [X]" yields "G2".
            MatchResult match = new Regex(labelPattern).find($this$extractBracketLabel, 0);
            String label = null;
            if (match != null) {
                String group = (String) match.getGroupValues().get(1);
                if (group != null) {
                    label = StringsKt.trim(group).toString();
                }
            }
            // An empty label, or one equal to the literal in this check, yields null, just as when
            // there is no bracket.
            if (label != null && label.length() > 0 && !label.equals("عام")) {
                return label;
            }
        }

        return null;
    }
}
