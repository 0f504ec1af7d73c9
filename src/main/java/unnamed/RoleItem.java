package unnamed;

/**
 * One student of the teacher's t_ae_students list (TaeStudentsResponse.items): id and name, shown
 * in the exam editor's audience picker.
 */
public final class RoleItem {
    private int id;
    private String name;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
