/*
 * Supplies threads from the platform default factory and gives each one a name. Kind 0 numbers its
 * threads from a shared counter, while kind 1 gives every thread the same fixed name.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Chosen by constructor, 0 or 1; the switch in newThread treats any value other than 0 like 1.
     */
    public final int kind;
    public final ThreadFactory baseFactory;
    // Counter for kind 0, fixed thread name for kind 1.
    public final Serializable nameSource;

    public NamedThreadFactory() {
        this.kind = 0;
        this.baseFactory = Executors.defaultThreadFactory();
        // Numbering starts at 1, so the first thread is "connectionLostChecker-1" and the next is
        // "-2".
        this.nameSource = new AtomicInteger(1);
    }

    public NamedThreadFactory(String name) {
        this.kind = 1;
        this.baseFactory = Executors.defaultThreadFactory();
        ChangeListener3.checkNotNull(name, "Name must not be null");
        this.nameSource = name;
    }

    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread thread = this.baseFactory.newThread(runnable);
                StringBuilder sb = new StringBuilder();
                sb.append("connectionLostChecker-");
                AtomicInteger atomicInteger = (AtomicInteger) this.nameSource;
                // getAndIncrement is atomic, so threads created concurrently still get distinct
                // numbers.
                sb.append(atomicInteger.getAndIncrement());
                thread.setName(sb.toString());
                return thread;
            default:
                // Only this kind wraps the runnable before handing it to the base factory.
                Thread namedThread = this.baseFactory.newThread(new LessonExtendCallback(runnable, 3));
                namedThread.setName((String) this.nameSource);
                return namedThread;
        }
    }
}
