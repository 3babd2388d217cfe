/*
 * ViewGroup that places visible children left to right and wraps to a new row when the next child
 * would pass the content width. onMeasure and onLayout repeat the same wrap rule, one to size the
 * group and one to position children. The two must change together, or children land outside the
 * measured height. Spacing comes from XML attributes and stays 0 when the view is built from code.
 */
package cn.cydelin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.cydelin.beauty_face.R;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行；水平、竖直间距由horizontal_spacing、vertical_spacing给出
 */
public class FlowLayout extends ViewGroup {

	private int horizontalSpacing;
	private int verticalSpacing;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.flowLayoutAttributes);
		horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontal_spacing, 0);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_vertical_spacing, 0);
		// Recycled so the shared attribute buffer can be reused.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The available width excludes padding; children are placed starting from the left
		// padding.
		int widthLimit = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// An UNSPECIFIED width never wraps, so every child goes on one row.
		boolean unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int maxWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// measureChild accounts for this group's padding when building the child spec.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			// x > 0 keeps a child wider than the limit on its own row instead of opening an empty
			// row first.
			if (!unlimited && x > 0 && x + childWidth > widthLimit) {
				x = 0;
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			// For example, with limit 300, spacing 10 and widths 120, 120, 120, x goes to 130 and
			// then 260; 260+120 > 300 wraps the third child, and maxWidth ends at 250.
			x += childWidth + horizontalSpacing;
			// Subtracting the spacing keeps the trailing gap out of the width.
			maxWidth = Math.max(maxWidth, x - horizontalSpacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// y holds the top of the last row, so that row's height is added.
		int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the width actually assigned rather than the measure spec, so wrapping follows the
		// final size.
		int widthLimit = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Skipped as in onMeasure; INVISIBLE children still take space.
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (x > 0 && x + childWidth > widthLimit) {
				x = 0;
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + childWidth, getPaddingTop() + y + childHeight);
			x += childWidth + horizontalSpacing;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}
}
