/*
 * Scrolls comments upward in a loop: a vertical LinearLayout inside this frame gets one adapter
 * view per step, which fades in while the container slides up one item height over 1000 ms. When
 * that animation ends the counters advance and the next step is posted, so steps chain through
 * onAnimationEnd and the scheduled flag keeps at most one pending. Once the container holds
 * getMaxLength plus one rows, each step removes the oldest row, shifts the container back down one
 * row and reuses that view for the next comment. setAdapter must run before updateContainerHeight
 * and scrolling; reset clears the counters, the adapter and all children.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.adapter.CommentAdapter;

/**
 * 帖子详情页的评论列表滚动view
 * 用frameLayout + 手动add的子view实现上滚
 */
public class ThCommentDetailScrollView extends FrameLayout {

    private CommentAdapter adapter;//评论列表的适配器

    /**
     * Read from R.dimen.ds84, the same dimension ThCommentDetailView uses to size its visible
     * rows.
     */
    private int itemHeight;//评论个体的高度
    private LinearLayout container;

    private Handler handler = new Handler();//用于更新滚动的Handler
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {//滚动到下一条
            scrollToNext();
        }
    };

    private boolean autoScroll = true; //是否滚动

    /**
     * Cleared in onAnimationEnd, or in stopAutoScroll with the step it removes from the queue, so
     * at most one scroll step is queued or running at a time.
     */
    private boolean scheduled = false; //是否已有Handler保存的更新任务，为了防止多个更新任务重叠在handler中

    private int dataIndex = 0; //当前索引指针，递增
    private int shownCount = 0; //当前容器中的子view个数
    /**
     * Target translationY for the current step; always zero or negative, one item height per row
     * above the target.
     */
    private int offsetY = 0;//容器在每一次的偏移

    public ThCommentDetailScrollView(Context context) {
        super(context);
        initView();
    }

    public ThCommentDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThCommentDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        itemHeight = (int) getContext().getResources().getDimension(R.dimen.ds84);
    }

    public void setAdapter(CommentAdapter adapter) {
        this.adapter = adapter;
        // Replaces any earlier container and its rows; the counters are not reset here, reset does
        // that.
        removeAllViews();
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);//纵向布局子view
        addView(container);
    }

    /**
     * 根据评论条数设置容器的高度和初始上边距
     */
    public void updateContainerHeight() {
        if (adapter != null) {
            // If itemHeight is 84 px and there are 7 comments, height is 588 px and topMargin is
            // 84 × 5 = 420 px.
            int totalHeight = itemHeight * adapter.getCount();
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
            //初始上边距为max个子view的高度，新评论从下方滚入
            layoutParams.topMargin = itemHeight * getMaxLength();
            container.setLayoutParams(layoutParams);
        }
    }

    /**
     * 容器能展示的最大子view个数
     */
    private int getMaxLength() {
        // At most 5 rows, fewer when the adapter has fewer comments, and 0 with no adapter.
        return adapter == null ? 0 : Math.min(5, adapter.getCount());
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        // With no adapter nothing is posted, and autoScroll stays false so a later onAnimationEnd
        // schedules nothing.
        if (adapter != null) {
            autoScroll = true;
            scheduleNext();
        } else {
            autoScroll = false;
        }
    }

    /**
     * 安排下一次滚动
     */
    private void scheduleNext() {
        // Skips posting when stopped or when a step is already queued or animating, so steps never
        // overlap.
        if (autoScroll && !scheduled) {
            scheduled = true;
            handler.post(scrollRunnable);
        }
    }

    /**
     * 停止滚动动画
     */
    public void stopAutoScroll() {
        autoScroll = false;
        // An animation already running still reaches onAnimationEnd, but scheduleNext then does
        // nothing because autoScroll is false. A step still queued (the handler's only message,
        // posted with what 0) is removed, and its mark with it.
        if (handler.hasMessages(0)) {
            scheduled = false;
        }
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * 执行评论滚动
     */
    private void scrollToNext() {
        // 没有适配器时直接返回
        if (adapter == null) {
            return;
        }
        // Wraps back to the first comment after the last one has been shown.
        if (dataIndex >= adapter.getCount()) {
            dataIndex = 0;//循环
        }
        View view;//预先获得子view，准备为其制造添加动画
        // Rows are added until there are max plus one: with 5 as max, six rows are added before
        // recycling begins.
        if (shownCount < getMaxLength() + 1) {//如果当前显示的子view没超过max值
            view = adapter.getView(dataIndex, null, this);
            container.addView(view);//添加视图
            offsetY = -itemHeight * (shownCount + 1);//更新相对偏移量
        } else {//超过了max值
            view = container.getChildAt(0);//先得到要被移除的第一个子view
            // Removing the first child moves the rest up one row, so adding one item height to the
            // translation keeps them where they were on screen.
            container.setTranslationY(container.getTranslationY() + itemHeight);//恢复位移
            offsetY = -itemHeight * shownCount;//更新相对偏移量
            container.removeView(view);
            // The removed view is passed as convertView so the adapter can refill it for the new
            // comment.
            container.addView(adapter.getView(dataIndex, view, this));//往末尾添加新评论
        }
        //渐变：新添加的评论从透明到不透明
        if (view != null) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(1000).start();
        }
        // Posted so the animations start after this step has added or swapped the row.
        container.post(new Runnable() {
            @Override
            public void run() {
                //渐变：要移除的评论从可见到透明；位移：容器向上位移一个item的高度
                if (shownCount >= getMaxLength() && container.getChildCount() > 0) {
                    container.getChildAt(0).animate().alpha(0f).setDuration(1000).start();
                }
                container.animate().translationY(offsetY).setDuration(1000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //shownCount至多为max+1
                        if (shownCount < getMaxLength() + 1) {
                            shownCount++;
                        }
                        dataIndex++;//数据指针自增
                        scheduled = false;//标记handler无滚动回调消息
                        scheduleNext();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        });
    }

    /**
     * 重置一切参数
     */
    public void reset() {
        // Ends a running step now, so its onAnimationEnd counts before the counters are cleared.
        if (container != null) {
            container.animate().cancel();
        }
        dataIndex = 0;
        shownCount = 0;
        offsetY = 0;
        stopAutoScroll();
        // With the adapter null, scrollToNext returns and startAutoScroll schedules nothing until
        // setAdapter runs again.
        adapter = null;
        removeAllViews();
    }
}
