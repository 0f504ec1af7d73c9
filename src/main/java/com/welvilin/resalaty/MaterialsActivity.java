package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.ActionCallback;
import unnamed.ActionDispatcher2;
import unnamed.MaterialData;
import unnamed.MaterialsFilterListener;
import unnamed.SubjectData;
import unnamed.SwitchCallable;
import unnamed.ThemedActivity;

/**
 * A subject's materials (files, videos, recordings). Opened with SUBJECT_ID and SUBJECT_NAME it
 * lists that subject's files (get_subject_materials), filtered by the type chips; opened without a
 * subject it lists the user's subjects (get_subjects), filtered by the status chips, and a tapped
 * subject opens its own materials screen. A teacher uploads a picked file to the open subject
 * (upload_material). Pulling the list down clears the filters and reloads.
 */
public final class MaterialsActivity extends ThemedActivity {
    /** The Compose compiler's stability marker ($stable) of this class; TaskRunnable4 reads it. */
    public static final int STABILITY = 8;

    /** The upload choices of the teacher's upload button, and the MIME type each one picks. */
    private static final List<String> UPLOAD_CHOICES = Arrays.asList("ملف PDF", "فيديو", "صورة", "تسجيل صوتي", "أي ملف");
    private static final List<String> UPLOAD_MIME = Arrays.asList("application/pdf", "video/*", "image/*", "audio/*", "*/*");

