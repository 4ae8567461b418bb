/*
 * Gives RecyclerView cells equal gaps and paints them. getItemOffsets reserves space around each
 * child, and onDraw, which runs before the children draw, fills strips around each one with the
 * colour resolved once in the constructor.
 */
package media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** Equal gaps of spacing pixels around grid cells, painted in the given colour. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();

    public GridSpacingDecoration(Context context, int spacing, int colorRes) {
        this.spacing = spacing;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Splits the gap so neighbouring cells add up to exactly spacing: with spacing 5, half is
        // 2 and the far sides get 3, so 2 + 3 = 5 between cells.
        int half = spacing / 2;
        outRect.set(half, half, spacing - half, spacing - half);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Top and bottom strips run spacing past both side edges to fill the corners, and all
            // strips reach a full spacing out.
            c.drawRect(child.getLeft() - spacing, child.getTop() - spacing, child.getRight() + spacing, child.getTop(), paint);
            c.drawRect(child.getLeft() - spacing, child.getBottom(), child.getRight() + spacing, child.getBottom() + spacing, paint);
            c.drawRect(child.getLeft() - spacing, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom(), paint);
        }
    }
}
