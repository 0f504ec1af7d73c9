/*
 * Holds one checkpoint as five fields: an int step, a kind and a text string, a list of options
 * and a nullable Integer answer. equals and hashCode both cover all five fields, so two
 * checkpoints with the same values compare equal and hash alike. toString prints them under the
 * label VCheckpoint, with the step shown as t.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Checkpoint {
    private final int step;
    private final String kind;
    private final String text;
    private final List<String> options;
    private final Integer answer;

    public Checkpoint(int step, String kind, String text, ArrayList options, Integer answer) {
        this.step = step;
        this.kind = kind;
        this.text = text;
        // The list is stored as given, not copied, so later changes the caller makes to it show
        // through getOptions and change the results of equals and hashCode.
        this.options = options;
        this.answer = answer;
    }

    public final Integer getAnswer() {
        return this.answer;
    }

    public final String getKind() {
        return this.kind;
    }

    public final List getOptions() {
        return this.options;
    }

    public final int getStep() {
        return this.step;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final boolean equals(Object obj) {
        Checkpoint y;

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Checkpoint)) {
            return false;
        }
        y = (Checkpoint) obj;
        // Fields are compared in declaration order, the int directly and the rest through
        // Intrinsics.areEqual, so two nulls count as equal and a missing answer matches another
        // missing answer.
        if (this.step != y.step) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, y.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, y.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, y.options)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.answer, y.answer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is added and the sum multiplied by 31, with a null counting as 0; with step 1
        // and every other field null this gives 31, then 961, 29791 and 923521, which is returned
        // unchanged.
        int hashCode = Integer.hashCode(this.step) * 31;
        int hashCode2 = (hashCode + (this.kind == null ? 0 : this.kind.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.text == null ? 0 : this.text.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.options == null ? 0 : this.options.hashCode())) * 31;
        return hashCode4 + (this.answer != null ? this.answer.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder buildStringWithInt = HashUtils.buildStringWithInt("VCheckpoint(t=", this.step, ", kind=", this.kind, ", text=");
        buildStringWithInt.append(this.text);
        buildStringWithInt.append(", options=");
        buildStringWithInt.append(this.options);
        buildStringWithInt.append(", answer=");
        buildStringWithInt.append(this.answer);
        buildStringWithInt.append(")");
        return buildStringWithInt.toString();
    }
}
