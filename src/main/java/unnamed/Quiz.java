package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One quiz of a daily report (DailyReport.quizzes), filled by Gson. For a student it carries
 * their own mark out of maxMark; for a teacher, percent is the class average (null until marks
 * are entered). Key names other than the plain ones are a guess from the getter names.
 */
public final class Quiz {
    private final String title = null;
    private final String type = null;
    private final String subject = null;
    private final Double mark = null;
    @SerializedName("max_mark")
    private final Double maxMark = null;
    private final Double percent = null;

    public final String getTitle() {
        return this.title;
    }

    /** Never null: callers read its length. */
    public final String getType() {
        return this.type != null ? this.type : "";
    }

    public final String getSubject() {
        return this.subject;
    }

    public final Double getMark() {
        return this.mark;
    }

    public final Double getMaxMark() {
        return this.maxMark;
    }

    public final Double getPercent() {
        return this.percent;
    }

    /** A student's quiz counts as graded once a mark is recorded. */
    public final boolean isGraded() {
        return this.mark != null;
    }
}
