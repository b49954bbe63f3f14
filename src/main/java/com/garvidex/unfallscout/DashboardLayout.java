/*
 * Measures every non-GONE child to one shared cell size and places them row by row in a grid.
 * onMeasure measures each visible child within the parent width, keeps the largest width and
 * height in cellWidth and cellHeight, then remeasures every visible child to exactly that size.
 * onLayout uses those fields to choose the column count, then splits its own bounds into equal
 * cells with one-pixel gaps, so it depends on onMeasure having run first.
 */
package com.garvidex.unfallscout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Puts all visible children of the layout into a grid. */
public class DashboardLayout extends ViewGroup {

	public int cellWidth = 0;
	public int cellHeight = 0;

	public DashboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
		final int height = b - t;
		final int count = getChildCount();

		// Number of visible children
		int visible = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				visible++;
			}
		}
		// Without this return rows would be 0 and the cell height division below would divide by
		// zero.
		if (visible == 0) {
			return;
		}

		// Calculate rows and columns
		int cols = 1;
		int rows = 0;
		int cost = Integer.MAX_VALUE;

		// Example: 5 children, bounds 300x400, cells 100x100; cols 1 gives calc 116, cols 2 gives
		// 8 times 10 for the empty cell, 80, cols 3 gives 66 times 10, 660, which is worse, so
		// cols falls back to 2 and rows to 3.
		do {
			rows = ((visible - 1) / cols) + 1;
			int spaceX = (width - cellWidth * cols) / (cols + 1);
			int spaceY = (height - cellHeight * rows) / (rows + 1);
			// Rate flexibility of squares.
			int calc = Math.abs(spaceY - spaceX);
			// penalty for empty spaces
			if (rows * cols != visible) {
				calc *= 10;
			}

			if (calc >= cost) {
				// Alternative was worse. Take the last.
				cols--;
				rows = ((visible - 1) / cols) + 1;
				break;
			}

			// The first count where rows is 1 is cols equal to visible, so a single child stops
			// here at cols 1.
			if (rows == 1) {
				// All children fit in one row.
				break;
			}

			// Found a better match
			cost = calc;
			cols++;

		} while (true);

		int spaceX = (width - cellWidth * cols) / (cols + 1);
		int spaceY = (height - cellHeight * rows) / (rows + 1);

		// Spacing is clamped but not used by the layout below.
		spaceX = Math.max(0, spaceX);
		spaceY = Math.max(0, spaceY);

		// With width 300 and 2 columns each cell is (300 - 3) / 2 = 148 wide, leaving one pixel
		// before, between and after the cells.
		int cellWidthInt = (width - (cols + 1) * 1) / cols;
		int cellHeightInt = (height - (rows + 1) * 1) / rows;

		int visiblePos = 0;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;

			// Get the next free position in grid.
			int row = visiblePos / cols;
			int col = visiblePos % cols;
			visiblePos++;

			// Each cell begins after col cells and col + 1 gaps, so column 1 of that example
			// starts at 148 + 2 = 150.
			int wingX = col * cellWidthInt + (col + 1);
			int wingY = row * cellHeightInt + (row + 1);

			child.layout(wingX, wingY, wingX + cellWidthInt, wingY + cellHeightInt);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		cellWidth = 0;
		cellHeight = 0;
		final int children = getChildCount();

		int width = MeasureSpec.getSize(widthMeasureSpec);

		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

		for (int i = 0; i < children; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(widthSpec, heightSpec);
				cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
				cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
			}
		}

		widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
		heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

		for (int i = 0; i < children; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(widthSpec, heightSpec);
			}
		}

		setMeasuredDimension(resolveSize(cellWidth, widthMeasureSpec), resolveSize(cellHeight, heightMeasureSpec));
	}

}
