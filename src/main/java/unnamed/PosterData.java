/*
 * Holds the nine values behind one rank poster: a name, three display strings, and the numeric
 * rank, class size, average, quizzes and hours. All fields are final and set only by the
 * constructor. Equality, hashing and toString cover all nine fields. Getters expose only some of
 * them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PosterData {
	/**
	 * Must be non-null: hashCode calls name.hashCode() directly, while equals compares it
	 * null-safely.
	 */
	private final String name;
	private final String averageText;
	/**
	 * hoursText and quizzesText have no getter, so they affect only equals, hashCode and toString.
	 */
	private final String hoursText;
	private final String quizzesText;
	private final int rank;
	private final int classSize;
	private final float average;
	private final int quizzes;
	private final int hours;
	public PosterData(String name, String averageText, String hoursText, String quizzesText, int rank, int classSize, float average, int quizzes, int hours) {
		this.name = name;
		this.averageText = averageText;
		this.hoursText = hoursText;
		this.quizzesText = quizzesText;
		this.rank = rank;
		this.classSize = classSize;
		this.average = average;
		this.quizzes = quizzes;
		this.hours = hours;
	}
	public final float getAverage() {
		return average;
	}
	public final String getAverageText() {
		return averageText;
	}
	public final int getClassSize() {
		return classSize;
	}
	public final int getHours() {
		return hours;
	}
	public final String getName() {
		return name;
	}
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PosterData)) {
			return false;
		}
		PosterData pc = (PosterData) other;
		if (!Intrinsics.areEqual(name, pc.name)) { return false; }
		if (!Intrinsics.areEqual(averageText, pc.averageText)) { return false; }
		if (!Intrinsics.areEqual(hoursText, pc.hoursText)) { return false; }
		if (!Intrinsics.areEqual(quizzesText, pc.quizzesText)) { return false; }
		if (rank != pc.rank) { return false; }
		if (classSize != pc.classSize) { return false; }
		// Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
		// which keeps equals consistent with hashing the float.
		if (Float.compare(average, pc.average) != 0) { return false; }
		if (quizzes != pc.quizzes) { return false; }
		if (hours != pc.hours) { return false; }
		return true;
	}
	public final int getQuizzes() {
		return quizzes;
	}
	public final int getRank() {
		return rank;
	}
	@Override
	public final int hashCode() {
		// Builds the hash as a chain with multiplier 31, each helper folding one more field into c
		// in declaration order; changing that order changes every hash.
		int c = name.hashCode();
		c *= 31;
		c = HashUtils.hashCombineString(c, 31, averageText);
		c = HashUtils.hashCombineString(c, 31, hoursText);
		c = HashUtils.hashCombineString(c, 31, quizzesText);
		c = HashHelpers.combineIntHash(rank, c, 31);
		c = HashHelpers.combineIntHash(classSize, c, 31);
		c = HashHelpers.combineFloatHash(average, c, 31);
		c = HashHelpers.combineIntHash(quizzes, c, 31);
		// The last field is added with no further multiply; for hours 5, Integer.hashCode(5) is 5,
		// so 5 is added to c.
		c = Integer.hashCode(hours) + c;
		return c;
	}
	@Override
	public final String toString() {
		return "PosterData(name=" + name + ", averageText=" + averageText + ", hoursText=" + hoursText + ", quizzesText=" + quizzesText + ", rank=" + rank + ", classSize=" + classSize + ", average=" + average + ", quizzes=" + quizzes + ", hours=" + hours + ")";
	}
}
