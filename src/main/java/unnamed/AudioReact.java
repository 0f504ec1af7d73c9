/*
 * Immutable value holder for a type code, an optional topic and a count, with value-based
 * equality, hashing and a readable text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AudioReact {
    private final int count;
    private final String topic;
    private final int type;

    /**
     * The only constructor, so an instance built here holds type 0, a null topic and count 0.
     */
    public AudioReact() {
        this.type = 0;
        this.topic = null;
        this.count = 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTopic() {
        return this.topic;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioReact)) {
            return false;
        }
        AudioReact audioReact = (AudioReact) obj;
        if (this.type != audioReact.type) {
            return false;
        }
        // Intrinsics.areEqual is null-aware, so two null topics count as equal.
        if (!Intrinsics.areEqual(this.topic, audioReact.topic)) {
            return false;
        }
        return this.count == audioReact.count;
    }

    public final int hashCode() {
        // Folds the fields as (type * 31 + topicHash) * 31 + count, with a null topic hashing to
        // 0. For example, type 1, null topic and count 2 give (31 + 0) * 31 + 2 = 963.
        return Integer.hashCode(this.count) + (((this.topic == null ? 0 : this.topic.hashCode()) + (Integer.hashCode(this.type) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AudioReact(t=");
        sb.append(this.type);
        sb.append(", topic=");
        sb.append(this.topic);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(")");
        return sb.toString();
    }
}
