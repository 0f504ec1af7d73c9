package com.welvilin.resalaty;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DismissHandler;
import unnamed.LiveLectureDetailResponse;
import unnamed.LiveLectureRow;
import unnamed.LiveLectureStudent;
import unnamed.TextUtil;
import unnamed.h60;
import unnamed.hb1;
import unnamed.p62;
import unnamed.u80;
import unnamed.ws4;

public final class LiveLogCallback implements u80 {
    final TeacherLiveLogActivity host;
    final LiveLectureRow lecture;

    public LiveLogCallback(TeacherLiveLogActivity host, LiveLectureRow lecture) {
        this.host = host;
        this.lecture = lecture;
    }

    @Override
    public final void j(h60 call, Throwable t) {
        if (host.isFinishing()) return;
        AppToast.make(host,
                "تعذّر الوصول إلى نبراس", 0).show();
    }

    @Override
    public final void w(h60 call, ws4 response) {
        Object body = response.b;
        if (host.isFinishing() || host.isDestroyed()) return;
        LiveLectureDetailResponse d = (LiveLectureDetailResponse) body;
        if (!p62.c(d != null ? d.getStatus() : null, "success")) {
            // On failure no sheet is built. The server's message is shown, or the fixed text when
            // there is none.
            String err = (d == null) ? null : d.getMessage();
            if (err == null) err = "تعذّر فتح الكشف";
            AppToast.make(host, err, 0).show();
            return;
        }

        // Attendance sheet for this lecture, grouped by attendance state.
        TeacherLiveLogActivity ctx = host;
        LiveLectureRow lec = lecture;
        UiDialogs.INSTANCE.getClass();
        UiDialogs.SheetHolder sh = UiDialogs.createSheet(ctx, true);
        LinearLayout body2 = sh.getRoot();

        // A null day becomes an empty string. Example: day "الأحد" with 90 minutes gives the title
        // "الأحد · 90 د". With no day it starts with " · ".
        String day = lec.getDay();
        String dayStr = (day == null) ? "" : day;
        UiDialogs.addSheetHeader(ctx, body2, 0, 0,
                new StringBuilder(dayStr).append(" · ").append(lec.getMinutes())
                        .append(" د").toString(),
                TextUtil.concat("المسّ طالباً لعلامة نشاطه في هذه المحاضرة (من ",
                        d.getBonusMax(), ")."), false);

        List<LiveLectureStudent> students = d.getStudents();
        if (students == null) students = hb1.c;
        // An empty list shows a notice. The three groups below are still added, each with an empty
        // list.
        if (students.isEmpty()) {
            sh.getRoot().addView(ctx.createTextView(
                    "لا طلاب مسجَّلون في المادة وقت المحاضرة.", 13.0F,
                    ctx.getColor(R.color.ink_muted), false),
                    ctx.createTopMarginParams(12));
        }

        // Groups are added in the fixed order absent, partial, present. A student whose state
        // matches none of these three strings is shown in no group.
        List<LiveLectureStudent> absent = new ArrayList<>();
        for (LiveLectureStudent st : students)
            if (p62.c(st.getState(), "absent")) absent.add(st);
        TeacherLiveLogActivity.addSessionRows(sh, ctx, lec, d, "غابوا", absent);

        List<LiveLectureStudent> partial = new ArrayList<>();
        for (LiveLectureStudent st : students)
            if (p62.c(st.getState(), "partial")) partial.add(st);
        TeacherLiveLogActivity.addSessionRows(sh, ctx, lec, d, "حضروا جزءاً", partial);

        List<LiveLectureStudent> present = new ArrayList<>();
        for (LiveLectureStudent st : students)
            if (p62.c(st.getState(), "present")) present.add(st);
        TeacherLiveLogActivity.addSessionRows(sh, ctx, lec, d, "حضروا", present);

        // The dismiss listener is set before show(), so every way of closing the sheet reaches it.
        sh.getDialog().setOnDismissListener(new DismissHandler(7, host));
        sh.getDialog().show();
    }
}
