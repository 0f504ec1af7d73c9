/*
 * Two-argument state-change callback whose kind picks both the target's type and the handler. Kind
 * 0 reacts to ConnectionState changes on an io.livekit.android.room.a target, kind 1 reacts to
 * ConnectionState2 changes on a Room, and any other kind reacts to TrackState changes on a
 * TrackStateHolder. Each handler ignores calls whose old and new values are equal, and invoke
 * returns Unit.
 */
package unnamed;

public final class StateChangeHandler extends Lambda implements ActionCallback2 {

    public final int kind;
    public final Object target;

    public StateChangeHandler(int kind, Object target) {

        // The arity of 2 matches the two-argument invoke.
        super(2);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object oldValue, Object newValue) {

        switch (kind) {
            case 0: onConnectionStateChanged((ConnectionState) oldValue, (ConnectionState) newValue);
                break;
            case 1: onRoomStateChanged((ConnectionState2) oldValue, (ConnectionState2) newValue);
                break;
            default: onTrackStateChanged((TrackState) oldValue, (TrackState) newValue);
                break;
        }
        return Unit.INSTANCE;
    }

    public final void onConnectionStateChanged(ConnectionState oldValue, ConnectionState newValue) {

        io.livekit.android.room.a engine = (io.livekit.android.room.a) this.target;
        if(oldValue != newValue) {
            // Branches on the ordinal of the old state: ordinal 2 acts only on a move to
            // CONNECTED, ordinal 1 reacts to DISCONNECTED or RECONNECTING, and other old states do
            // nothing.
            int ordinal = oldValue.ordinal();
            if(ordinal != 1) {
                if(ordinal == 2) {
                    Logging.Companion.getClass();

                    // TraceControl.sessions runs only when ViewHelper.compare(2, 7) is
                    // non-negative and at least one session exists; each branch below repeats the
                    // same guard.
                    if(ViewHelper.compare(2, 7) >= 0 && TraceControl.getSessionCount() > 0) {

                        TraceControl.sessions();
                    }
                    if(newValue == ConnectionState.CONNECTED) {
                        engine.g();
                    }
                }
            } else if(newValue == ConnectionState.DISCONNECTED) {

                Logging.Companion.getClass();

                if(ViewHelper.compare(2, 7) >= 0 && TraceControl.getSessionCount() > 0) {

                    TraceControl.sessions();
                }
                // If d holds no Room, nothing is updated or dispatched.
                Room target = engine.d;
                if(target != null) {
                    target.setState(ConnectionState2.CONNECTED);
                    TrackOutputHolder target$0 = target.eventDispatcher;
                    DisconnectedEvent target$1 = new DisconnectedEvent(10);
                    ScopeWrapper receiver = target.coroutineScope;
                    // A null coroutineScope aborts through
                    // throwUninitializedPropertyAccessException before the event is dispatched.
                    if(receiver == null) {
                        Objects2.throwUninitializedPropertyAccessException("coroutineScope");
                        throw null;
                    }
                    target$0.dispatch(target$1, receiver);
                }
            } else if(newValue == ConnectionState.RECONNECTING) {

                Logging.Companion.getClass();

                if(ViewHelper.compare(2, 7) >= 0 && TraceControl.getSessionCount() > 0) {

                    TraceControl.sessions();
                }
                Room target = engine.d;
                if(target != null) {
                    target.setState(ConnectionState2.CONNECTED);
                    TrackOutputHolder target$0 = target.eventDispatcher;
                    // Same steps as the disconnect branch, except that a ReconnectingEvent is
                    // dispatched.
                    ReconnectingEvent target$1 = new ReconnectingEvent(10);
                    ScopeWrapper receiver = target.coroutineScope;
                    if(receiver == null) {
                        Objects2.throwUninitializedPropertyAccessException("coroutineScope");
                        throw null;
                    }
                    target$0.dispatch(target$1, receiver);
                }
            }
        }
    }

    public final void onRoomStateChanged(ConnectionState2 oldValue, ConnectionState2 newValue) {

        Room room = (Room) target;
        if(oldValue != newValue) {
            // Acts on the state being left: leaving ordinal 0 starts the updater and monitor,
            // leaving ordinal 2 stops them, and leaving any other state changes nothing.
            int ordinal = oldValue.ordinal();
            if(ordinal != 0) {
                if(ordinal == 2) {
                    room.updater.stop();
                    room.monitor.stop();
                }
            } else {
                room.updater.start();
                room.monitor.start();
            }
        }
    }

    public final void onTrackStateChanged(TrackState oldValue, TrackState newValue) {

        if(oldValue != newValue) {

            TrackOutputHolder target$0 = ((TrackStateHolder) target).mutableState;
            // The update carries the holder and the previous state, and is submitted to the
            // dispatcher stored as mutableState's delegate rather than applied here.
            TrackStateUpdate target$1 = new TrackStateUpdate((TrackStateHolder) target, oldValue);
            ((StateDispatcher)target$0.delegate).submit(target$1);
        }
    }
}
