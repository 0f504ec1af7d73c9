/*
 * Gathers consecutive widgets of a Flow into one line, a row when orientation is 0 and a column
 * otherwise, adding up sizes as widgets arrive and then linking their anchors into a chain. The
 * Flow owns mDisplayedWidgets; a line covers the slice that starts at firstIndex and holds
 * widgetCount entries. Calls run in order: the constructor or setup fixes the anchors and
 * paddings, addWidget runs once per widget, matchWidgets may share out spare space, and
 * layoutWidgets makes the connections. getStart and getSize report the line's measured sizes with
 * the trailing gap removed.
 */
package unnamed;

public final class WidgetChain {
    /**
     * The line's tallest widget in a row or its widest in a column. The other widgets align to its
     * edges and it links the line to its neighbours. A later widget replaces it only when strictly
     * larger, so ties keep the earlier one.
     */
    public ConstraintWidget firstWidget;
    /**
     * Cross-axis size of firstWidget; it is used to find a larger widget.
     */
    public int maxSize;
    /**
     * In a row, the running sum of widths plus one gap after each widget that is not gone. In a
     * column, the width of the widest widget.
     */
    public int wrapSize;
    /**
     * Mirror of wrapSize: in a column, the running sum of heights plus gaps; in a row, the height
     * of the tallest widget.
     */
    public int otherSize;
    /**
     * Offset of the line's first widget in parent.mDisplayedWidgets. The constructor sets it to 0
     * and nothing in this class changes it afterwards.
     */
    public int firstIndex;
    public int widgetCount;
    /**
     * Number of widgets whose main-axis behaviour is 3. They count as size 0 until matchWidgets
     * gives them space.
     */
    public int matchCount;
    public int orientation;
    /**
     * These four anchors are linked by role, not by name: left edges attach to startAnchor, top
     * edges to endAnchor, right edges to bottomAnchor and bottom edges to endBottomAnchor.
     */
    public ConstraintAnchor startAnchor;
    public ConstraintAnchor endAnchor;
    public ConstraintAnchor bottomAnchor;
    public ConstraintAnchor endBottomAnchor;
    /**
     * The constructor copies these from the parent; setup overwrites them with its arguments.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Passed to parent.getWidgetWidth and getWidgetHeight whenever a widget is measured.
     */
    public int measureMode;
    public final Flow parent;

    /**
     * Paddings come from the parent's own fields, sizes start at zero and firstWidget starts null,
     * so the first addWidget always sets firstWidget.
     */
    public WidgetChain(Flow parent, int orientation, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, ConstraintAnchor bottomAnchor, ConstraintAnchor endBottomAnchor, int measureMode) {
        this.parent = parent;
        this.firstWidget = null;
        this.maxSize = 0;
        this.wrapSize = 0;
        this.otherSize = 0;
        this.firstIndex = 0;
        this.widgetCount = 0;
        this.matchCount = 0;
        this.orientation = orientation;
        this.startAnchor = startAnchor;
        this.endAnchor = endAnchor;
        this.bottomAnchor = bottomAnchor;
        this.endBottomAnchor = endBottomAnchor;
        this.paddingLeft = parent.mPaddingLeft;
        this.paddingTop = parent.mPaddingTop;
        this.paddingRight = parent.mPaddingRight;
        this.paddingBottom = parent.mPaddingBottom;
        this.measureMode = measureMode;
    }

    /**
     * Example for a row with a horizontal gap of 10: adding two widgets of width 50 and 30 whose
     * visibility is not 8 gives wrapSize 50+10+30+10 = 100, and getStart later returns 90. A
     * widget with behaviour 3 adds width 0 but still adds its gap unless its visibility is 8.
     */
    public final void addWidget(ConstraintWidget widget) {
        int orientation = this.orientation;
        int measureMode = this.measureMode;
        Flow parent = this.parent;
        if (orientation == 0) {
            int width = parent.getWidgetWidth(widget, measureMode);
            // 3: the widget matches constraints in this direction
            if (widget.mListDimensionBehaviors[0] == 3) {
                ++this.matchCount;
                width = 0;
            }

            int gap = parent.mHorizontalGap;
            // 8: the widget is gone and takes no gap
            this.wrapSize = width + (widget.mVisibility != 8 ? gap : 0) + this.wrapSize;
            int height = parent.getWidgetHeight(widget, this.measureMode);
            // The strict less-than keeps the earlier widget on equal heights.
            if (this.firstWidget == null || this.maxSize < height) {
                this.firstWidget = widget;
                this.maxSize = height;
                this.otherSize = height;
            }
        } else {
            // Column case, mirrored: heights sum into otherSize, and the widest width sets maxSize
            // and wrapSize.
            int width = parent.getWidgetWidth(widget, measureMode);
            int height = parent.getWidgetHeight(widget, this.measureMode);
            if (widget.mListDimensionBehaviors[1] == 3) {
                ++this.matchCount;
                height = 0;
            }

            int gap = parent.mVerticalGap;
            this.otherSize = height + (widget.mVisibility != 8 ? gap : 0) + this.otherSize;
            if (this.firstWidget == null || this.maxSize < width) {
                this.firstWidget = widget;
                this.maxSize = width;
                this.wrapSize = width;
            }
        }

        // Every added widget is counted, including gone ones and those with behaviour 3.
        ++this.widgetCount;
    }

