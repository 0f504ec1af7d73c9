/*
 * Holds a feature tag and its parameters, and toString shows only the tag.
 */
package unnamed;

public final class FeatureRecord {
    public String featureTag;
    public ControllerHolder featureParams;

    @Override
    public String toString() {
        return HashUtils.concatThreeStrings("FeatureRecord[featureTag=", this.featureTag, "]");
    }
}
