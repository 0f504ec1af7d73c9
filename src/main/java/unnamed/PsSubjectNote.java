/*
 * A value object holding an optional tone and text, both null unless set otherwise. It has
 * null-safe equals, a hashCode built from both fields and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PsSubjectNote {
    private final String tone = null;
    private final String text = null;

    public final String getText() {
        return this.text;
    }

    public final String getTone() {
        return this.tone;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PsSubjectNote)) {
            return false;
        }
        PsSubjectNote subjectNote = (PsSubjectNote) obj;
        // Both fields are compared null-safely, so two notes whose fields are all null are equal.
        if (!Intrinsics.areEqual(tone, subjectNote.tone) || !Intrinsics.areEqual(text, subjectNote.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null counts as 0, so tone "a" with a null text gives 97*31 + 0 = 3007.
        String str = tone;
        int hash = (str == null) ? 0 : str.hashCode();
        String str2 = text;
        return hash * 31 + ((str2 == null) ? 0 : str2.hashCode());
    }

    @Override
    public final String toString() {

        return "PsSubjectNote(tone="
            + tone
            + ", text="
            + text
            + ")";
    }
}
