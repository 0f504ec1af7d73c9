/*
 * Holds one note record with value equality over all eight fields. Only the helpful count and the
 * myHelpful flag can change after construction, through their setters. The SerializedName
 * annotation maps myHelpful to the JSON key my_helpful, while the other fields use their own names
 * as keys. equals, hashCode and toString all cover the same eight fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AudioNote {

    private final String body;

    private final String author;

    private final boolean mine;

    private final String topic;

    private final int t;

    /**
     * Mutable through setHelpful, yet part of equals and hashCode, so changing it changes the
     * hash; avoid mutating a note while it is a key in a hash-based set or map.
     */
    private int helpful;

    private final int id;

    @SerializedName("my_helpful")
    private boolean myHelpful;

    /**
     * Every field starts at zero, null or false.
     */
    public AudioNote() {
        this.id = 0;
        this.t = 0;
        this.topic = null;
        this.body = null;
        this.author = null;
        this.helpful = 0;
        this.myHelpful = false;
        this.mine = false;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getBody() {
        return this.body;
    }

    public final int getHelpful() {
        return this.helpful;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isMine() {
        return this.mine;
    }

    /**
     * All eight fields must match; the three strings go through Intrinsics.areEqual, so two nulls
     * count as equal and null never equals a non-null string.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioNote)) {
            return false;
        }
        AudioNote other = (AudioNote) o;
        if (id != other.id) {
            return false;
        }
        if (t != other.t) {
            return false;
        }
        if (!Intrinsics.areEqual(topic, other.topic)) {
            return false;
        }
        if (!Intrinsics.areEqual(body, other.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(author, other.author)) {
            return false;
        }
        if (helpful != other.helpful) {
            return false;
        }
        if (myHelpful != other.myHelpful) {
            return false;
        }
        return mine == other.mine;
    }

    public final boolean isMyHelpful() {
        return this.myHelpful;
    }

    public final int getT() {
        return this.t;
    }

    public final String getTopic() {
        return this.topic;
    }

    /**
     * Folds the fields with multiplier 31 in the order id, t, topic, body, author, helpful,
     * myHelpful, mine, matching equals so equal notes hash alike; a null string contributes 0.
     */
    @Override
    public final int hashCode() {
        int i = Integer.hashCode(id) * 31;
        int hash = HashUtils.combineHashInt(t, i, 31);
        int i1 = (hash + (this.topic == null ? 0 : this.topic.hashCode())) * 31;
        int i2 = (i1 + (this.body == null ? 0 : this.body.hashCode())) * 31;
        int i3 = (i2 + (this.author != null ? this.author.hashCode() : 0)) * 31;
        int e = HashUtils.hashWithBoolean(HashUtils.combineHashInt(helpful, i3, 31), 31, myHelpful);
        return Boolean.hashCode(mine) + e;
    }

    public final void setHelpful(int helpful) {
        this.helpful = helpful;
    }

    public final void setMyHelpful(boolean myHelpful) {
        this.myHelpful = myHelpful;
    }

    @Override
    public final String toString() {
        // Output takes the form AudioNote(id=…, t=…, topic=…, body=…, author=…, helpful=…,
        // myHelpful=…, mine=…).
        StringBuilder builder = HashUtils.newBuilder5("AudioNote(id=", this.id, ", t=", this.t, ", topic=");
        BuilderAppends.appendFields(builder, this.topic, ", body=", this.body, ", author=");
        HashUtils.appendIntField(this.helpful, this.author, ", helpful=", ", myHelpful=", builder);
        return builder.append(this.myHelpful).append(", mine=").append(this.mine).append(")").toString();
    }
}
