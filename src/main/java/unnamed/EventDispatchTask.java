/*
 * Deferred task that posts one numbered event when run. Each constructor keeps only the dispatcher
 * and sets kind; its other arguments are discarded. run() reaches the collector through
 * dispatcher.h and its c.r field, then calls Z with three arguments. These are a first argument
 * from Y(), or from V applied to collector.m.r, then the event code for this kind, then a new lw0
 * or se0 object.
 */
package unnamed;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final cd6 dispatcher;

    /**
     * The int and long arguments are ignored. Kind 1 uses code 1018.
     */
    public EventDispatchTask(cd6 dispatcher, int i, long j) {
        this.kind = 1;
        this.dispatcher = dispatcher;
    }

    /**
     * Same parameter types as the previous constructor in swapped order, which selects kind 2
     * (code 1021). The values are ignored.
     */
    public EventDispatchTask(cd6 dispatcher, long j, int i) {
        this.kind = 2;
        this.dispatcher = dispatcher;
    }

    public EventDispatchTask(cd6 dispatcher, uo1 value, fw0 extra) {
        this.kind = 5;
        this.dispatcher = dispatcher;
    }

    /**
     * kind comes straight from i, so 3 maps to code 1030, 4 to 1015, and any value outside 0 to 5
     * to the default code 1019.
     */
    public EventDispatchTask(cd6 dispatcher, Object obj, int i) {
        this.kind = i;
        this.dispatcher = dispatcher;
    }

    public EventDispatchTask(cd6 dispatcher, String str, long j, long k) {
        this.kind = 0;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        int i = this.kind;
        cd6 dispatcher = this.dispatcher;
        switch (i) {
            case 0: {
                sf1 listener = (sf1) dispatcher.h;
                pw0 collector = listener.c.r;
                collector.Z(collector.Y(), 1016, new lw0(4));
                return;
            }
            case 1: {
                sf1 listener = (sf1) dispatcher.h;
                pw0 collector = listener.c.r;
                // Kinds 1 and 2 are the only cases that build the first argument with V from
                // collector.m.r instead of calling Y().
                collector.Z(collector.V((xe3) collector.m.r), 1018, new se0(17));
                return;
            }
            case 2: {
                sf1 listener = (sf1) dispatcher.h;
                pw0 collector = listener.c.r;
                collector.Z(collector.V((xe3) collector.m.r), 1021, new se0(23));
                return;
            }
            case 3: {
                sf1 listener = (sf1) dispatcher.h;
                pw0 collector = listener.c.r;
                collector.Z(collector.Y(), 1030, new se0(8));
                return;
            }
            case 4: {
                sf1 listener = (sf1) dispatcher.h;
                pw0 collector = listener.c.r;
                collector.Z(collector.Y(), 1015, new lw0(0));
                return;
            }
            case 5: {
                sf1 listener = (sf1) dispatcher.h;
                pw0 collector = listener.c.r;
                collector.Z(collector.Y(), 1017, new se0(27));
                return;
            }
            // Reached by any kind that has no case of its own, which only the constructor taking
            // an explicit int can produce.
            default: {
                sf1 listener = (sf1) dispatcher.h;
                pw0 collector = listener.c.r;
                collector.Z(collector.Y(), 1019, new se0(16));
                return;
            }
        }
    }
}
