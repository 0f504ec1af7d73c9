package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * A value holder. Fields are final, but options is the caller's list as passed in, so later
 * changes to that list show through getOptions, equals and hashCode.
 */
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

        // Compares all five fields, the same set hashCode uses, so equal checkpoints always hash
        // alike.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Checkpoint)) {
            return false;
        }
        y = (Checkpoint) obj;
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
        // Each field is folded in with a multiplier of 31, in the same order as equals. A null
        // field adds 0.
        int hashCode = Integer.hashCode(this.step) * 31;
        String str = this.kind;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.text;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        List<String> options = this.options;
        int hashCode4 = (hashCode3 + (options == null ? 0 : options.hashCode())) * 31;
        Integer answer = this.answer;
        return hashCode4 + (answer != null ? answer.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int i = this.step;
        String str = this.kind;
        String str2 = this.text;
        List<String> options = this.options;
        Integer answer = this.answer;
        // The output labels step as "t" and starts with "VCheckpoint(", so text that reads these
        // strings must match those exact names.
        StringBuilder buildStringWithInt = HashUtils.buildStringWithInt("VCheckpoint(t=", i, ", kind=", str, ", text=");
        buildStringWithInt.append(str2);
        buildStringWithInt.append(", options=");
        buildStringWithInt.append(options);
        buildStringWithInt.append(", answer=");
        buildStringWithInt.append(answer);
        buildStringWithInt.append(")");
        return buildStringWithInt.toString();
    }
}
