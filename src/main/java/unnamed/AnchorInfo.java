/*
 * Holds the anchor that a FlexboxLayoutManager lays out from: an adapter position, a flex line
 * index and a pixel coordinate. reset() clears these to unset markers and picks layoutFromEnd from
 * the manager's b1(), p and q. assignCoordinate() reads layoutFromEnd, so reset must run first for
 * the coordinate to match the current direction.
 */
package unnamed;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {
	
	public int position;
	
	public int flexLinePosition;
	
	public int coordinate;
	
	public int perpendicularCoordinate;
	
	public boolean layoutFromEnd;
	
	public boolean valid;
	
	public boolean assignedFromSavedState;
	
	public final FlexboxLayoutManager layoutManager;

	public AnchorInfo(FlexboxLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		// perpendicularCoordinate starts at 0 here, and reset() never changes it.
		this.perpendicularCoordinate = 0;
	}
	
	public final void assignCoordinate() {
		FlexboxLayoutManager layoutManager = this.layoutManager;
		boolean bl = layoutManager.b1();
		if(!bl) {
			bl = layoutManager.t;
			if(bl) {
				bl = this.layoutFromEnd;
				LayoutOrientationHelper vx3Var = layoutManager.B;
				// When b1() is false and t is true, the start side is measured back from n_2: with
				// an n_2 of 1080 and a start-after-padding of 40, the coordinate becomes 1040.
				int n2 = bl ? vx3Var.getEndAfterPadding() : layoutManager.n_2 - vx3Var.getStartAfterPadding();
				this.coordinate = n2;
				return;
			}
		}
		bl = this.layoutFromEnd;
		LayoutOrientationHelper vx3Var = layoutManager.B;
		int n3 = bl ? vx3Var.getEndAfterPadding() : vx3Var.getStartAfterPadding();
		this.coordinate = n3;
	}
	
	public final void reset() {
		// Positions of -1 and a coordinate of Integer.MIN_VALUE mark the anchor as not yet found.
		this.position = -1;
		this.flexLinePosition = -1;
		this.coordinate = Integer.MIN_VALUE;
		this.valid = false;
		this.assignedFromSavedState = false;
		FlexboxLayoutManager flexboxLayoutManager = this.layoutManager;
		boolean bl2 = flexboxLayoutManager.b1();
		int n2 = flexboxLayoutManager.q;
		if(bl2) {
			if(n2 == 0) {
				this.layoutFromEnd = flexboxLayoutManager.p == 1;
			}
			else {
				this.layoutFromEnd = n2 == 2;
			}
		}
		else {
			if(n2 == 0) {
				this.layoutFromEnd = flexboxLayoutManager.p == 3;
			}
			else {
				this.layoutFromEnd = n2 == 2;
			}
		}
	}
	
	@Override
	public final String toString() {
		return "AnchorInfo{mPosition=" + this.position + ", mFlexLinePosition=" + this.flexLinePosition
				+ ", mCoordinate=" + this.coordinate + ", mPerpendicularCoordinate=" + this.perpendicularCoordinate
				+ ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid
				+ ", mAssignedFromSavedState=" + this.assignedFromSavedState + "}";
	}
}
