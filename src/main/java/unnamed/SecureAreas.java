/*
 * Immutable value holding four flags for the chats, lecture, media and pdf areas. The only
 * constructor fixes chats to false and the other three to true, and nothing changes them
 * afterwards. Every instance therefore holds the same values, and any two instances are equal with
 * equal hashes. Equals, hashCode and toString cover all four fields.
 */
package unnamed;

public final class SecureAreas {
    private final boolean chats;
    private final boolean lecture;
    private final boolean media;
    private final boolean pdf;

    public SecureAreas() {
        this.chats = false;
        this.lecture = true;
        this.media = true;
        this.pdf = true;
    }

    public final boolean getChats() {
        return this.chats;
    }

    public final boolean getLecture() {
        return this.lecture;
    }

    public final boolean getMedia() {
        return this.media;
    }

    public final boolean getPdf() {
        return this.pdf;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SecureAreas)) {
            return false;
        }
        final SecureAreas secureAreas = (SecureAreas) o;
        if (this.chats != secureAreas.chats) {
            return false;
        }
        if (this.lecture != secureAreas.lecture) {
            return false;
        }
        if (this.media != secureAreas.media) {
            return false;
        }
        return this.pdf == secureAreas.pdf;
    }

    @Override
    public final int hashCode() {
        // Folds chats, lecture and media in that order through combineHash with multiplier 31,
        // then adds the pdf hash last. Equal field values always give equal hashes, as equals
        // requires.
        return Boolean.hashCode(this.pdf) + ViewHelper.combineHash(ViewHelper.combineHash(Boolean.hashCode(this.chats) * 31, 31, this.lecture), 31, this.media);
    }

    @Override
    public final String toString() {
        return "SecureAreas(chats=" + this.chats + ", lecture=" + this.lecture + ", media=" + this.media + ", pdf=" + this.pdf + ")";
    }
}
