/*
 * Retrofit callback for the team overview screen driven by TeamListController. A failure shows an
 * empty-state message only while the screen is alive and no members are loaded, so an earlier list
 * stays on screen. A response with status "success" may first save teacher ids to the AppSession
 * preferences. It then fills the three count fields, replaces the member list and reapplies the
 * search query.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import unnamed.TeamCounts;
import unnamed.TeamOverviewResponse;
import unnamed.TeamSession;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Team overview result: binds the counts and the member list. For team managers the teacher id
 * from the response is stored in the session before the rows are applied.
 */
public final class TeamLoadCallback implements Callback<TeamOverviewResponse> {

    final TeamListController controller;

    public TeamLoadCallback(TeamListController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Call<TeamOverviewResponse> call, Throwable t) {
        if (!TeamListController.getActivity(controller).isFinishing()
                && !TeamListController.getActivity(controller).isDestroyed()
                && TeamListController.getAll(controller).isEmpty()) {
            controller.showEmpty("تعذّر الاتصال — اسحب للتحديث");
        }
    }

    @Override
    public void onResponse(Call<TeamOverviewResponse> call, Response<TeamOverviewResponse> resp) {
        if (TeamListController.getActivity(controller).isFinishing()
                || TeamListController.getActivity(controller).isDestroyed()) return;
        TeamOverviewResponse body = (TeamOverviewResponse) resp.body();
        // A missing body or any status other than "success" shows the server's message, or the
        // fallback text when there is none, and leaves the counts and members untouched.
        if (body == null || !Intrinsics.areEqual(body.getStatus(), "success")) {
            String message = body != null ? body.getMessage() : null;
            controller.showEmpty(message != null
                ? message : "تعذّر التحميل — اسحب للتحديث");
            return;
        }
        TeamCounts counts = body.getCounts();
        if (TeamSession.isTeamManager(TeamListController.getActivity(controller))) {
            Context context = TeamListController.getActivity(controller);
            int adminId = body.getTeacherId();
            // TEAM_TEACHER_ID is written whatever its value, but TEACHER_ID only when the id is
            // positive. An id of 0 updates the team key and leaves the existing TEACHER_ID as it
            // was.
            SharedPreferences.Editor editor = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("TEAM_TEACHER_ID", adminId);
            if (adminId > 0) {
                editor.putInt("TEACHER_ID", adminId);
            }
            editor.apply();
        }
        ((TextView) TeamListController.getRoot(controller).findViewById(R.id.tvTeamTotal))
                .setText(String.valueOf(counts != null ? counts.getTotal() : 0));
        ((TextView) TeamListController.getRoot(controller).findViewById(R.id.tvTeamPresent))
                .setText(String.valueOf(counts != null ? counts.getPresent() : 0));
        ((TextView) TeamListController.getRoot(controller).findViewById(R.id.tvTeamAbsent))
                .setText(String.valueOf(counts != null ? counts.getAbsent() : 0));

        // A null member list becomes empty. The search field shows only when there are more than
        // 10 members: 11 shows it and 10 hides it.
        List members = body.getStudents();
        TeamListController.setAll(controller, members != null ? members : CollectionsKt.emptyList());
        TeamListController.getRoot(controller).findViewById(R.id.etTeamSearch)
                .setVisibility(TeamListController.getAll(controller).size() > 10 ? View.VISIBLE : View.GONE);
        // Reapplying the current query keeps a search typed before the reload in effect on the new
        // list while the field shows; a hidden field is cleared first.
        Editable query = ((EditText) TeamListController.getRoot(controller).findViewById(R.id.etTeamSearch)).getText();
        // Clearing the live Editable also empties the string read on the next line, so a list of
        // 10 or fewer members is filtered with an empty query and shows every member.
        if (TeamListController.getAll(controller).size() <= 10 && query != null) query.clear();
        controller.applyFilter(query != null ? query.toString() : "");
    }

}
