package unnamed;

/**
 * A subject in the parent-team screens (a row of the backend's "subjects": id and name): tapping
 * it on the teacher screen opens the subject's live room (ClickActionListener2 kind 21).
 */
public final class TeamSubject {
    private int id;
    private String name;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}
