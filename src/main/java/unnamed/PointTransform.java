/*
 * Transforms a float array of points, given one extra float argument, and returns nothing.
 */
package unnamed;

public interface PointTransform {
    void transformPoints(float[] points, float f);
}
