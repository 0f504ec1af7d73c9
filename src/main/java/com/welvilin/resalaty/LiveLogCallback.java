/*
 * Retrofit callback that turns a lecture's attendance detail into a bottom sheet. A failed call or
 * a non-success status only shows a toast. A success builds a sheet with a header, then three
 * sections of students (absent, partial, present), and shows it with a dismiss listener bound to
 * the host.
 */
package com.welvilin.resalaty;

import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.DismissHandler;
import unnamed.LiveLectureDetailResponse;
import unnamed.LiveLectureRow;
import unnamed.LiveLectureStudent;
import unnamed.TextUtil;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveLogCallback implements Callback<LiveLectureDetailResponse> {
    final TeacherLiveLogActivity host;
    final LiveLectureRow lecture;

    public LiveLogCallback(TeacherLiveLogActivity host, LiveLectureRow lecture) {
        this.host = host;
        this.lecture = lecture;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Unlike onResponse, this checks only isFinishing before showing the toast.
        if (host.isFinishing()) return;
        AppToast.makeText(host,
                "تعذّر الوصول إلى نبراس", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (host.isFinishing() || host.isDestroyed()) return;
        LiveLectureDetailResponse d = (LiveLectureDetailResponse) body;
        // A null body or any status other than "success" shows the server message, or a fixed
        // fallback text, and builds no sheet.
        if (!Intrinsics.areEqual(d != null ? d.getStatus() : null, "success")) {
            String err = (d == null) ? null : d.getMessage();
            if (err == null) err = "تعذّر فتح الكشف";
            AppToast.makeText(host, err, Toast.LENGTH_SHORT).show();
            return;
        }

        // Attendance sheet for this lecture, grouped by attendance state.
        TeacherLiveLogActivity ctx = host;
        LiveLectureRow lec = lecture;
        UiDialogs.INSTANCE.getClass();
        UiDialogs.SheetHolder sh = UiDialogs.createSheet(ctx, true);
        LinearLayout sheetRoot = sh.getRoot();

        String day = lec.getDay();
        String dayStr = (day == null) ? "" : day;
        // The title joins day, minutes and a unit suffix. For example, day "X" with 90 minutes
        // gives "X · 90 د". A null day leaves only " · 90 د".
        UiDialogs.addSheetHeader(ctx, sheetRoot, 0, 0,
                new StringBuilder(dayStr).append(" · ").append(lec.getMinutes())
                        .append(" د").toString(),
                TextUtil.concat("المسّ طالباً لعلامة نشاطه في هذه المحاضرة (من ",
                        d.getBonusMax(), ")."), false);

        List<LiveLectureStudent> students = d.getStudents();
        if (students == null) students = CollectionsKt.emptyList();
        // An empty list adds a note, but the three sections below are still built, each from an
        // empty list.
        if (students.isEmpty()) {
            sh.getRoot().addView(ctx.createTextView(
                    "لا طلاب مسجَّلون في المادة وقت المحاضرة.", 13.0F,
                    ctx.getColor(R.color.ink_muted), false),
                    ctx.createTopMarginParams(12));
        }

        // Each pass filters the same list by exact state. A student whose state is none of the
        // three strings appears in no section.
        List<LiveLectureStudent> absent = new ArrayList<>();
        for (LiveLectureStudent st : students)
            if (Intrinsics.areEqual(st.getState(), "absent")) absent.add(st);
        TeacherLiveLogActivity.addSessionRows(sh, ctx, lec, d, "غابوا", absent);

        List<LiveLectureStudent> partial = new ArrayList<>();
        for (LiveLectureStudent st : students)
            if (Intrinsics.areEqual(st.getState(), "partial")) partial.add(st);
        TeacherLiveLogActivity.addSessionRows(sh, ctx, lec, d, "حضروا جزءاً", partial);

        List<LiveLectureStudent> present = new ArrayList<>();
        for (LiveLectureStudent st : students)
            if (Intrinsics.areEqual(st.getState(), "present")) present.add(st);
        TeacherLiveLogActivity.addSessionRows(sh, ctx, lec, d, "حضروا", present);

        // The listener is set before show so that it is in place for the first dismissal.
        sh.getDialog().setOnDismissListener(new DismissHandler(7, host));
        sh.getDialog().show();
    }
}
