/*
 * Executor subtype that adds no methods and can be used anywhere an Executor is expected.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {}
