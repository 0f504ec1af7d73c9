/*
 * Value object pairing an exam with its question list, compared and hashed by both fields. Both
 * fields start as null, and no constructor or setter here assigns them.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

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
        // areEqual treats two nulls as equal, so two instances with no exam and no questions are
        // equal.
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
        int i = 0;
        // A null field counts as 0: exam hash 5 with no questions gives 5 * 31 + 0 = 155.
        int hashCode = (this.exam == null ? 0 : this.exam.hashCode()) * 31;
        if (this.questions != null) {
            i = this.questions.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        Exam exam = this.exam;
        return "TaeGetData(" + "exam=" + exam + ", questions=" + this.questions + ")";
    }
}
