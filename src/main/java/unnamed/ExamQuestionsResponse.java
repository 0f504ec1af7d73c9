package unnamed;

/**
 * Reply to get_exam_questions. Callers read status, message and questions.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class ExamQuestionsResponse {
    private String status;
    private String message;
    private java.util.List<ExamQuestion> questions;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    /** The exam's questions; read by ExamQuestionsCallback. */
    public final java.util.List<ExamQuestion> getQuestions() {
        return questions;
    }
}
