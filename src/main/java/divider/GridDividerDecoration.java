/*
 * Adds dividers to grid RecyclerViews laid out by GridLayoutManager or StaggeredGridLayoutManager.
 * getItemOffsets reserves a gap to the right of each item and a gap below it. Items in the last
 * row get no bottom gap, and items in the last column get no right gap; both tests use the adapter
 * position and the span count. onDraw then paints the one shared drawable into those gaps for each
 * attached child. For other layout managers the span count is -1, both tests return false, and
 * every item gets both gaps.
 */
package divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.briritor.app.x8s.R;

/**
 * 网格的分割线
 * <p>
 * 网格: GridLayoutManager
 * 网格瀑布: StaggeredGridLayoutManager
 */

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Shared by every item. setBounds runs again before each draw, so bounds from one child never
     * carry over to the next. Its intrinsic width sizes the right gaps and its intrinsic height
     * sizes the bottom gaps.
     */
    private Drawable divider;

    public GridDividerDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.x8_divider_bg);
    }

    /**
     * 获取每行（列）的数量,不是网格布局时返回-1
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数 可滑动的方向是另一方向
        int spanCount = -1;

        // Any other manager, including null when none is set, falls through, so -1 is returned and
        // passed on to the position tests unchanged.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 判断是否是最后一列
     *
     * @param parent           recyclerview
     * @param pos              当前位置
     * @param spanCount        列数
     * @param childCount       总个数
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount
            , int childCount) {

        // For a grid, position p is in the last column when p + 1 is a multiple of spanCount; with
        // 3 spans, positions 2, 5 and 8 match. Span sizes from a SpanSizeLookup are not consulted,
        // so each item counts as one span.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) // 如果是最后一列，则不需要绘制右边
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // A vertical staggered grid uses the grid rule. A horizontal one lays its spans out as
            // rows, so its trailing group of items is treated as the last column.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) // 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            } else {
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一行
     *
     * @param parent           recyclerview
     * @param pos              当前位置
     * @param spanCount        列数
     * @param childCount       总个数
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The last row holds the final childCount % spanCount items, or a full spanCount when that
        // remainder is 0. With 3 spans and 7 items the remainder is 1, so only position 6
        // qualifies; with 6 items, positions 3, 4 and 5 qualify.
        if (layoutManager instanceof GridLayoutManager) {
            // 如果是最后一行，则不需要绘制底部
            if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount)) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // A horizontal staggered grid swaps the axes, so its last row is found with the (p +
            // 1) % spanCount test used for grid columns.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount)) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) // 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 绘制底部的分割线
     * 绘制的位置:左边==左边的座标-左边的偏移量 = child.getLeft()-params.leftMargin
     * 右边==右边的座标+右边的偏移量 = child.getRight() + params.rightMargin + divider.getIntrinsicWidth()
     * 上边==下边的座标+下面的偏移量 = child.getBottom() + params.bottomMargin
     * 下边==上边的座标+分割线的固有高度   = top + divider.getIntrinsicHeight()
     */
    public void drawBottomDividers(Canvas c, RecyclerView parent) {

        // Iterates the attached child views, not adapter positions, and draws a bar under each one
        // without checking for the last row.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);

            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft() - params.leftMargin;

            // Extending right by the divider's intrinsic width makes the bar also cover the right
            // gap beside the child, which fills the corner where a bottom bar and a right bar
            // meet.
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();

            int top = child.getBottom() + params.bottomMargin;

            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);

            divider.draw(c);
        }
    }

    /**
     * 绘制右边的分割线
     * 上边  = 上边的座标-上边的偏移量 = child.getTop()-params.topMargin
     * 下边  = 下边的座标+下面的偏移量 = child.getBottom () +  params.bottomMargin
     * 左边  = 右边的座标+右面的偏移量 = child.getRight() + params.rightMargin
     * 右边  = 左边 + 分割线的固有宽度  = left + divider.getIntrinsicWidth()
     */
    public void drawRightDividers(Canvas c, RecyclerView parent) {
        // Like the bottom pass, this gives every attached child a right bar, including children in
        // the last column.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);

            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 上边的座标-上边的偏移量
            int top = child.getTop() - params.topMargin;

            // 下边的座标+下面的偏移量
            int bottom = child.getBottom() + params.bottomMargin;

            // 右边的座标+右面的偏移量
            int left = child.getRight() + params.rightMargin;

            // 左边 + 分割线的固有宽度
            int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制需要的偏移位置
     * 1、对最后一列不需要绘制右边的分割线
     * 2、对最后一行不需要绘制底部的分割线
     * 也就是说每个条目只需要绘制右边和底部的分割线就好了
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPostion, RecyclerView parent) {
        // 条目的列数
        int spanCount = getSpanCount(parent);
        // 获取孩子的总数
        int childCount = parent.getAdapter().getItemCount();
        // 如果是最后一行，则不需要绘制底部
        if (isLastRow(parent, itemPostion, spanCount, childCount)) {
            // childCount here is the adapter's total, not the attached children, so the tail
            // formula finds the real last row. An item in both the last row and the last column
            // matches this branch first: with 6 items and 3 spans, position 5 still gets a right
            // gap of the divider's intrinsic width.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
        // 如果是最后一列，则不需要绘制右边
        else if (isLastColumn(parent, itemPostion, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());
        }
    }

    /**
     * Dividers are drawn in onDraw, beneath the item views. The bottom pass runs first, so right
     * bars paint over bottom bars where they overlap.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 绘制底部
        drawBottomDividers(c, parent);
        // 绘制右边
        drawRightDividers(c, parent);
    }
}
