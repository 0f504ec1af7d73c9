package com.welvilin.resalaty;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AttendanceRecord;
import unnamed.AttendanceTodayResponse;

/**
 * One day's attendance reply (get_attendance_today) for an AttendanceAdapter card. The card may
 * have been recycled for another day meanwhile; then the reply is dropped. The record's gender
 * picks the wording; a failed request shows the offline state with a retry button.
 */
public final class AttendanceDayCallback implements Callback<AttendanceTodayResponse> {
    final AttendanceAdapter.AttendanceViewHolder holder;
    final String date;
    final AttendanceAdapter adapter;

    public AttendanceDayCallback(AttendanceAdapter.AttendanceViewHolder holder, String date, AttendanceAdapter adapter) {
        this.holder = holder;
        this.date = date;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(@NonNull Call<AttendanceTodayResponse> call, @NonNull Response<AttendanceTodayResponse> response) {
        if (!date.equals(holder.getBoundDate())) return;
        if (!response.isSuccessful()) {
            adapter.showOffline(holder, date);
            return;
        }
        AttendanceTodayResponse body = response.body();
        AttendanceRecord record = body != null ? body.getRecord() : null;
        adapter.bindDay(holder, record, date, record != null ? record.getGender() : null);
    }

    @Override
    public void onFailure(@NonNull Call<AttendanceTodayResponse> call, @NonNull Throwable t) {
        if (!date.equals(holder.getBoundDate())) return;
        adapter.showOffline(holder, date);
    }
}
