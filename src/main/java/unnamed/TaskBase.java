package unnamed;

import java.util.concurrent.Executor;

/**
 * Task contract with one executor-less success overload. Every add method returns a TaskHandle for
 * chaining.
 */
public abstract class TaskBase {
    public abstract TaskHandle addOnSuccessListener(EventListener2 eventListener2);

    public abstract TaskHandle addOnSuccessListener(Executor executor, EventListener2 eventListener2);

    public abstract TaskHandle addOnFailureListener(Executor executor, FailureCallback onFailureListener);

    public abstract TaskHandle addOnCanceledListener(Executor executor, TaskCallback onCanceledListener);

    public abstract TaskHandle addOnCompleteListener(Executor executor, TaskCallback onCompleteListener);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();
}
