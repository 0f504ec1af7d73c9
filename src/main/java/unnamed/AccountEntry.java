package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One course card of CourseAccountsResponse. Gson fills it; absent keys keep null or 0. JSON keys are the snake_case field names (a guess from the neighbouring models).
 */
public final class AccountEntry {
    private final String title;
    private final String section;
    @SerializedName("students_count") private final int studentsCount;
    @SerializedName("paid_count") private final int paidCount;
    @SerializedName("share_percent") private final double sharePercent;
    private final double collected;
    @SerializedName("share_amount") private final double shareAmount;
    private final List<AccountEntry.Student> students;

    // Defaults; Gson overwrites the fields when parsing.
    public AccountEntry() {
        title = null;
        section = null;
        studentsCount = 0;
        paidCount = 0;
        sharePercent = 0.0;
        collected = 0.0;
        shareAmount = 0.0;
        students = null;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSection() {
        return section;
    }

    public final int getStudentsCount() {
        return studentsCount;
    }

    public final int getPaidCount() {
        return paidCount;
    }

    public final double getSharePercent() {
        return sharePercent;
    }

    public final double getCollected() {
        return collected;
    }

    public final double getShareAmount() {
        return shareAmount;
    }

    public final List<AccountEntry.Student> getStudents() {
        return students;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountEntry)) {
            return false;
        }
        AccountEntry that = (AccountEntry) other;
        return Intrinsics.areEqual(title, that.title)
                && Intrinsics.areEqual(section, that.section)
                && studentsCount == that.studentsCount
                && paidCount == that.paidCount
                && Double.compare(sharePercent, that.sharePercent) == 0
                && Double.compare(collected, that.collected) == 0
                && Double.compare(shareAmount, that.shareAmount) == 0
                && Intrinsics.areEqual(students, that.students);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = (title == null ? 0 : title.hashCode()) * 31;
        result = (result + (section == null ? 0 : section.hashCode())) * 31;
        result = HashUtils.combineHashInt(studentsCount, result, 31);
        result = HashUtils.combineHashInt(paidCount, result, 31);
        result = (result + Double.hashCode(sharePercent)) * 31;
        result = (result + Double.hashCode(collected)) * 31;
        result = (result + Double.hashCode(shareAmount)) * 31;
        result = (result + (students == null ? 0 : students.hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        return "AccountEntry(title=" + title + ", section=" + section + ", studentsCount=" + studentsCount + ", paidCount=" + paidCount + ", sharePercent=" + sharePercent + ", collected=" + collected + ", shareAmount=" + shareAmount + ", students=" + students + ")";
    }

    /**
     * One student row of a course: name, payment status (paid, partial or other) and the paid and total amounts, which may be absent.
     */
    public static final class Student {
        private final String name;
        private final String status;
        private final Double paid;
        private final Double total;

        // Defaults; Gson overwrites the fields when parsing.
        public Student() {
            name = null;
            status = null;
            paid = null;
            total = null;
        }

        public final String getName() {
            return name;
        }

        public final String getStatus() {
            return status;
        }

        public final Double getPaid() {
            return paid;
        }

        public final Double getTotal() {
            return total;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Student)) {
                return false;
            }
            Student that = (Student) other;
            return Intrinsics.areEqual(name, that.name)
                    && Intrinsics.areEqual(status, that.status)
                    && Intrinsics.areEqual((Object) paid, that.paid)
                    && Intrinsics.areEqual((Object) total, that.total);
        }

        @Override
        public final int hashCode() {
            // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
            int result = 0;
            result = (name == null ? 0 : name.hashCode()) * 31;
            result = (result + (status == null ? 0 : status.hashCode())) * 31;
            result = (result + (paid == null ? 0 : paid.hashCode())) * 31;
            result = (result + (total == null ? 0 : total.hashCode()));
            return result;
        }

        @Override
        public final String toString() {
            return "Student(name=" + name + ", status=" + status + ", paid=" + paid + ", total=" + total + ")";
        }
    }
}
