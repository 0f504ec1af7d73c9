package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * The timeline chart of ReportData: labels (dates) and their values, index for index.
 */
public final class ReportChartData {
    private final List<String> labels;
    private final List<Double> values;

    // Defaults; Gson overwrites the fields when parsing.
    public ReportChartData() {
        labels = null;
        values = null;
    }

    public final List<String> getLabels() {
        return labels;
    }

    public final List<Double> getValues() {
        return values;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReportChartData)) {
            return false;
        }
        ReportChartData that = (ReportChartData) other;
        return Intrinsics.areEqual(labels, that.labels)
                && Intrinsics.areEqual(values, that.values);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = (labels == null ? 0 : labels.hashCode()) * 31;
        result = (result + (values == null ? 0 : values.hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        return "ReportChartData(labels=" + labels + ", values=" + values + ")";
    }
}
