package com.welvilin.resalaty;

import android.os.CountDownTimer;
import android.widget.Toast;

/**
 * عداد وقت الامتحان: يحدّث الوقت المتبقي كل ثانية، وعند انتهائه
 * يسلّم الامتحان تلقائياً إن لم يكن قد سُلِّم.
 */
public final class ExamCountdownTimer extends CountDownTimer {

    private final AutoExamActivity owner;

    public ExamCountdownTimer(long ms, AutoExamActivity activity) {
        super(ms, 1000);
        this.owner = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.showRemainingTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The last onTick may come before zero, so zero is shown explicitly.
        owner.showRemainingTime(0);
        // Prevents a second submission when the exam was already submitted by hand before time ran
        // out.
        if (!AutoExamActivity.isSubmitted(owner)) {
            AppToast.makeText(
                    owner,
                    "انتهى وقت الامتحان — يتم التسليم تلقائياً",
                    Toast.LENGTH_LONG).show();
            owner.submitExam();
        }
    }
}