    private int subjectId;
    private String subjectName;
    private String teacherName;
    private String subjectStatus;
    /** The subjects of the subject list (get_subjects), before the status filter. */
    private List<SubjectData> subjects = Collections.emptyList();
    /** The open subject's materials (get_subject_materials), before the type filter. */
    private List<MaterialData> materials = Collections.emptyList();
    /** "" for all, else the status of the subjects shown ("active", "completed"). */
    private String tagFilter = "";
    /** "" for all, else a type key as MaterialHelper.typeKeyFromChips names it. */
    private String typeFilter = "";
    private RecyclerView list;
    private ActivityResultLauncher<Intent> pickLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        list = findViewById(R.id.rvSubjects);
        list.setLayoutManager(new LinearLayoutManager(this));
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MaterialsFilterListener(this, 3));
        ((ChipGroup) findViewById(R.id.chipGroupFilter)).setOnCheckedStateChangeListener(new MaterialsFilterListener(this, 0));
        ((ChipGroup) findViewById(R.id.chipGroupContent)).setOnCheckedStateChangeListener(new MaterialsFilterListener(this, 1));
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setOnRefreshListener(new MaterialsFilterListener(this, 0));

        Intent intent = getIntent();
        int id = intent.getIntExtra("SUBJECT_ID", 0);
        if (id > 0) {
            String name = intent.getStringExtra("SUBJECT_NAME");
            openSubjectFiles(name != null ? name : "المادة", id, intent.getStringExtra("TEACHER_NAME"), intent.getStringExtra("SUBJECT_STATUS"));
        } else {
            setupToolbar("موادي الدراسية", false);
            findViewById(R.id.chipGroupContent).setVisibility(View.GONE);
            loadSubjects();
        }
    }

    private SharedPreferences session() {
        return getSharedPreferences("AppSession", MODE_PRIVATE);
    }

    private boolean isTeacher() {
        return "teacher".equals(session().getString("USER_ROLE", "student"));
    }

    public static int getSubjectId(MaterialsActivity activity) {
        return activity.subjectId;
    }

    /** A tapped subject of the list: its materials open in a screen of their own. */
    public final void openSubject(String name, int id, String teacher, String status) {
        Intent open = new Intent(this, MaterialsActivity.class).putExtra("SUBJECT_ID", id).putExtra("SUBJECT_NAME", name)
                .putExtra("TEACHER_NAME", teacher).putExtra("SUBJECT_STATUS", status);
        // guess: the subject's teacher is whom its office files go back to (SubjectAdapter's teacherId).
        for (SubjectData s : subjects) if (Integer.valueOf(id).equals(s.getSubjectId()) && s.getTeacherId() != null) open.putExtra("TEACHER_ID", s.getTeacherId().intValue());
        startActivity(open);
    }

    /** Shows this subject's files here, loading them from get_subject_materials. */
    public final void openSubjectFiles(String name, int id, String teacher, String status) {
        subjectId = id;
        subjectName = name;
        if (teacher != null) teacherName = teacher;
        if (status != null) subjectStatus = status;
        setupToolbar("ملفات: " + name, false);
        ((TextView) findViewById(R.id.tvContentTitle)).setText(name);
        TextView teacherView = findViewById(R.id.tvContentTeacher);
        teacherView.setText(teacherName != null ? "\ud83d\udc64 " + teacherName : "");
        teacherView.setVisibility(teacherName != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.chipGroupFilter).setVisibility(View.GONE);
        findViewById(R.id.chipGroupContent).setVisibility(View.VISIBLE);
        View upload = findViewById(R.id.fabUpload);
        upload.setVisibility(isTeacher() ? View.VISIBLE : View.GONE);
        // guess: a plain one-choice sheet (nothing marked) is the sheet ActionCallback kind 15 answers.
        upload.setOnClickListener(v -> UiDialogs.showSingleChoice(this, "رفع ملف", UPLOAD_CHOICES, -1, null, null,
                new ActionCallback(this, 15, UPLOAD_MIME)));
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(true);
        SharedPreferences sp = session();
        String role = sp.getString("USER_ROLE", "student");
        ApiClient.getApiService().getSubjectMaterials("get_subject_materials", id, sp.getInt("USER_ID", 0), role, role)
                .enqueue(new MaterialsCallback(this));
    }

    private void loadSubjects() {
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(true);
        SharedPreferences sp = session();
        ApiClient.getApiService().getSubjects("get_subjects", sp.getInt("USER_ID", 0), sp.getString("USER_ROLE", "student"))
                .enqueue(new MaterialsLoadCallback(this));
    }

    public static void reloadMaterials(MaterialsActivity activity) {
        if (activity.subjectId > 0) {
            activity.openSubjectFiles(activity.subjectName, activity.subjectId, null, null);
        } else {
            activity.loadSubjects();
        }
    }

    /** Stores the subject list of get_subjects; showMaterials() puts it on screen. */
    public static void setMaterials(MaterialsActivity activity, List items) {
        activity.subjects = items;
    }

    /** Stores the open subject's materials; updateUi() puts them on screen. */
    public static void showMaterials(MaterialsActivity activity, List items) {
        activity.materials = items;
    }

    /** Shows the stored subjects that pass the status filter; a subject without status is active. */
    public final void showMaterials() {
        List<SubjectData> shown = new ArrayList<>();
        for (SubjectData s : subjects) {
            String status = s.getStatus() != null ? s.getStatus() : "active";
            if (tagFilter.isEmpty() || tagFilter.equals(status)) shown.add(s);
        }
        // A tapped subject opens its files (ActionDispatcher2 kind 20).
        list.setAdapter(new SubjectListAdapter(shown, isTeacher(), false, new ActionDispatcher2(20, this)));
        showEmpty(shown.isEmpty() ? "لا توجد مواد متاحة" : null);
    }

    /** Shows the stored materials that pass the type filter; a tapped row opens its viewer (SubjectAdapter). */
    public final void updateUi() {
        List<MaterialData> shown = new ArrayList<>();
        for (MaterialData m : materials) {
            if (typeFilter.isEmpty() || typeFilter.equals(LessonTextUtilsKt.detectFileType(m))) shown.add(m);
        }
        SubjectAdapter adapter = new SubjectAdapter(shown, this, null);
        adapter.setTeacherId(isTeacher() ? session().getInt("USER_ID", 0) : getIntent().getIntExtra("TEACHER_ID", 0));
        adapter.setOnChanged(new SwitchCallable(15, this));
        list.setAdapter(adapter);
        showEmpty(shown.isEmpty() ? (materials.isEmpty() ? "لا توجد ملفات بعد" : "لا ملفات من هذا النوع") : null);
    }

    private void showEmpty(String text) {
        TextView empty = findViewById(R.id.tvEmpty);
        empty.setText(text);
        empty.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    /** The teacher chose an upload kind: the system picker opens for its MIME type. */
    public static void selectItem(MaterialsActivity activity, List options, Integer which) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) options.get(which));
        activity.pickLauncher.launch(pick);
    }

    /** A picked file is copied into the cache off the main thread, then uploaded. */
    public static void onPickResult(MaterialsActivity activity, ActivityResult result) {
        Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null ? result.getData().getData() : null;
        if (uri == null) return;
        String name = "file";
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        String fileName = name;
        String mime = activity.getContentResolver().getType(uri);
        File target = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + fileName.replaceAll("[\\\\/]", "_"));
        new Thread(() -> {
            boolean copied = false;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    copied = true;
                }
            } catch (Exception ignored) {
            }
            boolean ok = copied;
            activity.runOnUiThread(() -> onDownloadResult(activity, ok, target, fileName, mime));
        }, "materials-copy").start();
    }

    /** The picked file's copy is ready (or failed): it is uploaded to the open subject. */
    public static void onDownloadResult(MaterialsActivity activity, boolean ok, File file, String fileName, String mimeType) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (!ok) {
            Snackbar.makeText(activity, "تعذّرت قراءة الملف", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaType text = MediaType.parse("text/plain");
        String title = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse(mimeType != null ? mimeType : "application/octet-stream"), file));
        Snackbar.makeText(activity, "جارٍ الرفع...", Toast.LENGTH_SHORT).show();
        ApiClient.getApiService().uploadMaterial(RequestBody.create(text, "upload_material"), RequestBody.create(text, String.valueOf(activity.subjectId)),
                RequestBody.create(text, title), part, null, RequestBody.create(text, String.valueOf(activity.session().getInt("USER_ID", 0))), null, null, null)
                .enqueue(new MaterialsUploadCallback(activity));
    }

    /** A screen that uploads on its own returned: on success the list reloads. */
    public static void onUploadResult(MaterialsActivity activity, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) reloadMaterials(activity);
    }

    /** Pull-to-refresh: the chips are cleared and the list reloads. */
    public static void onFiltersCleared(MaterialsActivity activity) {
        activity.tagFilter = "";
        activity.typeFilter = "";
        ((ChipGroup) activity.findViewById(R.id.chipGroupFilter)).clearCheck();
        ((ChipGroup) activity.findViewById(R.id.chipGroupContent)).clearCheck();
        reloadMaterials(activity);
    }

    public static void onTagFilterChanged(MaterialsActivity activity, ChipGroup group, ArrayList chips) {
        activity.tagFilter = chips.contains(R.id.chipActive) ? "active" : chips.contains(R.id.chipCompleted) ? "completed" : "";
        activity.showMaterials();
    }

    public static void onTypeFilterChanged(MaterialsActivity activity, ChipGroup group, ArrayList chips) {
        int[] ids = {R.id.chipPdf, R.id.chipVideo, R.id.chipImage, R.id.chipAudio, R.id.chipLive, R.id.chipRecorded};
        String[] keys = {"pdf", "video", "image", "audio", "live", "recorded"};
        activity.typeFilter = "";
        for (int i = 0; i < ids.length; i++) {
            if (chips.contains(ids[i])) {
                activity.typeFilter = keys[i];
                break;
            }
        }
        activity.updateUi();
    }
}
