/*
 * Lays out child constraint widgets as chains or as a grid. resolveWidth and resolveHeight derive
 * a child's size from its behaviour and mode, and remeasure percent-sized children through
 * applyMeasure. applyMeasure fills the shared measure object and hands it to a Measurer, borrowed
 * from the enclosing container when none is set. applyConstraints runs after the base class has
 * added its constraints and picks a layout by chainStyle: 0 lays out only the first WidgetChain in
 * helpers, 1 and 3 lay out every chain, and 2 builds a grid from horizontalWidgets,
 * verticalWidgets and allWidgets.
 */
package unnamed;

import java.util.ArrayList;

public final class FlowLayout extends ChildContainer {
	public int paddingTop;
	public int lastMarginBottom;
	public int paddingLeft;
	public int paddingRight;
	public int firstMarginEnd;
	public int lastMarginTop;
	public boolean dirty;
	public int measuredWidth;
	public int measuredHeight;
	public Measure measure;
	public Measurer measurer;
	public int firstVerticalBias;
	public int firstHorizontalBias;
	public int firstHorizontalStyle;
	public int firstVerticalStyle;
	public int lastHorizontalStyle;
	public int lastVerticalStyle;
	public float firstBias;
	public float lastBias;
	public float firstRowBias;
	public float firstColumnBias;
	public float lastRowBias;
	public float lastColumnBias;
	public int horizontalGap;
	public int verticalGap;
	public int horizontalAlignment;
	public int verticalAlignment;
	public int chainStyle;
	public int maxPerLine;
	public int wrapOrientation;
	public ArrayList helpers;
	public ConstraintWidget[] verticalWidgets;
	public ConstraintWidget[] horizontalWidgets;
	public int[] chainDimensions;
	public ConstraintWidget[] allWidgets;
	public int widgetTotal;

	/**
	 * Flags each non-null child among the first childCount entries as layoutDirty so the next pass
	 * recomputes it.
	 */
	@Override
	public final void onReset() {
		for (int i = 0; i < childCount; i++) {
			ConstraintWidget constraintWidget = children[i];
			if (constraintWidget != null) {
				constraintWidget.layoutDirty = true;
			}
		}
	}

	/**
	 * Gives a child's width for a parent size n, and 0 for a null widget. Only behaviour 3 in
	 * dimensionBehaviours[1] consults widthMode. Mode 3 multiplies the height by
	 * dimensionRatioValue and rounds by adding 0.5 before truncating, so height 10 with ratio 1.25
	 * gives 13. Mode 2 takes horizontalPercent of n, and mode 0 yields 0. Every other case returns
	 * the current width.
	 */
	public final int resolveWidth(ConstraintWidget constraintWidget, int n) {
		if (constraintWidget == null) {
			return 0;
		}
		int n2 = constraintWidget.dimensionBehaviours[1];
		if (n2 == 3) {
			switch (constraintWidget.widthMode) {
				default: {
					break;
				}
				case 3: {
					return (int) (constraintWidget.getHeight() * constraintWidget.dimensionRatioValue + 0.5f);
				}
				case 2: {
					// The percent of the parent is truncated, so 0.5 of 301 gives 150. When that
					// differs from the current width, the child is flagged for remeasure and
					// measured again at once.
					n2 = (int) (constraintWidget.horizontalPercent * (float) n);
					if (n2 != constraintWidget.getWidth()) {
						constraintWidget.needsRemeasure = true;
						this.applyMeasure(constraintWidget.dimensionBehaviours[0], constraintWidget.getHeight(), 1, n2, constraintWidget);
					}
					return n2;
				}
				case 0: {
					return 0;
				}
				case 1: {
					return constraintWidget.getWidth();
				}
			}
		}
		return constraintWidget.getWidth();
	}

