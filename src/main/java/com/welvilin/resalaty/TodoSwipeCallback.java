package com.welvilin.resalaty;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.TodoTask;
import unnamed.m72;

// Task rows swipe both ways (12); direction 8 toggles the task, the other deletes it.
public final class TodoSwipeCallback extends m72 {

    final TodoActivity host;

    public TodoSwipeCallback(TodoActivity host) {
        super(0, 12);
        this.host = host;
    }

    @Override
    public final void i(final Canvas canvas, final RecyclerView view, final androidx.recyclerview.widget.t holder,
            final float dX, final float dY, final int actionState, final boolean isActive) {
        canvas.getClass();
        holder.getClass();
        final View itemView = holder.itemView;
        // The row is looked up by the holder's current position on every draw, so the drawn action
        // follows the row's present content.
        final TodoActivity.Row row = TodoActivity.getRowsAdapter(host).getRow(holder.c());
        TodoActivity.drawSwipeAction(canvas, itemView, dX, row);
        super.i(canvas, view, holder, dX, dY, actionState, isActive);
    }

    @Override
    public final boolean j(RecyclerView view, androidx.recyclerview.widget.t holder,
            androidx.recyclerview.widget.t target) {
        view.getClass();
        holder.getClass();
        // Always false, so dragging never moves a row.
        return false;
    }

    @Override
    public final void l(final androidx.recyclerview.widget.t holder, final int direction) {
        holder.getClass();
        final TodoActivity.Row row = TodoActivity.getRowsAdapter(host).getRow(holder.c());
        final TodoActivity.Row.TaskRow taskRow = (row instanceof TodoActivity.Row.TaskRow)
                ? ((TodoActivity.Row.TaskRow) row) : null;
        if (taskRow != null) {
            final TodoTask task = taskRow.getTask();
            if (task != null) {
                // Haptic feedback happens only when an actual task is acted on.
                holder.itemView.performHapticFeedback(6);
                TodoActivity todo = host;
                // Any direction other than 8 deletes the task.
                if (direction == 8) {
                    todo.toggleTask(task);
                    return;
                }
                todo.deleteTask(task);
                return;
            }
        }
        // A swiped row with no task is not changed. The rows are rebuilt instead.
        host.refreshRows();
    }

    @Override
    public final int n(final RecyclerView view, final androidx.recyclerview.widget.t holder) {
        view.getClass();
        holder.getClass();
        // Only task rows get the two swipe directions (12). Every other row gets 0.
        return (TodoActivity.getRowsAdapter(host).getRow(holder.c()) instanceof TodoActivity.Row.TaskRow) ? 12 : 0;
    }
}
