package com.welvilin.resalaty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.WindowInsetsPadder;

/**
 * The teacher's financial accounts ("الحسابات المالية"): class counts, the received, share and
 * remaining totals, the withdrawals and the private-course dues, loaded from get_teacher_dues
 * and filled in by TeacherFinancialsCallback.
 */
public final class TeacherFinancialsActivity extends BaseActivity {
    /** Read by WindowInsetsPadder; reading it only loads this class. */
    public static int initMarker;

    private TextView tvTotalClasses;
    private TextView tvCompletedClasses;
    private TextView tvRemainingClasses;
    private TextView tvCancelledClasses;
    private TextView tvTotalReceived;
    private TextView tvHeaderReceived;
    private TextView tvTotalShare;
    private TextView tvRemaining;
    private RecyclerView rvWithdrawals;
    private RecyclerView rvPrivateDues;
    private View layoutPrivateCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.activity_teacher_financials);
        tvTotalClasses = findViewById(ResourceIds.IdRes.tvTotalClasses);
        tvCompletedClasses = findViewById(ResourceIds.IdRes.tvCompletedClasses);
        tvRemainingClasses = findViewById(ResourceIds.IdRes.tvRemainingClasses);
        tvCancelledClasses = findViewById(ResourceIds.IdRes.tvCancelledClasses);
        tvTotalReceived = findViewById(ResourceIds.IdRes.tvTotalReceived);
        tvHeaderReceived = findViewById(ResourceIds.IdRes.tvHeaderReceived);
        tvTotalShare = findViewById(ResourceIds.IdRes.tvTotalShare);
        tvRemaining = findViewById(ResourceIds.IdRes.tvRemaining);
        rvWithdrawals = findViewById(ResourceIds.IdRes.rvWithdrawals);
        rvPrivateDues = findViewById(ResourceIds.IdRes.rvPrivateDues);
        layoutPrivateCourses = findViewById(ResourceIds.IdRes.layoutPrivateCourses);
        rvWithdrawals.setLayoutManager(new LinearLayoutManager(this));
        rvPrivateDues.setLayoutManager(new LinearLayoutManager(this));

        // The header takes the status-bar inset on top, the scrolling column (the lists' parent)
        // the navigation bar.
        View header = findViewById(ResourceIds.IdRes.headerFinancials);
        View content = (View) rvWithdrawals.getParent();
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ResourceIds.IdRes.financialsRoot),
                new WindowInsetsPadder(header, header.getPaddingTop(), content, content.getPaddingBottom(), 1));

        int teacherId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0);
        ApiClient.getApiService().getTeacherDues("get_teacher_dues", teacherId)
                .enqueue(new TeacherFinancialsCallback(this));
    }

    public static TextView getTvTotalClasses(TeacherFinancialsActivity a) { return a.tvTotalClasses; }

    public static TextView getTvCompletedClasses(TeacherFinancialsActivity a) { return a.tvCompletedClasses; }

    public static TextView getTvRemainingClasses(TeacherFinancialsActivity a) { return a.tvRemainingClasses; }

    public static TextView getTvCancelledClasses(TeacherFinancialsActivity a) { return a.tvCancelledClasses; }

    public static TextView getTvTotalReceived(TeacherFinancialsActivity a) { return a.tvTotalReceived; }

    public static TextView getTvHeaderReceived(TeacherFinancialsActivity a) { return a.tvHeaderReceived; }

    public static TextView getTvTotalShare(TeacherFinancialsActivity a) { return a.tvTotalShare; }

    public static TextView getTvRemaining(TeacherFinancialsActivity a) { return a.tvRemaining; }

    public static RecyclerView getRvWithdrawals(TeacherFinancialsActivity a) { return a.rvWithdrawals; }

    public static RecyclerView getRvPrivateDues(TeacherFinancialsActivity a) { return a.rvPrivateDues; }

    public static View getLayoutPrivateCourses(TeacherFinancialsActivity a) { return a.layoutPrivateCourses; }
}
