/*
 * Static facade over TraceSession. Start, stop, flush, pause and resume go to TraceSession's
 * static methods, and the session count is read under the list's lock.
 */
package unnamed;

import java.util.ArrayList;

public abstract class TraceControl {

    public static final TraceSession defaultSession;

    public static final ArrayList<TraceSession> sessions;
    public static volatile TraceSession[] sessionTypes;

    static {
        TraceSession[] emptySessions = new TraceSession[0];
        sessions = new ArrayList<TraceSession>();
        sessionTypes = emptySessions;
        // Built once at class load with argument 17; sessionTypes starts as an empty array.
        defaultSession = new TraceSession(17);

        new ThreadLocal();
    }

    public static void startSession() {
        TraceSession.start();
    }

    public static void stopSession() {
        TraceSession.stop();
    }


    public static void flushSession() {
        TraceSession.flush();
    }

    public static int getSessionCount() {
        ArrayList list = sessions;

        // Locks on the list itself, so code that changes sessions must lock on it too for the size
        // to be consistent.
        synchronized(sessions){
            return list.size();
        }
    }

    public static void pauseSession() {
        TraceSession.pause();
    }

    public static void resumeSession() {
        TraceSession.resume();
    }
}
