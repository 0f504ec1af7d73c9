package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One class section (شعبة) a teacher can upload a material to, as teacher_upload_targets lists
 * it: id, name, details (grade / gender wording) and its student count. Gson fills the fields.
 */
public final class ClassSection {
    private int id;
    private String name;
    private String details;
    @SerializedName("student_count")
    private int studentCount;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getDetails() {
        return details;
    }

    public final int getStudentCount() {
        return studentCount;
    }
}
