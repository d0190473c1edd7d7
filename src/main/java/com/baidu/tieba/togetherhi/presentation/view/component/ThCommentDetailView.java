/*
 * Wraps a ThCommentDetailScrollView inflated from its layout and drives it: setAdapter passes the
 * adapter through, show sizes this view and makes it visible, hide resets the scroller and hides
 * the view, and startScroll and stopScroll start and stop the upward scrolling. show fixes this
 * view's height to getCommentVisibleCount rows of ds84 height.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.adapter.CommentAdapter;

/**
 * 帖子详情页滚动评论列表
 */
public class ThCommentDetailView extends FrameLayout {

    private ThCommentDetailScrollView scrollView; //在该控件上执行上滚
    private CommentAdapter adapter;//评论列表适配器

    public ThCommentDetailView(Context context) {
        super(context);
        initView();
    }

    public ThCommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThCommentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 把布局直接inflate进当前view，再取出其中的scrollView
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.th_detail_comment_view, this);
        scrollView = findViewById(R.id.th_scroll);
    }

    public void setAdapter(CommentAdapter adapter){
        this.adapter = adapter;
        scrollView.setAdapter(adapter);
    }

    public void show() {
        scrollView.updateContainerHeight();
        float itemH = getResources().getDimension(R.dimen.ds84);
        // With 7 comments, min(4, 6) = 4 rows; with 1 comment, max(min(4, 0), 1) = 1 row.
        int viewHeight = (int) (getCommentVisibleCount() * itemH);//算出这个视图的真实高度
        ViewGroup.LayoutParams params = getLayoutParams();
        // Needs layout params already set, for example by the parent this view was added to, since
        // params.height is written directly.
        if (viewHeight != params.height) {//减少视图刷新
            params.height = (int) (getCommentVisibleCount() * itemH);
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
    }

    /**
     * 可见的评论条数：总条数减1，至少1条，至多4条
     */
    private int getCommentVisibleCount() {
        return adapter == null ? 0 : Math.max(Math.min(4, adapter.getCount() - 1), 1);
    }

    public void hide() {
        // reset drops the scroller's adapter while this view keeps its own, so setAdapter must run
        // again before startScroll has any effect.
        scrollView.reset();
        setVisibility(GONE);
    }

    public void startScroll() {
        if (adapter != null) {
            scrollView.startAutoScroll();
        }
    }

    public void stopScroll() {
        scrollView.stopAutoScroll();
    }
}
