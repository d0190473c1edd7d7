/*
 * Custom vertical picker that draws NumericWheelAdapter texts itself instead of using child views.
 * Touches go to a GestureDetector: a drag calls doScroll directly, and a fling starts the
 * Scroller, whose steps computeScroll feeds into doScroll on each frame. doScroll keeps
 * currentItem and the partial offset scrollingOffset in step. When motion stops, justify scrolls
 * the remaining offset to zero, and a later computeScroll reports the finish to listeners. onDraw
 * places each visible row from currentItem and scrollingOffset.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: drag or fling to move through the adapter's items; it settles with an
 * item in the middle between the two selection lines.
 */
public class WheelView extends View {

    private NumericWheelAdapter adapter;
    /**
     * Index of the item between the selection lines; once an adapter is set, doScroll and
     * setCurrentItem keep it within 0 to count - 1.
     */
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean drawLeft;
    private boolean drawRight;

    /** Pixels the items are moved down from their resting place, within one item. */
    private int scrollingOffset;
    /**
     * True from the first drag or fling until justify finds no offset left; it pairs each started
     * call to listeners with exactly one finished call.
     */
    private boolean scrolling;
    /**
     * Last Scroller y, so computeScroll passes on only the change since the previous frame. It is
     * reset to 0 before each fling or settle because both start the Scroller at y 0.
     */
    private int lastScrollY;
    /** A finger is down: a finished fling does not settle the wheel yet. */
    private boolean gestureActive;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private int itemHeight;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Every offset calculation divides by this height, so the dimension must be non-zero.
        itemHeight = getResources().getDimensionPixelSize(R.dimen.ds90);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.fontsize32));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(getResources().getColor(R.color.cp_bg_line_e));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ds2));
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or settle at once, so the wheel stays where
                // the finger catches it.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // GestureDetector reports distance as previous minus current position, so it is
                // negated: moving the finger down gives a positive delta and the items move down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // The fling is bounded to the total height of all items in either direction;
                // without cyclic, doScroll clamps it further at the ends.
                int max = getItemsCount() * itemHeight;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Pulls currentItem back into range when the new adapter is shorter; an empty adapter sets
        // it to 0.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count > 0) {
            // Cyclic wraps: with count 12, index -1 gives (-1 + 12) % 12 = 11 and 25 gives 1.
            // Otherwise the index is clamped, so 25 becomes 11. With no items the index is stored
            // as given.
            index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        // Clears any partial scroll so the item is drawn exactly centred; no listener is told.
        scrollingOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // The visible count only affects the measured height, hence a new layout.
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** Draws a separator line on the left edge. */
    public void setDrawLeft(boolean drawLeft) {
        this.drawLeft = drawLeft;
        invalidate();
    }

    /** Draws a separator line on the right edge. */
    public void setDrawRight(boolean drawRight) {
        this.drawRight = drawRight;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            // Reached only on the change into scrolling, so a drag followed by a fling reports one
            // start.
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels, changing the current item each time a whole item passes
     * the middle. Without cyclic, the ends stop it half an item past the first or last item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero, so each whole item passed shifts currentItem by one.
        // Example with itemHeight 90, currentItem 5, count 12: delta 200 gives offset 200, shift
        // 2, pos 3 and 20 px left over; delta -200 gives shift -2, pos 7 and -20 left over.
        int shift = scrollingOffset / itemHeight;
        int pos = currentItem - shift;
        if (cyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            // Past an end without cyclic, shift is cut to the items actually available, and the
            // excess stays in offset to be capped below.
            shift = currentItem;
            pos = 0;
        } else if (pos >= count) {
            shift = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - shift * itemHeight;
        // Caps overscroll to half an item. Example: currentItem 2, itemHeight 90, delta 400 gives
        // shift 4 and pos -2, which becomes shift 2 and pos 0, offset 400 - 180 = 220, then capped
        // to 45.
        if (!cyclic && pos == 0 && offset > 0) {
            offset = Math.min(offset, itemHeight / 2);
        } else if (!cyclic && pos == count - 1 && offset < 0) {
            offset = Math.max(offset, -itemHeight / 2);
        }
        currentItem = pos;
        scrollingOffset = offset;
        invalidate();
    }

    /** Scrolls the rest of the way onto the nearest item. */
    private void justify() {
        int offset = scrollingOffset;
        if (offset == 0) {
            finishScrolling();
            return;
        }
        // Up to half an item it returns to the current item; beyond that it goes on to the
        // neighbour. With itemHeight 90, offset 30 gives delta -30, and offset 60 gives delta 30.
        // doScroll turns that 30 into offset 90, one full shift to currentItem - 1, and offset 0.
        int delta = Math.abs(offset) <= itemHeight / 2 ? -offset : (offset > 0 ? itemHeight - offset : -itemHeight - offset);
        lastScrollY = 0;
        // A 200 ms settle, delivered frame by frame through computeScroll and doScroll.
        scroller.startScroll(0, 0, 0, delta, 200);
        invalidate();
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame passes the step since the last frame to doScroll and
        // asks for another frame.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            invalidate();
        } else if (scrolling && scroller.isFinished() && !gestureActive) {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed when disabled or empty, but nothing moves.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        // False only on the event that ends the gesture, so a fling ending while the finger is
        // still down does not settle the wheel.
        gestureActive = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        // On finger up the detector returns true only if it handled a fling, whose end then
        // settles through computeScroll; any other release settles at once.
        if (!gestureDetector.onTouchEvent(event) && !gestureActive) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is visibleItems rows, 5 × itemHeight by default.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int centerY = height / 2;
        int count = getItemsCount();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offset that centres text vertically on a y, since ascent is negative: for example,
        // ascent -30 and descent 8 give 11.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Rows drawn on each side of the centre, plus one so a partly scrolled-in edge row
        // appears: a height of 450 with itemHeight 90 gives 450 / 90 / 2 + 1 = 3, so i runs from
        // -3 to 3.
        int half = height / itemHeight / 2 + 1;
        for (int i = -half; i <= half && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // The highlight follows the adapter's current item, not the wheel's currentItem;
            // nothing in this view sets the adapter's value.
            textPaint.setColor(getResources().getColor(index == adapter.getCurrentItem() ? R.color.cp_cont_b : R.color.cp_cont_d));
            // Row i sits i items below the centre, shifted by the partial scroll offset.
            canvas.drawText(adapter.getItemText(index), width / 2f, centerY + i * itemHeight + scrollingOffset + baseline, textPaint);
        }
        // The two selection lines lie half an item above and below the centre, framing the middle
        // row.
        canvas.drawLine(0, centerY - itemHeight / 2, width, centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, width, centerY + itemHeight / 2, linePaint);
        if (drawLeft) {
            canvas.drawLine(0, 0, 0, height, linePaint);
        }
        if (drawRight) {
            // width - 1 keeps the right line on the view's last pixel column.
            canvas.drawLine(width - 1, 0, width - 1, height, linePaint);
        }
    }
}
