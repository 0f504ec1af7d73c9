package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One voter of QuizVotersResponse: name and the chosen option index.
 */
public final class Voter {
    private final String name;
    private final int choice;

    // Defaults; Gson overwrites the fields when parsing.
    public Voter() {
        name = null;
        choice = 0;
    }

    public final String getName() {
        return name;
    }

    public final int getChoice() {
        return choice;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Voter)) {
            return false;
        }
        Voter that = (Voter) other;
        return Intrinsics.areEqual(name, that.name)
                && choice == that.choice;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = (name == null ? 0 : name.hashCode()) * 31;
        result = result + Integer.hashCode(choice);
        return result;
    }

    @Override
    public final String toString() {
        return "Voter(name=" + name + ", choice=" + choice + ")";
    }
}
