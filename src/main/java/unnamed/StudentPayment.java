/*
 * Describes one payment a student made toward a subject, with the running total paid and the full
 * price. Gson fills the fields from snake_case JSON keys through the annotations. No constructor
 * is declared, so every field keeps its default until Gson sets it. Equality, hashing and toString
 * cover all six fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StudentPayment {
	/**
	 * The annotation value, not the field name, must match the JSON key; a key missing from the
	 * JSON leaves the String null or the double 0.0.
	 */
	@SerializedName("student_name")
	private String studentName;

	@SerializedName("subject_name")
	private String subjectName;

	/**
	 * amountPaid and paymentDate have no getter, so callers see them only through toString or
	 * equality.
	 */
	@SerializedName("amount_paid")
	private double amountPaid;

	@SerializedName("total_paid")
	private double totalPaid;

	@SerializedName("total_price")
	private double totalPrice;

	@SerializedName("payment_date")
	private String paymentDate;

	// Getters
	public final String getStudentName() {
		return studentName;
	}

	public final String getSubjectName() {
		return subjectName;
	}

	public final double getTotalPaid() {
		return totalPaid;
	}

	public final double getTotalPrice() {
		return totalPrice;
	}
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof StudentPayment)) {
			return false;
		}
		StudentPayment pc = (StudentPayment) other;
		if (!Intrinsics.areEqual(studentName, pc.studentName)) { return false; }
		if (!Intrinsics.areEqual(subjectName, pc.subjectName)) { return false; }
		// Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
		// how the doubles are hashed.
		if (Double.compare(amountPaid, pc.amountPaid) != 0) { return false; }
		if (Double.compare(totalPaid, pc.totalPaid) != 0) { return false; }
		if (Double.compare(totalPrice, pc.totalPrice) != 0) { return false; }
		if (!Intrinsics.areEqual(paymentDate, pc.paymentDate)) { return false; }
		return true;
	}
	@Override
	public final int hashCode() {
		// Strings are null-checked here because Gson can leave them null, with null hashing as 0.
		int c = studentName == null ? 0 : studentName.hashCode();
		c *= 31;
		c += (subjectName == null ? 0 : subjectName.hashCode());
		c *= 31;
		c = HashUtils.hashCombineDouble(c, 31, amountPaid);
		c = HashUtils.hashCombineDouble(c, 31, totalPaid);
		c = HashUtils.hashCombineDouble(c, 31, totalPrice);
		// paymentDate is added last with no trailing multiply by 31.
		c += (paymentDate == null ? 0 : paymentDate.hashCode());
		return c;
	}
	@Override
	public final String toString() {
		return "StudentPayment(studentName=" + studentName + ", subjectName=" + subjectName + ", amountPaid=" + amountPaid + ", totalPaid=" + totalPaid + ", totalPrice=" + totalPrice + ", paymentDate=" + paymentDate + ")";
	}
}
