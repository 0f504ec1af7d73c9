package unnamed;

/**
 * The teacher exam editor's question list as last drawn by
 * TeacherExamEditorActivity.refreshQuestions (ActionTask2's default kind): the text it was
 * filtered by ("" for all questions).
 */
public final class ExamDraftState {
    private String query = "";

    public final String getQuery() {
        return query;
    }

    public final void setQuery(String query) {
        this.query = query == null ? "" : query;
    }
}