    /**
     * lineIndex is the line's position, with 0 for the first. reversed walks the widgets from the
     * end of the slice. lastLine marks the final line, which is tied to the far edge of the Flow.
     */
    public final void layoutWidgets(int lineIndex, boolean reversed, boolean lastLine) {
        int count = this.widgetCount;
        Flow parent = this.parent;
        // Clears the anchors of every widget in the slice so the chain is rebuilt from scratch on
        // each pass. The loop stops early if the slice runs past mDisplayedWidgetsCount.
        for (int index = 0; index < count; index++) {
            int position = this.firstIndex + index;
            if (position >= parent.mDisplayedWidgetsCount) {
                break;
            }
            ConstraintWidget widget = parent.mDisplayedWidgets[position];
            if (widget != null) {
                widget.resetAnchors();
            }
        }
        // An empty line, or one that never had a widget added, is left with its anchors reset and
        // nothing connected.
        if (count == 0 || this.firstWidget == null) {
            return;
        }

        // True only when this line is both the first and the last. In that case cross-axis
        // stretching attaches to the Flow's own anchors plus padding instead of to the biggest
        // widget's edges.
        boolean alignToPadding = lastLine && lineIndex == 0;
        // firstVisible and lastVisible record visiting indices, not array offsets, of widgets with
        // visibility 0. If there are none, both stay -1 and no gone margin is set below, because
        // the lastVisible + 1 = 0 case needs a previous widget, which never exists at index 0.
        int firstVisible = -1;
        int lastVisible = -1;
        for (int index = 0; index < count; index++) {
            int offset = reversed ? count - 1 - index : index;
            int position = this.firstIndex + offset;
            if (position >= parent.mDisplayedWidgetsCount) {
                break;
            }
            ConstraintWidget widget = parent.mDisplayedWidgets[position];
            if (widget != null && widget.mVisibility == 0) {
                if (firstVisible == -1) {
                    firstVisible = index;
                }
                lastVisible = index;
            }
        }

        int orientation = this.orientation;
        ConstraintWidget biggest = this.firstWidget;
        // Row line: the biggest widget takes the parent's vertical chain style. Its top attaches
        // to endAnchor with paddingTop, plus the vertical gap on every line after the first, and
        // on the last line its bottom also attaches to endBottomAnchor.
        if (orientation == 0) {
            biggest.mVerticalChainStyle = parent.mVerticalStyle;
            ConstraintAnchor bottom = biggest.mBottom;
            ConstraintAnchor top = biggest.mTop;
            int topMargin = this.paddingTop;
            int margin = lineIndex > 0 ? topMargin + parent.mVerticalGap : topMargin;
            top.connect(this.endAnchor, margin);
            if (lastLine) {
                bottom.connect(this.endBottomAnchor, this.paddingBottom);
            }
            if (lineIndex > 0) {
                // Links the widget that owns endAnchor back to this line's top, making a two-way
                // chain between lines.
                this.endAnchor.mOwner.mBottom.connect(top, 0);
            }

            // With baseline alignment, the first widget that has a baseline serves as reference
            ConstraintWidget baselineTarget;
            // Labelled block: with vertical align 3 and a biggest widget that has no baseline, it
            // scans in visiting order and breaks out holding the first widget that does have a
            // baseline. In every other case, including a scan that finds nothing, it falls through
            // to use biggest.
            findBaseline: {
                if (parent.mVerticalAlign == 3 && !biggest.hasBaseline) {
                    for (int index = 0; index < count; index++) {
                        int offset = reversed ? count - 1 - index : index;
                        int position = this.firstIndex + offset;
                        if (position >= parent.mDisplayedWidgetsCount) {
                            break;
                        }
                        baselineTarget = parent.mDisplayedWidgets[position];
                        if (baselineTarget.hasBaseline) {
                            break findBaseline;
                        }
                    }
                }
                baselineTarget = biggest;
            }

            ConstraintWidget previous = null;
            // index is the visiting order and offset the array offset; when reversed, index 0 is
            // the last widget of the slice.
            for (int index = 0; index < count; index++) {
                int offset;
                if (reversed) {
                    offset = count - 1 - index;
                } else {
                    offset = index;
                }
                int position = this.firstIndex + offset;
                if (position >= parent.mDisplayedWidgetsCount) {
                    // Unlike the reset loop, this returns at once, so any widgets past the end of
                    // the array get no connections.
                    return;
                }
                ConstraintWidget widget = parent.mDisplayedWidgets[position];
                if (widget != null) {
                    ConstraintAnchor widgetTop = widget.mTop;
                    ConstraintAnchor widgetBottom = widget.mBottom;
                    ConstraintAnchor widgetLeft = widget.mLeft;
                    // The first visited widget opens the chain at startAnchor and the last visited
                    // one, at index count - 1, closes it at bottomAnchor.
                    if (index == 0) {
                        widget.connect(widgetLeft, this.startAnchor, this.paddingLeft);
                    }
                    // The chain's style and bias go on the widget at array offset 0, which is
                    // visited last when reversed. The bias is mirrored in that case: a bias of 0.2
                    // becomes 0.8.
                    if (offset == 0) {
                        int style = parent.mHorizontalStyle;
                        float bias = parent.mHorizontalBias;
                        if (reversed) {
                            bias = 1.0F - bias;
                        }
                        int chosenStyle;
                        // Style is chosen by priority: the first line (firstIndex 0) uses the
                        // first style when it is not -1; otherwise the last line uses the last
                        // style when it is not -1; otherwise the default style and bias apply.
                        if (this.firstIndex == 0 && (chosenStyle = parent.mFirstHorizontalStyle) != -1) {
                            bias = parent.mFirstHorizontalBias;
                            if (reversed) {
                                bias = 1.0F - bias;
                            }
                        } else if (lastLine && (chosenStyle = parent.mLastHorizontalStyle) != -1) {
                            bias = parent.mLastHorizontalBias;
                            if (reversed) {
                                bias = 1.0F - bias;
                            }
                        } else {
                            chosenStyle = style;
                        }
                        widget.mHorizontalChainStyle = chosenStyle;
                        widget.mHorizontalBiasPercent = bias;
                    }
                    if (index == count - 1) {
                        widget.connect(widget.mRight, this.bottomAnchor, this.paddingRight);
                    }
                    // Neighbours are linked both ways, left to the previous right with the
                    // horizontal gap and previous right back to left with 0, and this pair of
                    // links forms the chain.
                    if (previous != null) {
                        ConstraintAnchor previousRight = previous.mRight;
                        widgetLeft.connect(previousRight, parent.mHorizontalGap);
                        // The first widget with visibility 0 gets paddingLeft as its gone margin,
                        // which applies when the widget before it is gone. The widget just after
                        // the last one with visibility 0 gives its predecessor paddingRight. The
                        // margin is set only when the connect succeeded.
                        if (index == firstVisible) {
                            int goneMargin = this.paddingLeft;
                            if (widgetLeft.isConnected()) {
                                widgetLeft.mGoneMargin = goneMargin;
                            }
                        }
                        previousRight.connect(widgetLeft, 0);
                        if (index == lastVisible + 1) {
                            int goneMargin = this.paddingRight;
                            if (previousRight.isConnected()) {
                                previousRight.mGoneMargin = goneMargin;
                            }
                        }
                    }
                    // Cross-axis alignment for every widget except biggest: align 0 ties tops, 1
                    // ties bottoms, and 3 ties baselines when both widgets have one. Align 2, or 3
                    // without baselines, ties both edges, either to biggest or, when
                    // alignToPadding, to the Flow's anchors.
                    if (widget != biggest) {
                        int align = parent.mVerticalAlign;
                        if (align == 3 && baselineTarget.hasBaseline && widget != baselineTarget && widget.hasBaseline) {
                            widget.mBaseline.connect(baselineTarget.mBaseline, 0);
                        } else if (align != 0) {
                            if (align != 1) {
                                if (alignToPadding) {
                                    widgetTop.connect(this.endAnchor, this.paddingTop);
                                    widgetBottom.connect(this.endBottomAnchor, this.paddingBottom);
                                } else {
                                    widgetTop.connect(top, 0);
                                    widgetBottom.connect(bottom, 0);
                                }
                            } else {
                                widgetBottom.connect(bottom, 0);
                            }
                        } else {
                            widgetTop.connect(top, 0);
                        }
                    }
                    previous = widget;
                }
            }
            return;
        }

        // Column line: the biggest widget takes the parent's horizontal chain style. Its left edge
        // attaches with paddingLeft, plus the horizontal gap after the first line; a reversed line
        // mirrors this onto the right edge and bottomAnchor.
        biggest.mHorizontalChainStyle = parent.mHorizontalStyle;
        ConstraintAnchor left = biggest.mLeft;
        ConstraintAnchor right = biggest.mRight;
        int margin = this.paddingLeft;
        if (lineIndex > 0) {
            margin += parent.mHorizontalGap;
        }
        if (reversed) {
            right.connect(this.bottomAnchor, margin);
            if (lastLine) {
                left.connect(this.startAnchor, this.paddingRight);
            }
            if (lineIndex > 0) {
                this.bottomAnchor.mOwner.mLeft.connect(right, 0);
            }
        } else {
            left.connect(this.startAnchor, margin);
            if (lastLine) {
                right.connect(this.bottomAnchor, this.paddingRight);
            }
            if (lineIndex > 0) {
                this.startAnchor.mOwner.mRight.connect(left, 0);
            }
        }

        // The vertical chain always runs in array order, so reversed changes only which side
        // widgets align to, and the vertical bias is never mirrored.
        ConstraintWidget previous = null;
        for (int index = 0; index < count; index++) {
            int position = this.firstIndex + index;
            if (position >= parent.mDisplayedWidgetsCount) {
                return;
            }
            ConstraintWidget widget = parent.mDisplayedWidgets[position];
            if (widget != null) {
                ConstraintAnchor widgetLeft = widget.mLeft;
                ConstraintAnchor widgetTop = widget.mTop;
                ConstraintAnchor widgetRight = widget.mRight;
                // The first widget is tied to the top with paddingTop and carries the chain style
                // and bias, chosen with the same first, then last, then default priority as for
                // rows.
                if (index == 0) {
                    widget.connect(widgetTop, this.endAnchor, this.paddingTop);
                    int style = parent.mVerticalStyle;
                    float bias = parent.mVerticalBias;
                    int chosenStyle;
                    if (this.firstIndex == 0 && (chosenStyle = parent.mFirstVerticalStyle) != -1) {
                        bias = parent.mFirstVerticalBias;
                        style = chosenStyle;
                    } else if (lastLine) {
                        chosenStyle = parent.mLastVerticalStyle;
                        if (chosenStyle != -1) {
                            bias = parent.mLastVerticalBias;
                            style = chosenStyle;
                        }
                    }
                    widget.mVerticalChainStyle = style;
                    widget.mVerticalBiasPercent = bias;
                }
                if (index == count - 1) {
                    widget.connect(widget.mBottom, this.endBottomAnchor, this.paddingBottom);
                }
                // Same two-way linking and gone-margin rule as for rows, using the vertical gap,
                // paddingTop and paddingBottom.
                if (previous != null) {
                    ConstraintAnchor previousBottom = previous.mBottom;
                    widgetTop.connect(previousBottom, parent.mVerticalGap);
                    if (index == firstVisible) {
                        int goneMargin = this.paddingTop;
                        if (widgetTop.isConnected()) {
                            widgetTop.mGoneMargin = goneMargin;
                        }
                    }
                    previousBottom.connect(widgetTop, 0);
                    if (index == lastVisible + 1) {
                        int goneMargin = this.paddingBottom;
                        if (previousBottom.isConnected()) {
                            previousBottom.mGoneMargin = goneMargin;
                        }
                    }
                }
                // When reversed, align 0 ties right edges, 1 ties left edges and 2 ties both, and
                // alignToPadding is not used. In either direction an align value above 2 adds no
                // horizontal link.
                if (widget != biggest) {
                    int align = parent.mHorizontalAlign;
                    if (reversed) {
                        if (align != 0) {
                            if (align != 1) {
                                if (align == 2) {
                                    widgetLeft.connect(left, 0);
                                    widgetRight.connect(right, 0);
                                }
                            } else {
                                widgetLeft.connect(left, 0);
                            }
                        } else {
                            widgetRight.connect(right, 0);
                        }
                    } else if (align != 0) {
                        if (align != 1) {
                            if (align == 2) {
                                if (alignToPadding) {
                                    widgetLeft.connect(this.startAnchor, this.paddingLeft);
                                    widgetRight.connect(this.bottomAnchor, this.paddingRight);
                                } else {
                                    widgetLeft.connect(left, 0);
                                    widgetRight.connect(right, 0);
                                }
                            }
                        } else {
                            widgetRight.connect(right, 0);
                        }
                    } else {
                        widgetLeft.connect(left, 0);
                    }
                }
                previous = widget;
            }
        }
    }

