package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ActionDispatcher2;
import unnamed.AnnouncementItem;
import unnamed.AnnouncementsResponse;
import unnamed.NavigationClickListener2;
import unnamed.ReportData;
import unnamed.ReportDataResponse;
import unnamed.StatusLoadCallback;

/**
 * The home page fragment of a student or parent (layout activity_daily_report): a welcome line,
 * the average of the student's report (get_report_data), and the latest announcements
 * (get_announcements); a tapped announcement opens its detail (ActionDispatcher2 kind 17). The
 * headers open all announcements and the exam history, the self-test card the self-test gate and
 * the child switch the account selector and, for a parent with a linked teacher, the return row
 * the switch back to the teacher account (NavigationClickListener2); the navigation row and pills
 * come from HomeNavBuilder. The static helpers are the ones its
 * callbacks use (StatusLoadCallback, DeferredViewUpdate, TaskRunnable3).
 */
public final class ItemOverlay extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_daily_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences prefs = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String name = prefs.getString("USER_NAME", "").trim();
        ((TextView) view.findViewById(R.id.tvWelcome)).setText(name.isEmpty() ? "مرحباً بك" : "مرحباً بك، " + name);
        view.findViewById(R.id.annHeader).setOnClickListener(new NavigationClickListener2(requireContext(), this, 3));
        view.findViewById(R.id.quizHeader).setOnClickListener(new NavigationClickListener2(requireContext(), this, 4));
        // Guess: the self-test card is a student's; the child switch shows where there is a
        // child to switch to (the selector's own rule).
        View selfTest = view.findViewById(R.id.cardSelfTest);
        selfTest.setVisibility("student".equals(prefs.getString("USER_ROLE", "student")) ? View.VISIBLE : View.GONE);
        selfTest.setOnClickListener(new NavigationClickListener2(requireContext(), this, 1));
        TextView switchChild = view.findViewById(R.id.tvSwitchChildHint);
        if (AccountSwitcher2.isParentSession(requireContext())) {
            switchChild.setText("التبديل بين أبنائك ▾");
            switchChild.setVisibility(View.VISIBLE);
            switchChild.setOnClickListener(new NavigationClickListener2(requireContext(), this, 2));
        }
        // guess: the way back shows for a parent session that keeps a linked teacher (TEACHER_ID, as
        // AccountSwitcher.loadChatsForRole reads it); a switch from a teacher stores it.
        if ("parent".equals(prefs.getString("USER_ROLE", "student")) && prefs.getInt("TEACHER_ID", 0) > 0) {
            View returnTeacher = view.findViewById(R.id.tvReturnTeacher);
            returnTeacher.setVisibility(View.VISIBLE);
            returnTeacher.setOnClickListener(new NavigationClickListener2(requireContext(), this, 0));
        }
        HomeNavBuilder.INSTANCE.buildNavigation((BaseActivity) requireActivity(), view.findViewById(R.id.glNavItems));
        RecyclerView announcements = view.findViewById(R.id.rvAnnouncements);
        announcements.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A parent's page shows the child he follows (the evaluations' rule); a student's his own.
        int userId = ParentEvaluationsActivity.childId(requireContext());
        bindReportList(userId, announcements, view.findViewById(R.id.tvHomeEvalPercent));
    }

    /** Added and with a view: replies that arrive later are dropped. */
    public boolean isAttached() {
        return isAdded() && getView() != null;
    }

    /** A status line: hidden without text, else shown with it. */
    public static void bindStatus(TextView view, String text) {
        if (text == null || text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A home card's texts: title gets label, subtitle says whether the feature is on, a
     * highlighted card has a bold title, and a card that is off is dimmed.
     */
    public static void updateViews(ItemOverlay overlay, boolean enabled, Context context, TextView title, TextView subtitle,
            boolean highlighted, String label, SharedPreferences prefs, View root) {
        if (!overlay.isAttached()) return;
        if (label != null) title.setText(label);
        title.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        subtitle.setText(enabled ? "مفعّل" : "غير مفعّل");
        root.setAlpha(enabled ? 1f : 0.6f);
    }

    /** Moves the indicator dot under the row's centre. */
    public static void updateDotPosition(View dot, ItemOverlay overlay, View row) {
        if (!overlay.isAttached()) return;
        dot.setTranslationX(row.getX() + (row.getWidth() - dot.getWidth()) / 2f);
    }

    /** The latest ten announcements into list, and the student's report average into percentView. */
    public void bindReportList(int userId, RecyclerView list, TextView percentView) {
        percentView.setText("--%");
        ApiClient.getApiService().getReportData("get_report_data", userId, 0).enqueue(new Callback<ReportDataResponse>() {
            @Override
            public void onResponse(Call<ReportDataResponse> call, Response<ReportDataResponse> response) {
                if (!isAttached()) return;
                ReportDataResponse body = response.body();
                ReportData data = body != null && "success".equals(body.getStatus()) ? body.getData() : null;
                percentView.setText(data != null ? data.getAverage() + "%" : "--%");
            }

            @Override
            public void onFailure(Call<ReportDataResponse> call, Throwable t) {
                if (isAttached()) percentView.setText("--%");
            }
        });
        ApiClient.getApiService().getAnnouncements("get_announcements", userId, ApiClient.getUserRole()).enqueue(new Callback<AnnouncementsResponse>() {
            @Override
            public void onResponse(Call<AnnouncementsResponse> call, Response<AnnouncementsResponse> response) {
                if (!isAttached()) return;
                AnnouncementsResponse body = response.body();
                List<AnnouncementItem> items = new ArrayList<>();
                if (body != null && body.getData() != null) {
                    for (AnnouncementItem a : body.getData()) if (items.size() < 10) items.add(a);
                }
                bindReportDetails(items, getView().findViewById(R.id.tvAnnEmpty), list);
            }

            @Override
            public void onFailure(Call<AnnouncementsResponse> call, Throwable t) {
                if (isAttached()) bindStatus(getView().findViewById(R.id.tvAnnEmpty), "تعذّر تحميل الإعلانات");
            }
        });
    }

    /** One row per announcement; a tap opens its detail (ActionDispatcher2 kind 17). */
    private void bindReportDetails(List<AnnouncementItem> items, TextView empty, RecyclerView list) {
        bindStatus(empty, items.isEmpty() ? "لا توجد إعلانات" : null);
        ActionDispatcher2 onClick = new ActionDispatcher2(17, this);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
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
                AnnouncementItem item = items.get(position);
                ((TextView) holder.itemView).setText(item.getTitle());
                holder.itemView.setOnClickListener(v -> onClick.invoke(item));
            }
        });
    }

    /**
     * The report's details for HomeReportLoader: for a parent, the child's last-seen line
     * (get_child_last_seen, shown by StatusLoadCallback); then the announcements and the average.
     */
    public void bindReportDetails(int userId, TextView statusView, SharedPreferences prefs, RecyclerView list, TextView label, View root) {
        if ("parent".equals(prefs.getString("USER_ROLE", "student"))) {
            ApiClient.getApiService().getChildLastSeen("get_child_last_seen", prefs.getString("USER_PHONE", ""), userId)
                    .enqueue(new StatusLoadCallback(this, prefs, statusView));
        } else {
            bindStatus(statusView, null);
        }
        bindReportList(userId, list, label);
    }
}
