/*
 * Shows a subjects sheet built in code: a refresh layout around a scroll view that holds a
 * spinner, an empty label and a list of rows. onViewCreated and each pull to refresh call
 * loadSection, which queues a get_subjects request for the session's user and role and hands the
 * reply to ContentLoadCallback. The static helpers hideLoading, setItems and getCurrentSection let
 * code outside the class reach the private spinner, list and section, and showItems then redraws
 * the rows. The class also opens a downloaded file through a FileProvider URI and cleans file
 * names taken from content URIs.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.SubjectActionHandler;
import unnamed.SubjectData;

/**
 * Subjects sheet: lists the user's subjects (get_subjects) with pull-to-refresh; tapping one
 * records its seen materials count and opens it in MaterialsActivity. Also holds the file helpers
 * its upload and download tasks use.
 */
public class ActivityHelper extends DialogFragment {

    /**
     * Holds any objects: SubjectData rows show the subject name, and any other item shows its
     * String.valueOf text.
     */
    private final List<Object> items = new ArrayList<>();
    private LinearLayout list;
    private ProgressBar loading;
    private TextView empty;
    /**
     * The title and section are kept so that a refresh, a picker choice or confirmAction reloads
     * with the same values.
     */
    private int currentSection;
    private String currentTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(ctx);
        refresh.setId(R.id.swipeRefresh);
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        loading = new ProgressBar(ctx);
        box.addView(loading);
        empty = new TextView(ctx);
        empty.setText("لا توجد مواد متاحة");
        empty.setVisibility(View.GONE);
        box.addView(empty);
        list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        box.addView(list);
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(box);
        refresh.addView(scroll);
        refresh.setOnRefreshListener(() -> loadSection(currentTitle, currentSection, null, null));
        return refresh;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses section 0 with a default title.
        loadSection("المادة", 0, null, null);
    }

    /** Reloads the list; section 0 is the subjects list. */
    public void loadSection(String title, int section, String teacherName, String status) {
        currentTitle = title;
        currentSection = section;
        // The spinner is null until onCreateView has run, so a call before then skips it.
        if (loading != null) loading.setVisibility(View.VISIBLE);
        // requireContext throws when the sheet is not attached to a context.
        Context ctx = getHostContext();
        android.content.SharedPreferences session = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // USER_ID defaults to 0 and USER_ROLE to "student"; the title, section, teacher name and
        // status are not sent with the request.
        ApiClient.getApiService().getSubjects("get_subjects", session.getInt("USER_ID", 0),
                String.valueOf(session.getString("USER_ROLE", "student"))).enqueue(new ContentLoadCallback(this));
    }

    public static int getCurrentSection(ActivityHelper helper) {
        return helper.currentSection;
    }

    public static void hideLoading(ActivityHelper helper) {
        if (helper.loading != null) helper.loading.setVisibility(View.GONE);
    }

    public static void setItems(ActivityHelper helper, List<?> newItems) {
        // The elements are copied, so later changes to newItems do not reach this list.
        helper.items.clear();
        helper.items.addAll(newItems);
    }

    public void showItems() {
        updateEmptyState();
        notifyDataChanged();
    }

    public void updateEmptyState() {
        if (empty != null) empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Rebuilds one row per item; subject rows open the subject. */
    public void notifyDataChanged() {
        // Before the view exists there are no rows to build.
        if (list == null) return;
        list.removeAllViews();
        // One handler is shared by every subject row.
        SubjectActionHandler open = new SubjectActionHandler(this, 2);
        for (Object item : items) {
            TextView row = new TextView(getHostContext());
            row.setPadding(24, 24, 24, 24);
            if (item instanceof SubjectData) {
                SubjectData subject = (SubjectData) item;
                // A subject without a name is shown with a fallback label.
                row.setText(subject.getSubjectName() != null ? subject.getSubjectName() : "مادة");
                row.setOnClickListener(v -> open.invoke(subject));
            } else {
                row.setText(String.valueOf(item));
            }
            list.addView(row);
        }
    }

    public View getRootView() {
        return getView();
    }

    public boolean isAttached() {
        // Both checks are needed: being added and still having a context.
        return isAdded() && getContext() != null;
    }

    public Context getHostContext() {
        return requireContext();
    }

    public void openSubject(String name, int subjectId, String teacherName, String status) {
        Intent intent = new Intent(getHostContext(), MaterialsActivity.class);
        intent.putExtra("SUBJECT_NAME", name);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("TEACHER_NAME", teacherName);
        intent.putExtra("SUBJECT_STATUS", status);
        startActivity(intent);
    }

    /** Picks a section by id from a picker. */
    public static void onIdSelected(ActivityHelper helper, Integer id) {
        // A null id falls back to section 0.
        helper.loadSection(helper.currentTitle, id != null ? id : 0, null, null);
    }

    /** Picks a section by title from a picker; the current section is kept. */
    public static void onTextSelected(ActivityHelper helper, String title) {
        helper.loadSection(title, helper.currentSection, null, null);
    }

    /** A picker row at index chosen from options: subject rows open, others pick by title. */
    public static void handleSelection(ActivityHelper helper, List options, Integer index) {
        // The index is unboxed here, so a null index throws, and an index out of range throws as
        // well.
        Object chosen = options.get(index);
        if (chosen instanceof SubjectData) {
            new SubjectActionHandler(helper, 2).invoke(chosen);
        } else {
            onTextSelected(helper, String.valueOf(chosen));
        }
    }

    /** After a download: opens the file with an app that can show its type, or says it failed. */
    public static void onDownloadResult(ActivityHelper helper, boolean ok, File file, String name, String mime) {
        // A sheet that is no longer attached shows nothing.
        if (!helper.isAttached()) return;
        Context ctx = helper.getHostContext();
        if (!ok) {
            Snackbar.makeText(ctx, "فشل تحميل الملف", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = androidx.core.content.FileProvider.getUriForFile(ctx, "com.welvilin.resalaty.fileprovider", file);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime != null ? mime : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no app can handle the file, the exception is caught and a message is shown
            // instead.
            helper.startActivity(Intent.createChooser(view, name));
        } catch (Exception e) {
            Snackbar.makeText(ctx, "لا يوجد تطبيق لفتح الملف", Toast.LENGTH_SHORT).show();
        }
    }

    /** Keeps only the last path segment and safe characters; null when nothing usable is left. */
    public static String sanitizeFileName(String name) {
        if (name == null) return null;
        // Example: "a/b\c:d?.pdf" keeps "c:d?.pdf" after the last separator, and the replacement
        // below turns it into "c_d_.pdf"; "../.." keeps "..", which then returns null.
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        base = base.replaceAll("[^\\p{L}\\p{N}._ -]", "_").trim();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) return null;
        return base;
    }

    public String queryDisplayName(Uri uri) {
        // The cursor is closed by try-with-resources, and any exception from the query gives null.
        try (Cursor c = getHostContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) return sanitizeFileName(c.getString(0));
        } catch (Exception ignored) {
        }
        return null;
    }

    public void confirmAction() {
        // The reload is queued before the sheet is dismissed.
        loadSection(currentTitle, currentSection, null, null);
        dismiss();
    }

    public void onActionClick() {
        loadSection(currentTitle, currentSection, null, null);
    }
}
