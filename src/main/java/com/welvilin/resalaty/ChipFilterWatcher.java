/*
 * Rebuilds a live room's selection chips on each text edit by passing the same captured views,
 * options and mutable holders to LiveRoomActivity.refreshSelectionViews.
 */
package com.welvilin.resalaty;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.Pair;

/**
 * ChipFilterWatcher: refresh selection views when text changes.
 */
public final class ChipFilterWatcher implements TextWatcher {
    final List<TextView> chipViews;
    final List<Pair> options;
    /**
     * The Ref holders are shared objects, so values the activity stores in them later are seen at
     * the next refresh without rebuilding the watcher.
     */
    final Ref.ObjectRef go;
    final Ref.ObjectRef category;
    final int ink;
    final LiveRoomActivity activity;
    final Ref.BooleanRef ban;
    final EditText input;

    public ChipFilterWatcher(ArrayList chipViews, ArrayList options, Ref.ObjectRef go, Ref.ObjectRef category, int ink, LiveRoomActivity activity, Ref.BooleanRef ban, EditText input) {
        this.chipViews = chipViews;
        this.options = options;
        this.go = go;
        this.category = category;
        this.ink = ink;
        this.activity = activity;
        this.ban = ban;
        this.input = input;
    }

    /**
     * Runs on every change, deletions included; the other two callbacks do nothing, so this is the
     * only place the selection refreshes.
     */
    @Override
    public final void onTextChanged(CharSequence call, int err, int ac, int body) {
        LiveRoomActivity.refreshSelectionViews(chipViews, options, go, category, ink, activity, ban, input);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence call, int err, int ac, int body) {
    }
}
