package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to class_rank, read by AppWidgetHelper for the rank widget: the rank in the class, the
 * class size, the average, the change, the gap to the next rank up, the group name, one row per
 * subject and the dues (absent when none).
 */
public final class ClassRankResponse {
    private String status;
    private String message;
    private int rank;
    private int total;
    private Double avg;
    private Integer delta;
    @SerializedName("gap_above")
    private Double gapAbove;
    private String group;
    private List<Subject> subjects;
    private Double dues;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getRank() {
        return rank;
    }

    public final int getTotal() {
        return total;
    }

    public final Double getAvg() {
        return avg;
    }

    public final Integer getDelta() {
        return delta;
    }

    public final Double getGapAbove() {
        return gapAbove;
    }

    public final String getGroup() {
        return group;
    }

    public final List<Subject> getSubjects() {
        return subjects;
    }

    public final Double getDues() {
        return dues;
    }

    /** One subject's rank. */
    public static final class Subject {
        private String name;
        private int rank;
        private int total;

        public final String getName() {
            return name;
        }

        public final int getRank() {
            return rank;
        }

        public final int getTotal() {
            return total;
        }
    }
}
