/*
 * A mutable holder pairing an int count with a float scale.
 */
package unnamed;

public final class Measure {
	public int count;
	public float scale;
}
