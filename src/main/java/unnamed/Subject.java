package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One subject of ReportData: name and percentage.
 */
public final class Subject {
    private final String name;
    private final double percentage;

    // Defaults; Gson overwrites the fields when parsing.
    public Subject() {
        name = null;
        percentage = 0.0;
    }

    public final String getName() {
        return name;
    }

    public final double getPercentage() {
        return percentage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Subject)) {
            return false;
        }
        Subject that = (Subject) other;
        return Intrinsics.areEqual(name, that.name)
                && Double.compare(percentage, that.percentage) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = (name == null ? 0 : name.hashCode()) * 31;
        result = (result + Double.hashCode(percentage));
        return result;
    }

    @Override
    public final String toString() {
        return "Subject(name=" + name + ", percentage=" + percentage + ")";
    }
}
