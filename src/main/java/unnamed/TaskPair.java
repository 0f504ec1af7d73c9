/*
 * Immutable pairing of a DataSinkBase key with its Session2 task.
 */
package unnamed;

public final class TaskPair {
   public final Session2 task;
   public final DataSinkBase key;

   public TaskPair(DataSinkBase key, Session2 task) {
      this.task = task;
      this.key = key;
   }
}
