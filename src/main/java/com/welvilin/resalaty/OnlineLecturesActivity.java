package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ActionDispatcher2;
import unnamed.ApiResult;
import unnamed.LiveBansResponse;
import unnamed.SubjectData;
import unnamed.ThemedActivity;

/**
 * "المحاضرات المباشرة": the user's subjects (get_enrolled_subjects), one row each. A tapped subject
 * opens its live room (LiveRoomActivity), unless the user is suspended from that subject's lectures
 * (live_bans_mine), which shows a sheet that leads to a chat with student affairs
 * (ActionDispatcher2 kind 23). Pulling the list down reloads both.
 */
public final class OnlineLecturesActivity extends ThemedActivity {
    /** The Compose compiler's stability marker ($stable) of this class; DispatchingCallback reads it. */
    public static final int DEFAULT_VALUE = 8;

    /** Ids of the subjects whose live lectures the user is suspended from (live_bans_mine). */
    private final Set<Integer> bannedSubjectIds = new HashSet<>();
    private int userId;
    private String userName = "";
    private String userRole = "student";
    private RecyclerView list;
    private SwipeRefreshLayout swipe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_lectures);
        setupToolbar("المحاضرات المباشرة", false);
        SharedPreferences sp = getSharedPreferences("AppSession", MODE_PRIVATE);
        userId = sp.getInt("USER_ID", 0);
        userName = sp.getString("USER_NAME", "");
        userRole = sp.getString("USER_ROLE", "student");
        list = findViewById(R.id.rvLectures);
        list.setLayoutManager(new LinearLayoutManager(this));
        swipe = findViewById(R.id.swipeRefresh);
        swipe.setOnRefreshListener(this::refresh);
        refresh();
    }

    /** Subject ids the user is suspended from; a tap on one shows the suspension sheet. */
    public static Set<Integer> getBannedSubjectIds(OnlineLecturesActivity activity) {
        return activity.bannedSubjectIds;
    }

    public static int getUserId(OnlineLecturesActivity activity) {
        return activity.userId;
    }

    public static String getUserName(OnlineLecturesActivity activity) {
        return activity.userName;
    }

    public static String getUserRole(OnlineLecturesActivity activity) {
        return activity.userRole;
    }

    /** Reloads the suspensions, then the subjects. */
    @SuppressWarnings("unchecked")
    public final void refresh() {
        swipe.setRefreshing(true);
        ApiClient.getApiService().liveBansMine("live_bans_mine", userId, userRole).enqueue(new Callback<LiveBansResponse>() {
            @Override
            public void onResponse(Call<LiveBansResponse> call, Response<LiveBansResponse> response) {
                LiveBansResponse body = response.body();
                bannedSubjectIds.clear();
                if (body != null && body.getSubjectIds() != null) bannedSubjectIds.addAll(body.getSubjectIds());
                loadSubjects();
            }

            @Override
            public void onFailure(Call<LiveBansResponse> call, Throwable t) {
                loadSubjects();
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadSubjects() {
        ApiClient.getApiService().getEnrolledSubjects("get_enrolled_subjects", userId, userRole).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (isFinishing() || isDestroyed()) return;
                swipe.setRefreshing(false);
                ApiResult body = response.body();
                List<SubjectData> subjects = body != null && body.getSubjects() != null ? body.getSubjects() : new ArrayList<>();
                TextView empty = findViewById(R.id.tvEmpty);
                empty.setText("لا توجد مواد");
                empty.setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
                SubjectsAdapter adapter = new SubjectsAdapter(subjects);
                adapter.setOnItemClick((Function1) new ActionDispatcher2(23, OnlineLecturesActivity.this));
                list.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                swipe.setRefreshing(false);
                Snackbar.makeText(OnlineLecturesActivity.this, "خطأ في الاتصال", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
