package com.welvilin.resalaty;

import android.os.Bundle;
import android.view.View;

/**
 * The parent team's attendance screen: today's totals (all, present, absent), a searchable list of
 * the team's children with each one's status, and for a team manager a row opening the team's
 * teachers. TeamListController does the binding; the data comes from team_overview.
 */
public final class FamilyAttendanceActivity extends BaseActivity {
    private TeamListController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.view_team_panel, null);
        setContentView(root);
        setupToolbar("حضور الأبناء", false);
        controller = new TeamListController(this, root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return so today's statuses stay current.
        controller.loadTeamOverview();
    }
}