    /**
     * Row: total width with the trailing gap removed, so the 100 from the addWidget example
     * becomes 90. Column: the width of the widest widget.
     */
    public final int getStart() {
        int orientation = this.orientation;
        int wrapSize = this.wrapSize;
        return orientation == 0 ? wrapSize - this.parent.mHorizontalGap : wrapSize;
    }

    /**
     * Column: total height with the trailing vertical gap removed. Row: the height of the tallest
     * widget.
     */
    public final int getSize() {
        int orientation = this.orientation;
        int otherSize = this.otherSize;
        return orientation == 1 ? otherSize - this.parent.mVerticalGap : otherSize;
    }

    /**
     * Splits available evenly among the widgets with behaviour 3 by integer division: 100 among 3
     * gives 33 each, and 1 is left unused. With matchCount 0 the call does nothing and the sizes
     * stay as they were. matchCount itself is not changed.
     */
    public final void matchWidgets(int available) {
        int matchCount = this.matchCount;
        if (matchCount != 0) {
            int count = this.widgetCount;
            int share = available / matchCount;
            Flow parent = this.parent;

            for (int index = 0; index < count; ++index) {
                int position = this.firstIndex + index;
                if (position >= parent.mDisplayedWidgetsCount) {
                    break;
                }

                ConstraintWidget widget = parent.mDisplayedWidgets[position];
                if (this.orientation == 0) {
                    if (widget != null) {
                        int[] behaviors = widget.mListDimensionBehaviors;
                        // Only widgets whose default width is 0 are resized; each is measured with
                        // share as its width and its current height kept.
                        if (behaviors[0] == 3 && widget.mMatchConstraintDefaultWidth == 0) {
                            parent.measure(1, share, behaviors[1], widget.getHeight(), widget);
                        }
                    }
                } else if (widget != null) {
                    int[] behaviors = widget.mListDimensionBehaviors;
                    if (behaviors[1] == 3 && widget.mMatchConstraintDefaultHeight == 0) {
                        parent.measure(behaviors[0], widget.getWidth(), 1, share, widget);
                    }
                }
            }

            // After resizing, the sizes and the biggest widget are rebuilt from scratch. In a row,
            // widths come from getWidth(), the sizes just measured, rather than from
            // getWidgetWidth.
            this.wrapSize = 0;
            this.otherSize = 0;
            this.firstWidget = null;
            this.maxSize = 0;
            int newCount = this.widgetCount;

            for (int index = 0; index < newCount; ++index) {
                int position = this.firstIndex + index;
                if (position >= parent.mDisplayedWidgetsCount) {
                    return;
                }

                ConstraintWidget widget = parent.mDisplayedWidgets[position];
                if (this.orientation == 0) {
                    int width = widget.getWidth();
                    int gap = parent.mHorizontalGap;
                    if (widget.mVisibility == 8) {
                        gap = 0;
                    }

                    this.wrapSize = width + gap + this.wrapSize;
                    int height = parent.getWidgetHeight(widget, this.measureMode);
                    if (this.firstWidget == null || this.maxSize < height) {
                        this.firstWidget = widget;
                        this.maxSize = height;
                        this.otherSize = height;
                    }
                } else {
                    int width = parent.getWidgetWidth(widget, this.measureMode);
                    int height = parent.getWidgetHeight(widget, this.measureMode);
                    int gap = parent.mVerticalGap;
                    if (widget.mVisibility == 8) {
                        gap = 0;
                    }

                    this.otherSize = height + gap + this.otherSize;
                    if (this.firstWidget == null || this.maxSize < width) {
                        this.firstWidget = widget;
                        this.maxSize = width;
                        this.wrapSize = width;
                    }
                }
            }
        }
    }

    /**
     * Re-targets the line for a new pass: it replaces the anchors, paddings and measure mode but
     * leaves widgetCount, firstIndex and the accumulated sizes as they were.
     */
    public final void setup(int orientation, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, ConstraintAnchor bottomAnchor, ConstraintAnchor endBottomAnchor, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int measureMode) {
        this.orientation = orientation;
        this.startAnchor = startAnchor;
        this.endAnchor = endAnchor;
        this.bottomAnchor = bottomAnchor;
        this.endBottomAnchor = endBottomAnchor;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.measureMode = measureMode;
    }
}
