package unnamed;

/**
 * Single-method callback that receives a TaskBase when invoked.
 */
public interface EventListener2 {

    void accept(TaskBase context);
}
