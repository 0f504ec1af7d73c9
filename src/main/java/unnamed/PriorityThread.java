/*
 * Thread whose run() depends on the constructor used. With only a name it runs a timeout watchdog.
 * With just a Runnable it lowers its priority to 9 before running it, and with a Runnable and a
 * name it lowers it to 10. On Android, larger priority values mean lower scheduling priority.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThread extends Thread {
    public final int mode;

    public PriorityThread(Runnable runnable) {
        super(runnable);
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Watchdog loop: fires timed-out nodes until the queue head is cleared.
                while (true) {
                    try {
                        while (true) {
                            ReentrantLock lock = TimeoutNode.lock;
                            lock.lock();
                            TimeoutNode node;
                            try {
                                // The lock is held across the wait and the head check, and
                                // released before onTimedOut runs, so the callback does not run
                                // while holding it.
                                node = TimeoutQueue.awaitTimeout();
                                if (node == TimeoutNode.head) {
                                    // Getting the head node back clears it and ends the thread.
                                    TimeoutNode.head = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            if (node != null) {
                                node.onTimedOut();
                            }
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            case 1:
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
            default:
                android.os.Process.setThreadPriority(10);
                super.run();
                return;
        }
    }

    public PriorityThread(Runnable runnable, String str) {
        super(runnable, str);
        this.mode = 2;
    }

    public PriorityThread(String str) {
        super(str);
        this.mode = 0;
    }
}
