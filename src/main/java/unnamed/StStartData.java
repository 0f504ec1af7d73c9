/*
 * Gson-mapped data for a started session: a session id, a station, a multiplier and a question
 * list. It has value-style equality, hashing and a readable toString. Only the id and the
 * questions have getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StStartData {
    @SerializedName("session_id")
    private final int sessionId;
    @SerializedName("station")
    private final Station station;
    @SerializedName("multiplier")
    private final float multiplier;
    @SerializedName("questions")
    private final List<Question> questions;

    // No-arg конструктор для Gson
    public StStartData() {
        // Gson fills the final fields by reflection after this constructor runs. A key missing
        // from the JSON keeps the default set here, so multiplier stays 1.0 and questions stays an
        // empty list.
        this.sessionId = 0;
        this.station = null;
        this.multiplier = 1.0f;
        this.questions = CollectionsKt.emptyList();
    }

    public final List<Question> getQuestions() {
        return questions;
    }

    public final int getSessionId() {
        return sessionId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StStartData)) {
            return false;
        }
        StStartData other = (StStartData) o;
        if (sessionId != other.sessionId) {
            return false;
        }
        if (!Intrinsics.areEqual(station, other.station)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(multiplier, other.multiplier) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(questions, other.questions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with the usual multiplier of 31. A null station adds 0, and
        // questions is added last without a further multiply.
        int result = Integer.hashCode(sessionId) * 31;
        result = (result + (this.station == null ? 0 : this.station.hashCode())) * 31;
        result = HashCodes.withFloat(multiplier, result, 31);
        return questions.hashCode() + result;
    }

    @Override
    public final String toString() {
        int sessionId = this.sessionId;
        Station station = this.station;
        float multiplier = this.multiplier;
        List questions = this.questions;
        return "StStartData(sessionId=" + sessionId + ", station=" + station + ", multiplier=" + multiplier
                + ", questions=" + questions + ")";
    }
}
