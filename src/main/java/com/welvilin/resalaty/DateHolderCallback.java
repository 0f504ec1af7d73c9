/*
 * Loads one day's attendance into a recycled view holder. Each request records the date it was
 * made for, and every result is dropped unless the holder is still bound to that date. A
 * non-successful HTTP reply and a network failure both go to the adapter's offline display. A
 * successful reply passes the record, possibly null, and a message to the adapter's bindDay.
 */
package com.welvilin.resalaty;

import unnamed.AttendanceRecord;
import unnamed.AttendanceTodayResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;

public final class DateHolderCallback implements Callback {
    final AttendanceAdapter.AttendanceViewHolder holder;

    final String dateStr;

    final AttendanceAdapter adapter;

    public DateHolderCallback(AttendanceAdapter.AttendanceViewHolder holder, String dateStr, AttendanceAdapter adapter) {
        this.holder = holder;
        this.dateStr = dateStr;
        this.adapter = adapter;
    }

    @Override public void onResponse(Call call, Response response) {
        // The holder may have been rebound to another date meanwhile
        if (!Intrinsics.areEqual(holder.getBoundDate(), dateStr)) return;
        // An HTTP error is treated like a network failure and goes to showOffline rather than
        // bindDay.
        if (!response.raw().isSuccessful()) {
            AttendanceAdapter attendanceAdapter = adapter;
            AttendanceAdapter.AttendanceViewHolder holder = this.holder;
            String dateStr = this.dateStr;
            AttendanceAdapter.Companion companion = AttendanceAdapter.Companion;
            attendanceAdapter.showOffline(holder, dateStr);
            return;
        }
        AttendanceTodayResponse body = (AttendanceTodayResponse) response.body();
        AttendanceRecord attendance = body != null ? body.getRecord() : null;

        String message = null;
        AttendanceRecord record;
        String recordMessage;
        // The record's getGender value takes priority as the message. The body's own message is
        // used only when that value or the record is null, and the message stays null when there
        // is no body.
        if (body != null && (record = body.getRecord()) != null && (recordMessage = record.getGender()) != null) {
            message = recordMessage;
        } else if (body != null) {
            message = body.getMessage();
        }
        // attendance is null when the body or its record is missing, so bindDay must handle a day
        // with no record.
        adapter.bindDay(holder, attendance, dateStr, message);
    }

    @Override public void onFailure(Call call, Throwable t) {
        // The failure path uses the same stale-date check as onResponse, so a late error cannot
        // mark the wrong day offline.
        if (!Intrinsics.areEqual(holder.getBoundDate(), dateStr)) return;

        AttendanceAdapter attendanceAdapter = adapter;
        AttendanceAdapter.AttendanceViewHolder holder = this.holder;
        String dateStr = this.dateStr;
        AttendanceAdapter.Companion companion = AttendanceAdapter.Companion;
        attendanceAdapter.showOffline(holder, dateStr);
    }
}
