/*
 * Holds the focus timer's state for the whole process in static fields, reached through static
 * getters and setters; INSTANCE only exists so the type can be referenced as an object. The
 * defaults are pomodoro mode in a focus phase, with 25-minute focus, 5-minute short and 15-minute
 * long breaks, and a long break after every 4 cycles. getPhaseDurationMs derives the current phase
 * length from the mode, the phase flag, the cycle count and the minute settings. The fields have
 * no synchronization, so callers on more than one thread depend on their own ordering.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PomodoroState {
    public static final PomodoroState INSTANCE = new PomodoroState();

    private PomodoroState() {
    }

    private static int subjectId;
    
    /**
     * Either "pomodoro" or "stopwatch" as far as this class checks; any value other than
     * "stopwatch" is timed as pomodoro.
     */
    private static String mode;
    
    /**
     * True for a focus phase and false for a break; it chooses which minute setting applies.
     */
    private static boolean isFocus;
    
    private static long remainingMs;
    
    private static boolean running;
    
    private static boolean active;
    
    private static boolean completed;
    
    /**
     * Count of cycles so far; together with cyclesBeforeLong it decides whether a break is long.
     */
    private static int cycle;

    private static String subjectName;

    private static String noiseKey;

    private static int focusMin;

    private static int shortBreakMin;
    
    private static int longBreakMin;

    /**
     * Must stay nonzero whenever a break length is computed, because it is used as a modulo
     * divisor.
     */
    private static int cyclesBeforeLong;
    
    private static long elapsedMs;
    
    private static boolean blockPause;
    
    private static boolean blockFinish;
    
    static {
        // Defaults that apply until the setters change them.
        mode = "pomodoro";
        isFocus = true;
        subjectName = "";
        noiseKey = "none";
        focusMin = 25;
        shortBreakMin = 5;
        longBreakMin = 15;
        cyclesBeforeLong = 4;
    }

    public static final void setIsFocus(boolean value) {
        isFocus = value;
    }

    public static final void setFocusMin(int i) {
        focusMin = i;
    }

    public static final void setLongBreakMin(int i) {
        longBreakMin = i;
    }

    public static final void setMode(String value) {
        mode = value;
    }

    public static final void setNoiseKey(String value) {
        noiseKey = value;
    }

    public static final void setRemainingMs(long j) {
        remainingMs = j;
    }

    public static final void setRunning(boolean value) {
        running = value;
    }

    public static final void setShortBreakMin(int i) {
        shortBreakMin = i;
    }

    public static final void setSubjectId(int i) {
        subjectId = i;
    }

    public static final void setSubjectName(String value) {
        subjectName = value;
    }
    
    public static long getPhaseDurationMs() {
        // The stopwatch is one focus phase with no end: a quarter of Long.MAX_VALUE leaves CountDownTimer room to add the clock to it.
        if (isStopwatch()) return Long.MAX_VALUE / 4;
        // A long break needs a positive cycle that is a multiple of cyclesBeforeLong. With the
        // defaults, cycle 4 gives 15 minutes, while cycle 0 or 3 gives the 5-minute short break.
        int duration = isFocus ? focusMin : (cycle % cyclesBeforeLong == 0 && cycle > 0) ? longBreakMin : shortBreakMin;
        // Multiplying by 60L keeps the arithmetic in long; 25 minutes gives 1,500,000 ms.
        return duration * 60L * 1000L;
    }
    
    
    public static final boolean isActive() {
        return active;
    }
    
    public static final boolean isBlockFinish() {
        return blockFinish;
    }
    
    public static final boolean isBlockPause() {
        return blockPause;
    }
    
    public static final boolean isCompleted() {
        return completed;
    }
    
    public static final int getCycle() {
        return cycle;
    }
    
    public static final int getCyclesBeforeLong() {
        return cyclesBeforeLong;
    }
    
    public static final long getElapsedMs() {
        return elapsedMs;
    }
    
    public static final int getFocusMin() {
        return focusMin;
    }
    
    public static final int getLongBreakMin() {
        return longBreakMin;
    }
    
    public static final String getMode() {
        return mode;
    }
    
    public static final String getNoiseKey() {
        return noiseKey;
    }
    
    public static final long getRemainingMs() {
        return remainingMs;
    }
    
    public static final boolean isRunning() {
        return running;
    }
    
    public static final int getShortBreakMin() {
        return shortBreakMin;
    }
    
    public static final int getSubjectId() {
        return subjectId;
    }
    
    public static final String getSubjectName() {
        return subjectName;
    }
    
    public static final boolean isFocus() {
        return isFocus;
    }
    
    public static final boolean isStopwatch() {
        // areEqual handles a null mode, which then counts as pomodoro.
        return Intrinsics.areEqual(mode, "stopwatch");
    }
    
    public static final void setActive(boolean value) {
        active = value;
    }
    
    public static final void setBlockFinish(boolean value) {
        blockFinish = value;
    }
    
    public static final void setBlockPause(boolean value) {
        blockPause = value;
    }
    
    public static final void setCompleted(boolean value) {
        completed = value;
    }
    
    public static final void setCycle(int i) {
        cycle = i;
    }
    
    public static final void setCyclesBeforeLong(int i) {
        cyclesBeforeLong = i;
    }
    
    public static final void setElapsedMs(long j) {
        elapsedMs = j;
    }
}
