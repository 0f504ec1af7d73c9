/*
 * Takes a loaded image file, copies it under a new name into the activity's cache directory, and
 * passes the copy's file URI to the activity's image editor. A failed load only shows a toast.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.io.File;

/**
 * Copies the loaded image file into the cache directory and opens the copy in the editor.
 */
public final class PhotoPickTarget extends CustomTarget {

    final String path;
    final TeacherExamEditorActivity activity;

    public PhotoPickTarget(String path, TeacherExamEditorActivity activity) {
        this.path = path;
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Object resource, Transition listener) {
        // The cast assumes the request was built to load a File; any other resource type throws
        // ClassCastException.
        File file = (File) resource;
        // The suffix check is case-sensitive, so a path ending in ".PNG" gets the "jpg" extension.
        String ext = kotlin.text.StringsKt.endsWith(path, ".png", false) ? "png" : "jpg";
        File cachedCopy = new File(activity.getCacheDir(),
                "q_edit_" + System.currentTimeMillis() + "." + ext);
        // With overwrite false the copy throws if the target already exists, and the millisecond
        // timestamp in the name makes that unlikely.
        kotlin.io.FilesKt.copyTo(file, cachedCopy, false, 8192);
        Uri cachedUri = Uri.fromFile(cachedCopy);
        activity.launchImageEditor(cachedUri);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        activity.showToast("\u062a\u0639\u0630\u0651\u0631 \u0641\u062a\u062d \u0627\u0644\u0635\u0648\u0631\u0629");
    }

    /**
     * No drawable is held, so there is nothing to release when the load is cleared.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
