/*
 * Holds one poll or quiz as read from JSON: question, options, per-option counts, totals, the
 * user's choice, the correct answer and flags. Gson uses the no-argument constructor when one
 * exists and then writes the fields present in the input, so the defaults here remain for missing
 * keys. equals, hashCode and toString cover all thirteen fields in declaration-like order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class QuizView {
    private final int correct;
    private final String deadline;
    private final String explain;
    private final int id;
    private final boolean owner;
    private final boolean closed;
    /**
     * May stay null when absent, unlike options, which defaults to an empty list.
     */
    private final List<Integer> counts;
    private final boolean anonymous;
    private final String question;
    /**
     * JSON key my_choice maps here; every other field is read under its own name.
     */
    @SerializedName("my_choice")
    private final int myChoice;
    private final int members;
    private final int total;
    private final List<String> options;

    public QuizView() {
        this.id = 0;
        this.question = "";
        this.options = CollectionsKt.emptyList();
        this.counts = null;
        this.total = 0;
        this.members = 0;
        // -1 is the default for myChoice and correct when the input does not supply them.
        this.myChoice = -1;
        this.correct = -1;
        this.explain = null;
        this.deadline = null;
        this.closed = false;
        this.owner = false;
        this.anonymous = false;
    }

    public final boolean isAnonymous() {
        return this.anonymous;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final int getCorrect() {
        return this.correct;
    }

    public final List getCounts() {
        return this.counts;
    }

    public final String getDeadline() {
        return this.deadline;
    }

    public final String getExplain() {
        return this.explain;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMembers() {
        return this.members;
    }

    public final int getMyChoice() {
        return this.myChoice;
    }

    public final List getOptions() {
        return this.options;
    }

    public final boolean isOwner() {
        return this.owner;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final int getTotal() {
        return this.total;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof QuizView))
            return false;
        QuizView quizView = (QuizView) obj;
        // Nullable fields go through Intrinsics.areEqual, so two null values compare equal.
        if (this.id != quizView.id)
            return false;
        if (!Intrinsics.areEqual(this.question, quizView.question))
            return false;
        if (!Intrinsics.areEqual(this.options, quizView.options))
            return false;
        if (!Intrinsics.areEqual(this.counts, quizView.counts))
            return false;
        if (this.total != quizView.total)
            return false;
        if (this.members != quizView.members)
            return false;
        if (this.myChoice != quizView.myChoice)
            return false;
        if (this.correct != quizView.correct)
            return false;
        if (!Intrinsics.areEqual(this.explain, quizView.explain))
            return false;
        if (!Intrinsics.areEqual(this.deadline, quizView.deadline))
            return false;
        if (this.closed != quizView.closed)
            return false;
        if (this.owner != quizView.owner)
            return false;
        if (this.anonymous != quizView.anonymous)
            return false;
        return true;
    }

    public final int hashCode() {
        // The hash starts from id, then folds in question, options, counts, total, members,
        // myChoice, correct, explain, deadline, closed and owner with multiplier 31. anonymous is
        // added last without multiplying. A null counts, explain or deadline contributes 0.
        int m = HashUtils.hashCombineString(Integer.hashCode(this.id) * 31, 31, this.question);
        int hashCode = (this.options.hashCode() + m) * 31;
        int hashCode2 = (hashCode + (this.counts == null ? 0 : this.counts.hashCode())) * 31;
        int g = HashUtils.combineInt(this.total, hashCode2, 31);
        int g1 = HashUtils.combineInt(this.members, g, 31);
        int g2 = HashUtils.combineInt(this.myChoice, g1, 31);
        int g3 = HashUtils.combineInt(this.correct, g2, 31);
        int hashCode3 = (g3 + (this.explain == null ? 0 : this.explain.hashCode())) * 31;
        int e = HashUtils.hashWithBoolean(
                HashUtils.hashWithBoolean((hashCode3 + (this.deadline != null ? this.deadline.hashCode() : 0)) * 31, 31, this.closed),
                31, this.owner);
        return Boolean.hashCode(this.anonymous) + e;
    }

    public final String toString() {
        // The output starts with QuizView(id=, question= and options=, then appends every
        // remaining field in equals order and ends with ).
        StringBuilder b0 = HashUtils.newBuilderIntFirst("QuizView(id=", this.id, ", question=", this.question, ", options=");
        b0.append(this.options);
        b0.append(", counts=");
        b0.append(this.counts);
        b0.append(", total=");
        HashUtils.appendIntPair(b0, this.total, ", members=", this.members, ", myChoice=");
        HashUtils.appendIntPair(b0, this.myChoice, ", correct=", this.correct, ", explain=");
        HashUtils.appendFourStrings(b0, this.explain, ", deadline=", this.deadline, ", closed=");
        return HashUtils.appendBoolean(b0.append(this.closed).append(", owner=").append(this.owner).append(", anonymous="),
                this.anonymous, ")");
    }
}
