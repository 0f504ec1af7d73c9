package unnamed;

import java.util.ArrayDeque;

public final class WorkSpecState {
    public final Object key;
    public final WorkSpec spec;
    public CommandAvailability output;
    public EmptyTimeline input;
    public final ArrayDeque queue;
    public CommandAvailability lastState;
    public boolean isDirty;


    public WorkSpecState(Object key, WorkSpec spec, EmptyTimeline input, CommandAvailability output) {
        super();
        this.key = key;
        this.spec = spec;
        this.input = input;
        this.output = output;
        this.queue = new ArrayDeque();
        // Starts at NONE with an empty queue. isDirty starts false.
        this.lastState = CommandAvailability.NONE;
    }
}
