package com.welvilin.resalaty;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.Call;
import unnamed.EmptyList;
import unnamed.ProgressDialog;
import unnamed.Response;
import unnamed.ResponseListener;
import unnamed.StudentPerformanceAdapter;
import unnamed.StudentsPerformanceResponse;

/**
 * Fills the student performance list for a teacher report.
 */
public final class TeacherReportCallback2 implements ResponseListener {
    final TeacherReportActivity activity;
    final ProgressDialog dialog;
    final RecyclerView studentsView;

    public TeacherReportCallback2(TeacherReportActivity teacherReportActivity, ProgressDialog progressDialog, RecyclerView recyclerView) {
        activity = teacherReportActivity;
        dialog = progressDialog;
        studentsView = recyclerView;
    }

    @Override
    public final void onError(Call call, Throwable t) {
        AuthPrompt.INSTANCE.getClass();
        // A failed request shows only a toast.
        AuthPrompt.makeText(activity, "فشل في جلب أداء الطلاب", 0).show3();
    }

    @Override
    public final void onSuccess(Call call, Response response) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            StudentsPerformanceResponse responseBody = (StudentsPerformanceResponse) response.body;
            // A missing body and a null students list both fall back to an empty list, so isEmpty
            // never sees null.
            List students = EmptyList.INSTANCE;
            if (responseBody != null) {
                students = responseBody.getStudents();
                if (students == null) {
                    students = EmptyList.INSTANCE;
                }
            }
            boolean isEmpty = students.isEmpty();
            // With no students, the progress dialog is dismissed and no adapter is set.
            if (isEmpty) {
                AuthPrompt.INSTANCE.getClass();
                AuthPrompt.makeText(activity, "لا يوجد طلاب مسجلين في هذه المادة", 0).show3();
                dialog.dismiss();
                return;
            }
            studentsView.setAdapter(new StudentPerformanceAdapter(students));
        }
    }
}
