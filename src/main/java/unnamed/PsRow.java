/*
 * Immutable Gson-mapped row with an id, a week number, from and to strings, an optional cumulative
 * average and delta, a first flag, an alert count and a sent_at string. Equality, hashing and
 * toString are value-based over all nine fields. Getters cover every field except sentAt.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PsRow {

    private final int id;
    private final int week;
    private final String from;
    private final String to;
    /**
     * JSON uses snake case for cum_avg and sent_at; the other keys match the field names.
     */
    @SerializedName("cum_avg")
    private final Double cumAvg;
    private final Double delta;
    private final boolean first;
    private final int alerts;
    @SerializedName("sent_at")
    private final String sentAt;

    /**
     * These defaults are what missing JSON keys leave: zero, false or null.
     */
    public PsRow() {
        this.id = 0;
        this.week = 0;
        this.from = null;
        this.to = null;
        this.cumAvg = null;
        this.delta = null;
        this.first = false;
        this.alerts = 0;
        this.sentAt = null;
    }

    public final int getAlerts() {
        return this.alerts;
    }

    public final Double getCumAvg() {
        return this.cumAvg;
    }

    public final Double getDelta() {
        return this.delta;
    }

    public final boolean isFirst() {
        return this.first;
    }

    public final String getFrom() {
        return this.from;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PsRow)) {
            return false;
        }
        PsRow psRow = (PsRow) other;
        // The Double fields compare with equals through Intrinsics.areEqual, so two NaN values are
        // equal while 0.0 and -0.0 differ.
        return id == psRow.id && week == psRow.week && Intrinsics.areEqual(this.from, psRow.from) && Intrinsics.areEqual(this.to, psRow.to) && Intrinsics.areEqual((Object) this.cumAvg, psRow.cumAvg) && Intrinsics.areEqual((Object) this.delta, psRow.delta) && this.first == psRow.first && this.alerts == psRow.alerts && Intrinsics.areEqual(this.sentAt, psRow.sentAt);
    }

    public final int getId() {
        return this.id;
    }

    public final String getTo() {
        return this.to;
    }

    public final int getWeek() {
        return this.week;
    }

    @Override
    public final int hashCode() {
        // The fold starts from id and multiplies by 31 after each field. The int and boolean steps
        // use HashUtils helpers, and sentAt is added last with no trailing multiply.
        int hash = Integer.hashCode(id) * 31;
        hash = HashUtils.combineHashInt(week, hash, 31);
        hash = (hash + (from == null ? 0 : from.hashCode())) * 31;
        hash = (hash + (to == null ? 0 : to.hashCode())) * 31;
        hash = (hash + (cumAvg == null ? 0 : cumAvg.hashCode())) * 31;
        hash = HashUtils.combineHash((hash + (delta == null ? 0 : delta.hashCode())) * 31, 31, first);
        hash = HashUtils.combineHashInt(alerts, hash, 31);
        return hash + (sentAt == null ? 0 : sentAt.hashCode());
    }

    @Override
    public final String toString() {
        // The text is built across three helper calls in field order, starting at PsRow(id= and
        // ending with sentAt and the closing parenthesis.
        StringBuilder builder = StringBuilderFactory.create("PsRow(id=", id, ", week=", week, ", from=");
        StringAppender.appendAll(builder, from, ", to=", to, ", cumAvg=");
        return StringAppender.appendAndBuild(sentAt, ")",
                builder.append(cumAvg).append(", delta=").append(delta).append(", first=").append(first)
                        .append(", alerts=").append(alerts).append(", sentAt="));
    }
}
