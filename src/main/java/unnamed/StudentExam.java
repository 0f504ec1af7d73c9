package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One child in team_quizzes' students, filled by Gson: the child's id (child_id), name, gender
 * ("female" selects the feminine wording) and today's tests.
 */
public final class StudentExam {
    @SerializedName("child_id")
    private int childId;
    private String name;
    private String gender;
    private List<Quiz> tests;

    public final int getChildId() {
        return childId;
    }

    public final String getName() {
        return name;
    }

    public final String getGender() {
        return gender;
    }

    public final List<Quiz> getTests() {
        return tests;
    }
}
