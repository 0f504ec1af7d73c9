/*
 * Audio device type whose only field, the fixed name "Speakerphone", drives toString, hashCode and
 * equals.
 */
package unnamed;

public final class Speakerphone extends AudioDeviceType {

    public final String name;

    public Speakerphone() {
        this.name = "Speakerphone";
    }

    @Override
    public String toString() {
        return "Speakerphone(name=" + this.name + ")";
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Because name is always the same constant, any two Speakerphone instances are equal and
        // share one hash code.
        return this == other || (other instanceof Speakerphone && this.name.equals(((Speakerphone) other).name));
    }
}
