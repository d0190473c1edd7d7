/*
 * Robolectric tests of the home activity: each test seeds server state through ServerRule, starts
 * ActivityListActivity and polls until its ViewPager tabs have loaded from that server. The tests
 * use tab 0 as the attention tab, tab 1 as the list served by discoverPage and tab 2 as the nearby
 * list. They check paging, distance ordering, card rebinding, header ids through LoadMoreAdapter,
 * late page answers, login prompts and retry. The static tab and albums helpers are also used by
 * LoginTest, and finish undoes what start and the location properties set up.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.sapi2.demo.activity.LoginActivity;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ActivityAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.ActivityListPagerAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;
import com.baidu.tieba.togetherhi.presentation.view.widget.LivingActivityView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The home screen, started as the launcher is, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Supplies the server answers and the post, start, login and waitFor helpers used below.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set only by start, so it stays null in tests that build their own activity, which is why
     * finish checks it.
     */
    private ActivityController<ActivityListActivity> controller;

    private void start() {
        // setup drives the activity through creation to resumed, so its pager and tab fragments
        // exist before anything is polled.
        controller = Robolectric.buildActivity(ActivityListActivity.class).setup();
    }

    @After
    public void finish() {
        // The nearby tests set these; clearing them keeps a later test from starting with a
        // location.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The waits below check this for null first, since the pager's fragment may not exist yet
     * right after start.
     */
    static ActivityListFragment tab(ActivityListActivity home, int index) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.th_home_viewpager);
        return ((ActivityListPagerAdapter) pager.getAdapter()).getFragmentAt(index);
    }

    private ActivityListFragment tab(int index) {
        return tab(controller.get(), index);
    }

    @SuppressWarnings("unchecked")
    static List<TogetherAlbum> albums(ActivityListFragment fragment) {
        // Gives null instead of throwing while the fragment or its adapter is missing, so it can
        // be polled inside waitFor.
        return fragment == null || fragment.getAdapter() == null ? null
                : (List<TogetherAlbum>) fragment.getAdapter().getItems();
    }

    private List<TogetherAlbum> albums(int index) {
        return albums(tab(index));
    }

    /**
     * Requires an exact count: loaded(1, 10) is false with 9 rows and with 11.
     */
    private boolean loaded(int index, int count) {
        return albums(index) != null && albums(index).size() == count;
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPage() throws Exception {
        // Six albums are added on top of the six the list otherwise holds, so tab 1 has 12 in all.
        for (int i = 0; i < 6; i++) {
            rule.post("http://c.tieba.baidu.com/c/o/client/submit/addalbum", "BDUSS", "BDUSS-ALICE-1001",
                    "album_name", "相册" + i, "start_time", "1", "end_time", "2", "location", "",
                    "longitude", "", "latitude", "");
        }
        start();
        // The first page holds 10 of the 12 albums.
        ServerRule.waitFor(() -> loaded(1, 10));
        RecyclerView list = tab(1).getRefreshView().getRecyclerView();
        // Scrolling to the last of the ten rows makes the list ask for the next page, which brings
        // the remaining 2.
        list.smoothScrollToPosition(9);
        ServerRule.waitFor(() -> loaded(1, 12));
        // The first row is still the last album posted, so the list is newest first and the second
        // page was added behind the first.
        assertEquals("相册5", albums(1).get(0).getAlbumName());
    }

    @Test
    public void nearbyListsAlbumsByDistanceFromTheLocation() throws Exception {
        // These properties give the location the nearby tab uses here; finish clears them.
        System.setProperty("location.latitude", "39.9336");
        System.setProperty("location.longitude", "116.4540");
        start();
        ServerRule.waitFor(() -> loaded(2, 6));
        assertEquals("三里屯周末市集", albums(2).get(0).getAlbumName());
        // Compares each neighbouring pair, so equal distances pass but any step back fails.
        for (int i = 1; i < 6; i++) {
            assertTrue(albums(2).get(i - 1).getDistance() <= albums(2).get(i).getDistance());
        }
    }

    /** Whether a drawee was given a picture: its controller's source then names a request. */
    private static boolean showsPicture(SimpleDraweeView image) {
        return image.getController() != null && image.getController().toString().contains("request=");
    }

    @Test
    public void aCardReboundToAnAlbumWithoutPicturesDropsTheOldOnes() throws Exception {
        start();
        ServerRule.waitFor(() -> loaded(1, 6));
        // A fresh card rather than a list row, so only the two binds below touch its image.
        LivingActivityView card = new LivingActivityView(controller.get());
        SimpleDraweeView image = (SimpleDraweeView) card.findViewById(R.id.th_living_image1);
        // If no album has highlights the card is never bound and the next assertion fails.
        for (TogetherAlbum album : albums(1)) {
            if (!album.getHighlights().isEmpty()) {
                card.bind(album, 0);
                break;
            }
        }
        assertTrue(showsPicture(image));
        // Rebinding to an empty album must clear the earlier album's picture, not leave it
        // showing.
        card.bind(new TogetherAlbum(), 1);
        assertFalse(showsPicture(image));
    }

    @Test
    public void wrappedForItsStatusRowTheNearbyListKeepsItsDistanceHeaders() throws Exception {
        System.setProperty("location.latitude", "39.9336");
        System.setProperty("location.longitude", "116.4540");
        start();
        ServerRule.waitFor(() -> loaded(2, 6));
        // Wrapping the nearby adapter in a new LoadMoreAdapter checks that the wrapper passes
        // header ids and header holders through.
        ActivityAdapter nearby = (ActivityAdapter) tab(2).getAdapter();
        LoadMoreAdapter wrapped = new LoadMoreAdapter(nearby);
        for (int i = 0; i < 6; i++) {
            // Each header id equals the row's distance, so rows at the same distance share one
            // header.
            assertEquals(albums(2).get(i).getDistance(), wrapped.getHeaderId(i));
        }
        RecyclerView.ViewHolder header = wrapped.onCreateHeaderViewHolder(tab(2).getRefreshView().getRecyclerView());
        assertTrue(header instanceof ActivityAdapter.HeaderHolder);
    }

    @Test
    public void aNextPageAnsweredAfterAPullToRefreshIsLoadedAsThatPage() {
        // A bare activity and a standalone refresh view, so no server or tab is involved and every
        // answer is given by hand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerRefreshView view = new RecyclerRefreshView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(new LoadMoreAdapter(new ActivityAdapter(activity)));
        List<Integer> requested = new ArrayList<>(), loaded = new ArrayList<>();
        List<PublishSubject<Object>> answers = new ArrayList<>();
        view.setOnLoadListener(new RecyclerRefreshView.OnLoadListener() {
            @Override
            public PageRequest loadData(int page, int pageSize) {
                requested.add(page);
                PublishSubject<Object> answer = PublishSubject.create();
                answers.add(answer);
                // Both arguments run work at once on the calling thread, so each onNext below
                // reaches onPageLoaded before the next statement runs.
                return new PageRequest(Runnable::run, Schedulers::immediate) {
                    @Override
                    protected Observable buildObservable() {
                        // Each request answers only with what is pushed into its own subject,
                        // which lets the test answer requests out of order.
                        return answer;
                    }
                };
            }

            @Override
            public void onLoadError(Throwable e) {
            }

            @Override
            public boolean onPageLoaded(Object result, int page, int pageSize) {
                loaded.add(page);
                return true;
            }
        });
        // Page 1 is requested and answered at once, so loaded is [1].
        view.onRefresh();
        answers.get(0).onNext("page 1");
        // page 2 is asked for, then a pull to refresh asks for page 1 again; page 2 answers first
        view.loadMore();
        view.onRefresh();
        // The late page 2 answer is still reported as page 2, not as the page the refresh went
        // back to, so loaded becomes [1, 2].
        answers.get(1).onNext("page 2");
        answers.get(2).onNext("page 1");
        // With the refresh's page 1 in, the next page is 2 again: requested ends as [1, 2, 1, 2]
        // and loaded as [1, 2, 1].
        view.loadMore();
        assertEquals(Arrays.asList(1, 2, 1, 2), requested);
        assertEquals(Arrays.asList(1, 2, 1), loaded);
    }

    @Test
    public void attentionAsksALoggedOutUserToLogIn() throws Exception {
        start();
        // Waits for the view rather than a list, since a logged-out attention tab loads no albums.
        ServerRule.waitFor(() -> tab(0) != null && tab(0).getView() != null);
        View empty = tab(0).getView().findViewById(R.id.th_error_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("您还未登录,请先登录",
                ((TextView) tab(0).getView().findViewById(R.id.th_error_text)).getText().toString());
    }

    @Test
    public void aLoginWhileTheAttentionTabHasNoViewShowsOnItsNextView() throws Exception {
        start();
        ServerRule.waitFor(() -> tab(0) != null && tab(0).getView() != null);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // Detaching removes the fragment's view but keeps the fragment, so the login below happens
        // while getView() is null.
        fragments.beginTransaction().detach(tab(0)).commitNow();
        LoginActivity login = rule.start(LoginActivity.class, new Intent()).get();
        ((EditText) login.findViewById(LoginActivity.ID_USERNAME)).setText("alice");
        login.findViewById(LoginActivity.ID_LOGIN).performClick();
        ServerRule.waitFor(login::isFinishing);
        // Runs the main-thread work the login posted before the fragment gets a view again.
        shadowOf(Looper.getMainLooper()).idle();
        // Reattaching builds a new view, which must show the logged-in empty message and not the
        // login prompt.
        fragments.beginTransaction().attach(tab(0)).commitNow();
        assertEquals("还没有关注的人哦~",
                ((TextView) tab(0).getView().findViewById(R.id.th_error_text)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheRetryRowAndRetryLoadsAgain() throws Exception {
        // Makes the next discoverPage call fail with this code and message, so tab 1's first load
        // fails.
        rule.server.failNext("discoverPage", "110", "服务暂不可用");
        start();
        // Every link is checked because the fragment, its refresh view and the retry row may each
        // not exist yet.
        ServerRule.waitFor(() -> tab(1) != null && tab(1).getRefreshView() != null
                && tab(1).getRefreshView().getRecyclerView().findViewById(R.id.retry) != null
                && tab(1).getRefreshView().getRecyclerView().findViewById(R.id.retry).isShown());
        // The failed call must leave no albums in the list.
        assertTrue(albums(1) == null || albums(1).isEmpty());
        tab(1).getRefreshView().getRecyclerView().findViewById(R.id.retry).performClick();
        // The retry sends a new request, which now succeeds with the six albums.
        ServerRule.waitFor(() -> loaded(1, 6));
    }
}
