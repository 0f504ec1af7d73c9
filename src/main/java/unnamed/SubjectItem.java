package unnamed;

/**
 * One subject: id and name (the rows of SubjectsResponse and the subject tabs of live_lecture_log).
 */
public final class SubjectItem {
    private int id;
    private String name;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
