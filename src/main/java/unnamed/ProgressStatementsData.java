/*
 * Holds a list of statements and a latest entry, with value-style equality, hashing and text form
 * over both fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressStatementsData {
    private final List<PsRow> statements = null;
    private final PsLatest latest = null;

    public final PsLatest getLatest() {
        return this.latest;
    }

    public final List getStatements() {
        return this.statements;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressStatementsData)) {
            return false;
        }
        ProgressStatementsData other = (ProgressStatementsData) obj;
        // Comparisons go through Intrinsics.areEqual, so two null fields count as equal.
        if (!Intrinsics.areEqual(statements, other.statements)) {
            return false;
        }
        if (!Intrinsics.areEqual(latest, other.latest)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        List list = statements;
        int i = 0;
        // The hash is 31 times the list hash plus the latest hash, with each null counting as 0;
        // two null fields give 0.
        int i2 = (list == null ? 0 : list.hashCode()) * 31;
        PsLatest psLatest = latest;
        if (psLatest != null) {
            i = psLatest.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        List list = statements;
        PsLatest psLatest = latest;
        // e.g. with both fields null the text reads ProgressStatementsData(statements=null,
        // latest=null).
        StringBuilder sb = new StringBuilder("ProgressStatementsData(statements=");
        sb.append(list);
        sb.append(", latest=");
        sb.append(psLatest);
        sb.append(")");
        return sb.toString();
    }
}
