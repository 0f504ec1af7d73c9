/*
 * Two-method contract for an object that can be started and stopped.
 */
package unnamed;

public interface Startable {
    void start();

    void stop();
}
