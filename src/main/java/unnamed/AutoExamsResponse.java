package unnamed;

/**
 * Reply to get_auto_exams: status, message, and exams, the student's automatic exams
 * (AutoExamsListActivity; the key "exams" is a guess, "data" is also read).
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class AutoExamsResponse {
    private String status;
    private String message;
    @com.google.gson.annotations.SerializedName(value = "exams", alternate = {"data"})
    private java.util.List<AutoExam> exams;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<AutoExam> getExams() {
        return exams;
    }
}
