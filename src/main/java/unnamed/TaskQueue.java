package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A serial queue over an executor: tasks given to execute run one at a time, in order. The first
 * task of an idle queue submits the drain (TaskRunnable6 kind 9), which runs tasks until the queue
 * is empty.
 */
public final class TaskQueue implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public boolean draining;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (this.tasks) {
            this.tasks.add(task);
            if (this.draining) {
                return;
            }
            this.draining = true;
        }
        this.executor.execute(new TaskRunnable6(9, this));
    }

    /** Runs queued tasks until none is left; a throwing task ends this drain and a new one is submitted for the rest. */
    public static void drain(TaskQueue queue) {
        boolean done = false;
        try {
            while (true) {
                Runnable next;
                synchronized (queue.tasks) {
                    next = queue.tasks.poll();
                    if (next == null) {
                        queue.draining = false;
                        done = true;
                        return;
                    }
                }
                next.run();
            }
        } finally {
            if (!done) {
                boolean more;
                synchronized (queue.tasks) {
                    more = !queue.tasks.isEmpty();
                    queue.draining = more;
                }
                if (more) {
                    queue.executor.execute(new TaskRunnable6(9, queue));
                }
            }
        }
    }
}
