/*
 * Mutable holder for a node's position, size, rotation, text fields and model, plus lists of
 * entries and weights, a property map, and an average over the weights.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class SceneNode {
    public float height;
    public float width;
    public float rotation;
    public String label;
    public TrackFormat model;
    public String color;
    public String style;
    public String title;
    public float x;
    public float y;

    public final ArrayList entries = new ArrayList();
    public ArrayList weights = new ArrayList();
    public HashMap properties = new HashMap();

    public SceneNode() {
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }

    /**
     * Averages only positive weights and skips zero and negative ones: weights 2, 0 and 4 give 6 /
     * 2 = 3, and a list with no positive weight returns 0 instead of dividing. Each item must be a
     * WeightEntry, or the cast throws.
     */
    public final float averageWeight() {
        float f = 0.0f;
        float f2 = 0.0f;
        for (Object item : this.weights) {
            float weight = ((WeightEntry) item).weight;
            if (weight > 0.0f) {
                f2 += weight;
                f++;
            }
        }
        if (f2 > 0.0f) {
            return f2 / f;
        }
        return 0.0f;
    }
}
