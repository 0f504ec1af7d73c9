/*
 * A no-argument action that asks the API to undo self-study for the activity's student and the
 * row's subject, then passes the reply to UndoSelfStudyCallback.
 */
package com.welvilin.resalaty

import unnamed.UndoSelfStudyCallback

class UndoSelfStudyTask(val activity: StudyHoursActivity, val row: StudyHoursActivity.SessionRow) : () -> Unit {
    override fun invoke() {
        ApiClient.getApiService().undoSelfStudy(studentId = StudyHoursActivity.getStudentId(activity), subjectId = row.subjectId)
            .enqueue(UndoSelfStudyCallback(activity))
    }
}