	/**
	 * Mirrors resolveWidth with the axes swapped. Behaviour 3 in dimensionBehaviours[0] consults
	 * heightMode, ratio mode scales the width, and percent mode takes verticalPercent of n.
	 */
	public final int resolveHeight(ConstraintWidget constraintWidget, int n) {
		if (constraintWidget == null) {
			return 0;
		}
		int n2 = constraintWidget.dimensionBehaviours[0];
		if (n2 == 3) {
			switch (constraintWidget.heightMode) {
				default: {
					break;
				}
				case 3: {
					return (int) (constraintWidget.getWidth() * constraintWidget.dimensionRatioValue + 0.5f);
				}
				case 2: {
					n2 = (int) (constraintWidget.verticalPercent * (float) n);
					if (n2 != constraintWidget.getHeight()) {
						constraintWidget.needsRemeasure = true;
						this.applyMeasure(1, n2, constraintWidget.dimensionBehaviours[1], constraintWidget.getWidth(), constraintWidget);
					}
					return n2;
				}
				case 0: {
					return 0;
				}
				case 1: {
					return constraintWidget.getHeight();
				}
			}
		}
		return constraintWidget.getHeight();
	}

	/**
	 * Measures one child and copies the resulting width, height, baseline flag and baseline
	 * distance back onto it. The one measure object is reused by every call, so its outputs are
	 * read right after measure returns.
	 */
	public final void applyMeasure(int n, int n2, int n3, int n4, ConstraintWidget constraintWidget) {
		Measure measure = this.measure;
		Measurer measurer;
		// without an own measurer, take the one of the enclosing container
		while (true) {
			measurer = this.measurer;
			if (measurer != null) {
				break;
			}
			ConstraintWidgetContainer container = this.container;
			if (container == null) {
				break;
			}
			// Once a non-null measurer is cached here, the next pass through the loop and later
			// calls stop at the first check.
			this.measurer = container.measurer;
		}
		measure.horizontalBehavior = n;
		measure.verticalBehavior = n3;
		measure.horizontalDimension = n2;
		measure.verticalDimension = n4;
		measurer.measure(constraintWidget, measure);
		constraintWidget.setWidth(measure.measuredWidth);
		constraintWidget.setHeight(measure.measuredHeight);
		constraintWidget.hasBaseline = measure.measuredHasBaseline;
		constraintWidget.setBaselineDistance(measure.measuredBaseline);
	}

