package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Names one field of an encoded object; attributes maps an annotation type (e.g. TagEncoding) to
 * its value for this field.
 */
public final class FieldDescriptor {
    public final String name;
    public final Map attributes;

    public FieldDescriptor(String name, Map attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    /** A field with no attributes. */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldDescriptor)) return false;
        FieldDescriptor other = (FieldDescriptor) o;
        return name.equals(other.name) && attributes.equals(other.attributes);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 1000003 ^ attributes.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + ", properties=" + attributes.values() + "}";
    }
}
