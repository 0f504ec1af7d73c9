/*
 * A gate that threads wait on: block and blockUninterruptibly return once it is open, open
 * releases every waiter, and close makes later callers wait. Mode 1 starts open and the boolean
 * constructor sets mode 2; mode only changes what toString returns.
 */
package unnamed;

public final class ConditionVariable2 {
    public final int mode;
    public boolean isOpen;

    public ConditionVariable2(int mode) {
        this.mode = mode;
        if (mode == 1) {
            this.isOpen = true;
        }
    }

    public final synchronized void block() throws InterruptedException {
        while (!this.isOpen) {
            wait();
        }
    }

    public final synchronized void blockUninterruptibly() {
        // Interrupts are swallowed while waiting, then the interrupt flag is set again so the
        // caller still sees it.
        boolean interrupted = false;
        while (!this.isOpen) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public final synchronized void close() {
        this.isOpen = false;
    }

    public final synchronized boolean isOpenNow() {
        return this.isOpen;
    }

    /**
     * Returns true only when this call moved the gate from closed to open; woken waiters recheck
     * isOpen in their loops.
     */
    public final boolean open() {
        synchronized (this) {
            if (this.isOpen) {
                return false;
            }
            this.isOpen = true;
            notifyAll();
            return true;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.mode) {
            case 1:
                return this.isOpen ? "Main memory only with no size restriction" : "Scratch file only with no size restriction";
            default:
                return super.toString();
        }
    }

    public ConditionVariable2(boolean isOpen) {
        this.mode = 2;
        this.isOpen = isOpen;
    }
}
