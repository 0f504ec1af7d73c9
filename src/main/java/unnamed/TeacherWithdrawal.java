/*
 * Gson-mapped record of a teacher withdrawal with amount, date and notes, and with value-based
 * equality, hashing and text form. The date field is read from and written to the JSON key
 * "payment_date"; amount and notes use their field names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherWithdrawal {
    private double amount;
    @SerializedName("payment_date") private String date;
    private String notes;

    public final double getAmount() {
        return amount;
    }

    public final String getDate() {
        return date;
    }

    public final String getNotes() {
        return notes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeacherWithdrawal)) {
            return false;
        }
        TeacherWithdrawal teacherWithdrawal = (TeacherWithdrawal) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(amount, teacherWithdrawal.amount) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(date, teacherWithdrawal.date)) {
            return false;
        }
        return Intrinsics.areEqual(notes, teacherWithdrawal.notes);
    }

    public final int hashCode() {
        // Computed as (amountHash * 31 + dateHash) * 31 + notesHash, with null strings hashing to
        // 0. So an amount of 0.0 with null date and notes hashes to 0.
        return (notes == null ? 0 : notes.hashCode()) + ((date == null ? 0 : date.hashCode()) + (Double.hashCode(amount) * 31)) * 31;
    }

    public final String toString() {
        // The fields are copied into locals first, then appended in the same order as the equality
        // checks.
        double amountValue = amount;
        String dateValue = date;
        String notesValue = notes;
        StringBuilder sb = new StringBuilder("TeacherWithdrawal(amount=");
        sb.append(amountValue);
        sb.append(", date=");
        sb.append(dateValue);
        sb.append(", notes=");
        sb.append(notesValue);
        sb.append(")");
        return sb.toString();
    }
}
