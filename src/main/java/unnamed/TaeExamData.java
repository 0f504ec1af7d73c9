package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields start as null and nothing in this class assigns them, so equals and hashCode must
 * accept null.
 */
public final class TaeExamData {
    private final Exam exam = null;
    private final List<ExamQuestion> questions = null;

    public final Exam getExam() {
        return this.exam;
    }

    public final List getQuestions() {
        return this.questions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaeExamData)) {
            return false;
        }
        TaeExamData taeExamData = (TaeExamData) obj;
        if (!Intrinsics.areEqual(this.exam, taeExamData.exam)) {
            return false;
        }
        if (Intrinsics.areEqual(this.questions, taeExamData.questions)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Exam exam = this.exam;
        int i = 0;
        // Computes 31 * hash(exam) + hash(questions), counting null as 0; with both fields null
        // the hash is 0.
        int hashCode = (exam == null ? 0 : exam.hashCode()) * 31;
        List list = this.questions;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        Exam exam = this.exam;
        List list = this.questions;
        return "TaeGetData(" + "exam=" + exam + ", questions=" + list + ")";
    }
}
