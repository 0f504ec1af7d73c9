/*
 * Schedules tasks from named WorkQueues onto a thread pool. readyQueues hold idle queues with
 * waiting tasks, and busyQueues hold queues that are running one task. A coordinator calls
 * nextTask to take the first due head task, or waits on this monitor until the soonest one is due.
 * schedule adds a queue and wakes or starts a coordinator. runTask runs a task and passes its
 * returned delay to endTask. nextTask and schedule call wait or notify, so callers must hold this
 * object's monitor; runTask takes it around endTask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunner2 {
    public final ControllerHolder backend;
    /**
     * Counter for queue names. It starts at 10000 and is advanced under the lock in newQueue.
     */
    public int nextQueueName;
    /**
     * True while a thread is waiting inside nextTask; coordinatorWakeUpAt then holds the nanoTime
     * it plans to wake at.
     */
    public boolean coordinatorWaiting;
    public long coordinatorWakeUpAt;
    public final ArrayList busyQueues;
    public final ArrayList readyQueues;
    public final DispatchRunnable coordinatorRunnable;
    public static final TaskRunner2 INSTANCE;
    public static final Logger LOGGER;

    public TaskRunner2(ControllerHolder backend) {
        super();
        this.backend = backend;
        this.nextQueueName = 10000;
        this.busyQueues = new ArrayList();
        this.readyQueues = new ArrayList();
        this.coordinatorRunnable = new DispatchRunnable(
                19,
                this
        );
    }

    public final void endTask(ScheduledTask task, long v) {
        byte[] a = HttpUtil.EMPTY_BYTE_ARRAY;
        WorkQueue parentQueue = task.parent;
        // Only the queue's active task may end here. For any other task, "Check failed." goes to
        // KeyParameterParser.throwIllegalState.
        if (parentQueue.activeTask == task) {
            var prevCancelActive = parentQueue.cancelActive;
            parentQueue.cancelActive = false;
            parentQueue.activeTask = null;
            this.busyQueues.remove(parentQueue);
            // A delay of -1 means no repeat, and a cancel requested during the run or a shut-down
            // queue also drops the repeat. For example, v = 1000000 passes that delay to
            // scheduleTask.
            if (v != -1L && !prevCancelActive && !parentQueue.shutdown)
                parentQueue.scheduleTask(task, v, true);

            // The queue goes back to readyQueues only if tasks remain, so every ready queue has a
            // head task for nextTask.
            if (!parentQueue.tasks.isEmpty())
                this.readyQueues.add(parentQueue);

            return;
        }
        KeyParameterParser.throwIllegalState("Check failed.");
    }

    public final ScheduledTask nextTask() {
        byte[] bytes = HttpUtil.EMPTY_BYTE_ARRAY;
        while (true) {
            ArrayList readyQueues = this.readyQueues;
            if (readyQueues.isEmpty()) {
                return null;
            }
            long nanoTime = System.nanoTime();
            int size = readyQueues.size();
            boolean coordinatorWakeUp = false;
            long delayNanos = Long.MAX_VALUE;
            ScheduledTask task = null;
            for (int i = 0; i < size; i++) {
                var next = (ScheduledTask) ((WorkQueue) readyQueues.get(i)).tasks.get(0);
                var nextTaskDelay = next;
                // Time until the head task is due, floored at 0. A timestamp 3000000 ns after now
                // gives 3000000, and one already past gives 0.
                long coordinatorWakeUpAt = Math.max(0L, nextTaskDelay.timestamp - nanoTime);
                if (coordinatorWakeUpAt > 0L) {
                    delayNanos = Math.min(coordinatorWakeUpAt, delayNanos);
                } else if (task == null) {
                    task = next;
                } else {
                    // A second due task is more than this thread can take, so another coordinator
                    // is started below.
                    coordinatorWakeUp = true;
                    break;
                }
            }

            ArrayList busyQueues = this.busyQueues;
            if (task != null) {
                byte[] taskBytes = HttpUtil.EMPTY_BYTE_ARRAY;
                // The task leaves its queue's list and becomes active, and the queue moves from
                // ready to busy, before the task is returned.
                task.timestamp = -1L;
                WorkQueue queue = task.parent;
                queue.tasks.remove(task);
                this.readyQueues.remove(queue);
                queue.activeTask = task;
                busyQueues.add(queue);
                // Another coordinator runs if a second due task was seen, or if no thread is
                // waiting and ready queues remain, so leftover work still gets picked up.
                if (coordinatorWakeUp || (!this.coordinatorWaiting && !readyQueues.isEmpty())) {
                    ((ThreadPoolExecutor) this.backend.executor).execute(this.coordinatorRunnable);
                }
                return task;
            } else if (this.coordinatorWaiting) {
                // Another thread is already waiting. It is woken only if this delay ends before
                // its planned wake-up, and this caller returns null.
                if (delayNanos < this.coordinatorWakeUpAt - nanoTime) {
                    this.notify();
                }
                return null;
            } else {
                this.coordinatorWaiting = true;
                this.coordinatorWakeUpAt = nanoTime + delayNanos;
                try {
                    // wait takes milliseconds plus extra nanoseconds; for example, delayNanos
                    // 2500000 gives ms 2 and ns 500000.
                    long ms = (long) delayNanos / 1000000;
                    long ns = delayNanos - 1000000 * ms;
                    if (ms > 0L || delayNanos > 0L) {
                        this.wait(ms, (int) ns);
                    }
                } catch (InterruptedException unused) {
                    // An interrupt cancels every busy and ready queue. Counting down keeps removal
                    // by index from skipping entries, and ready queues left empty are dropped.
                    for (int inilization = busyQueues.size() - 1; -1 < inilization; --inilization) {
                        ((WorkQueue) busyQueues.get(inilization)).cancelAll();
                    }
                    for (int i = readyQueues.size() - 1; -1 < i; --i) {
                        WorkQueue queue = (WorkQueue) readyQueues.get(i);
                        queue.cancelAll();
                        if (queue.tasks.isEmpty()) {
                            this.readyQueues.remove(i);
                        }
                    }
                } finally {
                    // The waiting flag is cleared however the wait ends, and the loop then
                    // rescans.
                    this.coordinatorWaiting = false;
                }
            }
        }
    }

    public final void schedule(WorkQueue queue) {
        byte[] bytes = HttpUtil.EMPTY_BYTE_ARRAY;
        // A queue with an active task stays out of readyQueues, because endTask re-adds it when
        // that task ends.
        if (queue.activeTask == null) {
            if (!queue.tasks.isEmpty()) {
                ArrayList readyQueues = this.readyQueues;
                if (!readyQueues.contains(queue)) {
                    readyQueues.add(queue);
                }
            } else {
                this.readyQueues.remove(queue);
            }
        }
        // Either wakes the waiting thread to rescan or starts a coordinator on the pool.
        if (this.coordinatorWaiting) {
            this.notify();
        } else {
            ((ThreadPoolExecutor) this.backend.executor).execute(this.coordinatorRunnable);
        }
    }

    public final WorkQueue newQueue() {
        int nextQueueName;
        synchronized (this) {
            // The counter is read and incremented under the lock, so each queue name is built from
            // "Q" and a distinct number, starting with 10000.
            nextQueueName = this.nextQueueName++;
        }
        return new WorkQueue(
                this,
                TextUtil.appendInt(
                        "Q",
                        nextQueueName
                )
        );
    }

    public final void runTask(ScheduledTask task) {
        byte[] bytes = HttpUtil.EMPTY_BYTE_ARRAY;
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        // The worker thread carries the task's name while it runs and gets its old name back
        // afterwards, whether the task succeeds or fails.
        thread.setName(task.name);
        long delayNanos;
        try {
            delayNanos = task.value();
        } catch (Throwable e) {
            synchronized (this) {
                this.endTask(task, -1L);
            }
            thread.setName(oldName);
            throw e;
        }
        synchronized (this) {
            this.endTask(task, delayNanos);
        }
        thread.setName(oldName);
    }

    static {
        StringBuilder sb = new StringBuilder();
        String name = TextUtil.appendAndBuild(HttpUtil.clientName, " TaskRunner", sb);
        // Pool threads are named from HttpUtil.clientName plus " TaskRunner" and are created as
        // daemon threads.
        ControllerHolder backend = new ControllerHolder(okhttp3.internal.Util.threadFactory(name, true));
        INSTANCE = new TaskRunner2(backend);
        String name2 = TaskRunner2.class.getName();
        Logger logger = Logger.getLogger(name2);
        LOGGER = logger;
    }
}
