/*
 * Tracks which work specs depend on one shared StateTracker value and reports them to a
 * ConstraintController2 listener. updateCandidates rebuilds the matched specs and their ids. It
 * registers with the tracker while any spec matches and unregisters when none do.
 * handleConstraints then reports the matched specs as met or not met from the latest state.
 * Subclasses decide which specs and which states count through the two abstract checks.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;

public abstract class ConstraintController {
    public final StateTracker controller;
    public final ArrayList matched;
    public final ArrayList matchedIds;
    public Object state;
    public ConstraintController2 tracker;


    /**
     * Both lists are cleared first, so each call replaces the previous candidates rather than
     * adding to them.
     */
    public final void updateCandidates(Iterable workSpecs) {
        this.matched.clear();
        this.matchedIds.clear();
        ArrayList arrayList = this.matched;
        for (Object spec : workSpecs) {
            boolean eligible = isWorkSpecEligible((WorkSpec) spec);
            if (eligible) {
                arrayList.add(spec);
            }
        }

        // After this loop, matchedIds holds the id of every matched spec, in the same order.
        ArrayList specs = this.matched;
        ArrayList ids = this.matchedIds;
        int i = 0;
        int size = specs.size();
        while (i < size) {
            Object spec = specs.get(i);
            i++;
            ids.add(((WorkSpec) spec).id);
        }

        boolean isEmpty = this.matched.isEmpty();
        StateTracker controller = this.controller;
        // With no matches the controller leaves the tracker's callbacks, and this.state keeps its
        // last value.
        if (isEmpty) {
            controller.removeCallback(this);
        } else {
            controller.getClass();
            // Under the tracker lock the block runs only for a new registration. When this is the
            // tracker's first callback, it computes the tracker's initial value, logs it and calls
            // onActive.
            synchronized (controller.lock) {
                boolean add = controller.callbacks.add(this);
                if (add) {
                    if (controller.callbacks.size() == 1) {
                        controller.currentValue = controller.computeValue();
                        StringBuilder sb = new StringBuilder();
                        sb.append(controller.getClass().getSimpleName());
                        sb.append(": initial state = ");
                        sb.append(controller.currentValue);
                        ResourceTagFormatter.getLogger().log(TrackerLog.TAG, sb.toString());
                        controller.onActive();
                    }
                    // A new registration copies the tracker's current value into state before
                    // reporting.
                    this.state = controller.currentValue;
                    handleConstraints(this.tracker, this.state);
                }
            }
        }
        // Reports again with the current state, whether or not registration just happened.
        handleConstraints(this.tracker, this.state);
    }

    public abstract boolean isStateEligible(Object key);

    public abstract boolean isWorkSpecEligible(WorkSpec p1);


    /**
     * Does nothing when no spec matches or no tracker is set. A non-null state that
     * isStateEligible rejects sends to onConstraintsMet those matched specs whose ids
     * tracker.isConstrained accepts, logging each one. A null or accepted state sends every
     * matched spec to onConstraintsNotMet. Both paths hold the tracker lock and skip the call when
     * no listener is set.
     */
    public final void handleConstraints(ConstraintController2 tracker, Object state) {
        if (!this.matched.isEmpty() && tracker != null) {
            if (state != null && !isStateEligible(state)) {
                ArrayList arrayList = this.matched;
                synchronized (tracker.lock) {
                    ArrayList constraintsMet = new ArrayList();
                    int i = 0;
                    int size = arrayList.size();

                    // For matched specs A, B and C where only A and C pass isConstrained, the
                    // listener receives [A, C].
                    while (i < size) {
                        Object spec = arrayList.get(i);
                        i++;
                        if (tracker.isConstrained(((WorkSpec) spec).id)) {
                            constraintsMet.add(spec);
                        }
                    }

                    i = 0;
                    size = constraintsMet.size();

                    while (i < size) {
                        Object spec = constraintsMet.get(i);
                        i++;
                        StringBuilder sb = new StringBuilder();
                        sb.append("Constraints met for ");
                        sb.append((WorkSpec) spec);
                        ResourceTagFormatter.getLogger().log(ConstraintsLog.TAG, sb.toString());
                    }

                    ConstraintListener listener = (ConstraintListener) tracker.listener;
                    if (listener != null) {
                        listener.onConstraintsMet(constraintsMet);
                    }
                }
            } else {
                ArrayList workSpecs = this.matched;
                synchronized (tracker.lock) {
                    ConstraintListener listener = (ConstraintListener) tracker.listener;
                    if (listener != null) {
                        listener.onConstraintsNotMet(workSpecs);
                    }
                }
            }
        }
    }

    public ConstraintController(StateTracker controller) {
        // Throws NullPointerException on a null tracker before any field is set.
        controller.getClass();
        this.controller = controller;
        this.matched = new ArrayList();
        this.matchedIds = new ArrayList();
    }
}
