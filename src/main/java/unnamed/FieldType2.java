/*
 * Lists field value kinds, each carrying the default value used for it; ENUM and MESSAGE have no
 * default and hold null.
 */
package unnamed;

import java.io.Serializable;

public enum FieldType2 {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(h10.d),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultValue;

    FieldType2(Serializable type) {
        this.defaultValue = type;
    }

}
