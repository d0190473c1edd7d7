/*
 * Lays out tab views side by side in equal shares and draws a selection indicator across them.
 * Each added child gets weight 1 and a click listener that reports an index to the
 * TabSelectListener. setCurrentTab moves the selected state and can also move the indicator.
 * updateIndicator computes the indicator rectangle from the tab width cached in onLayout and the
 * chosen line type, and draw paints it over the children. A listener must be set before the first
 * tap, because the click handler calls it directly.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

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

    private TabSelectListener tabSelectListener;
    private int backgroundResId;
    private int tabWidth;
    private int tabLayoutWidth;
    private int tabLayoutHeight;
    /**
     * -1 means no tab is selected yet.
     */
    private int selectedIndex = -1;
    private int indicatorX;
    //线的类型，1为text宽，2为text宽并按tab宽度移动，不设置为跟tab的宽度相等
    private int lineType;
    /**
     * Filled by draw. It keeps its last value until updateIndicator recomputes it.
     */
    private final Rect indicatorRect = new Rect();
    private final Rect lineRect = new Rect();
    /**
     * Indicator thickness of 3dp. For line types 1 and 2 it is also the gap between the text's
     * bottom and the indicator.
     */
    private int cursorHeight;
    private int lineThickness;
    private Paint paint = new Paint();
    private int lineColor;
    private int childCount;

    private SizeChangedListener sizeChangedListener;

    public ThFragmentTabWidget(Context context) {
        super(context);
        init();
    }

    public ThFragmentTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        lineThickness = ScreenUtils.dip2px(getContext(), 1.f);
        cursorHeight = ScreenUtils.dip2px(getContext(), 3.0f);
        // Layouts skip their own draw pass by default; clearing the flag lets the overridden draw
        // run and paint the indicator.
        setWillNotDraw(false);
        backgroundResId = R.drawable.bg_navigation_bar;
        lineColor = getResources().getColor(R.color.cp_other_d);
    }

    private boolean shouldDrawIndicatorLine = true;

    /**
     * 设置选中指定的tab，可选择是否切换底部进度条
     *
     * @param index
     * @param changeCursor
     */
    public void setCurrentTab(int index, boolean changeCursor) {
        // Out-of-range indexes and reselecting the current tab are ignored, so no child changes
        // state and the indicator stays put.
        if (index < 0 || index >= getChildCount() || selectedIndex == index) {
            return;
        }

        if (selectedIndex != -1) {
            getChildAt(selectedIndex).setSelected(false);
        }

        selectedIndex = index;
        getChildAt(selectedIndex).setSelected(true);

        //如果需要改变指示器指定的位置
        if (changeCursor) {
            // With false the indicator stays where it is, and a caller can move it through
            // updateIndicator instead.
            updateIndicator(selectedIndex, 0);
        }
    }

    /**
     * 设置线的类型
     *
     * @param lineType
     */
    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void addView(View child) {
        setupChild(child);
        super.addView(child);
        child.setOnClickListener(new TabClickListener(getChildCount() - 1));
    }

    @Override
    public void addView(View child, int index) {
        setupChild(child);
        super.addView(child, index);
        child.setOnClickListener(new TabClickListener(getChildCount() - 1));
    }

    private void setupChild(View child) {
        // A zero width with weight 1 gives each tab an equal share of the strip, whatever its
        // content.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(0, 0, 0, 0);
        child.setLayoutParams(lp);
        child.setFocusable(true);
        child.setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // tabWidth is derived here. An indicator computed before the first layout therefore uses a
        // width of 0, and the call below corrects it once the size is known.
        childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        tabLayoutWidth = r - l;
        tabLayoutHeight = b - t;

        // This is integer division: 1000 pixels over 3 tabs gives 333 each and leaves 1 pixel
        // unused.
        tabWidth = tabLayoutWidth / childCount;

        // 刷新当前选中的指示线位置
        if (selectedIndex != -1) {
            updateIndicator(selectedIndex, 0);
        }

        lineRect.set(0, tabLayoutHeight - lineThickness, tabLayoutWidth, tabLayoutHeight - lineThickness + lineThickness);

    }

    /**
     * 手动设置底部指示线的位置
     *
     * @param position
     * @param positionOffset
     */
    public void updateIndicator(int position, float positionOffset) {
        if (lineType == 1) {//tab选中后，指示线=文字宽度
            ViewGroup viewGroup = (ViewGroup) getChildAt(position);
            View tab = viewGroup.getChildAt(0);
            int tabTextWidth = tab.getWidth();
            int tabTextHeight = tab.getHeight();
            // tab is the first child of the tab container, so its left is relative to that
            // container; adding tabWidth * position moves it into strip coordinates. Types 1 and 2
            // therefore need every child to be a ViewGroup.
            indicatorX = tab.getLeft() + tabWidth * position;
            // A full offset moves the indicator by half of tab width plus text width, halved with
            // integer division first. With tabWidth 300, text width 100 and offset 0.5 this adds
            // 100.
            indicatorX += (int) ((tabWidth + tabTextWidth) / 2 * positionOffset);
            // This is the text's bottom when the text is centred vertically. The indicator sits
            // one cursor height below it and is one cursor height tall.
            int bottom = tabLayoutHeight / 2 + tabTextHeight / 2;
            indicatorRect.set(indicatorX, bottom + cursorHeight, indicatorX + tabTextWidth, bottom + cursorHeight + cursorHeight);
            postInvalidateDelayed(16);
        } else if (lineType == 2) {//tab选中后，指示线=文字宽度，按tab宽度移动
            ViewGroup viewGroup = (ViewGroup) getChildAt(position);
            View tab = viewGroup.getChildAt(0);
            int tabTextWidth = tab.getWidth();
            int tabTextHeight = tab.getHeight();
            indicatorX = tab.getLeft() + tabWidth * position;
            // Here a full offset moves a whole tab width, so text at left 100 in 300-wide tabs
            // goes from 100 to 400 between positions 0 and 1.
            indicatorX += (int) (tabWidth * positionOffset);
            int bottom = tabLayoutHeight / 2 + tabTextHeight / 2;
            indicatorRect.set(indicatorX, bottom + cursorHeight, indicatorX + tabTextWidth, bottom + cursorHeight + cursorHeight);
            postInvalidateDelayed(16);
        } else {//默认tab选中后，指示线=选中tab的宽度
            // The indicator spans the full tab at the bottom edge: with 300-pixel tabs, position 1
            // and offset 0.5 give a rectangle from 450 to 750.
            indicatorX = tabWidth * position;
            indicatorX += (int) (tabWidth * positionOffset);
            indicatorRect.set(indicatorX, tabLayoutHeight - cursorHeight, indicatorX + tabWidth, tabLayoutHeight);
            // postInvalidateDelayed asks for a redraw about one frame later and may be called off
            // the UI thread.
            postInvalidateDelayed(16);
        }
    }

    public void setBackGroundDrawableResId(int res) {
        backgroundResId = res;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super, so the indicator lies on top of the background and the children.
        super.draw(canvas);

        if (shouldDrawIndicatorLine) {
            paint.setColor(lineColor);
            canvas.drawRect(indicatorRect, paint);
        }

    }

    public void setShouldDrawIndicatorLine(boolean shouldDrawIndicatorLine) {
        this.shouldDrawIndicatorLine = shouldDrawIndicatorLine;
    }

    private class TabClickListener implements View.OnClickListener {
        private final int tabIndex;

        private TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            // Reports the tab's index with triggerByClick true. Selection itself is left to the
            // listener.
            tabSelectListener.onTabSelected(tabIndex, true);
        }
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public static interface TabSelectListener {
        void onTabSelected(int index, boolean triggerByClick);
    }

    public static interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
