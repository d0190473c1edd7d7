/*
 * Lays out its children as equal-width tabs and draws an indicator rect after them. Each added
 * child gets weight 1 and a click listener that reports its position to OnTabSelectedListener; the
 * click does not change selection, so the listener's owner must call setCurrentTab. onLayout
 * recomputes tabWidth and the bottom line rect, and updateCursor places cursorRect by lineType,
 * where types 1 and 2 expect each tab to be a ViewGroup whose first child is already laid out.
 * draw paints cursorRect in lineColor while drawIndicator is true.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;

public class ThFragmentTabWidget extends LinearLayout {
    /**
     * -1 means no tab is selected, so setCurrentTab has no previous tab to clear.
     */
    private int selectedIndex = -1;
    private int bottomLineHeight;
    /**
     * 总宽度
     */
    private int totalWidth;
    /**
     * 总高度
     */
    private int totalHeight;
    /**
     * tab个数
     */
    private int tabCount;
    /**
     * 每个tab的宽度
     */
    private int tabWidth;
    /**
     * Set in onLayout to a strip bottomLineHeight tall along the bottom edge.
     */
    private final Rect bottomLineRect = new Rect();
    private final Rect cursorRect = new Rect();
    private Paint paint = new Paint();
    private int lineColor;
    private int cursorHeight;//指示器的高度
    private boolean drawIndicator = true;
    private int backgroundResId;//底部tab导航背景色
    private int cursorLeft;//滑动条的左坐标
    private int lineType;//滑动条的类型：1、2，其他为等分
    private OnSizeChangedListener sizeListener;
    private OnTabSelectedListener tabListener;

    public ThFragmentTabWidget(Context context) {
        super(context);
        init();
    }

    public ThFragmentTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        lineColor = getContext().getResources().getColor(R.color.cp_other_d);
        // Replaces the paint created at field initialisation.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // 1 dp for the bottom line and 3 dp for the indicator, converted to pixels.
        bottomLineHeight = ScreenUtils.dip2px(getContext(), 1.f);
        cursorHeight = ScreenUtils.dip2px(getContext(), 3.0f);
        // Needed so the overridden draw runs for this LinearLayout and paints the indicator.
        setWillNotDraw(false);
        backgroundResId = (R.drawable.bg_navigation_bar);
    }

    public void setCurrentTab(int index, boolean moveCursor) {
        // Out-of-range indexes and reselecting the current tab are ignored.
        if (index >= 0 && index < getChildCount() && selectedIndex != index) {
            if (selectedIndex != -1) {
                getChildAt(selectedIndex).setSelected(false);
            }
            selectedIndex = index;
            getChildAt(selectedIndex).setSelected(true);
            if (moveCursor) {//是否同时移动指示器
                updateCursor(selectedIndex, 0.0f);
            }
        }
    }

    /**
     * 设置指示器类型
     */
    public void setLineType(int type) {
        lineType = type;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }


    @Override
    public void addView(View child) {
        applyTabLayout(child);
        super.addView(child);
        // The listener gets the child's position after adding, which is the last position.
        child.setOnClickListener(new TabClickListener(getChildCount() - 1));
    }


    @Override
    public void addView(View child, int index) {
        applyTabLayout(child);
        super.addView(child, index);
        // Whatever index was passed, the listener still gets getChildCount() - 1, the last
        // position.
        child.setOnClickListener(new TabClickListener(getChildCount() - 1));
    }

    /**
     * 每个子tab占用空间均分
     */
    private void applyTabLayout(View child) {
        // Width 0 with weight 1 splits the bar's width evenly among tabs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(0, 0, 0, 0);
        child.setLayoutParams(lp);
        child.setFocusable(true);
        child.setClickable(true);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        tabCount = getChildCount();
        if (tabCount == 0) {
            return;
        }
        totalWidth = r - l;
        totalHeight = b - t;
        // Integer division: 1080 px over 3 tabs gives 360 px; 1000 px gives 333 px and 1 px is
        // left over.
        tabWidth = totalWidth / tabCount;
        // Re-places the indicator after every layout, since tabWidth and totalHeight may have
        // changed.
        if (selectedIndex != -1) {
            updateCursor(selectedIndex, 0.0f);
        }
        final int top = totalHeight - bottomLineHeight;
        bottomLineRect.set(0, top, totalWidth, top + bottomLineHeight);
    }

    /**
     * 把指示器移到指定tab位置
     */
    public void updateCursor(int position, float positionOffset) {
        // positionOffset moves the cursor that fraction toward the next tab; 0 puts it on position
        // itself.
        if (lineType == 1) {
            ViewGroup selectedTab = (ViewGroup) getChildAt(position);
            View img = selectedTab.getChildAt(0);
            int imgWidth = img.getWidth();
            int imgHeight = img.getHeight();
            cursorLeft = img.getLeft() + tabWidth * position; //指示器的左坐标
            // The sum is halved in int before scaling: tabWidth 360 and image width 60 at offset
            // 0.5 add 210 × 0.5 = 105 px.
            cursorLeft += (int) (((tabWidth + imgWidth) / 2) * positionOffset);
            int imgBottom = (totalHeight / 2) + (imgHeight / 2);
            // Treats the first child as vertically centred and puts the indicator one cursorHeight
            // below its bottom.
            final int top = imgBottom + cursorHeight;//指示器top坐标
            cursorRect.set(cursorLeft, top, cursorLeft + imgWidth, top + cursorHeight);
            // Asks for a redraw after 16 ms.
            postInvalidateDelayed(16);
        } else if (lineType == 2) {
            ViewGroup selectedTab = (ViewGroup) getChildAt(position);
            View text = selectedTab.getChildAt(0);
            int textWidth = text.getWidth();
            int textHeight = text.getHeight();
            cursorLeft = text.getLeft() + tabWidth * position; //指示器的左坐标
            cursorLeft += (int) ((tabWidth) * positionOffset);
            int textBottom = (totalHeight / 2) + (textHeight / 2);
            final int top = textBottom + cursorHeight;//指示器top坐标
            cursorRect.set(cursorLeft, top, cursorLeft + textWidth, top + cursorHeight);
            postInvalidateDelayed(16);
        } else { // 等分指示器
            // Position 1 with offset 0.25 and tabWidth 360 gives left 360 + 90 = 450 and a rect
            // from 450 to 810 at the bottom.
            cursorLeft = tabWidth * position;
            cursorLeft += (int) (tabWidth * positionOffset);
            final int top = totalHeight - cursorHeight;
            cursorRect.set(cursorLeft, top, cursorLeft + tabWidth, totalHeight);
            postInvalidateDelayed(16);
        }
    }

    /**
     * 设置背景色,暂未接入
     */
    public void setBackGroundDrawableResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }



    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (drawIndicator) {
            paint.setColor(lineColor);
            canvas.drawRect(cursorRect, paint);
        }
    }


    /**
     * 设置底部tab是否展示指示器
     *
     * @param shouldDraw true展示，false不展示
     */
    public void setShouldDrawIndicatorLine(boolean shouldDraw) {
        drawIndicator = shouldDraw;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, boolean focus);
    }

    /**
     * 设置tab切换监听
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabListener = listener;
    }

    private class TabClickListener implements OnClickListener {
        private final int tabIndex;

        private TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            // Needs setOnTabSelectedListener to have run before any tab is clicked.
            tabListener.onTabSelected(tabIndex, true);
        }
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
