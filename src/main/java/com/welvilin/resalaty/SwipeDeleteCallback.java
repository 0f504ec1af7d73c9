/*
 * ItemTouchHelper callback that deletes self-study session rows in StudyHoursActivity by swiping
 * left or right. A row is recognised by the SessionRow set as its item view's tag, and any other
 * row gets no swipe directions. A swipe builds a new log in which the row's subject is replaced by
 * a copy and the last day's self minutes are reduced. The activity gets this new log, refreshes
 * its UI, and offers an undo that receives the removed row. Dragging is turned off.
 */
package com.welvilin.resalaty;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.ReloadAction;
import unnamed.StudyLogResponse;
import unnamed.StudyLogDay;
import unnamed.StudyLogSubject;

public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    final StudyHoursActivity studyActivity;


    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        canvas.getClass();
        viewHolder.getClass();
        UndoSnackbar undo = UndoSnackbar.INSTANCE;
        View itemView = viewHolder.itemView;
        itemView.getClass();
        int icTrash = ResourceIds.DrawableRes.ic_msg_trash;
        undo.getClass();
        // Both directions get the same colour, icon and label, because either swipe deletes.
        UndoSnackbar.drawSwitch(canvas, itemView, dX, -1750963, icTrash, "حذف", -1750963, icTrash, "حذف");
        // super is called after the background is drawn, so the translated row is painted on top
        // of it.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        recyclerView.getClass();
        viewHolder.getClass();
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // A swiped view without a SessionRow tag returns without changing anything.
        viewHolder.getClass();
        Object tag = viewHolder.itemView.getTag();
        boolean isRow = tag instanceof StudyHoursActivity.SessionRow;
        StudyHoursActivity.SessionRow row;
        if (isRow) {
            row = (StudyHoursActivity.SessionRow) tag;
        } else {
            row = null;
        }
        if (row == null) {
            return;
        }
        StudyHoursActivity activity = studyActivity;
        StudyLogResponse log = StudyHoursActivity.getLog(activity);
        StudyLogResponse updatedLog = null;
        // With no log loaded, updatedLog stays null and null is written back.
        if (log != null) {
            StudyLogResponse current = StudyHoursActivity.getLog(studyActivity);
            Iterable subjectsSource;
            if (current != null) {
                subjectsSource = current.getSubjects();
            } else {
                subjectsSource = null;
            }
            // This empty list also serves as the fallback when the log has no subjects.
            Iterable daysSource = CollectionsKt.emptyList();
            if (subjectsSource == null) {
                subjectsSource = daysSource;
            }
            ArrayList updatedSubjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(subjectsSource, 10));
            for (StudyLogSubject subject : (Iterable<StudyLogSubject>) subjectsSource) {
                // Only subjects whose id matches the row are replaced by a copy. The others are
                // added unchanged.
                if (subject.getSubjectId() == row.getSubjectId()) {
                     subject = StudyLogSubject.copy(subject);
                }
                updatedSubjects.add(subject);
            }
            StudyLogResponse current2 = StudyHoursActivity.getLog(studyActivity);
            Iterable daysOrNull;
            if (current2 != null) {
                daysOrNull = current2.getDays();
            } else {
                daysOrNull = null;
            }
            if (daysOrNull != null) {
                daysSource = daysOrNull;
            }
            StudyHoursActivity activity1 = studyActivity;
            ArrayList updatedDays = new ArrayList(CollectionsKt.collectionSizeOrDefault(daysSource, 10));
            int index = 0;
            for (Object o : daysSource) {
                int nextIndex = index + 1;
                // Kotlin's guard against the index overflowing past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                StudyLogDay day = (StudyLogDay) o;
                StudyLogResponse current3 = StudyHoursActivity.getLog(activity1);
                List dayList;
                int lastIndex;
                if (current3 != null && (dayList = current3.getDays()) != null) {
                    // The last index comes from the activity's current log, and is -1 when there
                    // are no days, so in that case no day is changed.
                    lastIndex = dayList.size() - 1;
                } else {
                    lastIndex = -1;
                }
                // the removed minutes are taken off the last day's self-study total
                if (index == lastIndex) {
                    int minutes = day.getSelf() - row.getMinutes();
                    // Clamped at zero. A day with 30 self minutes and a removed 45-minute row ends
                    // at 0, not -15.
                    if (minutes < 0) {
                        minutes = 0;
                    }
                     day = StudyLogDay.withSelf(day, minutes);
                }
                updatedDays.add(day);
                index = nextIndex;
            }
            updatedLog = StudyLogResponse.copyWith(log, updatedDays, updatedSubjects);
        }
        // The updated log is stored before refreshUi, so the redraw already leaves out the removed
        // minutes.
        StudyHoursActivity.setLog(activity, updatedLog);
        studyActivity.refreshUi();
        UndoSnackbar undo = UndoSnackbar.INSTANCE;
        StudyHoursActivity activity1 = studyActivity;
        String text = "حُذفت " + row.getMinutes() + " د " + row.getName();
        StudyHoursActivity activity2 = studyActivity;
        UndoSnackbar.showWithAction(undo, activity1, text, new ReloadAction(studyActivity, 2), new UndoSelfStudyTask(studyActivity, row), 24, 16);
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        recyclerView.getClass();
        viewHolder.getClass();
        Object tag = viewHolder.itemView.getTag();
        StudyHoursActivity.SessionRow row;
        if (tag instanceof StudyHoursActivity.SessionRow) {
            row = (StudyHoursActivity.SessionRow) tag;
        } else {
            row = null;
        }
        // only self-study rows can be swiped away
        if (row != null && row.isSelf()) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        return 0;
    }

    public SwipeDeleteCallback(StudyHoursActivity activity) {
        // No drag directions. 12 is ItemTouchHelper.LEFT (4) combined with RIGHT (8), which
        // getSwipeDirs narrows to zero for rows that are not self-study.
        super(0, 12);
        studyActivity = activity;
    }
}
