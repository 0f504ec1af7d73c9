/*
 * Holds one attention row as five read-only values filled by Gson. Equality is by value over all
 * five fields, so two rows with the same id, name, image, role and note count as equal and hash
 * alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One recommended-attention row of TeamReportResponse: who (id, name, image, role) and why (note).
 */
public final class TeamReportAttention {
    private final int id;
    private final String name;
    private final String image;
    private final String role;
    private final String note;

    // Defaults; Gson overwrites the fields when parsing.
    public TeamReportAttention() {
        id = 0;
        name = null;
        image = null;
        role = null;
        note = null;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getImage() {
        return image;
    }

    public final String getRole() {
        return role;
    }

    public final String getNote() {
        return note;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false rather than throwing.
        if (!(other instanceof TeamReportAttention)) {
            return false;
        }
        TeamReportAttention that = (TeamReportAttention) other;
        // Intrinsics.areEqual treats two nulls as equal, so rows that lack the same optional
        // values still match.
        return id == that.id
                && Intrinsics.areEqual(name, that.name)
                && Intrinsics.areEqual(image, that.image)
                && Intrinsics.areEqual(role, that.role)
                && Intrinsics.areEqual(note, that.note);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        // Example: id 1 with every string null gives 1*31 = 31, then 961, then 29791, then 923521,
        // and adding the final 0 leaves 923521. Int arithmetic wraps on overflow, which still
        // keeps equal rows hashing alike.
        result = Integer.hashCode(id) * 31;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        result = (result + (image == null ? 0 : image.hashCode())) * 31;
        result = (result + (role == null ? 0 : role.hashCode())) * 31;
        result = (result + (note == null ? 0 : note.hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        return "TeamReportAttention(id=" + id + ", name=" + name + ", image=" + image + ", role=" + role + ", note=" + note + ")";
    }
}
