/*
 * Stores a sparse row of float coefficients keyed by variable id as a singly linked list threaded
 * through three parallel arrays: mArrayIndices holds each slot's id, mArrayValues its coefficient
 * and mArrayNextIndices the next slot, with -1 ending the list and mHead pointing at the first
 * slot. add accumulates into an entry and drops it when the sum nears zero, put overwrites an
 * entry, and remove unlinks one. Each change also updates the variable's rowCount and its client
 * rows for mRow. Free slots are found through mLast and mDidFillOnce, and the arrays double when
 * none is left.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayLinkedVariables {
    /**
     * Current capacity of the three arrays; it starts at their length of 8 and is doubled in step
     * with them when they grow.
     */
    public int SIZE = 8;
    public final VariableCache mCache;
    public int mCurrentSize = 0;
    /**
     * False while slots are handed out in order from 0; once mLast reaches the array end it turns
     * true, and from then on mLast holds a freed slot instead of the fill frontier.
     */
    public boolean mDidFillOnce = false;
    /**
     * Slot of the first list entry, or -1 when the row is empty.
     */
    public int mHead = -1;
    /**
     * Highest slot used during the first in-order fill, or the last slot freed once mDidFillOnce
     * is set; -1 before any insert.
     */
    public int mLast = -1;
    public final ArrayRow mRow;
    public int[] mArrayIndices = new int[8];
    public int[] mArrayNextIndices = new int[8];
    public float[] mArrayValues = new float[8];

    public ArrayLinkedVariables(ArrayRow arrayRow, VariableCache cache) {
        this.mRow = arrayRow;
        this.mCache = cache;
    }

    /**
     * Adds value to the variable's coefficient and creates the entry if it is absent;
     * removeFromRow decides whether a cancelled entry is also detached from the variable's client
     * rows, while rowCount is decremented either way.
     */
    public final void add(SolverVariable variable, float value, boolean removeFromRow) {
        // Values strictly between -0.001 and 0.001 are ignored, so a tiny term never creates an
        // entry.
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int current = this.mHead;
        ArrayRow arrayRow = this.mRow;
        // Empty list: the entry always goes into slot 0 and becomes the head.
        if (current == -1) {
            this.mHead = 0;
            this.mArrayValues[0] = value;
            this.mArrayIndices[0] = variable.id;
            this.mArrayNextIndices[0] = -1;
            variable.rowCount++;
            variable.addClientRow(arrayRow);
            this.mCurrentSize++;
            if (this.mDidFillOnce) {
                return;
            }
            // During the first fill mLast follows the highest used slot; reaching the array length
            // switches to reuse mode with mLast on the final slot.
            int last = this.mLast + 1;
            this.mLast = last;
            int[] indices = this.mArrayIndices;
            if (last >= indices.length) {
                this.mDidFillOnce = true;
                this.mLast = indices.length - 1;
                return;
            }
            return;
        }
        int counter = 0;
        int previous = -1;
        // The walk is capped at mCurrentSize steps, the number of live entries.
        while (current != -1 && counter < this.mCurrentSize) {
            int index = this.mArrayIndices[current];
            int id = variable.id;
            if (index == id) {
                float[] values = this.mArrayValues;
                float sum = values[current] + value;
                // A sum within 0.001 of zero is snapped to 0 and the entry is removed; for example
                // 0.5 plus -0.4995 gives 0.0005, which becomes 0.
                if (sum > -0.001f && sum < 0.001f) {
                    sum = 0.0f;
                }
                values[current] = sum;
                if (sum == 0.0f) {
                    // A head entry is unlinked by moving mHead forward; otherwise the predecessor
                    // found by the walk is relinked past this slot.
                    if (current == this.mHead) {
                        this.mHead = this.mArrayNextIndices[current];
                    } else {
                        int[] next = this.mArrayNextIndices;
                        next[previous] = next[current];
                    }
                    if (removeFromRow) {
                        variable.removeClientRow(arrayRow);
                    }
                    // After the first fill, the freed slot is remembered in mLast as the next
                    // candidate for reuse.
                    if (this.mDidFillOnce) {
                        this.mLast = current;
                    }
                    variable.rowCount--;
                    this.mCurrentSize--;
                    return;
                }
                return;
            }
            // Because inserts keep the list in ascending id order, previous ends on the last entry
            // with a smaller id, which is where a new entry is linked.
            if (index < id) {
                previous = current;
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        // After the arrays were filled once, reuse the last freed slot if it is still empty.
        int last = this.mLast;
        // Before the first fill completes, the next free slot is simply the one after mLast.
        int available = last + 1;
        if (this.mDidFillOnce) {
            available = this.mArrayIndices[last] != -1 ? this.mArrayIndices.length : last;
        }
        int[] indices = this.mArrayIndices;
        // With no candidate slot but fewer entries than slots, the arrays are scanned from slot 0
        // for the first slot whose id is -1, which is how remove marks a freed slot.
        if (available >= indices.length && this.mCurrentSize < indices.length) {
            int slot = 0;
            while (true) {
                int[] slots = this.mArrayIndices;
                if (slot >= slots.length) {
                    break;
                }
                if (slots[slot] == -1) {
                    available = slot;
                    break;
                }
                slot++;
            }
        }
        int[] currentIndices = this.mArrayIndices;
        // No free slot: the arrays double through Arrays.copyOf, the new entry takes the first new
        // slot, and in-order filling resumes from there. With 8 full slots and mLast 7, available
        // becomes 8, SIZE becomes 16, the entry lands in slot 8 and mLast ends at 8.
        if (available >= currentIndices.length) {
            available = currentIndices.length;
            int newSize = this.SIZE * 2;
            this.SIZE = newSize;
            this.mDidFillOnce = false;
            this.mLast = available - 1;
            this.mArrayValues = Arrays.copyOf(this.mArrayValues, newSize);
            this.mArrayIndices = Arrays.copyOf(this.mArrayIndices, this.SIZE);
            this.mArrayNextIndices = Arrays.copyOf(this.mArrayNextIndices, this.SIZE);
        }
        this.mArrayIndices[available] = variable.id;
        this.mArrayValues[available] = value;
        // Linking after previous keeps the ascending id order; when no entry has a smaller id, the
        // new entry becomes the head.
        if (previous != -1) {
            int[] next = this.mArrayNextIndices;
            next[available] = next[previous];
            next[previous] = available;
        } else {
            this.mArrayNextIndices[available] = this.mHead;
            this.mHead = available;
        }
        variable.rowCount++;
        variable.addClientRow(arrayRow);
        this.mCurrentSize++;
        // mLast only advances during in-order filling; in reuse mode it stays on the slot just
        // filled, which the next insert then sees as taken.
        if (!this.mDidFillOnce) {
            this.mLast++;
        }
        int[] finalIndices = this.mArrayIndices;
        if (this.mLast >= finalIndices.length) {
            this.mDidFillOnce = true;
            this.mLast = finalIndices.length - 1;
        }
    }

    /**
     * Detaches mRow from every variable in the list, looking each one up by id in the cache's
     * indexedVariables array, then resets the list to empty; the array contents are not wiped, and
     * the next insert starts again at slot 0.
     */
    public final void clear() {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.mCurrentSize) {
            SolverVariable variable = ((SolverVariable[]) this.mCache.indexedVariables)[this.mArrayIndices[current]];
            if (variable != null) {
                variable.removeClientRow(this.mRow);
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        this.mHead = -1;
        this.mLast = -1;
        this.mDidFillOnce = false;
        this.mCurrentSize = 0;
    }

    /**
     * Linear walk returning the variable's coefficient, or 0 when it has no entry.
     */
    public final float get(SolverVariable variable) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.mCurrentSize) {
            if (this.mArrayIndices[current] == variable.id) {
                return this.mArrayValues[current];
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return 0.0f;
    }

    public final int getCurrentSize() {
        return this.mCurrentSize;
    }

    /**
     * Returns the variable at the given position in list order, resolved by id through the cache,
     * or null when position is negative or not below mCurrentSize.
     */
    public final SolverVariable getVariable(int position) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.mCurrentSize) {
            if (counter == position) {
                return ((SolverVariable[]) this.mCache.indexedVariables)[this.mArrayIndices[current]];
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return null;
    }

    /**
     * Coefficient at the given list position, in the same order as getVariable; 0 when the
     * position is out of range.
     */
    public final float getVariableValueAt(int position) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.mCurrentSize) {
            if (counter == position) {
                return this.mArrayValues[current];
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return 0.0f;
    }

    /**
     * Sets the coefficient outright; unlike add it has no near-zero tolerance, so only an exact 0
     * removes the entry, and an existing entry is overwritten without touching rowCount or client
     * rows.
     */
    public final void put(SolverVariable variable, float value) {
        if (value == 0.0f) {
            remove(variable, true);
            return;
        }
        int current = this.mHead;
        ArrayRow arrayRow = this.mRow;
        if (current == -1) {
            this.mHead = 0;
            this.mArrayValues[0] = value;
            this.mArrayIndices[0] = variable.id;
            this.mArrayNextIndices[0] = -1;
            variable.rowCount++;
            variable.addClientRow(arrayRow);
            this.mCurrentSize++;
            if (this.mDidFillOnce) {
                return;
            }
            int last = this.mLast + 1;
            this.mLast = last;
            int[] indices = this.mArrayIndices;
            if (last >= indices.length) {
                this.mDidFillOnce = true;
                this.mLast = indices.length - 1;
                return;
            }
            return;
        }
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < this.mCurrentSize) {
            int index = this.mArrayIndices[current];
            int id = variable.id;
            if (index == id) {
                this.mArrayValues[current] = value;
                return;
            }
            if (index < id) {
                previous = current;
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        // After the arrays were filled once, reuse the last freed slot if it is still empty.
        int last = this.mLast;
        int available = last + 1;
        if (this.mDidFillOnce) {
            available = this.mArrayIndices[last] != -1 ? this.mArrayIndices.length : last;
        }
        int[] indices = this.mArrayIndices;
        if (available >= indices.length && this.mCurrentSize < indices.length) {
            int slot = 0;
            while (true) {
                int[] slots = this.mArrayIndices;
                if (slot >= slots.length) {
                    break;
                }
                if (slots[slot] == -1) {
                    available = slot;
                    break;
                }
                slot++;
            }
        }
        int[] currentIndices = this.mArrayIndices;
        if (available >= currentIndices.length) {
            available = currentIndices.length;
            int newSize = this.SIZE * 2;
            this.SIZE = newSize;
            this.mDidFillOnce = false;
            this.mLast = available - 1;
            this.mArrayValues = Arrays.copyOf(this.mArrayValues, newSize);
            this.mArrayIndices = Arrays.copyOf(this.mArrayIndices, this.SIZE);
            this.mArrayNextIndices = Arrays.copyOf(this.mArrayNextIndices, this.SIZE);
        }
        this.mArrayIndices[available] = variable.id;
        this.mArrayValues[available] = value;
        if (previous != -1) {
            int[] next = this.mArrayNextIndices;
            next[available] = next[previous];
            next[previous] = available;
        } else {
            this.mArrayNextIndices[available] = this.mHead;
            this.mHead = available;
        }
        variable.rowCount++;
        variable.addClientRow(arrayRow);
        this.mCurrentSize++;
        if (!this.mDidFillOnce) {
            this.mLast++;
        }
        // Unlike add, put also switches to reuse mode as soon as the entry count reaches the array
        // length.
        int size = this.mCurrentSize;
        int[] finalIndices = this.mArrayIndices;
        if (size >= finalIndices.length) {
            this.mDidFillOnce = true;
        }
        if (this.mLast >= finalIndices.length) {
            this.mDidFillOnce = true;
            this.mLast = finalIndices.length - 1;
        }
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or 0 when it is absent; the slot's
     * id is set to -1 so the free-slot scan in add and put can find it.
     */
    public final float remove(SolverVariable variable, boolean removeFromRow) {
        int current = this.mHead;
        if (current == -1) {
            return 0.0f;
        }
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < this.mCurrentSize) {
            if (this.mArrayIndices[current] == variable.id) {
                if (current == this.mHead) {
                    this.mHead = this.mArrayNextIndices[current];
                } else {
                    int[] next = this.mArrayNextIndices;
                    next[previous] = next[current];
                }
                if (removeFromRow) {
                    variable.removeClientRow(this.mRow);
                }
                variable.rowCount--;
                this.mCurrentSize--;
                this.mArrayIndices[current] = -1;
                if (this.mDidFillOnce) {
                    this.mLast = current;
                }
                // The value is still in mArrayValues because only the id and the links were
                // changed.
                return this.mArrayValues[current];
            }
            // previous trails current by one node, which gives the predecessor needed to unlink.
            counter++;
            int visited = current;
            current = this.mArrayNextIndices[current];
            previous = visited;
        }
        return 0.0f;
    }

    @Override
    public final String toString() {
        // Lists each entry in order as " -> value : variable"; an empty row yields an empty
        // string.
        StringBuilder sb = new StringBuilder();
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.mCurrentSize) {
            sb.append(" -> ").append(this.mArrayValues[current]).append(" : ").append(((SolverVariable[]) this.mCache.indexedVariables)[this.mArrayIndices[current]]);
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return sb.toString();
    }
}
