/*
 * Immutable value holding a capture width, height and maximum frame rate. Equality is field by
 * field, and hashing combines the same three fields, so equal parameters produce equal hashes and
 * work as map keys.
 */
package unnamed;

public final class CaptureParameter {
    public final int width;
    public final int height;
    public final int maxFps;

    public CaptureParameter(int width, int height, int maxFps) {
        this.width = width;
        this.height = height;
        this.maxFps = maxFps;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check short-circuits comparing an object with itself. Any
        // non-CaptureParameter, including null, is unequal.
        if (this != other) {
            if (other instanceof CaptureParameter) {
                CaptureParameter captureParameter = (CaptureParameter) other;
                return this.width == captureParameter.width && this.height == captureParameter.height && this.maxFps == captureParameter.maxFps;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines all three fields through HashUtils, so any two instances that are equal under
        // equals() hash alike.
        return Integer.hashCode(this.maxFps) + HashUtils.combineHashInt(this.height, Integer.hashCode(this.width) * 31, 31);
    }

    @Override
    public final String toString() {
        // The label printed here is VideoCaptureParameter, not the class name.
        return "VideoCaptureParameter(width=" + this.width + ", height=" + this.height + ", maxFps=" + this.maxFps + ")";
    }
}
