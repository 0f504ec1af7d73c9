/*
 * Holds one subject's statistics, filled in by Gson from JSON: counts, nullable rates and a score,
 * a tier and its label, and a list of weak topics. Getters expose most fields, but subjectId,
 * quizzes, evals and tier are read only by equals, hashCode and toString. Equality and hashing
 * both use all seventeen fields, so two summaries are equal only when every field matches.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SubjectSummary {
    /**
     * Fields without SerializedName map to JSON keys of the same name. Boxed fields stay null when
     * the key is missing, while the int fields default to 0 and enough to false.
     */
    private Double att;
    private boolean enough;
    private Double eval;
    private int evals;
    private String group;
    private Double impact;
    private Double love;
    private Double pass;
    private int quizzes;
    private Double results;
    private Integer score;
    private int students;
    private String subject;

    /**
     * Read from the JSON key subject_id.
     */
    @SerializedName("subject_id")
    private int subjectId;
    private String tier;

    /**
     * Read from the JSON key tier_label.
     */
    @SerializedName("tier_label")
    private String tierLabel;
    private List<WeakTopic> weak;

    public final String getSubject() {
        return this.subject;
    }

    public final String getGroup() {
        return this.group;
    }

    /**
     * Returns the att field.
     */
    public final Double getAttendance() {
        return this.att;
    }

    public final Double getPass() {
        return this.pass;
    }

    /**
     * Returns the nullable eval rate, not the evals count.
     */
    public final Double getEvaluation() {
        return this.eval;
    }

    public final Double getLove() {
        return this.love;
    }

    public final Double getImpact() {
        return this.impact;
    }

    public final Integer getScore() {
        return this.score;
    }

    public final String getTierLabel() {
        return this.tierLabel;
    }

    public final Double getResults() {
        return this.results;
    }

    public final int getStudents() {
        return this.students;
    }

    public final boolean isEnough() {
        return this.enough;
    }

    /**
     * Returns null when the JSON had no weak list.
     */
    public final List<WeakTopic> getWeak() {
        return this.weak;
    }

    /**
     * Uses a multiply-by-31 chain in the same field order as equals, with 0 for each null
     * reference; int overflow wraps around, which is normal for a hash.
     */
    public final int hashCode() {
        int subjectHashCode;
        // Integer.hashCode returns the value itself, so subjectId 7 gives 7 * 31 = 217.
        int subjectId = Integer.hashCode(this.subjectId) * 31;
        String subject = this.subject;
        int groupHashCode = 0;
        if (subject == null) {
            subjectHashCode = 0;
        } else {
            subjectHashCode = subject.hashCode();
        }
        // With subject null and subjectId 7, this gives (0 + 217) * 31 = 6727.
        int subjectPart = (subjectHashCode + subjectId) * 31;
        String group = this.group;
        if (group != null) {
            groupHashCode = group.hashCode();
        }
        // The three int counts, students, quizzes and evals, are folded in with
        // HashUtils.combineHashInt and multiplier 31.
        int studentsPart = HashUtils.combineHashInt(this.students, (subjectPart + groupHashCode) * 31, 31);
        int quizzesPart = HashUtils.combineHashInt(this.quizzes, studentsPart, 31);
        int evalsPart = HashUtils.combineHashInt(this.evals, quizzesPart, 31);
        Double results = this.results;
        int resultsPart = (evalsPart + (results == null ? 0 : results.hashCode())) * 31;
        Double pass = this.pass;
        int passPart = (resultsPart + (pass == null ? 0 : pass.hashCode())) * 31;
        Double att = this.att;
        int attPart = (passPart + (att == null ? 0 : att.hashCode())) * 31;
        Double eval = this.eval;
        int evalPart = (attPart + (eval == null ? 0 : eval.hashCode())) * 31;
        Double love = this.love;
        int lovePart = (evalPart + (love == null ? 0 : love.hashCode())) * 31;
        Double impact = this.impact;
        int impactPart = (lovePart + (impact == null ? 0 : impact.hashCode())) * 31;
        Integer score = this.score;
        int scorePart = (impactPart + (score == null ? 0 : score.hashCode())) * 31;
        String tier = this.tier;
        int tierPart = (scorePart + (tier == null ? 0 : tier.hashCode())) * 31;
        String tierLabel = this.tierLabel;
        // enough is mixed in through ViewHelper.combineHash, and the hash of the weak list is
        // added last with no further multiply. List hashes depend on order, so reordering the weak
        // topics changes the result.
        return ViewHelper.combineHash((tierPart + (tierLabel == null ? 0 : tierLabel.hashCode())) * 31, 31, this.enough) + (this.weak == null ? 0 : this.weak.hashCode());
    }

    /**
     * Compares exactly the fields hashCode uses, so equal summaries always have equal hashes; the
     * class is final, so no subclass can break the instanceof check.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubjectSummary)) {
            return false;
        }
        SubjectSummary subjectSummary = (SubjectSummary) obj;
        return this.subjectId == subjectSummary.subjectId && Objects2.areEqual(this.subject, subjectSummary.subject) && Objects2.areEqual(this.group, subjectSummary.group) && this.students == subjectSummary.students && this.quizzes == subjectSummary.quizzes && this.evals == subjectSummary.evals && Objects2.areEqual(this.results, subjectSummary.results) && Objects2.areEqual(this.pass, subjectSummary.pass) && Objects2.areEqual(this.att, subjectSummary.att) && Objects2.areEqual(this.eval, subjectSummary.eval) && Objects2.areEqual(this.love, subjectSummary.love) && Objects2.areEqual(this.impact, subjectSummary.impact) && Objects2.areEqual(this.score, subjectSummary.score) && Objects2.areEqual(this.tier, subjectSummary.tier) && Objects2.areEqual(this.tierLabel, subjectSummary.tierLabel) && this.enough == subjectSummary.enough && Objects2.areEqual(this.weak, subjectSummary.weak);
    }

    /**
     * Builds a string shaped like TpUnit(subjectId=..., subject=..., ...): the helpers write the
     * leading fields and plain appends write the rest, with null fields printed as null. The
     * prefix is TpUnit, not the class name.
     */
    public final String toString() {
        int subjectId = this.subjectId;
        String subject = this.subject;
        String group = this.group;
        int students = this.students;
        int quizzes = this.quizzes;
        int evals = this.evals;
        Double results = this.results;
        Double pass = this.pass;
        Double att = this.att;
        Double eval = this.eval;
        Double love = this.love;
        Double impact = this.impact;
        Integer score = this.score;
        String tier = this.tier;
        String tierLabel = this.tierLabel;
        boolean enough = this.enough;
        List<WeakTopic> weak = this.weak;
        // Starts the builder with the subjectId, subject and group parts.
        StringBuilder builder = HashUtils.buildStringWithInt("TpUnit(subjectId=", subjectId, ", subject=", subject, ", group=");
        MiscUtils.appendAll(students, group, ", students=", ", quizzes=", builder);
        TextUtil.appendFourValues(builder, quizzes, ", evals=", evals, ", results=");
        builder.append(results);
        builder.append(", pass=");
        builder.append(pass);
        builder.append(", att=");
        builder.append(att);
        builder.append(", eval=");
        builder.append(eval);
        builder.append(", love=");
        builder.append(love);
        builder.append(", impact=");
        builder.append(impact);
        builder.append(", score=");
        builder.append(score);
        builder.append(", tier=");
        builder.append(tier);
        builder.append(", tierLabel=");
        builder.append(tierLabel);
        builder.append(", enough=");
        builder.append(enough);
        builder.append(", weak=");
        // Adds the weak list and the closing parenthesis, then returns the finished text.
        return HashUtils.appendListAndString(builder, weak, ")");
    }
}
