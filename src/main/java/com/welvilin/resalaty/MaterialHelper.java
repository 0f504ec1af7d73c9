/*
 * Helpers for the materials list screens. The filter key picked from the type chips drives
 * filterByType. That method enables or disables each chip and returns the matching materials. Role
 * checks read USER_ROLE from the "AppSession" preferences. The open methods turn a SubjectData
 * into either a call on MaterialsActivity or an Intent carrying the subject's extras.
 * filterExcluding appends a blank live entry for subjects flagged live.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.MaterialData;
import unnamed.SubjectData;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * دوال مساعدة لقائمة المواد: فلترة حسب النوع، الأيقونات والتسميات، وفتح البث المباشر.
 */
public final class MaterialHelper {

    public static final int LIVE_ID = -7;
    public static final String LOCKED_MSG =
            "المواد الدراسية تبقى داخل التطبيق — لا تُشارَك ولا تُحفظ خارجه";
    public static final MaterialHelper INSTANCE = new MaterialHelper();

    private MaterialHelper() {}

    /** يُعيد نوع الفلتر المُفعّل (أو "" لـ"الكل") بناءً على chip ID. */
    public static String typeKeyFromChips(ArrayList<Integer> selectedIds) {
        // Checks run in a fixed order, so when several chips are selected the earliest listed type
        // wins. For example, pdf and audio together give "pdf". No selection gives "" (all).
        if (selectedIds.contains(ResourceIds.IdRes.chipPdf)) return "pdf";
        if (selectedIds.contains(ResourceIds.IdRes.chipVideo)) return "video";
        if (selectedIds.contains(ResourceIds.IdRes.chipImage)) return "image";
        if (selectedIds.contains(ResourceIds.IdRes.chipAudio)) return "audio";
        if (selectedIds.contains(ResourceIds.IdRes.chipLive)) return "live";
        if (selectedIds.contains(ResourceIds.IdRes.chipRecorded)) return "recorded";
        return "";
    }

    /**
     * يُطبّق فلتر النوع على القائمة، ويُعطِّل chips التي لا تطابق أي مادة ولا النوع المختار.
     */
    public static List<MaterialData> filterByType(
            View rootView, ArrayList<MaterialData> materials, String type) {
        // LinkedHashMap keeps the chips in the same order as typeKeyFromChips, so they are updated
        // predictably.
        Map<Integer, String> chipIdToType = new LinkedHashMap<>();
        chipIdToType.put(ResourceIds.IdRes.chipPdf, "pdf");
        chipIdToType.put(ResourceIds.IdRes.chipVideo, "video");
        chipIdToType.put(ResourceIds.IdRes.chipImage, "image");
        chipIdToType.put(ResourceIds.IdRes.chipAudio, "audio");
        chipIdToType.put(ResourceIds.IdRes.chipLive, "live");
        chipIdToType.put(ResourceIds.IdRes.chipRecorded, "recorded");

        for (Map.Entry<Integer, String> entry : chipIdToType.entrySet()) {
            int chipId = entry.getKey();
            String chipType = entry.getValue();
            Chip chip = rootView.findViewById(chipId);
            // Layouts that lack a chip are skipped rather than failing.
            if (chip == null) continue;

            // A chip stays enabled when any material's detected type matches it. Otherwise it
            // stays enabled only if it is the active filter, so the current selection can still be
            // cleared. Example: materials that are all PDFs, with type "video", leave the pdf and
            // video chips enabled and the others disabled.
            boolean hasMatch = false;
            if (!materials.isEmpty()) {
                for (MaterialData mat : materials) {
                    if (LessonTextUtilsKt.detectFileType(mat).equals(chipType)) {
                        hasMatch = true;
                        break;
                    }
                }
            }
            if (!hasMatch) {
                hasMatch = type.equals(chipType);
            }
            chip.setEnabled(hasMatch);
        }

        // An empty type means no filter; the same list instance is returned, not a copy.
        if (type.length() == 0) return materials;
        List<MaterialData> filtered = new ArrayList<>();
        for (MaterialData material : materials) {
            if (LessonTextUtilsKt.detectFileType(material).equals(type)) {
                filtered.add(material);
            }
        }
        return filtered;
    }

    /** يُعيد true لملف مادة مرفوع (uploads/materials/) عندما يكون المستخدم طالباً أو وليّ أمر. */
    public static boolean canOpenMaterial(Context context, String filePath) {
        // Only paths under uploads/materials/ qualify; a null or other path returns false whatever
        // the role.
        if (filePath == null || !filePath.startsWith("uploads/materials/")) return false;
        return isStudentOrParent(context);
    }

    public static boolean isStudentOrParent(Context context) {
        // A missing USER_ROLE defaults to "student", so a session with no saved role counts as
        // student.
        String type = context.getSharedPreferences(
                "AppSession",
                Context.MODE_PRIVATE
        ).getString("USER_ROLE", "student");
        if (type == null) type = "";
        // A blank role, "student" or "parent" returns true; any other role, such as "teacher",
        // returns false.
        return StringsKt.isBlank(type) || type.equals("student") || type.equals("parent");
    }

