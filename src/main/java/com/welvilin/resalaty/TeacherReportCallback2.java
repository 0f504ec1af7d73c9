/*
 * Retrofit callback for TeacherReportActivity that fills the given RecyclerView with student
 * performance rows. On a result with no students it shows a toast and dismisses the given
 * bottom-sheet dialog. The body is cast to StudentsProgressResponse, so the call's type must match
 * it.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.StudentPerformanceAdapter;
import unnamed.StudentsProgressResponse;

public final class TeacherReportCallback2<T> implements Callback<T> {
    final TeacherReportActivity activity;
    final BottomSheetDialog dialog;
    final RecyclerView studentsView;

    public TeacherReportCallback2(TeacherReportActivity teacherReportActivity, BottomSheetDialog progressDialog, RecyclerView recyclerView) {
        activity = teacherReportActivity;
        dialog = progressDialog;
        studentsView = recyclerView;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        AppToast.INSTANCE.getClass();
        // A failed request shows a toast and dismisses the progress dialog while the screen lives.
        AppToast.makeText(activity, "فشل في جلب أداء الطلاب", Toast.LENGTH_SHORT).show();
        if (!activity.isFinishing() && !activity.isDestroyed()) dialog.dismiss();
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            StudentsProgressResponse responseBody = (StudentsProgressResponse) response.body();
            // A null body and a null students field both become an empty list, so they take the
            // same no-students path as an empty list from the server.
            List students = CollectionsKt.emptyList();
            if (responseBody != null) {
                students = responseBody.getStudents();
                if (students == null) {
                    students = CollectionsKt.emptyList();
                }
            }
            boolean isEmpty = students.isEmpty();
            if (isEmpty) {
                AppToast.INSTANCE.getClass();
                AppToast.makeText(activity, "لا يوجد طلاب مسجلين في هذه المادة", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            // The dialog is not dismissed on this path; the rows appear in the given RecyclerView.
            studentsView.setAdapter(new StudentPerformanceAdapter(students));
        }
    }
}
