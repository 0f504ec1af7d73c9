package unnamed;

/**
 * The student a progress statement is about (the "student" object of the statement reply): the
 * name and the class/grade shown on the statement; either may be missing.
 */
public final class PsStudent {
    private String name;
    private String grade;

    public final String getName() {
        return name;
    }

    public final String getGrade() {
        return grade;
    }
}
