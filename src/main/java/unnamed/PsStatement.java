/*
 * Holds one statement record that Gson fills from JSON: student, period, score averages, rank,
 * subject, alert, note and history lists, attendance, admission, contact and mascot data. Every
 * field is final and set to zero, false or null by the no-arg constructor, and Gson then writes
 * the parsed values into them reflectively. Callers read through the getters. equals, hashCode and
 * toString all walk the same fields in declaration order, so any new field must be added to all
 * three.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PsStatement {
    /**
     * Primitive, so a missing item_id key leaves it 0, indistinguishable from an explicit 0.
     */
    @SerializedName("item_id")
    private final int itemId;
    /**
     * Maps the JSON key doc_no and stays null when that key is absent.
     */
    @SerializedName("doc_no")
    private final String docNo;
    @SerializedName("pdf_url")
    private final String pdfUrl;
    /**
     * Fields with no SerializedName, like this one, are matched by Gson on their own field name.
     */
    private final PsStudent student;
    private final PsPeriod period;
    /**
     * Boxed Double, so a missing or null cum_avg stays null and can be told apart from an average
     * of 0.0. The other Double fields follow the same rule.
     */
    @SerializedName("cum_avg")
    private final Double cumAvg;
    @SerializedName("prev_cum_avg")
    private final Double prevCumAvg;
    @SerializedName("cum_delta")
    private final Double cumDelta;
    @SerializedName("week_avg")
    private final Double weekAvg;
    /**
     * Primitive count, so a missing tests_total reads as 0.
     */
    @SerializedName("tests_total")
    private final int testsTotal;
    private final PsRank rank;
    /**
     * Nullable Integer, so an absent previous rank is null rather than rank 0.
     */
    @SerializedName("rank_prev")
    private final Integer rankPrev;
    /**
     * List fields are null, not empty, when their key is absent, so callers must check before
     * iterating.
     */
    private final List<PsSubject> subjects;
    private final List<PsAlert> alerts;
    private final PsAttendance attendance;
    private final List<PsNote> notes;
    private final PsAdmission admission;
    /**
     * Primitive flag matched by the name first; it is false when the key is missing.
     */
    private final boolean first;
    private final List<PsHistory> history;
    private final PsContact contact;
    private final PsMascots mascot;
    @SerializedName("prev_week_avg")
    private final Double prevWeekAvg;

    /**
     * Getters return the stored references without copying, lists included. A change a caller
     * makes to a returned list therefore also changes what equals and hashCode see.
     */
    public final PsAdmission getAdmission() {
        return this.admission;
    }

    public final List<PsAlert> getAlerts() {
        return this.alerts;
    }

    public final PsAttendance getAttendance() {
        return this.attendance;
    }

    public final PsContact getContact() {
        return this.contact;
    }

    public final Double getCumAvg() {
        return this.cumAvg;
    }

    public final Double getCumDelta() {
        return this.cumDelta;
    }

    public final String getDocNo() {
        return this.docNo;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final PsMascots getMascot() {
        return this.mascot;
    }

    public final List<PsNote> getNotes() {
        return this.notes;
    }

    public final String getPdfUrl() {
        return this.pdfUrl;
    }

    public final PsPeriod getPeriod() {
        return this.period;
    }

    public final Double getPrevWeekAvg() {
        return this.prevWeekAvg;
    }

    public final PsRank getRank() {
        return this.rank;
    }

    public final Integer getRankPrev() {
        return this.rankPrev;
    }

    public final PsStudent getStudent() {
        return this.student;
    }

    public final List<PsSubject> getSubjects() {
        return this.subjects;
    }

    public final int getTestsTotal() {
        return this.testsTotal;
    }

    public final Double getWeekAvg() {
        return this.weekAvg;
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash, or 0 for null, then multiplies by 31. For itemId 1 with
        // docNo null, the chain starts at (1 * 31 + 0) * 31 = 961.
        int hashCode = (Integer.hashCode(this.itemId) * 31 + (this.docNo == null ? 0 : this.docNo.hashCode())) * 31;
        int hashCode2 = (hashCode + (this.pdfUrl == null ? 0 : this.pdfUrl.hashCode())) * 31;
        int i = 0;
        int hashCode3 = (hashCode2 + (this.student == null ? 0 : this.student.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.period == null ? 0 : this.period.hashCode())) * 31;
        int hashCode5 = (hashCode4 + (this.cumAvg == null ? 0 : this.cumAvg.hashCode())) * 31;
        int hashCode6 = (hashCode5 + (this.prevCumAvg == null ? 0 : this.prevCumAvg.hashCode())) * 31;
        int hashCode7 = (hashCode6 + (this.cumDelta == null ? 0 : this.cumDelta.hashCode())) * 31;
        // testsTotal is folded in through HashUtils.combineHashInt at this point, keeping its
        // place in the field order.
        int combineHashInt = HashUtils.combineHashInt(this.testsTotal, (hashCode7 + (this.weekAvg == null ? 0 : this.weekAvg.hashCode())) * 31, 31);
        int hashCode8 = (combineHashInt + (this.rank == null ? 0 : this.rank.hashCode())) * 31;
        int hashCode9 = (hashCode8 + (this.rankPrev == null ? 0 : this.rankPrev.hashCode())) * 31;
        int hashCode10 = (hashCode9 + (this.subjects == null ? 0 : this.subjects.hashCode())) * 31;
        int hashCode11 = (hashCode10 + (this.alerts == null ? 0 : this.alerts.hashCode())) * 31;
        int hashCode12 = (hashCode11 + (this.attendance == null ? 0 : this.attendance.hashCode())) * 31;
        int hashCode13 = (hashCode12 + (this.notes == null ? 0 : this.notes.hashCode())) * 31;
        // The boolean first is folded in through ViewHelper.combineHash, again at its declaration
        // position.
        int combineHash = ViewHelper.combineHash((hashCode13 + (this.admission == null ? 0 : this.admission.hashCode())) * 31, 31, this.first);
        int hashCode14 = (combineHash + (this.history == null ? 0 : this.history.hashCode())) * 31;
        int hashCode15 = (hashCode14 + (this.contact == null ? 0 : this.contact.hashCode())) * 31;
        int hashCode16 = (hashCode15 + (this.mascot == null ? 0 : this.mascot.hashCode())) * 31;
        // prevWeekAvg is the last field and is added without a trailing multiply; i stays 0 when
        // it is null.
        if (this.prevWeekAvg != null) {
            i = this.prevWeekAvg.hashCode();
        }
        return hashCode16 + i;
    }

    @Override
    public final String toString() {
        // Fields are copied into locals and then appended in declaration order, so the text lists
        // them in the same order equals checks them.
        int itemId = this.itemId;
        String docNo = this.docNo;
        String pdfUrl = this.pdfUrl;
        PsStudent student = this.student;
        PsPeriod period = this.period;
        Double cumAvg = this.cumAvg;
        Double prevCumAvg = this.prevCumAvg;
        Double cumDelta = this.cumDelta;
        Double weekAvg = this.weekAvg;
        int testsTotal = this.testsTotal;
        PsRank rank = this.rank;
        Integer rankPrev = this.rankPrev;
        List<PsSubject> subjects = this.subjects;
        List<PsAlert> alerts = this.alerts;
        PsAttendance attendance = this.attendance;
        List<PsNote> notes = this.notes;
        PsAdmission admission = this.admission;
        boolean first = this.first;
        List<PsHistory> history = this.history;
        PsContact contact = this.contact;
        PsMascots mascot = this.mascot;
        Double prevWeekAvg = this.prevWeekAvg;
        // The class label, itemId, docNo and the pdfUrl label are handed to
        // HashUtils.buildStringWithInt; the remaining fields are appended after it.
        StringBuilder sb = HashUtils.buildStringWithInt("PsStatement(itemId=", itemId, ", docNo=", docNo, ", pdfUrl=");
        // StringBuilder.append writes a null reference as the text null, so absent fields print
        // rather than fail.
        sb.append(pdfUrl);
        sb.append(", student=");
        sb.append(student);
        sb.append(", period=");
        sb.append(period);
        sb.append(", cumAvg=");
        sb.append(cumAvg);
        sb.append(", prevCumAvg=");
        sb.append(prevCumAvg);
        sb.append(", cumDelta=");
        sb.append(cumDelta);
        sb.append(", weekAvg=");
        sb.append(weekAvg);
        sb.append(", testsTotal=");
        sb.append(testsTotal);
        sb.append(", rank=");
        sb.append(rank);
        sb.append(", rankPrev=");
        sb.append(rankPrev);
        sb.append(", subjects=");
        sb.append(subjects);
        sb.append(", alerts=");
        sb.append(alerts);
        sb.append(", attendance=");
        sb.append(attendance);
        sb.append(", notes=");
        sb.append(notes);
        sb.append(", admission=");
        sb.append(admission);
        sb.append(", first=");
        sb.append(first);
        sb.append(", history=");
        sb.append(history);
        sb.append(", contact=");
        sb.append(contact);
        sb.append(", mascot=");
        sb.append(mascot);
        sb.append(", prevWeekAvg=");
        sb.append(prevWeekAvg);
        sb.append(")");
        return sb.toString();
    }

    public final boolean isFirst() {
        return this.first;
    }

    /**
     * Gives the all-default state that Gson starts from before overwriting the final fields by
     * reflection. Java requires each final field to be assigned here.
     */
    public PsStatement() {
        this.itemId = 0;
        this.docNo = null;
        this.pdfUrl = null;
        this.student = null;
        this.period = null;
        this.cumAvg = null;
        this.prevCumAvg = null;
        this.cumDelta = null;
        this.weekAvg = null;
        this.testsTotal = 0;
        this.rank = null;
        this.rankPrev = null;
        this.subjects = null;
        this.alerts = null;
        this.attendance = null;
        this.notes = null;
        this.admission = null;
        this.first = false;
        this.history = null;
        this.contact = null;
        this.mascot = null;
        this.prevWeekAvg = null;
    }

    /**
     * Compares all 22 fields in declaration order. Primitives use != and every other field goes
     * through Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        // The same reference short-circuits before any field is compared.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null. Because the class is final, no subclass can make the
        // comparison one-sided.
        if (!(obj instanceof PsStatement)) {
            return false;
        }
        PsStatement other = (PsStatement) obj;
        // Each check returns false at the first differing field, so later fields are not examined.
        if (this.itemId != other.itemId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.docNo, other.docNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pdfUrl, other.pdfUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.student, other.student)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.period, other.period)) {
            return false;
        }
        // The (Object) cast selects the Object overload of Intrinsics.areEqual, so Double.equals
        // decides. NaN then equals NaN and 0.0 differs from -0.0, matching the Double.hashCode
        // used in hashCode.
        if (!Intrinsics.areEqual((Object) this.cumAvg, other.cumAvg)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.prevCumAvg, other.prevCumAvg)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.cumDelta, other.cumDelta)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.weekAvg, other.weekAvg)) {
            return false;
        }
        if (this.testsTotal != other.testsTotal) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rank, other.rank)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rankPrev, other.rankPrev)) {
            return false;
        }
        // Lists compare by List.equals: same size and equal elements in the same order.
        if (!Intrinsics.areEqual(this.subjects, other.subjects)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alerts, other.alerts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.attendance, other.attendance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notes, other.notes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.admission, other.admission)) {
            return false;
        }
        if (this.first != other.first) {
            return false;
        }
        if (!Intrinsics.areEqual(this.history, other.history)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contact, other.contact)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mascot, other.mascot)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.prevWeekAvg, other.prevWeekAvg)) {
            return false;
        }
        return true;
    }

}
