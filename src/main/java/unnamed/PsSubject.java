/*
 * Holds one subject's figures as read from JSON by Gson, mapping snake_case keys through
 * SerializedName onto final fields that only the no-argument constructor assigns. Callers read
 * them through getters, while equals compares each of the nineteen fields and hashCode and
 * toString read each of them, so two instances are equal only when every value matches.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PsSubject {

    /**
     * id and name carry no SerializedName, so under Gson's default naming they are read from keys
     * spelled exactly like the fields, as are delta, trend, note and below.
     */
    private final int id;

    private final String name;

    /**
     * Averages and similar values are boxed Doubles, so a missing or null JSON value stays null
     * instead of turning into 0.0.
     */
    @SerializedName("c_avg")
    private final Double cAvg;

    @SerializedName("p_avg")
    private final Double pAvg;

    /**
     * Counts are plain ints and stay 0 when their key is absent, so a missing count cannot be told
     * apart from a real zero.
     */
    @SerializedName("c_cnt")
    private final int cCnt;

    @SerializedName("p_cnt")
    private final int pCnt;

    @SerializedName("c_hw")
    private final Double cHw;

    @SerializedName("c_hw_cnt")
    private final int cHwCnt;

    @SerializedName("p_hw_cnt")
    private final int pHwCnt;

    @SerializedName("c_ex")
    private final Double cEx;

    @SerializedName("c_ex_cnt")
    private final int cExCnt;

    @SerializedName("p_ex_cnt")
    private final int pExCnt;

    @SerializedName("att_week")
    private final int attWeek;

    private final Double delta;

    @SerializedName("is_new")
    private final boolean isNew;

    private final List<Double> trend;

    private final PsSubjectNote note;

    private final boolean below;

    @SerializedName("p_delta")
    private final Double pDelta;

    /**
     * Gson can call this constructor and then overwrite the final fields by reflection; the values
     * set here are what any key left out of the JSON ends up as.
     */
    public PsSubject() {

        this.id = 0;
        this.name = null;
        this.cAvg = null;
        this.pAvg = null;
        this.cCnt = 0;
        this.pCnt = 0;
        this.cHw = null;
        this.cHwCnt = 0;
        this.pHwCnt = 0;
        this.cEx = null;
        this.cExCnt = 0;
        this.pExCnt = 0;
        this.attWeek = 0;
        this.delta = null;
        this.isNew = false;
        this.trend = null;
        this.note = null;
        this.below = false;
        this.pDelta = null;

    }

    public final int getAttWeek() {

        return this.attWeek;

    }

    public final boolean isBelow() {

        return this.below;

    }

    /**
     * Null when c_avg was absent or null, so callers must check before unboxing.
     */
    public final Double getCAvg() {

        return this.cAvg;

    }

    public final int getCCnt() {

        return this.cCnt;

    }

    public final Double getCEx() {

        return this.cEx;

    }

    @Override
    public final boolean equals(final Object other) {

        // Identity is checked first; instanceof then rejects null and every other type before the
        // cast.
        if (this == other) {

            return true;

        } else if (!(other instanceof PsSubject)) {

            return false;

        }

        // Fields are compared in declaration order and the first mismatch returns false. The
        // (Object) casts pick the Intrinsics.areEqual overload that uses Double.equals rather than
        // a numeric compare, so two NaN values match while 0.0 and -0.0 do not, in step with
        // Double.hashCode.
        final PsSubject that = (PsSubject) other;

        if (this.id != that.id) {

            return false;

        } else if (!Intrinsics.areEqual(this.name, that.name)) {

            return false;

        } else if (!Intrinsics.areEqual((Object) this.cAvg, that.cAvg)) {

            return false;

        } else if (!Intrinsics.areEqual((Object) this.pAvg, that.pAvg)) {

            return false;

        } else if (this.cCnt != that.cCnt) {

            return false;

        } else if (this.pCnt != that.pCnt) {

            return false;

        } else if (!Intrinsics.areEqual((Object) this.cHw, that.cHw)) {

            return false;

        } else if (this.cHwCnt != that.cHwCnt) {

            return false;

        } else if (this.pHwCnt != that.pHwCnt) {

            return false;

        } else if (!Intrinsics.areEqual((Object) this.cEx, that.cEx)) {

            return false;

        } else if (this.cExCnt != that.cExCnt) {

            return false;

        } else if (this.pExCnt != that.pExCnt) {

            return false;

        } else if (this.attWeek != that.attWeek) {

            return false;

        } else if (!Intrinsics.areEqual((Object) this.delta, that.delta)) {

            return false;

        } else if (this.isNew != that.isNew) {

            return false;

        } else if (!Intrinsics.areEqual(this.trend, that.trend)) {

            return false;

        } else if (!Intrinsics.areEqual(this.note, that.note)) {

            return false;

        } else if (this.below != that.below) {

            return false;

        } else if (!Intrinsics.areEqual((Object) this.pDelta, that.pDelta)) {

            return false;

        }

        return true;

    }

    public final int getCExCnt() {

        return this.cExCnt;

    }

    public final Double getCHw() {

        return this.cHw;

    }

    public final int getCHwCnt() {

        return this.cHwCnt;

    }

    @Override
    public final int hashCode() {

        // Each field is folded in with multiplier 31 and a null contributes 0; int overflow simply
        // wraps. For example id 2 starts the result at 62, and a null name adds 0 before the next
        // multiply, giving 1922.
        int result = Integer.hashCode(this.id) * 31;

        result = (result + (this.name != null ? this.name.hashCode() : 0)) * 31;

        result = (result + (this.cAvg != null ? this.cAvg.hashCode() : 0)) * 31;

        result = (result + (this.pAvg != null ? this.pAvg.hashCode() : 0)) * 31;

        result = HashUtils.combineHashInt(this.cCnt, result, 31);

        result = HashUtils.combineHashInt(this.pCnt, result, 31);

        result = (result + (this.cHw != null ? this.cHw.hashCode() : 0)) * 31;

        result = HashUtils.combineHashInt(this.cHwCnt, result, 31);

        result = HashUtils.combineHashInt(this.pHwCnt, result, 31);

        result = (result + (this.cEx != null ? this.cEx.hashCode() : 0)) * 31;

        result = HashUtils.combineHashInt(this.cExCnt, result, 31);

        result = HashUtils.combineHashInt(this.pExCnt, result, 31);

        result = HashUtils.combineHashInt(this.attWeek, result, 31);

        result = ViewHelper.combineHash((result + (this.delta != null ? this.delta.hashCode() : 0)) * 31, 31, this.isNew);

        result = (result + (this.trend != null ? this.trend.hashCode() : 0)) * 31;

        result = ViewHelper.combineHash((result + (this.note != null ? this.note.hashCode() : 0)) * 31, 31, this.below);

        // pDelta, the last field, is added with no trailing multiply.
        result = result + (this.pDelta != null ? this.pDelta.hashCode() : 0);

        return result;

    }

    public final Double getDelta() {

        return this.delta;

    }

    public final String getName() {

        return this.name;

    }

    public final PsSubjectNote getNote() {

        return this.note;

    }

    public final Double getPAvg() {

        return this.pAvg;

    }

    public final int getPCnt() {

        return this.pCnt;

    }

    public final Double getPDelta() {

        return this.pDelta;

    }

    public final int getPExCnt() {

        return this.pExCnt;

    }

    public final int getPHwCnt() {

        return this.pHwCnt;

    }

    /**
     * Returns the raw list as held, which is null when the JSON had no trend.
     */
    public final List getTrend() {

        return this.trend;

    }

    public final boolean isNew() {

        return this.isNew;

    }

    @Override
    public final String toString() {

        final int id = this.id;
        final String name = this.name;
        final Double cAvg = this.cAvg;
        final Double pAvg = this.pAvg;
        final int cCnt = this.cCnt;
        final int pCnt = this.pCnt;
        final Double cHw = this.cHw;
        final int cHwCnt = this.cHwCnt;
        final int pHwCnt = this.pHwCnt;
        final Double cEx = this.cEx;
        final int cExCnt = this.cExCnt;
        final int pExCnt = this.pExCnt;
        final int attWeek = this.attWeek;
        final Double delta = this.delta;
        final boolean isNew = this.isNew;
        final List<Double> trend = this.trend;
        final PsSubjectNote note = this.note;
        final boolean below = this.below;
        final Double pDelta = this.pDelta;
        // Fields are written in declaration order as name=value pairs; a null Double, trend or
        // note appears as the text null because StringBuilder.append writes null that way.
        final StringBuilder builder = HashUtils.buildStringWithInt("PsSubject(id=", id, ", name=", name, ", cAvg=");

        builder.append(cAvg);
        builder.append(", pAvg=");
        builder.append(pAvg);
        builder.append(", cCnt=");
        HashUtils.appendFourValues(builder, cCnt, ", pCnt=", pCnt, ", cHw=");

        builder.append(cHw);
        builder.append(", cHwCnt=");
        builder.append(cHwCnt);
        builder.append(", pHwCnt=");
        builder.append(pHwCnt);
        builder.append(", cEx=");
        builder.append(cEx);
        builder.append(", cExCnt=");
        HashUtils.appendFourValues(builder, cExCnt, ", pExCnt=", pExCnt, ", attWeek=");

        builder.append(attWeek);
        builder.append(", delta=");
        builder.append(delta);
        builder.append(", isNew=");
        builder.append(isNew);
        builder.append(", trend=");
        builder.append(trend);
        builder.append(", note=");
        builder.append(note);
        builder.append(", below=");
        builder.append(below);
        builder.append(", pDelta=");
        builder.append(pDelta);
        builder.append(")");

        return builder.toString();

    }

}