    /** يُعيد أيقونة مناسبة لنوع الملف. */
    public static int iconForType(String type) {
        switch (type) {
            case "pdf":      return ResourceIds.DrawableRes.ic_mt_pdf;
            case "video":    return ResourceIds.DrawableRes.ic_mt_video;
            case "image":    return ResourceIds.DrawableRes.ic_mt_image;
            case "audio":    return ResourceIds.DrawableRes.ic_mt_audio;
            case "office":   return ResourceIds.DrawableRes.ic_mt_file;
            case "recorded": return ResourceIds.DrawableRes.ic_mt_recorded;
            case "live":     return ResourceIds.DrawableRes.ic_mt_live;
            default:         return ResourceIds.DrawableRes.ic_mt_file;
        }
    }

    /** يُعيد الاسم العربي لنوع الملف. */
    public static String labelForType(String type) {
        switch (type) {
            case "pdf":      return "PDF";
            case "video":    return "فيديو";
            case "image":    return "صورة";
            case "audio":    return "صوتي";
            case "office":   return "أوفيس";
            case "recorded": return "مسجّل";
            case "live":     return "مباشر";
            default:         return "ملف";
        }
    }

    /** A tapped subject opens its materials; a null or zero subject id opens nothing, a missing name is "مادة". */
    public static void openSubject(MaterialsActivity activity, SubjectData subject) {
        // A null or zero subject id returns silently without opening anything.
        Integer id = subject.getSubjectId();
        if (id == null || id == 0) return;
        String name = subject.getSubjectName();
        activity.openSubject(name != null ? name : "مادة", id, subject.getTeacherName(), subject.getStatus());
    }

    /** The same for a screen that is not MaterialsActivity (the teacher's materials tab): opens MaterialsActivity on the subject. */
    public static void openSubject(Context ctx, SubjectData subject) {
        Integer id = subject.getSubjectId();
        if (id == null || id == 0) return;
        String name = subject.getSubjectName();
        // Unlike the overload above, this passes TEACHER_ID, using 0 when the subject has no
        // teacher id.
        ctx.startActivity(new Intent(ctx, MaterialsActivity.class).putExtra("SUBJECT_ID", id)
                .putExtra("SUBJECT_NAME", name != null ? name : "مادة")
                .putExtra("TEACHER_NAME", subject.getTeacherName()).putExtra("SUBJECT_STATUS", subject.getStatus())
                .putExtra("TEACHER_ID", subject.getTeacherId() != null ? subject.getTeacherId() : 0));
    }

    /** يفتح شاشة البث المباشر مع تمرير البيانات */
    public static void openLiveRoom(Context ctx, SubjectData currentSubject) {
        if (currentSubject == null) return;
        Integer sidNullable = currentSubject.getSubjectId();
        // When subjectId is null, the subject's id is used instead; if both are null nothing
        // opens.
        if (sidNullable == null) sidNullable = currentSubject.getId();
        if (sidNullable == null) return;
        int sid = sidNullable;

        SharedPreferences sp = ctx.getSharedPreferences(
                "AppSession",
                Context.MODE_PRIVATE
        );

        // Session fallbacks: an empty name, the "student" role and user id 0 when the keys are
        // missing.
        String userName = sp.getString("USER_NAME", "");
        String userRole = sp.getString("USER_ROLE", "student");
        Intent i = new Intent(ctx, LiveRoomActivity.class)
                .putExtra("SUBJECT_ID",   sid)
                .putExtra("SUBJECT_NAME", currentSubject.getSubjectName() != null
                        ? currentSubject.getSubjectName() : "")
                .putExtra("USER_ID",      sp.getInt("USER_ID", 0))
                .putExtra("USER_NAME",    userName != null ? userName : "")
                .putExtra("USER_ROLE",    userRole != null ? userRole : "student");

        ctx.startActivity(i);
    }

    /** يُضيف عنصراً افتراضياً للبث المباشر إلى قائمة المواد عندما تكون المادة مباشرة. */
    public static ArrayList<MaterialData> filterExcluding(
            SubjectData currentSubject,
            List<MaterialData> original) {

        // A blank MaterialData is added only when isLive equals 1; a null isLive counts as 0.
        MaterialData liveItem = null;
        if (currentSubject != null) {
            Integer isLive = currentSubject.getIsLive();
            if ((isLive != null ? isLive : 0) == 1) {
                liveItem = new MaterialData();
            }
        }

        // plus builds a new list, so the caller's original list is not modified; the live item,
        // when present, goes at the end.
        return (ArrayList<MaterialData>) CollectionsKt.plus(original, liveItem != null ? CollectionsKt.listOf(liveItem) : CollectionsKt.<MaterialData>emptyList());
    }
}
