/*
 * Handles the reply of a Retrofit call that fetches students for the exam editor. A failed call
 * only shows a toast. A successful reply is ignored when the activity is finishing or destroyed.
 * Otherwise its items are deduplicated by id and written into the shared students reference, and
 * the section picker is reopened with the same views, audience state and selection sets the
 * callback was built with. The students reference and both selection sets are shared with the
 * activity, so the picker reads the new list through students.element.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class ExamStudentsCallback<T> implements Callback<T> {
    final TeacherExamEditorActivity activity;
    final Ref.ObjectRef students;
    final LinkedHashSet<Integer> selectedStudents;
    final TextView segmentA;
    final TextView segmentB;
    final LinearLayout audienceBox;
    final Ref.ObjectRef audienceKind;
    final TextView audienceNote;
    final LinkedHashSet<Integer> selectedSubjects;

    public ExamStudentsCallback(Ref.ObjectRef students, Ref.ObjectRef audienceKind, LinearLayout audienceBox, TextView segmentA, TextView segmentB, TextView audienceNote, TeacherExamEditorActivity activity, LinkedHashSet selectedStudents, LinkedHashSet selectedSubjects) {
        this.activity = activity;
        this.students = students;
        this.selectedStudents = selectedStudents;
        this.segmentA = segmentA;
        this.segmentB = segmentB;
        this.audienceBox = audienceBox;
        this.audienceKind = audienceKind;
        this.audienceNote = audienceNote;
        this.selectedSubjects = selectedSubjects;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable it) {
        TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
        // Failure only shows a toast. students.element and the picker are left as they were.
        this.activity.showToast("تعذّر الوصول إلى دفتري");
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        List list;
        // Returning here keeps the callback from updating the views of an activity that is going
        // away.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        Ref.ObjectRef fieldRef = this.students;
        // For an unsuccessful HTTP status Retrofit's body() is null, which leads to the empty list
        // below. A body of any other type than TaeStudentsResponse throws on this cast.
        TaeStudentsResponse body = (TaeStudentsResponse) response.body();
        if (body != null) {
            list = body.getItems();
        } else {
            list = null;
        }
        // A null body or a null item list falls back to an empty list, so the picker is still shown.
        List<RoleItem> flist = list == null ? kotlin.collections.CollectionsKt.emptyList() : list;
        // Keep only the first item for each id
        HashSet seen = new HashSet();
        ArrayList result = new ArrayList();
        Iterator iterator = flist.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // add returns false for an id already seen. So items with ids 3, 5, 3 give the first 3
            // and the 5, still in their original order.
            if (seen.add(((RoleItem) next).getId())) {
                result.add(next);
            }
        }
        fieldRef.element = result;
        TeacherExamEditorActivity.showSectionPicker(this.students, this.audienceKind, this.audienceBox, this.segmentA, this.segmentB, this.audienceNote, this.activity, this.selectedStudents, this.selectedSubjects);
    }
}
