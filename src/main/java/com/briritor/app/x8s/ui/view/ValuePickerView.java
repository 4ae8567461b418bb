/*
 * Draws a horizontal row of text items that the user drags or flings, then snaps the item nearest
 * the viewport center into that center and reports it as selected. setItemTexts, setItemTextSize
 * and setItemTextTypeface call updateItemLayout, which measures every item into content
 * coordinates starting at x = 0. onSizeChanged calls updateViewport, which sets the visible area
 * and the scroll limits. Touch input moves contentOffsetX directly, and a release starts either a
 * fling or an animated snap on the shared Scroller. computeScroll advances that scroll each frame,
 * snaps again when it stops between items, and then reports the centered index. With wrapping on,
 * the row repeats without end and offsets are reduced modulo contentWidth before each walk over
 * the items.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.briritor.app.x8s.R;

import java.util.ArrayList;

import app.util.DisplayUtil;
import app.util.FontProvider;

public final class ValuePickerView extends View {

    /**
     * fromUser is true after a touch release or cancel and false after setSelectedIndex(int), so a
     * settle that follows a touch reports true.
     */
    public interface OnSelectedChangedListener {
        void onSelectedChanged(ValuePickerView picker, int index, boolean fromUser);
    }

    /**
     * bounds spans the whole item including padding, in content coordinates; textRect is the area
     * inside the padding; baselineY is the distance from the top of the text area to the baseline.
     */
    private class Item {
        private String text;
        private RectF bounds;
        private RectF textRect;
        private float baselineY;
    }

    /**
     * Item paddings are held in pixels; the public setters take dp, and a new padding only affects
     * layout at the next updateItemLayout call.
     */
    private float itemPaddingTop;
    private float itemPaddingRight;
    private float itemPaddingBottom;
    private float itemPaddingLeft;
    private int normalTextColor = Color.WHITE;
    /**
     * Used for the one item whose shifted bounds contain the viewport's horizontal center; the
     * other items use normalTextColor.
     */
    private int selectedTextColor = 0xFF0EE6DA;
    private int disabledTextColor = 0x7FDDDDDD;

    private final ArrayList<Item> items = new ArrayList<ValuePickerView.Item>();
    private final TextPaint textPaint;
    private boolean wrapSelectorWheel = false;
    /**
     * Shift of the item row in viewport coordinates: an item at content x is drawn at x +
     * contentOffsetX. setContentOffsetX clamps it to the range in the two fields below.
     */
    private float contentOffsetX;
    /**
     * Set to plus or minus Integer.MAX_VALUE while wrapping, while there are no items, or while
     * the viewport has no width, so in those cases the offset is effectively unclamped.
     */
    private float minContentOffsetX;
    private float maxContentOffsetX;
    /**
     * contentWidth is the sum of all item widths and contentHeight is the tallest item; both are 0
     * until items are laid out.
     */
    private float contentWidth;
    private float contentHeight;
    private final RectF viewportRect = new RectF();
    /**
     * Vertical shift that centers the item row inside the viewport; onDraw applies it.
     */
    private float verticalOffset;

    /**
     * DRAGGING follows the finger, SETTLING runs a fling and GOTO runs an animated scrollBy;
     * computeScroll advances the Scroller only in the last two states.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    protected static final int SCROLL_STATE_IDLE = 0;
    protected static final int SCROLL_STATE_DRAGGING = 1;
    protected static final int SCROLL_STATE_SETTLING = 2;
    protected static final int SCROLL_STATE_GOTO = 3;

    private final float scrollFriction = ViewConfiguration.getScrollFriction();
    private int activePointerId;
    private float lastTouchX;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float minFlingVelocity;
    private float maxFlingVelocity;
    private float touchSlop;
    private Bitmap pointerBitmap;
    private final Paint bitmapPaint = new Paint();
    /**
     * Stays -1 until the first selection, and scrollToIndex ignores -1.
     */
    private int selectedIndex = -1;
    private boolean fromUser;

    private OnSelectedChangedListener selectedChangedListener;

    public ValuePickerView(Context context) {
        this(context, null);
    }

    public ValuePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValuePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ValuePickerView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.textPaint = new TextPaint();

        init(context);
    }

    /**
     * The left edge counts as inside and the right edge does not, so at the boundary between two
     * adjacent items only the right-hand one is highlighted.
     */
    private int getItemColor(Item item, float offsetX) {
        final float left = item.bounds.left + offsetX;
        final float right = item.bounds.right + offsetX;
        final float viewportCenterX = viewportRect.width() / 2;
        if (viewportCenterX >= left && viewportCenterX < right) {
            return selectedTextColor;
        } else {
            return normalTextColor;
        }
    }

    // Distance that moves the item under centerX to the viewport center.
    private int computeCenterOffset(float centerX) {
        float offsetX;
        Item target = null;
        // The offset is reduced into the range (-contentWidth, 0] so that the first copy of the
        // row starts at or left of the viewport origin; for example, width 300 and offset 650 give
        // 50 and then -250. The loop then cycles through the items, adding contentWidth after each
        // full pass.
        if (wrapSelectorWheel) {
            offsetX = contentOffsetX % contentWidth;
            while (offsetX > 0) {
                offsetX -= contentWidth;
            }

            for (int childIndex = 0; !items.isEmpty();) {
                if (childIndex >= items.size()) // wrap around to the first item
                {
                    offsetX += contentWidth;
                    childIndex = 0;
                }
                final Item child = items.get(childIndex);
                if (centerX < child.bounds.right + offsetX) // touch item
                {
                    target = child;
                    break;
                }

                ++childIndex;
            }
        } else {
            // The loop leaves target on the last item when centerX lies past every item, so a
            // point beyond the end snaps to the last item.
            offsetX = contentOffsetX;
            for (int childIndex = 0; childIndex < items.size(); ++childIndex) {
                target = items.get(childIndex);
                if (centerX < target.bounds.right + offsetX) // touch item
                {
                    break;
                }
            }
        }

        if (target != null) {
            // Example: bounds 100..160 (center 130), offsetX -20 and viewport width 300 give
            // position 110; the result is 150 - 110 = 40, which moves that item's center to 150.
            final float position = target.bounds.centerX() + offsetX;
            final float viewportCenterX = viewportRect.width() / 2;
            return Math.round(viewportCenterX - position);
        }

        return 0;
    }

    /**
     * textPaint is center-aligned, so x is the middle of the text. Drawing at baselineY minus half
     * the rect height from the rect center puts the font's top at textRect.top.
     */
    private void drawItem(Canvas canvas, Item item, float offsetX) {
        float x = item.textRect.centerX() + offsetX;
        float y = item.textRect.centerY();
        float baseline = item.baselineY - item.textRect.height() * 0.5f;
        if (isEnabled()) {
            textPaint.setColor(getItemColor(item, offsetX));
        } else {
            textPaint.setColor(disabledTextColor);
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.drawText(item.text, 0.0f, baseline, textPaint);
        canvas.restore();
    }

    /**
     * Coordinates are relative to the viewport because onDraw has already translated the canvas.
     * Items ending at or left of x = 0 are skipped, and drawing stops at the first item that
     * starts at or past the right edge. In wrap mode the cycle repeats copies of the row until
     * that edge is reached.
     */
    private void drawItems(Canvas canvas) {
        float offsetX;
        if (wrapSelectorWheel) {
            offsetX = contentOffsetX % contentWidth;
            while (offsetX > 0) {
                offsetX -= contentWidth;
            }

            for (int childIndex = 0; !items.isEmpty();) {
                if (childIndex >= items.size()) // wrap around to the first item
                {
                    offsetX += contentWidth;
                    childIndex = 0;
                }
                final Item child = items.get(childIndex);
                final float left = child.bounds.left + offsetX;
                final float right = child.bounds.right + offsetX;
                if (right <= 0) {
                    ++childIndex;
                    continue;
                }
                if (left >= viewportRect.width()) {
                    break;
                }
                drawItem(canvas, child, offsetX);
                ++childIndex;
            }
        } else {
            offsetX = contentOffsetX;
            for (int childIndex = 0; childIndex < items.size(); ++childIndex) {
                final Item child = items.get(childIndex);
                final float left = child.bounds.left + offsetX;
                final float right = child.bounds.right + offsetX;
                if (right <= 0) {
                    continue;
                }
                if (left >= viewportRect.width()) {
                    break;
                }
                drawItem(canvas, child, offsetX);
            }
        }
    }

    /**
     * The padding fields are still zero when the constructor calls this, so the defaults apply:
     * 10dp on the left and right, and 0dp on the top and bottom. The center text alignment set
     * here is what drawItem relies on.
     */
    private void init(Context context) {
        if (0.0f == itemPaddingTop) {
            itemPaddingTop = DisplayUtil.dp2px(context, 0.0f);
        }
        if (0.0f == itemPaddingRight) {
            itemPaddingRight = DisplayUtil.dp2px(context, 10.0f);
        }
        if (0.0f == itemPaddingBottom) {
            itemPaddingBottom = DisplayUtil.dp2px(context, 0.0f);
        }
        if (0.0f == itemPaddingLeft) {
            itemPaddingLeft = DisplayUtil.dp2px(context, 10.0f);
        }

        textPaint.setTypeface(FontProvider.getTypeface());
        textPaint.setTextSize(DisplayUtil.sp2px(context, 13.0f));
        textPaint.setColor(normalTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        pointerBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.x8m_main_pointer);

        scroller = new Scroller(context);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * EXACTLY uses the given size. Otherwise the content height plus vertical padding is used,
     * capped at the spec size for AT_MOST; that height is 0 until items have been laid out.
     */
    private float measureHeight(int measureSpecHeight) {
        float result = 0;
        final int specMode = MeasureSpec.getMode(measureSpecHeight);
        final int specSize = MeasureSpec.getSize(measureSpecHeight);

        if (MeasureSpec.EXACTLY == specMode) {
            result = specSize;
        } else {
            result = contentHeight + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * The width always comes from the spec size, whatever the mode is.
     */
    private float measureWidth(int measureSpecWidth) {
        return MeasureSpec.getSize(measureSpecWidth);
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * The tracker is returned to the pool after each gesture, and ensureVelocityTracker obtains a
     * fresh one on the next event.
     */
    private void releaseVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * With animated true the move is animated by the scroller in GOTO state and advanced in
     * computeScroll. With false the offset jumps at once, clamped. Any running scroll is stopped
     * first so it cannot overwrite the new offset.
     */
    private void scrollBy(int offset, boolean animated) {
        stopScrolling();
        if (animated) {
            // The start point is truncated to an int, so any fractional part of the offset is
            // dropped from the animation.
            scroller.startScroll((int) contentOffsetX, 0, offset, 0);
            setScrollState(SCROLL_STATE_GOTO);
        } else {
            setContentOffsetX(contentOffsetX + offset);
        }
    }

    /**
     * centerX is in viewport coordinates: the item under that x is moved to the viewport center.
     */
    private void scrollToCenterAt(float centerX, boolean animated) {
        final int centerOffset = computeCenterOffset(centerX);
        scrollBy(centerOffset, animated);
    }

    /**
     * Indexes out of range, including the initial -1, are ignored. In wrap mode the item position
     * is taken in the first row copy, which matches the copy that computeCenterOffset starts its
     * walk from.
     */
    private void scrollToIndex(int index, boolean animated) {
        if (index < 0 || index >= items.size()) {
            return;
        }

        float offsetX = contentOffsetX;
        if (wrapSelectorWheel) {
            offsetX %= contentWidth;
            while (offsetX > 0) {
                offsetX -= contentWidth;
            }
        }
        scrollToCenterAt(items.get(index).bounds.centerX() + offsetX, animated);
    }

    private void stopScrolling() {
        // Scroll state is left unchanged here; each caller sets the state it needs.
        if (scroller.isFinished()) {
            return;
        }

        // Restart with zero distance, then abort, to cancel the running scroll.
        scroller.startScroll(0, scroller.getCurrY(), 0, 0);
        scroller.abortAnimation();

        invalidate();
    }

    /**
     * Example: viewport height 40 and content height 20 give an offset of 10. The offset stays 0
     * before the view has a height.
     */
    private void updateVerticalOffset() {
        if (viewportRect.height() <= 0.0f) {
            verticalOffset = 0.0f;
        } else {
            verticalOffset = (viewportRect.height() - contentHeight) / 2.0f;
        }
    }

    /**
     * The viewport is the view's area minus its padding. The scroll bounds depend on its width, so
     * they are recomputed after it changes.
     */
    private void updateViewport() {
        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();

        viewportRect.set(left, top, right, bottom);
        updateVerticalOffset();
        updateScrollBounds();
    }

    /**
     * Items are placed left to right from x = 0, each as wide as left padding plus measured text
     * plus right padding. Every item has the same height: the font's top-to-bottom span plus the
     * vertical padding. Example: text widths 30 and 40 with 10px side padding give bounds 0..50
     * and 50..110, so contentWidth is 110. requestLayout follows because measureHeight depends on
     * contentHeight.
     */
    private void updateItemLayout() {
        contentWidth = 0.0f;
        contentHeight = 0.0f;

        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float itemHeight = metrics.bottom - metrics.top;
        float textItemHeight = itemHeight;
        itemHeight = itemPaddingTop + 0.0f + itemHeight + itemPaddingBottom;
        float textTop = 0.0f;
        textTop += itemPaddingTop;
        float textBottom = textTop + textItemHeight;

        float textLeft;
        float textRight;
        for (final Item item : items) {
            final float textWidth = textPaint.measureText(item.text);
            float left = contentWidth;
            float right = left + itemPaddingLeft + textWidth + itemPaddingRight;

            textLeft = left + itemPaddingLeft;
            textRight = right - itemPaddingRight;

            if (null == item.bounds) {
                item.bounds = new RectF();
            }

            if (null == item.textRect) {
                item.textRect = new RectF();
            }

            item.bounds.set(left, 0.0f, right, itemHeight);
            item.textRect.set(textLeft, textTop, textRight, textBottom);
            item.baselineY = Math.abs(metrics.top);

            contentHeight = Math.max(contentHeight, item.bounds.height());
            contentWidth += item.bounds.width();
        }

        updateVerticalOffset();
        updateScrollBounds();

        requestLayout();
    }

    /**
     * Without wrapping, the offset is limited so that the first item's center can reach the
     * viewport center at the maximum and the last item's center at the minimum. Example: viewport
     * 300 with items 0..50 and 50..110 gives a minimum of 150 - 80 = 70 and a maximum of 150 - 25
     * = 125.
     */
    private void updateScrollBounds() {
        minContentOffsetX = -Integer.MAX_VALUE;
        maxContentOffsetX = +Integer.MAX_VALUE;

        if (wrapSelectorWheel || items.isEmpty() || 0.0f >= viewportRect.width()) {
            return;
        }

        final Item firstItem = items.get(0);
        final Item endItem = items.get(items.size() - 1);
        final float maxOffsetX = contentWidth - (endItem.bounds.width() / 2.0f);
        final float minOffsetX = firstItem.bounds.width() / 2.0f;

        minContentOffsetX = (viewportRect.width() / 2.0f) - maxOffsetX;
        maxContentOffsetX = (viewportRect.width() / 2.0f) - minOffsetX;
    }

    private void setContentOffsetX(float value) {
        if (value > maxContentOffsetX) {
            value = maxContentOffsetX;
        }
        if (value < minContentOffsetX) {
            value = minContentOffsetX;
        }
        contentOffsetX = value;
        invalidate();
    }

    private void setScrollState(int newState) {
        scrollState = newState;

        invalidate();
    }

    /**
     * Uses the same item walk as computeCenterOffset but keeps the index. The listener fires only
     * when the index changes, and it receives the current fromUser flag.
     */
    private void setSelectedIndex(float startX) {
        float offsetX;
        int newselectedIndex = -1;
        if (wrapSelectorWheel) {
            offsetX = contentOffsetX % contentWidth;
            while (offsetX > 0) {
                offsetX -= contentWidth;
            }

            for (int childIndex = 0; !items.isEmpty();) {
                if (childIndex >= items.size()) // wrap around to the first item
                {
                    offsetX += contentWidth;
                    childIndex = 0;
                }
                newselectedIndex = childIndex;
                final Item child = items.get(childIndex);
                if (startX < child.bounds.right + offsetX) {
                    break;
                }

                ++childIndex;
            }
        } else {
            offsetX = contentOffsetX;
            for (int i = 0; i < items.size(); ++i) {
                newselectedIndex = i;
                final Item child = items.get(i);
                if (startX < child.bounds.right + offsetX) {
                    break;
                }
            }
        }

        if (selectedIndex == newselectedIndex) {
            return;
        }

        selectedIndex = newselectedIndex;
        if (null != selectedChangedListener) {
            selectedChangedListener.onSelectedChanged(this, this.selectedIndex,
                    fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        final int current = event.getActionIndex();
        final int action = event.getActionMasked();

        // Every event, down events included, is fed to the tracker so that the release velocity
        // covers the whole gesture.
        ensureVelocityTracker();
        velocityTracker.addMovement(event);

        switch (action) {
            // A new touch halts any fling or snap and makes this pointer the one that is tracked.
            case MotionEvent.ACTION_DOWN: {
                stopScrolling();

                activePointerId = event.getPointerId(current);
                lastTouchX = event.getX(current);

                setScrollState(SCROLL_STATE_IDLE);
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                final int viewPointerIndex = event.findPointerIndex(activePointerId);
                if (viewPointerIndex < 0) {
                    break;
                }

                final float viewPointerX = event.getX(viewPointerIndex);
                float deltaX = viewPointerX - lastTouchX;
                // The first movement must exceed touchSlop, and the slop is then subtracted so the
                // row does not jump: slop 8 and delta 20 move the row 12. lastTouchX is not
                // updated below the slop, so small movements add up.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (Math.abs(deltaX) < touchSlop) {
                        break;
                    }
                    deltaX = (deltaX < 0 ? -1 : 1) * (Math.abs(deltaX) - touchSlop);
                }

                lastTouchX = viewPointerX;

                setScrollState(SCROLL_STATE_DRAGGING);
                // The fractional offset is kept so sub-pixel steps accumulate.
                setContentOffsetX(contentOffsetX + deltaX);
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Velocity is computed in pixels per second and capped at the maximum fling speed
                // with its sign kept. Above the minimum, a fling runs inside the scroll bounds and
                // computeScroll snaps when it ends. Otherwise, after a drag the item at the
                // viewport center is snapped, and after a tap the tapped item is scrolled to the
                // center.
                fromUser = true;

                velocityTracker.computeCurrentVelocity(1000);
                final float xvel = velocityTracker
                        .getXVelocity(activePointerId);
                releaseVelocityTracker();

                final float minvel = minFlingVelocity;
                final float maxvel = maxFlingVelocity;
                final float newVel = Math.min(Math.abs(xvel), maxvel)
                        * (xvel < 0 ? -1 : 1);

                if (Math.abs(newVel) > minvel) {
                    scroller.setFriction(scrollFriction);
                    scroller.fling((int) contentOffsetX, 0, (int) newVel, 0, // X
                            (int) minContentOffsetX, (int) maxContentOffsetX, // X bound
                            Integer.MIN_VALUE, Integer.MAX_VALUE // Y bound
                    );

                    setScrollState(SCROLL_STATE_SETTLING);
                } else {
                    float centerX = 0;
                    if (SCROLL_STATE_DRAGGING == scrollState) {
                        centerX = viewportRect.width() / 2;
                    } else {
                        centerX = event.getX() - viewportRect.left;
                    }
                    scrollToCenterAt(centerX, true);
                }
            }
            break;

            // An added finger takes over tracking, and any running scroll stops.
            case MotionEvent.ACTION_POINTER_DOWN: {
                stopScrolling();

                activePointerId = event.getPointerId(current);
                lastTouchX = event.getX(current);
                setScrollState(SCROLL_STATE_IDLE);
            }
            break;

            case MotionEvent.ACTION_POINTER_UP: {
                if (event.getPointerId(current) == activePointerId) {
                    // When the tracked finger lifts, tracking moves to pointer index 0, or to
                    // index 1 if index 0 was the finger that lifted.
                    final int newPointerIndex = (current == 0 ? 1 : 0);

                    activePointerId = event.getPointerId(newPointerIndex);
                    lastTouchX = event.getX(newPointerIndex);
                }
            }
            break;
        }

        // A cancel ends the gesture the same way as an up but does not count as a click.
        if (MotionEvent.ACTION_UP == action) {
            performClick();
        }

        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Redraw so that the text colors and the pointer bitmap reflect the new state.
        super.setEnabled(enabled);
        invalidate();
    }

    /**
     * @param itemPaddingBottom padding in dp
     */
    public void setItemPaddingBottom(float itemPaddingBottom) {
        this.itemPaddingBottom = DisplayUtil.dp2px(getContext(), itemPaddingBottom);
    }

    /**
     * @param itemPaddingLeft padding in dp
     */
    public void setItemPaddingLeft(float itemPaddingLeft) {
        this.itemPaddingLeft = DisplayUtil.dp2px(getContext(), itemPaddingLeft);
    }

    /**
     * @param itemPaddingRight padding in dp
     */
    public void setItemPaddingRight(float itemPaddingRight) {
        this.itemPaddingRight = DisplayUtil.dp2px(getContext(), itemPaddingRight);
    }

    /**
     * @param itemPaddingTop padding in dp
     */
    public void setItemPaddingTop(float itemPaddingTop) {
        this.itemPaddingTop = DisplayUtil.dp2px(getContext(), itemPaddingTop);
    }

    /**
     * @param textSize text size in pixels
     */
    public void setItemTextSize(float textSize) {
        // The layout changes item positions, so a running scroll is stopped first rather than left
        // running toward a stale target.
        stopScrolling();
        textPaint.setTextSize(textSize);
        updateItemLayout();
    }

    public void setItemTextTypeface(Typeface textTypeface) {
        stopScrolling();
        textPaint.setTypeface(textTypeface);
        updateItemLayout();
    }

    /**
     * The items are replaced and relaid out; selectedIndex is left as it was.
     */
    public void setItemTexts(String[] texts) {
        stopScrolling();
        items.clear();

        for (final String text : texts) {
            final Item item = new Item();
            item.text = text;
            items.add(item);
        }
        updateItemLayout();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        selectedChangedListener = listener;
    }

    /**
     * Returns the text of the item at the given index.
     *
     * @return The item text, or null if the index is out of range.
     */
    public String getItemText(int index) {
        if (index < 0 || index >= items.size()) return null;
        return items.get(index).text;
    }

    /**
     * Returns the selected item index.
     *
     * @return The selected index.
     * @see #setSelectedIndex(int)
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Sets whether the selection wheel wraps.
     *
     * @param wrapSelectorWheel
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        // Recomputes the scroll bounds for the new mode and clamps the offset into them.
        if (this.wrapSelectorWheel == wrapSelectorWheel) {
            return;
        }

        // Switching to wrap mode removes the limits, so the clamp below then leaves the offset as
        // it is.
        this.wrapSelectorWheel = wrapSelectorWheel;
        updateScrollBounds();
        setContentOffsetX(contentOffsetX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = Math.round(measureWidth(widthMeasureSpec));
        final int measuredHeight = Math.round(measureHeight(heightMeasureSpec));
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Once the viewport size is known, the selected item is centered without animation.
        updateViewport();
        scrollToIndex(selectedIndex, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (0.0f >= viewportRect.width() || 0.0f >= viewportRect.height() || items.isEmpty()) {
            return;
        }

        // After this translation, drawItems works in viewport coordinates with the row vertically
        // centered.
        canvas.save();
        canvas.translate(viewportRect.left, viewportRect.top + verticalOffset);
        drawItems(canvas);
        canvas.restore();

        float pointerX;
        float pointerY;
        // The pointer marker is drawn only if its resource decoded and the view is enabled. It
        // sits horizontally centered on the viewport and touches the bottom of the view.
        if (pointerBitmap == null) {
            return;
        }
        if (isEnabled()) {
            pointerX = viewportRect.centerX() - pointerBitmap.getWidth() / 2.0f;
            pointerY = getHeight() - pointerBitmap.getHeight();
            canvas.drawBitmap(pointerBitmap, pointerX, pointerY, bitmapPaint);
        }
    }

    /**
     * 仅操作刷新，自己取值
     */
    public void setSelectedIndex(int val) {
        // The listener is told at once with fromUser false, and the scroll to the item is then
        // animated. An out-of-range value is stored and reported but does not scroll.
        if (selectedIndex == val) return;
        this.selectedIndex = val;
        this.fromUser = false;
        if (null != selectedChangedListener) {
            selectedChangedListener.onSelectedChanged(this, selectedIndex, fromUser);
        }
        scrollToIndex(selectedIndex, true);
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing, and setContentOffsetX invalidates, so each frame
        // schedules the next while the Scroller runs. When it finishes off-center, as a fling
        // usually does, a GOTO snap starts; once an item is centered the state goes idle and the
        // index under the center is reported.
        if (SCROLL_STATE_SETTLING == scrollState
                || SCROLL_STATE_GOTO == scrollState) {
            if (scroller.computeScrollOffset()) {
                setContentOffsetX(scroller.getCurrX());
            } else {
                final int centerOffset = computeCenterOffset(viewportRect.width() / 2);
                if (0 != centerOffset) {
                    scrollBy(centerOffset, true);
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                    setSelectedIndex(viewportRect.width() / 2);
                }
            }
        }
    }
}
