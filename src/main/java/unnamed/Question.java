/*
 * Holds one question parsed by Gson. Type, prompt and options read as "" or an empty list whenever
 * a JSON null has overwritten their initializers, while hint passes through and may be null.
 * Equality and hashing both use the same raw fields, so they stay consistent with each other.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One question of StStartData: id, type (mcq / tf / fill_blank / blocks / match), prompt, optional
 * hint and its options, as SelfTestSessionActivity reads them.
 */
public final class Question {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type = "";
    @SerializedName("prompt")
    private String prompt = "";
    @SerializedName("hint")
    private String hint;
    @SerializedName("options")
    private List<Option> options = Collections.emptyList();

    public final int getId() {
        return id;
    }

    public final String getType() {
        return type != null ? type : "";
    }

    public final String getPrompt() {
        return prompt != null ? prompt : "";
    }

    public final String getHint() {
        return hint;
    }

    public final List<Option> getOptions() {
        return options != null ? options : Collections.<Option>emptyList();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Question)) {
            return false;
        }
        Question that = (Question) other;
        // Compares raw fields rather than getter results, so a question whose type is null is not
        // equal to one whose type is "", although getType returns "" for both.
        return id == that.id
                && Objects.equals(type, that.type)
                && Objects.equals(prompt, that.prompt)
                && Objects.equals(hint, that.hint)
                && Objects.equals(options, that.options);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, type, prompt, hint, options);
    }

    @Override
    public final String toString() {
        // Prints none of the fields, unlike equals and hashCode.
        return "Question()";
    }
}
