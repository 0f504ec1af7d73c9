/*
 * Finishes a role-simulation login. On a Retrofit reply it dismisses the loading dialog and
 * rejects any reply that lacks a "success" status with a user. It then writes the simulated
 * identity into the AppSession preferences, clears the chat cache and starts the shell for the
 * role, closing the current task. A network failure only dismisses the dialog and shows an error
 * toast.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

import unnamed.ChatCache;
import unnamed.LoadingDialog;
import unnamed.LoginPayload;
import unnamed.LoginResponse;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the simulation reply: writes the `AppSession` prefs (role, IDs,
 * children list, simulation label) then routes to the matching shell.
 */
public final class LoginResponseCallback<T> implements Callback<T> {
    final boolean simulated;      // picks the simulation label (true) or the view-as label (false)
    final Activity activity;
    final LoadingDialog dialog;
    /**
     * Role string stored as USER_ROLE and used again to pick the shell: "teacher" and "parent"
     * each have their own shell, and any other value opens HomeShellActivity.
     */
    final String         role;

    public LoginResponseCallback(LoadingDialog dialog, Activity activity,
                          String role, boolean simulated) {
        this.dialog    = dialog;
        this.activity  = activity;
        this.role      = role;
        this.simulated = simulated;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Dismissal errors are swallowed so the toast below is still shown even if the dialog can
        // no longer be dismissed.
        try { dialog.dismiss(); } catch (Exception ignored) {}
        AppToast.show(
                activity, "لا اتصال", AppToast.Kind.ERROR, false);
    }


    @Override
    public final void onResponse(Call<T> call, Response<T> resp) {
        try { dialog.dismiss(); } catch (Exception ignored) {}
        // The dialog is dismissed first so it never stays up, but nothing else touches an activity
        // that is already finishing.
        if (activity.isFinishing()) return;

        LoginResponse body = (LoginResponse) resp.body();
        LoginPayload  user = body != null ? body.getUser() : null;
        // Both a "success" status and a non-null user are required; a null body fails the status
        // test and falls back to the local error text.
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success") || user == null) {
            AppToast.show(activity,
                    body != null && body.getMessage() != null
                            ? body.getMessage() : "تعذّرت المحاكاة",
                    AppToast.Kind.ERROR, false);
            return;
        }

        // Store the simulated identity in AppSession.
        Gson gson = new Gson();
        SharedPreferences.Editor e = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit();
        e.putString("USER_ROLE", role);
        e.putInt("USER_ID", user.getId());
        e.putInt("SESSION_USER_ID", user.getId());
        e.putString("USER_NAME", user.getName());
        e.putString("USER_IMAGE", user.getImage());
        e.putString("USER_GENDER", user.getGender() != null ? user.getGender() : "");
        // Null gender and phone are stored as empty strings rather than null values.
        e.putString("USER_PHONE", body.getPhone() != null ? body.getPhone() : "");
        // Children list; an empty list when the server sends none.
        List<?> children = body.getChildren();
        e.putString("PARENT_CHILDREN", gson.toJson(
                children != null ? children : CollectionsKt.emptyList()));
        // The alternate children list is always reset to an empty JSON array for the simulated
        // session.
        e.putString("ALT_PARENT_CHILDREN", "[]");
        if (Intrinsics.areEqual(role, "teacher")) {
            e.putInt("TEACHER_ID", user.getId());
            e.putString("TEACHER_NAME", user.getName());
            e.putString("TEACHER_IMAGE", user.getImage());
        } else {
            // Non-teacher roles drop TEACHER_ID so that a value left by an earlier teacher session
            // does not carry into the simulated one.
            e.remove("TEACHER_ID");
        }
        // Simulation flag and its banner label.
        e.putBoolean("SUP_SIM", true);
        String prefix = simulated ? "محاكاة · " : "ترى كما يرى · ";
        e.putString("SUP_SIM_LABEL", prefix + (body.getLabel() != null ? body.getLabel() : ""));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the shell started below already sees the new values.
        e.apply();

        // Clear the chat cache before the new shell starts.
        ChatCache.clearCache(activity.getApplicationContext());

        // Route to the simulated shell.
        Class<?> toClass;
        if (Intrinsics.areEqual(role, "teacher"))        toClass = TeacherHomeShellActivity.class;
        else if (Intrinsics.areEqual(role, "parent"))    toClass = ParentHomeShellActivity.class;
        else                                                          toClass = HomeShellActivity.class;
        // NEW_TASK with CLEAR_TASK makes the shell the root of a fresh task, and finishAffinity
        // then closes this activity and those below it that share its affinity.
        activity.startActivity(new Intent(activity, toClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finishAffinity();
    }
}
