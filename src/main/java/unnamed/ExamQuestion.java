package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One question of TaeExamData: id, type and text, and a choice or true/false question's options;
 * the teacher's copy (t_ae_get) also carries its marks and answer data.
 */
public final class ExamQuestion {
    private final int id;
    private final String type;
    private final String text;
    private final java.util.List<Option> options;
    private final double marks;
    /** {options, correct}, {tf} or {answer}, as the teacher saved it (t_ae_save_question's data). */
    private final com.google.gson.JsonElement data;

    // Defaults; Gson overwrites the fields when parsing.
    public ExamQuestion() {
        id = 0;
        type = null;
        text = null;
        options = null;
        marks = 0;
        data = null;
    }

    public final int getId() {
        return id;
    }

    public final String getType() {
        return type;
    }

    public final String getText() {
        return text;
    }

    /** The options shown as cards (empty or null for a short-answer question). */
    public final java.util.List<Option> getOptions() {
        return options;
    }

    public final double getMarks() {
        return marks;
    }

    public final com.google.gson.JsonElement getData() {
        return data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExamQuestion)) {
            return false;
        }
        ExamQuestion that = (ExamQuestion) other;
        return id == that.id
                && Intrinsics.areEqual(type, that.type)
                && Intrinsics.areEqual(text, that.text);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = Integer.hashCode(id) * 31;
        result = (result + (type == null ? 0 : type.hashCode())) * 31;
        result = (result + (text == null ? 0 : text.hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        return "ExamQuestion(id=" + id + ", type=" + type + ", text=" + text + ")";
    }
}
