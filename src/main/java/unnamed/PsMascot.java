/*
 * Holds a mascot record read by Gson: kind and name, the pct and avg numbers, an optional gap, a
 * next entry, branch_name, one image and an image list, future text, goal and title. equals,
 * hashCode and toString cover every field except title, so two records that differ only in title
 * are equal. avg has no getter and is reached only through those three methods.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PsMascot {

	/**
	 * Fields default to zero and null; kind, name and title get null in their declarations
	 * instead.
	 */
	public PsMascot()
	{
		pct = 0.0;
		avg = 0.0;
		gap = null;
		next = null;
		branchName = null;
		image = null;
		images = null;
		future = null;
		goal = null;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getBranchName()
	{
		return branchName;
	}

	public final String getFuture()
	{
		return future;
	}

	public final Double getGap()
	{
		return gap;
	}

	public final GoalInfo getGoal()
	{
		return goal;
	}

	public final String getImage()
	{
		return image;
	}

	public final List getImages()
	{
		return images;
	}

	public final String getKind()
	{
		return kind;
	}

	public final String getName()
	{
		return name;
	}

	public final PsMascotNext getNext()
	{
		return next;
	}

	public final double getPct()
	{
		return pct;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		if(!(obj instanceof PsMascot))
		{
			return false;
		}
		PsMascot other = (PsMascot)obj;
		if(!Intrinsics.areEqual(kind, other.kind))
		{
			return false;
		}
		if(!Intrinsics.areEqual(name, other.name))
		{
			return false;
		}
		if(Double.compare(pct, other.pct) != 0)
		{
			return false;
		}
		if(Double.compare(avg, other.avg) != 0)
		{
			return false;
		}
		// The Object cast compares boxed doubles through Double.equals, so null matches only null.
		if(!Intrinsics.areEqual((Object) gap, other.gap))
		{
			return false;
		}
		if(!Intrinsics.areEqual(next, other.next))
		{
			return false;
		}
		if(!Intrinsics.areEqual(branchName, other.branchName))
		{
			return false;
		}
		if(!Intrinsics.areEqual(image, other.image))
		{
			return false;
		}
		// List equality goes element by element, so the same images in another order are not
		// equal.
		if(!Intrinsics.areEqual(images, other.images))
		{
			return false;
		}
		if(!Intrinsics.areEqual(future, other.future))
		{
			return false;
		}
		if(!Intrinsics.areEqual(goal, other.goal))
		{
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode()
	{
		// Chains the fields in equals order, multiplying by 31 after each one; a null field adds
		// 0, and the int arithmetic wraps silently on overflow.
		String kind = this.kind;
		int i = 0;
		int i1 = (kind == null ? 0 : kind.hashCode()) * 31;
		String name = this.name;
		int h = HashUtils.hashCombineDouble(
		        HashUtils.hashCombineDouble((i1 + (name == null ? 0 : name.hashCode())) * 31, 31, pct), 31, avg);
		Double gap = this.gap;
		int i2 = (h + (gap == null ? 0 : gap.hashCode())) * 31;
		PsMascotNext next = this.next;
		int i3 = (i2 + (next == null ? 0 : next.hashCode())) * 31;
		String branchName = this.branchName;
		int i4 = (i3 + (branchName == null ? 0 : branchName.hashCode())) * 31;
		String image = this.image;
		int i5 = (i4 + (image == null ? 0 : image.hashCode())) * 31;
		List<String> images = this.images;
		int i6 = (i5 + (images == null ? 0 : images.hashCode())) * 31;
		String future = this.future;
		int i7 = (i6 + (future == null ? 0 : future.hashCode())) * 31;
		GoalInfo goal = this.goal;
		return i7 + (goal != null ? goal.hashCode() : i);
	}

	@Override
	public final String toString()
	{
		// Prints every field that equals checks, in declaration order from kind through goal,
		// wrapped in PsMascot(...).
		StringBuilder builder = HashUtils.newBuilder5Strings("PsMascot(kind=", kind, ", name=", name, ", pct=");
		builder.append(pct);
		builder.append(", avg=");
		builder.append(avg);
		builder.append(", gap=");
		builder.append(gap);
		builder.append(", next=");
		builder.append(next);
		builder.append(", branchName=");
		HashUtils.appendFourStrings(builder, branchName, ", image=", image, ", images=");
		return builder.append(images).append(", future=").append(future).append(", goal=").append(goal).append(")")
		        .toString();
	}

	private final String kind = null;
	private final String name = null;
	private final double pct;
	private final double avg;
	/**
	 * Boxed, unlike pct and avg, so a missing gap stays null rather than 0.0.
	 */
	private final Double gap;
	private final PsMascotNext next;
	@SerializedName("branch_name")
	private final String branchName;
	private final String image;
	private final List<String> images;
	private final String future;
	private final GoalInfo goal;
	/** The dream's title (JSON key title), shown when the mascot has no name. */
	private final String title = null;
}
