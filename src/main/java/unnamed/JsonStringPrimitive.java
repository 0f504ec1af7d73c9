/*
 * Represents a JSON primitive that holds string content plus a flag saying whether it is written
 * as a quoted string. Equality requires the exact same class, the same flag and the same content.
 * toString passes quoted content through JsonEscaper and returns unquoted content unchanged.
 */
package unnamed;

public final class JsonStringPrimitive extends kotlinx.serialization.json.d {
    public final boolean quoted;
    public final String content;

    public JsonStringPrimitive(String str, boolean z) {
        super();
        // Fails with NullPointerException on a null string before any field is set.
        str.getClass();
        this.quoted = z;
        this.content = str.toString();
    }

    @Override
    public final String b() {
        return this.content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class cls = obj.getClass();
        if (JsonStringPrimitive.class != cls) {
            return false;
        }
        JsonStringPrimitive jsonStringPrimitive = (JsonStringPrimitive) obj;
        return this.quoted == jsonStringPrimitive.quoted && Objects2.areEqual(this.content, jsonStringPrimitive.content);
    }

    @Override
    public final int hashCode() {
        // A true flag adds Boolean.hashCode(true)*31 to the content hash, so the same text hashes
        // differently when quoted and when unquoted.
        return this.content.hashCode() + Boolean.hashCode(this.quoted) * 31;
    }

    @Override
    public final String toString() {
        boolean z = this.quoted;
        String str = this.content;
        if (!z) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        JsonEscaper.escape(str, sb);
        return sb.toString();
    }
}
