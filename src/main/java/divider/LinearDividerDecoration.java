/*
 * Draws a bar after each attached child of a linear RecyclerView: under it for VERTICAL, and to
 * its right for HORIZONTAL. The bar is dividerSize pixels thick. The theme's listDivider drawable
 * is always loaded, and the four-argument constructor adds a solid-color Paint that fills the same
 * rectangle after the drawable. getItemOffsets reserves dividerSize below every item in both
 * orientations.
 */
package divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @ 组件名称：LinearDividerDecoration
 * 线性的分割线
 */

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-entry attribute list, so the listDivider drawable is read at index 0 of the
     * TypedArray.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int orientation;
    /**
     * Thickness in pixels of both the drawn bar and the reserved bottom gap. It stays 2 unless the
     * four-argument constructor sets it; the drawable's own intrinsic size is never used.
     */
    private int dividerSize = 2;
    /**
     * Null unless the four-argument constructor ran. When set, it fills each bar after the
     * drawable, so it paints over it.
     */
    private Paint paint;

    public LinearDividerDecoration(Context context, int paramInt) {
        // Only VERTICAL and HORIZONTAL are accepted, so onDraw's else branch always means
        // HORIZONTAL.
        if (paramInt != LinearLayoutManager.VERTICAL && paramInt != LinearLayoutManager.HORIZONTAL)
            throw new IllegalArgumentException("请输入正确的参数！");
        this.orientation = paramInt;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        // The TypedArray must be recycled after reading. getDrawable returns null when the theme
        // has no listDivider, and the draw methods then skip the drawable.
        a.recycle();
    }

    public LinearDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Bars span the RecyclerView's width inside its padding rather than the child's width, so
        // a child's side margins do not shorten them.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();


        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }

        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Bars span the RecyclerView's height inside its padding and sit just past each child's
        // right margin.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }

        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The bottom gap is reserved even in HORIZONTAL mode, where the bar is drawn to the right
        // of each child instead.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL calls drawVertical, which puts a bar under each child, in the space
        // getItemOffsets keeps. Any other value draws bars right of each child.
        if (orientation == LinearLayoutManager.VERTICAL)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }
}
