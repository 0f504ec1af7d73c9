/*
 * Declares the task contract that implementations supply. It covers registering success, failure,
 * cancellation and completion listeners, with failure, cancellation and completion always taking
 * an Executor. It also covers reading the outcome through getResult, getException, isSuccessful
 * and isCanceled.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Task contract with one executor-less success overload. Every add method returns the task for
 * chaining.
 */
public abstract class TaskBase {
    public abstract TaskBase addOnSuccessListener(SuccessListener onSuccessListener);

    public abstract TaskBase addOnSuccessListener(Executor executor, SuccessListener onSuccessListener);

    public abstract TaskBase addOnFailureListener(Executor executor, FailureListener onFailureListener);

    public abstract TaskBase addOnCanceledListener(Executor executor, ActionCallback3 onCanceledListener);

    public abstract TaskBase addOnCompleteListener(Executor executor, EventListener2 onCompleteListener);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();
}
