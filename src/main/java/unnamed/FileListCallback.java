/*
 * Retrofit callback that fills a bottom sheet's list with one subject's files. On failure it puts
 * an error message in the list if the sheet is still showing. On a response, while the activity is
 * alive and the sheet is showing, it filters the materials and either shows an empty-list message
 * or rebuilds the list with one styled row per material. Each row carries a BackgroundTask2 bound
 * to the material, the subject and the sheet.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class FileListCallback implements Callback {
    final MessagesActivity activity;
    final BottomSheetDialog dialog;
    final LinearLayout list;
    final float dp;
    final SubjectData subject;

    public FileListCallback(MessagesActivity activity, BottomSheetDialog dialog, LinearLayout list, float dp, SubjectData subject) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
        this.dp = dp;
        this.subject = subject;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // The list lives inside the sheet, so a failure that arrives after the sheet is dismissed
        // is ignored.
        if (this.dialog.isShowing()) {
            MessagesActivity.showListMessage(this.list, this.activity, this.dp, 
                    "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062a\u062d\u0645\u064a\u0644 \u2014 \u062a\u062d\u0642\u0651\u0642 \u0645\u0646 \u0627\u0644\u0627\u062a\u0635\u0627\u0644.");
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A response that arrives after the activity finishes or the sheet closes changes nothing.
        // A response with no body, such as an error status, falls through to the empty-list
        // message.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed() && this.dialog.isShowing()) {
            MaterialsResponse body = (MaterialsResponse) response.body();
            Iterable iterable = body != null ? body.getMaterials() : null;
            // A missing body or materials list falls back to an empty list, which leads to the empty
            // message.
            if (iterable == null) {
                iterable = kotlin.collections.CollectionsKt.emptyList();
            }
            ArrayList materials = new ArrayList();
            for (Object next : iterable) {
                MaterialData material = (MaterialData) next;
                // Only materials with a positive id and a non-blank file path are listed.
                if (material.getId() > 0) {
                    String filePath = material.getFilePath();
                    if (filePath != null && !kotlin.text.StringsKt.isBlank(filePath)) {
                        materials.add(next);
                    }
                }
            }
            boolean isEmpty = materials.isEmpty();
            if (isEmpty) {
                MessagesActivity.showListMessage(this.list, this.activity, this.dp,
                        "\u0644\u0627 \u0645\u0644\u0641\u0627\u062a \u0641\u064a \u0647\u0630\u0647 \u0627\u0644\u0645\u0627\u062f\u0629 \u0628\u0639\u062f.");
                return;
            }
            // Whatever the list held before is removed just before the material rows are added.
            this.list.removeAllViews();
            int size = materials.size();
            int i = 0;
            while (i < size) {
                MaterialData material = (MaterialData) materials.get(i);
                i++;
                this.activity.getClass();
                // fileTypeStyle returns a pair of ints; addFileRow takes the second value before
                // the title and the first value after the date.
                kotlin.Pair style = MessagesActivity.fileTypeStyle(material.getFileType());
                int intValue = ((Number) style.getFirst()).intValue();
                int intValue2 = ((Number) style.getSecond()).intValue();
                String title = material.getTitle();
                if (title == null) {
                    // A material with no title gets a fixed fallback label.
                    title = "\u0645\u0644\u0641";
                }
                String uploadedAt = material.getUploadedAt();
                // Only the first 10 characters of uploadedAt are kept, so a 19-character timestamp
                // is cut to its date part; shorter strings stay whole and a null stays null.
                String date = uploadedAt != null ? kotlin.text.StringsKt.take(uploadedAt, 10) : null;
                MessagesActivity.addFileRow(this.list, this.activity, this.dp, "", intValue2, title, date, intValue,
                        new BackgroundTask2(this.activity, material, this.subject, this.dialog, 3));
            }
        }
    }
}
