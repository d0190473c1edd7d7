/*
 * Shows one feed item on a detail page by wrapping a HiContentView that loads and plays its
 * content. Playback follows the page's visible hint. Two observers on state objects of the host
 * ThHiDetailActivity pause or resume playback when this position's comment panel opens or closes,
 * and hide the controls in full screen. The observers are added in onActivityCreated and removed
 * in onDetach. Load-and-play waits until both view creation and the first visible hint have
 * happened; loadWhenReady counts these.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.data.media.NetworkStatus;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThHiDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.component.HiContentView;

import java.util.Observable;
import java.util.Observer;

public class DetailItemFragment extends BaseFragment {

    private HiContentView detailView;
    private FeedItem itemData;
    private int position;
    private int readyCount = 0;

    // 视图创建与首次可见都发生后才加载播放
    protected void loadWhenReady() {
        // Loading fires only when the count equals exactly 2, so calls beyond the second do not
        // load again.
        readyCount++;
        if (readyCount == 2) {
            loadAndPlay();
        }
    }
    
    
    protected void loadAndPlay() {
        detailView.loadAndPlay();
    }

    private Observer commentObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            // Other observables are ignored. The position check limits the reaction to the page
            // whose comment panel changed.
            if (observable instanceof ThHiDetailActivity.CommentVisibilityState) {
                ThHiDetailActivity.CommentVisibilityState observe = (ThHiDetailActivity.CommentVisibilityState) observable;
                if (position == observe.getPosition()) {
                    if (observe.isVisible()) {
                        detailView.pause();
                    } else {
                        detailView.play();
                    }
                }
            }
        }
    };

    private Observer fullScreenObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if (observable instanceof ThHiDetailActivity.FullScreenState) {
                setFullscreen(((ThHiDetailActivity.FullScreenState) observable).isFullScreen());
            }
        }
    };

    /**
     * The item and position are stored under "data" and "pos", and onCreate reads them back under
     * the same keys.
     */
    public static DetailItemFragment newInstance(FeedItem data, int pos) {
        DetailItemFragment fragment = new DetailItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof ThHiDetailActivity) {
            ThHiDetailActivity ac = (ThHiDetailActivity) getActivity();
            if (ac.getCommentState() != null) {
                ac.getCommentState().deleteObserver(commentObserver);
            }
            if (ac.getFullScreenState() != null) {
                ac.getFullScreenState().deleteObserver(fullScreenObserver);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ThHiDetailActivity) {
            ThHiDetailActivity ac = (ThHiDetailActivity) getActivity();
            if (ac.getCommentState() != null) {
                ac.getCommentState().addObserver(commentObserver);
            }
            if (ac.getFullScreenState() != null) {
                ac.getFullScreenState().addObserver(fullScreenObserver);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("pos");
        itemData = (FeedItem) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new HiContentView(container.getContext());
        detailView.setContent(itemData);
        detailView.setVisible(getUserVisibleHint());
        // On Wi-Fi the content loads and plays at once, without waiting for the page to become
        // visible.
        if (NetworkStatus.isWifiConnected()) {
            detailView.loadAndPlay();
        }
        if (getActivity() instanceof ThHiDetailActivity) {
            ThHiDetailActivity ac = (ThHiDetailActivity) getActivity();
            // Controls start hidden if the activity is already in full screen when the view is
            // built.
            setFullscreen(ac.getFullScreenState().isFullScreen());
        }
        loadWhenReady();
        return detailView;
    }

    @Override
    public void onPause() {
        super.onPause();
        detailView.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On start, playback resumes only if this page is visible and, in the detail activity, no
        // comment panel covers it.
        if (getUserVisibleHint()) {
            if (getActivity() instanceof ThHiDetailActivity) {
                if (!((ThHiDetailActivity) getActivity()).isCommentVisible()) {
                    detailView.play();
                }
            } else {
                detailView.play();
            }
        }
    }

    private void setFullscreen(boolean fullState) {
        // Controls are shown exactly when not in full screen.
        detailView.setControlsShown(!fullState);
    }

    /**
     * Set on the first visible hint. From then on, every hint change plays or pauses the content.
     */
    private boolean visibilityInitialized = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (detailView != null) {
            detailView.setVisible(getUserVisibleHint());
        }
        // The first visible hint counts as the second readiness event. In the same call, the block
        // below then starts playback through onVisible.
        if (getUserVisibleHint() && !visibilityInitialized) {
            visibilityInitialized = true;
            loadWhenReady();
        }
        if (visibilityInitialized) {
            if (getUserVisibleHint()) {
                onVisible();
            } else {
                onInvisible();
            }
        }
        // The pager can mark a page visible before it is attached, when getActivity() is null.
        if (isVisibleToUser && getActivity() instanceof ThHiDetailActivity) {
            ThHiDetailActivity ac = (ThHiDetailActivity) getActivity();
            ac.loadShareHintState();
            ac.showShareHintIfNeeded();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both stop and cancelVoice are called when the fragment is destroyed.
        detailView.stop();
        detailView.cancelVoice();
    }

    @Override
    protected void onVisible() {
        // Visibility hints can arrive before onCreateView has built the view, so the view is
        // null-checked here.
        if (detailView != null) {
            detailView.play();
        }
    }

    @Override
    protected void onInvisible() {
        if (detailView != null) {
            detailView.pause();
        }
    }
}
