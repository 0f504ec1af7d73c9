/*
 * Audio device type for a wired headset with a fixed name. Equality and hashing go by that name,
 * so every instance equals every other.
 */
package unnamed;

public final class WiredHeadset extends AudioDeviceType {

    public final String name;

    public WiredHeadset() {
        this.name = "Wired Headset";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof WiredHeadset) && this.name.equals(((WiredHeadset) obj).name);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return TextUtil.appendAndBuild(this.name, ")", new StringBuilder("WiredHeadset(name="));
    }
}
