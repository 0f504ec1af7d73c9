/*
 * Models one variable of a linear constraint solver. It carries an id and the solved value. It
 * also tracks the rows that refer to it in a growable array, kept free of duplicates. When the
 * variable is resolved or substituted, each of those rows is told to update, and the reference
 * list is then emptied. reset returns the object to a blank state so it can be reused.
 */
package unnamed;

import java.util.Arrays;

public final class SolverVariable implements Comparable {

	public boolean valid;

	public float computedValue;

	/**
	 * Stays -1 until an id is assigned, and reset restores -1. Ordering and toString both use this
	 * value.
	 */
	public int id = -1;

	public int definitionId = -1;

	public int strength =  0;

	public boolean isConstant = false;

	public final float[] coefficients = new float[9];

	/**
	 * Nine floats that reset fills with zeros.
	 */
	public final float[] cache = new float[9];

	/**
	 * Starts with room for 16 rows and doubles when full. Only the first clientCount slots are
	 * live.
	 */
	public SolverRow[] clientRows = new SolverRow[16];

	public int clientCount = 0;

    public int rowCount = 0;

    /**
     * reset sets this to 5 no matter what the constructor received.
     */
    public int kind;

    public SolverVariable(int kind) {
        this.kind = kind;
    }

	public final void addClientRow(SolverRow row) {
		// A row already present is not added again; the check compares references, not equality.
		for (int i = 0; i < clientCount; i++) {
			if (clientRows[i] == row) {
				return;
			}
		}
		// Growth doubles the capacity, so the 17th distinct row grows the array from 16 to 32.
		if (clientCount >= clientRows.length) {
			clientRows = Arrays.copyOf(clientRows, clientRows.length * 2);
		}
		SolverRow[] rows = clientRows;
		int i = clientCount;
		rows[i] = row;
		clientCount++;
	}

	public final void removeClientRow(SolverRow row) {
		int i;
		int i2 = clientCount;
		for (i = 0; i < i2; i++) {
			if (clientRows[i] == row) {
				// Later entries shift left by one to keep the live prefix contiguous and in order.
				for (int j = i; j < i2 - 1; j++) {
					SolverRow[] rows = clientRows;
					rows[j] = rows[j+1];
				}
				clientCount--;
				return;
			}
		}
	}

	public final void reset() {
        kind = 5;
		strength = 0;
		id = -1;
        definitionId = -1;
		computedValue = 0.0f;
		isConstant = false;
		int i = clientCount;
		int i2 = 0;
		// Only the live prefix is nulled, so rows are released and can be garbage-collected.
		while (i2 < i) {
			clientRows[i2] = null;
			i2++;
		}
		clientCount = 0;
		rowCount = 0;
		valid = false;
		Arrays.fill(cache, 0.0f);
	}

	@Override
	public final int compareTo(Object i2) {
		// Orders variables by ascending id. Ids 3 and 7 give -4, so 3 sorts first.
		return id - ((SolverVariable)i2).id;
	}

	/**
	 * Fixes the variable at value f and marks it constant. It then tells every referencing row to
	 * update from it.
	 */
	public final void resolve(SolverSystem system, float f) {
		computedValue = f;
		isConstant = true;
		int i = clientCount;
		definitionId = -1;
		for (int j = 0; j < i; j++) {
			clientRows[j].updateFromVariable(system, this, false);
		}
		// After substitution no row refers to the variable any longer, so the list is emptied.
		clientCount = 0;
	}

	/**
	 * Tells each referencing row to update from the given row, and then clears the reference list.
	 */
	public final void removeFromRows(SolverSystem system, SolverRow row) {
		int i = clientCount;
		for (int j = 0; j < i; j++) {
			clientRows[j].updateFromRow(system, row, false);
		}
		clientCount = 0;
	}

	@Override
	public final String toString() {
		// The id alone identifies a variable in printed output, for example "-1" before one is
		// assigned.
		return "" + id;
	}
}
