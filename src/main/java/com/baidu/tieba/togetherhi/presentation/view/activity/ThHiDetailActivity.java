/*
 * Shows a swipeable pager of hi items, one fragment page each, with top and bottom bars over the
 * pages. onCreate wires the views and clicks, then either builds the pages from the passed list or
 * first loads one hi by id and builds them in onResult. Each bar action starts its own HighPageApi
 * request, and its answer reaches onItemResult tied to the item it was made for. onItemResult
 * updates that item's counts, comments or the list itself, and rebinds the bar only if the item is
 * still shown. Comment visibility and full-screen mode live in two Observable objects, handed out
 * by getCommentState and getFullScreenState to whoever observes them.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.CommentItem;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedPage;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.utils.HighPageApi;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.view.adapter.CommentAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.PagerFragmentAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.ThCommentDetailView;
import com.baidu.tieba.togetherhi.presentation.view.widget.ThPeriscopeLayout;
import com.baidu.tieba.togetherhi.presentation.view.widget.TipsPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Hi 详情: one DetailItemFragment page per item of the "LIST" extra, opened at "POS". A tap toggles
 * full screen. The bottom bar zans / cais the shown item, opens its likers, shows and posts its
 * comments; the own comments and the own hi can be deleted, and the deleted hi ids go back under
 * "delete_hi_detail_hid".
 */
public class ThHiDetailActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, HighPageApi.ResultCallback {

    /**
     * Whether the comments of the page at getPosition() are open; that page pauses while they are.
     */
    public static class CommentVisibilityState extends Observable {
        /**
         * Starts at -1, so it matches no page index until the first page is selected.
         */
        private int position = -1;
        private boolean visible;

        public int getPosition() {
            return position;
        }

        public boolean isVisible() {
            return visible;
        }

        /**
         * Private, so only the outer activity changes the state. setChanged must come first, or
         * Observable sends nothing. Observers are notified on every call, even when the values are
         * the same.
         */
        private void update(int position, boolean visible) {
            this.position = position;
            this.visible = visible;
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Full-screen flag, false at start. Single taps outside the bars and the comment view toggle
     * it.
     */
    public static class FullScreenState extends Observable {
        private boolean fullScreen;

        public boolean isFullScreen() {
            return fullScreen;
        }

        private void update(boolean fullScreen) {
            this.fullScreen = fullScreen;
            setChanged();
            notifyObservers();
        }
    }

    private final CommentVisibilityState commentState = new CommentVisibilityState();
    private final FullScreenState fullScreenState = new FullScreenState();
    /**
     * Every hi deleted while this screen is open. Each deletion sends the whole list again as the
     * result, not just the last id.
     */
    private final ArrayList<String> deletedIds = new ArrayList<>();
    /**
     * The pager's backing list, taken from the LIST extra. Deletion removes entries from it and
     * rebuilds the pager, and currentItem treats a null list as no item.
     */
    private ArrayList<FeedItem> items;
    /**
     * Set by loadShareHintState for the shown item and cleared when the hint is shown, so the hint
     * appears at most once.
     */
    private boolean shareHint;

    private ViewPager viewPager;
    private View topBar;
    private View bottomBar;
    private View playState;
    private View blinkView;
    private TextView countdownView;
    private View deleteButton;
    private TextView commentButton;
    private TextView zanButton;
    private TextView zanUsers;
    private TextView caiButton;
    private EditText replyInput;
    private ThPeriscopeLayout periscope;
    private ThCommentDetailView commentView;
    private TipsPopupWindow tipsWindow;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages read the countdown and blink views when they are built, so the layout comes
        // first.
        setContentView(R.layout.th_activity_hi_detail);
        viewPager = findViewById(R.id.th_hi_pager);
        topBar = findViewById(R.id.th_hi_top_bar);
        bottomBar = findViewById(R.id.th_hi_bottom_bar);
        playState = findViewById(R.id.th_hi_play_state);
        blinkView = findViewById(R.id.th_hi_blink);
        countdownView = findViewById(R.id.th_hi_countdown);
        deleteButton = findViewById(R.id.th_hi_delete);
        commentButton = findViewById(R.id.th_hi_comment);
        commentView = findViewById(R.id.th_hi_comment_view);
        zanButton = findViewById(R.id.th_hi_zan);
        zanUsers = findViewById(R.id.th_hi_zan_users);
        caiButton = findViewById(R.id.th_hi_cai);
        replyInput = findViewById(R.id.th_hi_reply_input);
        periscope = findViewById(R.id.th_hi_periscope);
        // Back, the bar buttons and send all go to onClick, which tells them apart by view id.
        for (int id : new int[] {R.id.th_back, R.id.th_hi_delete, R.id.th_hi_comment, R.id.th_hi_zan,
                R.id.th_hi_zan_users, R.id.th_hi_cai, R.id.th_hi_reply_send}) {
            findViewById(id).setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(this);
        tipsWindow = new TipsPopupWindow(this);
        // onSingleTapConfirmed fires only after the double-tap timeout passes, so a quick double
        // tap does not toggle full screen twice.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps on a visible bar or on the comment view belong to those views. Only taps
                // elsewhere flip full-screen mode.
                if (!isTouchOn(topBar, e) && !isTouchOn(bottomBar, e) && !isTouchOn(commentView, e)) {
                    fullScreenState.update(!fullScreenState.isFullScreen());
                }
                // The returned value does not matter, because dispatchTouchEvent ignores the
                // detector's result.
                return true;
            }
        });

