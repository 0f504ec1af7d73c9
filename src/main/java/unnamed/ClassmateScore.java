/*
 * Holds one classmate's name, percentage and current-user flag (JSON key is_current) as filled by
 * Gson, with value equality over all three fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ClassmateScore {

	public ClassmateScore()
	{
		percentage = 0.0;
		isCurrent = false;
	}

	public final String getName()
	{
		return name;
	}

	public final double getPercentage()
	{
		return percentage;
	}

	public final boolean isCurrent()
	{
		return isCurrent;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		if(!(obj instanceof ClassmateScore))
		{
			return false;
		}
		ClassmateScore other = (ClassmateScore)obj;
		if(!Intrinsics.areEqual(name, other.name))
		{
			return false;
		}
		// Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, unlike ==.
		if(Double.compare(percentage, other.percentage) != 0)
		{
			return false;
		}
		return isCurrent == other.isCurrent;
	}

	@Override
	public final int hashCode()
	{
		// Folds the same three fields as equals, in the same order, so equal scores hash alike; a
		// null name adds 0.
		int h = HashUtils.hashCombineDouble((this.name == null ? 0 : this.name.hashCode()) * 31, 31, percentage);
		return Boolean.hashCode(isCurrent) + h;
	}

	@Override
	public final String toString()
	{
		return "ClassmateScore(name=" + name + ", percentage=" + percentage + ", isCurrent=" + isCurrent + ")";
	}

	private final String name = null;
	private final double percentage;
	@SerializedName("is_current")
	private final boolean isCurrent;
}