	/**
	 * Base constraints are added first. rtl comes from the enclosing container and is false when
	 * there is none.
	 */
	@Override
	public final void applyConstraints(LinearSystem linearSystem, boolean bl) {
		ArrayList list = this.helpers;
		super.applyConstraints(linearSystem, bl);
		boolean bl2;
		if (this.container != null && this.container.rtl) {
			bl2 = true;
		} else {
			bl2 = false;
		}
		switch (chainStyle) {
			case 0: {
				// Style 0 uses only the first chain and always passes true as its last flag. An
				// empty helpers list adds nothing.
				if (list.size() <= 0) break;
				((WidgetChain) list.get(0)).layoutWidgets(0, bl2, true);
				break;
			}
			case 1:
			case 3: {
				int n = list.size();
				for (int i = 0; i < n; ++i) {
					WidgetChain widgetChain = (WidgetChain) list.get(i);
					// Each chain gets its index, and only the final one is told it is last.
					widgetChain.layoutWidgets(i, bl2, i == n - 1);
				}
				break;
			}
			case 2: {
				// Grid mode needs the dimensions and both head arrays. If any of them is null,
				// nothing is connected.
				if (chainDimensions == null || horizontalWidgets == null || verticalWidgets == null) break;
				// The anchors of every counted widget are reset before any new connection is made
				// in this pass.
				for (int i = 0; i < widgetTotal; ++i) {
					allWidgets[i].resetAnchors();
				}
				// chainDimensions holds the column count first and the row count second.
				int n = chainDimensions[0];
				int n4 = chainDimensions[1];
				float f = firstBias;
				ConstraintWidget previous = null;
				for (int n5 = 0; n5 < n; ++n5) {
					int n6;
					// In right-to-left layouts, columns are walked from the last one and the bias
					// is mirrored, so a firstBias of 0.3 becomes 0.7.
					if (bl2) {
						n6 = n - n5 - 1;
						f = 1.0f - firstBias;
					} else {
						n6 = n5;
					}
					ConstraintWidget constraintWidget = horizontalWidgets[n6];
					if (constraintWidget == null) continue;
					ConstraintAnchor anchor = constraintWidget.left;
					// visibility 8: the widget takes no part in the layout
					if (constraintWidget.visibility == 8) continue;
					// The head at position 0 is pinned to this layout's left with firstMarginEnd
					// and carries the chain style and bias. The head at the last position is
					// pinned to the right with lastMarginTop.
					if (n5 == 0) {
						constraintWidget.connect(anchor, left, firstMarginEnd);
						constraintWidget.horizontalChainStyle = firstVerticalBias;
						constraintWidget.horizontalBiasPercent = f;
					}
					if (n5 == n - 1) {
						constraintWidget.connect(constraintWidget.right, right, lastMarginTop);
					}
					// Linking in both directions forms the chain: this head attaches to the
					// previous head's right with horizontalGap, and that right anchor attaches
					// back with no gap. Skipped heads never become previous.
					if (n5 > 0 && previous != null) {
						ConstraintAnchor previousAnchor = previous.right;
						constraintWidget.connect(anchor, previousAnchor, horizontalGap);
						previous.connect(previousAnchor, anchor, 0);
					}
					previous = constraintWidget;
				}
				// Row heads get the same treatment vertically, using paddingTop, lastMarginBottom
				// and verticalGap, with firstHorizontalBias as style and lastBias as bias.
				for (int i = 0; i < n4; ++i) {
					ConstraintWidget constraintWidget = verticalWidgets[i];
					if (constraintWidget == null) continue;
					ConstraintAnchor anchor = constraintWidget.top;
					if (constraintWidget.visibility == 8) continue;
					if (i == 0) {
						constraintWidget.connect(anchor, top, paddingTop);
						constraintWidget.verticalChainStyle = firstHorizontalBias;
						constraintWidget.verticalBiasPercent = lastBias;
					}
					if (i == n4 - 1) {
						constraintWidget.connect(constraintWidget.bottom, bottom, lastMarginBottom);
					}
					if (i > 0 && previous != null) {
						ConstraintAnchor previousAnchor = previous.bottom;
						constraintWidget.connect(anchor, previousAnchor, verticalGap);
						previous.connect(previousAnchor, anchor, 0);
					}
					previous = constraintWidget;
				}
				for (int i = 0; i < n; ++i) {
					for (int i2 = 0; i2 < n4; ++i2) {
						// Cells are read row by row, or column by column when wrapOrientation is
						// 1. With 3 columns and 2 rows, column 1 row 1 is index 4 by rows or 3 by
						// columns.
						int index = i2 * n + i;
						if (wrapOrientation == 1) {
							index = i * n4 + i2;
						}
						ConstraintWidget[] widgets = allWidgets;
						// Indexes past the end of allWidgets, null cells and gone cells are left
						// unconnected.
						if (index >= widgets.length) continue;
						ConstraintWidget widget = widgets[index];
						if (widget == null || widget.visibility == 8) continue;
						ConstraintWidget constraintWidget = horizontalWidgets[i];
						ConstraintWidget constraintWidget2 = verticalWidgets[i2];
						// Each cell is pinned to its column head's left and right and its row
						// head's top and bottom, but a head is never pinned to itself.
						if (widget != constraintWidget) {
							widget.connect(widget.left, constraintWidget.left, 0);
							widget.connect(widget.right, constraintWidget.right, 0);
						}
						if (widget != constraintWidget2) {
							widget.connect(widget.top, constraintWidget2.top, 0);
							widget.connect(widget.bottom, constraintWidget2.bottom, 0);
						}
					}
				}
				break;
			}
		}
		dirty = false;
	}
}
