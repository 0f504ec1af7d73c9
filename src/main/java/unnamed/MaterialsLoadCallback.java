/*
 * Receives the Retrofit result of a subjects request for a bottom sheet in MessagesActivity. On
 * failure the list shows a connection message. On success the subjects are filtered by status and
 * the list is rebuilt through MessagesActivity.addListRow. Each row gets a MessageTask holding the
 * sheet, the subject and the views the sheet shares.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.MediaHelper;
import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * Fills the materials list with one row per active subject. It acts only while the subjects sheet
 * is still showing.
 */
public final class MaterialsLoadCallback implements Callback {
    final MessagesActivity activity;
    final BottomSheetDialog dialog;
    final LinearLayout list;
    final float density;
    final ImageView back;
    final TextView title;
    final TextView hint;

    public MaterialsLoadCallback(MessagesActivity activity, BottomSheetDialog dialog, LinearLayout list, float density, ImageView back, TextView title, TextView hint) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
        this.density = density;
        this.back = back;
        this.title = title;
        this.hint = hint;
    }

    @Override
    public final void onFailure(Call request, Throwable error) {
        // Only the sheet check applies here; the activity's finishing or destroyed state isn't
        // tested.
        if (dialog.isShowing()) {
            MessagesActivity.showListMessage(this.list, this.activity, this.density, "تعذّر التحميل — تحقّق من الاتصال.");
        }
    }

    @Override
    public final void onResponse(Call request, Response response) {
        Object items;
        // A late response, after the activity is finishing or destroyed or after the sheet closed,
        // is dropped before any view is touched.
        if (this.activity.isFinishing() || this.activity.isDestroyed() || !dialog.isShowing()) {
            return;
        }
        ApiResult body = (ApiResult) response.body();
        if (body != null) {
            items = body.getItems();
        } else {
            items = null;
        }
        // A missing body and null items both become an empty list, which leads to the no-subjects
        // message below.
        if (items == null) {
            items = kotlin.collections.CollectionsKt.emptyList();
        }
        ArrayList active = new ArrayList();
        for (Object next : (Iterable) items) {
            String status = ((SubjectData) next).getStatus();
            // A subject with no status counts as active. Any other status, such as "archived", is
            // filtered out.
            if (status == null) {
                status = "active";
            }
            if (status.equals("active")) {
                active.add(next);
            }
        }
        if (active.isEmpty()) {
            MessagesActivity.showListMessage(this.list, this.activity, this.density, "لا موادّ لديك.");
            return;
        }
        // Old rows are cleared only once there is at least one subject to show.
        this.list.removeAllViews();
        int size = active.size();
        int i = 0;
        while (i < size) {
            SubjectData subject = (SubjectData) active.get(i);
            i++;
            int materialsCount = subject.getMaterialsCount();
            String subjectName = subject.getSubjectName();
            if (subjectName == null) {
                subjectName = "م";
            }
            // The badge letter is the first character of the trimmed name. An all-space name
            // yields an empty string.
            String firstChar = kotlin.text.StringsKt.take(kotlin.text.StringsKt.trim((CharSequence) subjectName).toString(), 1);
            int color = MediaHelper.getPrimaryColor(this.activity);
            String subjectTitle = subject.getSubjectName();
            if (subjectTitle == null) {
                subjectTitle = "مادة";
            }
            String teacherName = subject.getTeacherName();
            // Blank teacher names count as absent, so they drop out of the subtitle.
            if (teacherName == null || kotlin.text.StringsKt.isBlank(teacherName)) {
                teacherName = null;
            }
            // The subtitle joins the non-null parts, the teacher and the count label from
            // concatIntString, with " · " and no limit. A count of 0 adds no label, and with
            // neither part the subtitle is empty.
            MessagesActivity.addListRow(this.list, this.activity, this.density, firstChar, color, subjectTitle, kotlin.collections.CollectionsKt.joinToString(kotlin.collections.ArraysKt.filterNotNull(new String[]{teacherName, materialsCount > 0 ? TextUtil.concatIntString(materialsCount, " ملف") : null}), " · ", "", "", -1, "...", null), 0, new MessageTask(this.density, this.dialog, subject, this.back, this.list, this.title, this.hint, this.activity));
        }
    }
}
