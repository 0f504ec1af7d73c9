package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import unnamed.AnnouncementItem;
import unnamed.AnnouncementsResponse;
import unnamed.DailyReport;
import unnamed.DailyReportResponse;
import unnamed.Quiz;
import unnamed.ReportNavigationListener;
import unnamed.ThemedActivity;

/**
 * The student's daily report ("الرئيسية", the resalaty copy of the old home): a welcome line, the
 * day's quizzes (get_daily_report) and the latest ten announcements (get_announcements). A tapped
 * announcement opens its detail (ActionDispatcher2 kind 11); the headers open all announcements
 * and the exam history. Pulling down reloads both.
 */
public final class DailyReportActivity extends ThemedActivity {
    /** The Compose compiler's stability marker ($stable) of this class; ReportNavigationListener reads it. */
    public static final int launchFlag = 8;

    /** Ids of announcements the user dismissed from the strip. */
    public final Set<Integer> dismiss = new HashSet<>();

    private int studentId;
    private SwipeRefreshLayout swipe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report);
        setTitle("الرئيسية");
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        String name = prefs.getString("USER_NAME", "").trim();
        ((TextView) findViewById(R.id.tvWelcome)).setText(name.isEmpty() ? "مرحباً بك" : "مرحباً بك، " + name);
        studentId = prefs.getInt("USER_ID", 0);
        ((RecyclerView) findViewById(R.id.rvDailyQuizzes)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.rvAnnouncements)).setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.annHeader).setOnClickListener(new ReportNavigationListener(this, 0));
        findViewById(R.id.quizHeader).setOnClickListener(new ReportNavigationListener(this, 1));
        swipe = findViewById(R.id.swipeRefresh);
        swipe.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        swipe.setRefreshing(true);
        ApiClient.getApiService().getDailyReport("get_daily_report", studentId, null, null).enqueue(new Callback<DailyReportResponse>() {
            @Override
            public void onResponse(Call<DailyReportResponse> call, Response<DailyReportResponse> response) {
                if (isFinishing() || isDestroyed()) return;
                swipe.setRefreshing(false);
                DailyReportResponse body = response.body();
                if (body == null || !"success".equals(body.getStatus())) return;
                DailyReport data = body.getData();
                String date = data != null && data.getDate() != null ? data.getDate() : "اليوم";
                ((TextView) findViewById(R.id.tvDailyDate)).setText("تقرير يوم: " + date);
                List<String> rows = new ArrayList<>();
                if (data != null && data.getQuizzes() != null) {
                    for (Object o : data.getQuizzes()) {
                        Quiz q = (Quiz) o;
                        rows.add(q.getTitle() + (q.getSubject() != null ? " • " + q.getSubject() : ""));
                    }
                }
                show(R.id.rvDailyQuizzes, R.id.tvQuizzesEmpty, rows, null, null);
            }

            @Override
            public void onFailure(Call<DailyReportResponse> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                swipe.setRefreshing(false);
                TextView empty = findViewById(R.id.tvQuizzesEmpty);
                empty.setText("تعذّر الاتصال بالخادم");
                empty.setVisibility(View.VISIBLE);
            }
        });
        ApiClient.getApiService().getAnnouncements("get_announcements", studentId, ApiClient.getUserRole()).enqueue(new Callback<AnnouncementsResponse>() {
            @Override
            public void onResponse(Call<AnnouncementsResponse> call, Response<AnnouncementsResponse> response) {
                if (isFinishing() || isDestroyed()) return;
                swipe.setRefreshing(false);
                AnnouncementsResponse body = response.body();
                List<AnnouncementItem> items = new ArrayList<>();
                if (body != null && body.getData() != null) {
                    for (AnnouncementItem a : body.getData()) {
                        if (!dismiss.contains(a.getId()) && items.size() < 10) items.add(a);
                    }
                }
                List<String> rows = new ArrayList<>();
                for (AnnouncementItem a : items) rows.add(a.getTitle());
                show(R.id.rvAnnouncements, R.id.tvAnnEmpty, rows, items, new ActionDispatcher2(11, DailyReportActivity.this));
            }

            @Override
            public void onFailure(Call<AnnouncementsResponse> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                swipe.setRefreshing(false);
                TextView empty = findViewById(R.id.tvAnnEmpty);
                empty.setText("تعذّر تحميل الإعلانات");
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /** One text row per item in listId, or emptyId when there are none; a tap passes the item to onClick. */
    private void show(int listId, int emptyId, List<String> rows, List<?> items, Function1<Object, Object> onClick) {
        RecyclerView rv = findViewById(listId);
        findViewById(emptyId).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        rv.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView t = new TextView(parent.getContext());
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                t.setPadding(pad, pad, pad, pad);
                return new RecyclerView.ViewHolder(t) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
                if (onClick != null) holder.itemView.setOnClickListener(v -> onClick.invoke(items.get(position)));
            }
        });
    }
}
