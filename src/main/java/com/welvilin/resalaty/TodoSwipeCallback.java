/*
 * ItemTouchHelper callback for the to-do list, with swipe only and no drag. Only task rows can be
 * swiped. A swipe looks up the row by adapter position, then toggles or deletes its task through
 * the host, and falls back to refreshing the rows when no task is found. While swiping, the host
 * draws the action background under the moving row.
 */
package com.welvilin.resalaty;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.TodoTask;

// Task rows swipe both ways (12); direction 8 toggles the task, the other deletes it.
public final class TodoSwipeCallback extends ItemTouchHelper.SimpleCallback {

    final TodoActivity host;

    public TodoSwipeCallback(TodoActivity host) {
        // No drag directions. 12 is ItemTouchHelper.LEFT (4) combined with RIGHT (8).
        super(0, 12);
        this.host = host;
    }

    @Override
    public final void onChildDraw(final Canvas canvas, final RecyclerView view, final RecyclerView.ViewHolder holder,
            final float dX, final float dY, final int actionState, final boolean isActive) {
        canvas.getClass();
        holder.getClass();
        final View itemView = holder.itemView;
        final TodoActivity.Row row = TodoActivity.getRowsAdapter(host).getRow(holder.getBindingAdapterPosition());
        // The action is drawn before super, which then translates the item view by dX over it.
        TodoActivity.drawSwipeAction(canvas, itemView, dX, row);
        super.onChildDraw(canvas, view, holder, dX, dY, actionState, isActive);
    }

    @Override
    public final boolean onMove(RecyclerView view, RecyclerView.ViewHolder holder,
            RecyclerView.ViewHolder target) {
        view.getClass();
        holder.getClass();
        // Returning false means no move is ever accepted.
        return false;
    }

    @Override
    public final void onSwiped(final RecyclerView.ViewHolder holder, final int direction) {
        holder.getClass();
        final TodoActivity.Row row = TodoActivity.getRowsAdapter(host).getRow(holder.getBindingAdapterPosition());
        final TodoActivity.Row.TaskRow taskRow = (row instanceof TodoActivity.Row.TaskRow)
                ? ((TodoActivity.Row.TaskRow) row) : null;
        if (taskRow != null) {
            final TodoTask task = taskRow.getTask();
            if (task != null) {
                holder.itemView.performHapticFeedback(6);
                TodoActivity todo = host;
                if (direction == 8) {
                    todo.toggleTask(task);
                    return;
                }
                todo.deleteTask(task);
                return;
            }
        }
        // When no task was found, the rows are refreshed so the swiped view is redrawn in place.
        host.refreshRows();
    }

    @Override
    public final int getSwipeDirs(final RecyclerView view, final RecyclerView.ViewHolder holder) {
        view.getClass();
        holder.getClass();
        // Non-task rows return 0, which disables swiping for them.
        return (TodoActivity.getRowsAdapter(host).getRow(holder.getBindingAdapterPosition()) instanceof TodoActivity.Row.TaskRow) ? 12 : 0;
    }
}
