/*
 * Writes a named form parameter into a FormBuilder, passing the value's string form and the stored
 * encoded flag. The constructor treats every kind the same way and rejects a null name with "name
 * == null".
 */
package unnamed;

import java.util.Objects;

public final class FormField extends CoroutineLauncher {
    public final boolean encoded;
    public final String name;
    public final int kind;

    public FormField(int kind, String name, boolean encoded) {
        super();
        this.kind = kind;
        switch (kind) {
            case 1 -> {
                Objects.requireNonNull(name, "name == null");
                this.name = name;
                this.encoded = encoded;
            }
            default -> {
                Objects.requireNonNull(name, "name == null");
                this.name = name;
                this.encoded = encoded;
            }
        }
    }

    @Override
    public void writeTo(FormBuilder builder, Object content) {
        // A null content writes nothing. Otherwise its toString result is written under this
        // field's name, together with the encoded flag.
        int idx = kind;
        boolean enc = encoded;
        String key = name;
        // Only kind 0 calls addFormField. Kind 1 and every other value fall to the default branch
        // and call addField.
        switch (idx) {
            case 0 -> {
                if (content == null)
                    return;
                String text = content.toString();
                if (text != null)
                    builder.addFormField(key, text, enc);
            }
            default -> {
                if (content == null)
                    return;
                String text = content.toString();
                if (text != null)
                    builder.addField(key, text, enc);
            }
        }
    }
}