        // Both launch paths read this list. The message path still needs at least one entry in it,
        // because onResult overwrites index 0.
        items = (ArrayList<FeedItem>) getIntent().getSerializableExtra("LIST");
        if ("TH_FROM_CENTER_MESSAGE".equals(getIntent().getStringExtra("FROM"))) {
            // A message carries only the hi id, so the whole hi is loaded before showing it.
            HighPageApi api = new HighPageApi();
            api.setCallback(this);
            // HID defaults to 0 when absent, and it is sent to the api as a decimal string.
            api.loadHighPage(String.valueOf(getIntent().getLongExtra("HID", 0)));
        } else {
            showItems(getIntent().getIntExtra("POS", 0));
        }
    }

    /**
     * Rebuilds the pager over items and opens the given position. It runs at start, after a hi is
     * loaded by id, and after a deletion.
     */
    private void showItems(int position) {
        // Pages of an earlier list are dropped first, so the rebuilt pager cannot get them back.
        viewPager.setAdapter(null);
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.getFragments().isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : fm.getFragments()) {
                transaction.remove(fragment);
            }
            // Committed now, so the old pages are gone before the new adapter asks the manager for
            // pages. AllowingStateLoss lets this run even after state was saved, for example when
            // a network answer arrives while the screen is in the background.
            transaction.commitNowAllowingStateLoss();
        }
        viewPager.setAdapter(new PagerFragmentAdapter(fm, items));
        viewPager.setCurrentItem(position, false);
        // Uses getCurrentItem, so a position out of range is first clamped by the pager. The
        // direct call binds the bars for the shown page whether or not setCurrentItem reported a
        // page change.
        onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Compares only the vertical band, in screen coordinates, so any x within that band counts. A
     * view that is not VISIBLE never counts. Example: a view at screen y 1700 with height 200
     * catches raw y from 1700 up to 1899.
     */
    private boolean isTouchOn(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return view.getVisibility() == View.VISIBLE && e.getRawY() >= location[1]
                && e.getRawY() < location[1] + view.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the detector before the children, including events a child then
        // consumes, so taps on the pages are still seen.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Closes the tip popup and stops the periscope before the activity goes away. The delayed
        // dismiss posted by showShareHintIfNeeded checks isShowing before it acts.
        tipsWindow.dismissImmediately();
        periscope.stop();
        super.onDestroy();
    }

    public CommentVisibilityState getCommentState() {
        return commentState;
    }

    public FullScreenState getFullScreenState() {
        return fullScreenState;
    }

    public boolean isCommentVisible() {
        return commentState.isVisible();
    }

    public TextView getCountdownView() {
        return countdownView;
    }

    public View getBlinkView() {
        return blinkView;
    }

    public void updateShowState(boolean animate) {
        setBarsVisibility(View.VISIBLE, animate);
    }

    public void updateHideState(boolean animate) {
        setBarsVisibility(View.GONE, animate);
    }

    private void setBarsVisibility(int visibility, boolean animate) {
        for (View bar : new View[] {topBar, bottomBar}) {
            // Bars already in the target state are skipped, so repeated calls do not replay the
            // fade.
            if (bar.getVisibility() != visibility) {
                bar.setVisibility(visibility);
                if (animate) {
                    bar.startAnimation(AnimationUtils.loadAnimation(this,
                            visibility == View.VISIBLE ? android.R.anim.fade_in : android.R.anim.fade_out));
                }
            }
        }
    }

    /**
     * Reopens the comment view only if commentState says comments are open. onControlsHidden hides
     * the view without touching commentState, so the two calls together restore what was open.
     */
    public void onControlsShown() {
        if (commentState.isVisible()) {
            commentView.setVisibility(View.VISIBLE);
            commentView.startScroll();
        }
    }

    public void onControlsHidden() {
        commentView.stopScroll();
        commentView.setVisibility(View.GONE);
    }

    /**
     * The publish screens store "created_" + hid in create_hi_state for the first hi the user
     * publishes; that hi gets the share hint once.
     */
    public void loadShareHintState() {
        // An empty default never equals "created_" plus an id, so a missing entry means no hint.
        String state = getSharedPreferences("togetherhi_config", Context.MODE_PRIVATE)
                .getString("create_hi_state", "");
        FeedItem item = currentItem();
        // Example: with state "created_42" and the shown hi id 42 the flag is set. Any other id,
        // or the stored "read", leaves it false.
        shareHint = item != null && ("created_" + item.getFeedId()).equals(state);
    }

    public void showShareHintIfNeeded() {
        if (!shareHint) {
            return;
        }
        // Cleared and stored as "read" before the popup shows, so the hint never repeats. commit
        // writes synchronously.
        shareHint = false;
        getSharedPreferences("togetherhi_config", Context.MODE_PRIVATE).edit()
                .putString("create_hi_state", "read").commit();
        // Posted, because a page can become visible before this window is attached.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // The posted run can come after the screen started closing, and then it shows
                // nothing.
                if (isFinishing()) {
                    return;
                }
                tipsWindow.setInteractive(false);
                tipsWindow.setTipText(R.string.th_hi_share_tip);
                tipsWindow.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
                // Closes the tip after 3000 ms, unless it was already dismissed.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tipsWindow.isShowing()) {
                            tipsWindow.dismiss();
                        }
                    }
                }, 3000);
            }
        });
    }

    /**
     * Null when items is missing or the pager position is past its end. Callers treat null as
     * nothing to act on.
     */
    private FeedItem currentItem() {
        int position = viewPager.getCurrentItem();
        return items == null || position >= items.size() ? null : items.get(position);
    }

    /**
     * Own content only when logged in and the id, as a decimal string, equals the app's uid
     * string.
     */
    private boolean isMine(long userId) {
        return SapiAccountManager.getInstance().isLogin()
                && String.valueOf(userId).equals(AndroidApplication.getUid());
    }

    @Override
    public void onClick(View v) {
        // Read once at click time. The callbacks created below keep this item, not whichever page
        // is shown when they run.
        final FeedItem item = currentItem();
        String hid = item == null ? null : String.valueOf(item.getFeedId());
        if (v.getId() == R.id.th_back) {
            finish();
        } else if (item == null) {
            return;
        } else if (v.getId() == R.id.th_hi_comment) {
            // Acts as a toggle. Closing needs no request. Opening fetches page 1 of the replies,
            // and the view opens through onItemResult.
            if (commentState.isVisible()) {
                commentView.hide();
                commentState.update(viewPager.getCurrentItem(), false);
            } else {
                api(item).loadReplyList(item.getFeedId(), 1);
            }
        } else if (v.getId() == R.id.th_hi_zan) {
            // The request follows the item's current flag. The flag and count change only when the
            // server answers with success.
            if (item.getHasZan()) {
                api(item).cancelLike(hid);
            } else {
                api(item).likeHigh(hid);
            }
        } else if (v.getId() == R.id.th_hi_cai) {
            if (item.getHasCai()) {
                api(item).cancelDislike(hid);
            } else {
                api(item).dislikeHigh(hid);
            }
        } else if (v.getId() == R.id.th_hi_zan_users) {
            // Opens the liker list for this hi with its current like count.
            navigator.openFollowAlbum(this, 1, 0, item.getFeedId(), item.getZanNum());
        } else if (v.getId() == R.id.th_hi_reply_send) {
            sendReply(item);
        } else if (v.getId() == R.id.th_hi_delete) {
            // Deletion asks first, and the request starts only from the positive button.
            confirm(R.string.th_hi_delete_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    api(item).deleteHigh(String.valueOf(item.getFeedId()));
                }
            });
        }
    }

    /**
     * Shared by hi and reply deletion. The positive label is the delete string both times, and
     * cancel only closes the dialog.
     */
    private void confirm(int message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.th_hi_delete, onConfirm)
                .setNegativeButton(R.string.th_cancel, null)
                .show();
    }

    /** A request about the item; its answer goes to onItemResult with that item. */
    private HighPageApi api(final FeedItem item) {
        // A fresh api per request, so answers never share a callback. Answers that arrive after
        // finish are dropped.
        HighPageApi api = new HighPageApi();
        api.setCallback(new HighPageApi.ResultCallback() {
            @Override
            public void onResult(int action, boolean isSuccess, Object obj) {
                if (!isFinishing()) {
                    onItemResult(item, action, isSuccess, obj);
                }
            }
        });
        return api;
    }

    /** Replies need a login first; a login started here sends the reply when it succeeds. */
    private void sendReply(final FeedItem item) {
        // Trimmed, so input that is only whitespace sends nothing.
        final String content = replyInput.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        if (SapiAccountManager.getInstance().isLogin()) {
            api(item).replyHigh(String.valueOf(item.getFeedId()), content, null, null);
        } else {
            startLogin(new OnLoginResultListener() {
                @Override
                public void onLoginResult(int resultCode) {
                    // Only result code 256 retries. The retry reads the input field again, so the
                    // text typed before login is what gets sent.
                    if (resultCode == 256) {
                        sendReply(item);
                    }
                }
            });
        }
    }

    /** Shows the item's comments in the scrolling view; the own ones can be tapped to delete them. */
    private void showComments(final FeedItem item) {
        int position = viewPager.getCurrentItem();
        // Uses whatever reply page is stored on the item, either just loaded or changed locally.
        final List<CommentItem> comments = item.getReply() == null ? null : item.getReply().getItems();
        // Always hidden first. With no comments it stays hidden, the state records closed and a
        // toast explains why.
        commentView.hide();
        if (comments == null || comments.isEmpty()) {
            commentState.update(position, false);
            ToastUtil.showToast(getString(R.string.th_hi_no_comment), Toast.LENGTH_SHORT);
            return;
        }
        commentView.setAdapter(new CommentAdapter(this, comments) {
            @Override
            public View getView(int row, View convertView, ViewGroup parent) {
                View view = super.getView(row, convertView, parent);
                // Rows past the end of the list get no comment and so no click.
                final CommentItem comment = row < comments.size() ? comments.get(row) : null;
                // Only the viewer's own comments are clickable. A null listener clears one left on
                // a reused row.
                view.setOnClickListener(comment == null || !isMine(comment.getUserId()) ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm(R.string.th_hi_reply_delete_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                api(item).deleteReply(item.getFeedId(), comment.getCommentId());
                            }
                        });
                    }
                });
                return view;
            }
        });
        commentView.show();
        commentView.startScroll();
        // The state changes last, after the view is showing and scrolling, so observers see it
        // already open.
        commentState.update(position, true);
    }

    /**
     * Applies a successful answer to the item it was made for, even if the user has moved to
     * another page. A failure only shows a toast, with a separate message for a failed hi
     * deletion.
     */
    private void onItemResult(FeedItem item, int action, boolean isSuccess, Object obj) {
        if (!isSuccess) {
            ToastUtil.showToast(getString(action == HighPageApi.DELETE_HIGH
                    ? R.string.th_hi_delete_failed : R.string.th_hi_action_failed), Toast.LENGTH_SHORT);
            return;
        }
        // Read before the switch. REPLY_HIGH creates an empty page when the item has none.
        List<CommentItem> comments = item.getReply() == null ? null : item.getReply().getItems();
        switch (action) {
            case HighPageApi.LIKE_HIGH:
            case HighPageApi.CANCEL_LIKE:
                item.setHasZan(action == HighPageApi.LIKE_HIGH);
                // Counts move by one locally instead of being reloaded: 5 likes become 6 on like,
                // or 4 on cancel.
                item.setZanNum(item.getZanNum() + (action == HighPageApi.LIKE_HIGH ? 1 : -1));
                if (action == HighPageApi.LIKE_HIGH) {
                    periscope.playBurst(1);
                }
                break;
            case HighPageApi.DISLIKE_HIGH:
            case HighPageApi.CANCEL_DISLIKE:
                item.setHasCai(action == HighPageApi.DISLIKE_HIGH);
                item.setCaiNum(item.getCaiNum() + (action == HighPageApi.DISLIKE_HIGH ? 1 : -1));
                break;
            case HighPageApi.LOAD_REPLY_LIST:
                // The answer replaces the stored page, so the view shows page 1 exactly as loaded.
                item.setReply((FeedPage) obj);
                showComments(item);
                break;
            case HighPageApi.REPLY_HIGH:
                if (comments == null) {
                    comments = new ArrayList<>();
                    // The new FeedPage wraps this same list, so the add below lands in the item's
                    // page.
                    item.setReply(new FeedPage(comments, false));
                }
                comments.add((CommentItem) obj);
                item.setReplyNum(item.getReplyNum() + 1);
                replyInput.setText("");
                showComments(item);
                break;
            case HighPageApi.DELETE_REPLY:
                // Walks backwards so that removing an index does not skip the next entry. obj is
                // compared with each id as a string, so every comment with that id goes.
                for (int i = comments.size() - 1; i >= 0; i--) {
                    if (String.valueOf(comments.get(i).getCommentId()).equals(obj)) {
                        comments.remove(i);
                    }
                }
                item.setReplyNum(item.getReplyNum() - 1);
                showComments(item);
                break;
            case HighPageApi.DELETE_HIGH:
                // Each deletion sends the full id list again as the result, so the caller sees all
                // deletions when several happen.
                deletedIds.add(String.valueOf(item.getFeedId()));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("delete_hi_detail_hid", deletedIds));
                // The index is taken before removal, so the pager reopens at the same slot or at
                // the new last one. Example: deleting index 2 of 3 items leaves 2 items and opens
                // index 1.
                int position = items.indexOf(item);
                items.remove(item);
                if (items.isEmpty()) {
                    finish();
                } else {
                    showItems(Math.min(position, items.size() - 1));
                }
                // Returns instead of binding, because showItems has already bound the newly shown
                // page.
                return;
        }
        // For an item no longer on screen, only its data changes and the bar is left alone.
        if (item == currentItem()) {
            bindActions(item);
        }
    }

    private void bindActions(FeedItem item) {
        // The selected state marks zan and cai as done, and the counts fill the format strings.
        zanButton.setSelected(item.getHasZan());
        zanUsers.setText(getString(R.string.th_hi_zan_users, item.getZanNum()));
        caiButton.setSelected(item.getHasCai());
        caiButton.setText(getString(R.string.th_hi_cai, item.getCaiNum()));
        commentButton.setText(getString(R.string.th_hi_comment, item.getReplyNum()));
    }

    /** The hi a message center notice named, loaded by its id (the one request answered here). */
    @Override
    public void onResult(int action, boolean isSuccess, Object obj) {
        if (isFinishing()) {
            return;
        }
        // isSuccess is not consulted. Anything other than a FeedItem, null included, counts as a
        // load failure and closes the screen.
        if (obj instanceof FeedItem) {
            // Replaces the first list entry with the loaded hi and opens it as page 0.
            items.set(0, (FeedItem) obj);
            showItems(0);
        } else {
            ToastUtil.showToast(getString(R.string.th_hi_load_failed), Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Comments belong to one page; moving on closes them and lets the new page play.
        commentView.hide();
        commentState.update(position, false);
        FeedItem item = items.get(position);
        int type = item.getType();
        playState.setVisibility(type == 0 || type == 5 || type == 6 || type == 3 || type == 4
                ? View.VISIBLE : View.GONE);
        // Cleared so the previous page's countdown text never shows on the new page.
        countdownView.setText("");
        // The delete button appears only on the viewer's own hi.
        deleteButton.setVisibility(isMine(item.getUserId()) ? View.VISIBLE : View.GONE);
        bindActions(item);
    }

    /**
     * Required by the listener interface, and nothing is needed here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
