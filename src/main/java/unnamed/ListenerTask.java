package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listener run when a queued session command's future completes (kind 2, built by TaskRunnable4
 * kind 1). While the command is still running on the thread that started it, the finish is only
 * noted (continueRunning), so that loop takes the next command itself; otherwise the record's
 * queue is flushed from here.
 */
public final class ListenerTask implements Runnable {
    public final int kind;
    public final Subscription manager;
    public final AtomicBoolean commandExecuting;
    public final WorkSpecState record;
    public final AtomicBoolean continueRunning;

    public ListenerTask(Subscription manager, AtomicBoolean commandExecuting, WorkSpecState record, AtomicBoolean continueRunning, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.commandExecuting = commandExecuting;
        this.record = record;
        this.continueRunning = continueRunning;
    }

    @Override
    public final void run() {
        synchronized (this.record) {
            if (this.commandExecuting.get()) {
                this.continueRunning.set(true);
                return;
            }
        }
        flush(this.manager, this.record);
    }

    /**
     * Runs the record's queued commands (ResultProvider) one after another; a command whose future
     * is not done yet stops the loop until its listener calls back. isDirty marks a flush in
     * progress.
     */
    public static void flush(Subscription manager, WorkSpecState record) {
        AtomicBoolean continueRunning = new AtomicBoolean(true);
        while (continueRunning.get()) {
            continueRunning.set(false);
            ResultProvider command;
            synchronized (record) {
                command = (ResultProvider) record.queue.poll();
                if (command == null) {
                    record.isDirty = false;
                    return;
                }
                record.isDirty = true;
            }
            AtomicBoolean executing = new AtomicBoolean(true);
            new TaskRunnable4(manager, command, executing, record, continueRunning, 1).run();
            executing.set(false);
        }
    }
}
