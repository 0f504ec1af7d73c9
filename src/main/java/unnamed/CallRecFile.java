/*
 * Value object holding a file string, a who string and a long start, with equals, hashCode and
 * toString over all three. The only constructor sets them to two empty strings and 0, and only
 * file and start have getters.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CallRecFile {

    private final String file;
    private final String who;
    private final long start;

    public CallRecFile() {
        super();
        this.file = "";
        this.who = "";
        this.start = 0L;
    }

    public final String getFile() {
        return this.file;
    }

    public final long getStart() {
        return this.start;
    }

    public final boolean equals(Object other) {
        if (this == other) { return true; }
        if (!(other instanceof CallRecFile)) { return false; }
        CallRecFile callRecFile = (CallRecFile)other;
        if (!Intrinsics.areEqual(this.file, callRecFile.file)) { return false; }
        if (!Intrinsics.areEqual(this.who, callRecFile.who)) { return false; }
        return this.start == callRecFile.start;
    }

    public final int hashCode() {
        // Starts from file.hashCode() * 31 and lets HashUtils.hashCombineString fold in who, then
        // adds Long.hashCode(start).
        int v0 = HashUtils.hashCombineString(this.file.hashCode() * 0x1F, 0x1F, this.who);
        return Long.hashCode(this.start) + v0;
    }

    public final String toString() {
        StringBuilder sUtils = HashUtils.newBuilder5Strings("CallRecFile(file=", this.file, ", who=", this.who, ", start=");
        return HashUtils.appendLongAndString(sUtils, this.start, ")");
    }
}
