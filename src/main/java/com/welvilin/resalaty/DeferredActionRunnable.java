/*
 * Runs one of two deferred actions picked by kind: kind 0 puts an ExamHistoryActivity target into
 * the loading state, and any other kind calls startPtt on a VoiceRecordTouchListener target.
 */
package com.welvilin.resalaty;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExamHistoryActivity activity = (ExamHistoryActivity) this.target;
                int menu = ExamHistoryActivity.MENU_TODAY;
                // The state change is skipped if the activity is finishing or destroyed by the
                // time this runs.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.setState(ExamHistoryActivity.LoadState.LOADING);
                }
                return;
            default:
                VoiceRecordTouchListener.startPtt((VoiceRecordTouchListener) this.target);
                return;
        }
    }
}
