package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The summary of live_lecture_log for one subject: average presence and attention in percent
 * (absent when there is no lecture) and the lecture count. The no-argument constructor gives the
 * empty summary that TeacherLiveLogActivity shows when the reply has none.
 */
public final class LogSummary {
    @SerializedName("average_presence")
    private Double averagePresence;
    @SerializedName("average_attention")
    private Double averageAttention;
    @SerializedName("lecture_count")
    private int lectureCount;

    public final Double getAveragePresence() {
        return averagePresence;
    }

    public final Double getAverageAttention() {
        return averageAttention;
    }

    public final int getLectureCount() {
        return lectureCount;
    }
}
