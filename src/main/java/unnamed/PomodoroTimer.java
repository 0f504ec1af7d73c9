/*
 * Runs one countdown phase for PomodoroService, ticking every second. Each tick stores the
 * remaining time in the shared PomodoroState, credits newly finished whole focus minutes to the
 * service, fires one reminder vibration near a focus phase's end and refreshes the notification.
 * At the finish, a focus phase goes to onFocusPhaseEnded and any other phase starts the next focus
 * phase.
 */
package unnamed;

import android.os.CountDownTimer;

import com.welvilin.resalaty.PomodoroService;

public final class PomodoroTimer extends CountDownTimer {
    final PomodoroService service;

    public PomodoroTimer(PomodoroService service, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.service = service;
    }

    @Override
    public final void onFinish() {
        PomodoroState.INSTANCE.getClass();
        if (PomodoroState.isFocus()) {
            PomodoroService.Companion companion = PomodoroService.Companion;
            service.onFocusPhaseEnded();
        } else {
            PomodoroService.Companion companion2 = PomodoroService.Companion;
            service.startNextFocusPhase();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        PomodoroState.INSTANCE.getClass();
        PomodoroState.setRemainingMs(millisUntilFinished);
        // The stopwatch is a focus phase that never runs out: its elapsed time is what has gone of it.
        if (PomodoroState.isStopwatch()) PomodoroState.setElapsedMs(PomodoroState.getPhaseDurationMs() - millisUntilFinished);
        if (PomodoroState.isFocus()) {
            // Integer division counts only whole elapsed minutes. For example, a 1,500,000 ms
            // phase with 1,380,000 ms left gives 2. If 1 was saved, 1 minute is recorded and the
            // saved count becomes 2, so no minute is counted twice.
            int done = (int) ((PomodoroState.getPhaseDurationMs() - millisUntilFinished) / 60000L);
            if (done > PomodoroService.getFocusSavedMin(service)) {
                PomodoroService svc = service;
                svc.recordStudyMinutes(done - PomodoroService.getFocusSavedMin(svc));
                PomodoroService.setFocusSavedMin(service, done);
            }
            // For example, with reminderSec 10 the vibration fires on the first tick with 10,000
            // ms or less remaining, and the vibrated flag keeps it to once per phase.
            if (PomodoroService.getReminderSec(service) > 0 && !PomodoroService.getVibratedThisPhase(service) && 1L <= millisUntilFinished && millisUntilFinished <= PomodoroService.getReminderSec(service) * 1000L) {
                PomodoroService.markVibrated(service);
                service.vibrate();
            }
        }
        PomodoroService.Companion companion = PomodoroService.Companion;
        service.updateNotification();
    }
}
