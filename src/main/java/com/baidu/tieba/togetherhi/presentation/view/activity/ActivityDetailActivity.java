/*
 * Shows one album's detail page: a header with the title, a live marker and the location, a filter
 * and order bar above a list area, an add button for publishing, and a share dialog with copy and
 * collect items. onCreate resolves the album id from an id extra, a passed entity or an album_id
 * marker in the data URI, then asks ActivityDetailPresenter to load. Results come back through
 * showResult and errors through showMessage. The popups' listeners, updateFragment and
 * showFragmentForSelection share activityEntity, selectIndex, orderIndex, listOrder and
 * fragmentCache to decide what the list area shows. Collecting goes from the share dialog through
 * OperationPresenter and back to onOperationDone, and the device location from LocationManager
 * gates publishing by distance.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.NetworkStatus;
import com.baidu.tieba.togetherhi.data.net.ApiConfig;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.LocationManager;
import com.baidu.tieba.togetherhi.presentation.album.ActivityDetailPresenter;
import com.baidu.tieba.togetherhi.presentation.album.OperationPresenter;
import com.baidu.tieba.togetherhi.presentation.statistics.StatisticsHelper;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.AppComponent;
import com.baidu.tieba.togetherhi.presentation.share.ShareData;
import com.baidu.tieba.togetherhi.presentation.utils.ClipboardUtils;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.view.NetworkResultView;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailListFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailPlanningFragment;
import com.baidu.tieba.togetherhi.presentation.view.MessageView.OperationListener;
import com.baidu.tieba.togetherhi.presentation.view.widget.AddHiAnimation;
import com.baidu.tieba.togetherhi.presentation.view.widget.DetailPopupWindow;
import com.baidu.tieba.togetherhi.presentation.view.widget.ItemListPopupWindow;
import com.baidu.tieba.togetherhi.presentation.view.widget.LoadingStateHelper;
import com.baidu.tieba.togetherhi.presentation.view.widget.ShareDialog;
import com.baidu.tieba.togetherhi.presentation.view.widget.TipsPopupWindow;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Serves as the presenter's result view through showResult and showMessage, and as the publish
 * callback through onPublishHi. It also receives location updates through onReceiveLocation and
 * acts as a Provider whose get returns the activity component.
 */
public class ActivityDetailActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, BDLocationListener
        , Provider, NetworkResultView, BaseActivity.OnPublishHiListener {
    /**
     * These extra keys are shared by the two intent factories and onCreate. A non-zero album id
     * extra takes precedence over the id of a passed entity.
     */
    private static final String FROM = "from";
    private static final String DETAIL_ALBUMINFO = "entity";
    private static final String DETAIL_ALBUMID = "albumId";
    @Bind(R.id.fragmentContainer) FrameLayout fragmentContainer;
    @Bind(R.id.th_act_header) View headerView;
    @Bind(R.id.th_back) View back;
    @Bind(R.id.th_more) View more;
    @Bind(R.id.th_title) TextView title;
    @Bind(R.id.th_living) TextView living;
    @Bind(R.id.th_location_layout) View locationLayout;
    @Bind(R.id.th_location) TextView location;
    @Bind(R.id.th_location_more) View locationMore;
    @Bind(R.id.th_add_hi ) ImageView addHi;
    @Bind(R.id.th_add_hi_anim ) View addHiAnim;
    @Bind(R.id.select_container ) View selectContainer;
    @Bind(R.id.select_layout ) View selectLayout;
    @Bind(R.id.order_layout ) View orderLayout;
    @Bind(R.id.select_text ) TextView selectText;
    @Bind(R.id.order_text ) TextView orderText;
    @Bind(R.id.select_pull ) ImageView selectPull;
    @Bind(R.id.order_pull ) ImageView orderPull;
    /**
     * initViews builds these popups. orderPopup and selectPopup drive the order and filter bar,
     * and headerPopup shows album details below the header.
     */
    ItemListPopupWindow orderPopup;
    ItemListPopupWindow selectPopup;
    DetailPopupWindow headerPopup;
    private AddHiAnimation addHiAnimation;
    // select popup titles
    private String[] selectTitles;
    // order popup titles: recommend, hot, new
    private String[] orderTitles;
    /**
     * Indexes selectTitles and is also the fragmentCache key, so it stays within 0 to 2.
     */
    private int selectIndex;
    private int orderIndex;    // 0：推荐，1：热门，2：最新
    /**
     * The order popup translates its position into this code, so positions and codes differ:
     * orderIndex 1 gives listOrder 0. The code is then pushed into the slot 0 list fragment.
     */
    private int listOrder;  // 0：最热，1：最新，2：推荐

    /**
     * Lets onWindowFocusChanged open the header popup on its own only the first time, and only for
     * a status 0 album.
     */
    private boolean showHeaderOnFocus = true;
    /**
     * Null until the intent carries an entity or the first showResult arrives. showResult treats
     * null as the signal to build the list area from scratch rather than just refresh the header.
     */
    private TogetherAlbum activityEntity;
    /**
     * Zero means no id was found. onCreate fills it from the extra, the entity or the data URI,
     * and it is passed to both presenters and to the media screen.
     */
    private long albumId;

    @Inject OperationPresenter operationPresenter;
    @Inject ActivityDetailPresenter presenter;

    /**
     * The fragment now in fragmentContainer. buildShareData takes the first feed item from it, and
     * showResult hands new data to it when the status is 0.
     */
    private android.support.v4.app.Fragment currentFragment;
    /**
     * Holds list fragments keyed by filter index 0 to 2, so switching filters reuses an instance
     * instead of creating a new one. updateFragment and the order listener also write slot 0.
     */
    private SparseArray<android.support.v4.app.Fragment> fragmentCache = new SparseArray<>();
    private View rootView;
    private GestureDetector gestureDetector;
    private ActivityComponent component;
    private LoadingStateHelper loadingView;
    /**
     * The device coordinates as decimal strings. They stay null until a fix arrives through
     * initLocation or onReceiveLocation, and tryAddHi and checkDistance depend on them.
     */
    private String latitude;
    private String longitude;

    /**
     * Remembers which collect request was issued, so that onOperationDone, which takes no
     * arguments, can pick its toast. It stays 0 until the first tap.
     */
    private int collectAction;
    /**
     * Supplied through setOperationListener. Calling onOperationRequested on it asks for the
     * operation type that was set just before the call.
     */
    private OperationListener collectListener;
    /**
     * loadActivityState sets these from shared preferences, and showTip consumes showShareTip
     * after it records that the tip was seen.
     */
    private boolean createdByMe;
    private boolean showShareTip;
    private TipsPopupWindow fullScreenTip;

    /**
     * Set only by parseAlbumId when the id came from the data URI. It replaces the from tag with
     * h5 and makes back open the activity list.
     */
    private boolean fromH5;
    /**
     * True once the add animation has started. After that, onResume and onPause restart and stop
     * the animation, and showAddHiTip does not start it again.
     */
    private boolean addHiShown;

    /**
     * Set by onPublishHi so that the next showFragmentForSelection tells a reused list fragment to
     * reload. It is cleared after each use.
     */
    private boolean needsRefresh;

    /**
     * Reloads the album when the app broadcasts its login action, so data that depends on the
     * signed-in user is fetched again. It is registered at the end of onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.load();
        }
    };

    /**
     * Creates an intent that opens the detail page for the given album entity.
     */
    public static Intent createIntent(Context context, TogetherAlbum entity, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DETAIL_ALBUMINFO, entity);
        bundle.putString(FROM, from);
        Intent i = new Intent(context, ActivityDetailActivity.class);
        i.putExtras(bundle);
        return i;
    }

    /**
     * Creates an intent that opens the detail page for the given album id.
     */
    public static Intent createIntentForAlbum(Context context, long albumId, String from) {
        Bundle bundle = new Bundle();
        bundle.putLong(DETAIL_ALBUMID, albumId);
        bundle.putString(FROM, from);
        Intent i = new Intent(context, ActivityDetailActivity.class);
        i.putExtras(bundle);
        return i;
    }

    /**
     * Returns the component built in initComponent, so it is null before onCreate has started.
     */
    @Override
    public Object get() {
        return this.getActivityComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component must exist before getComponent injects, or presenter and
        // operationPresenter stay null; after recreation the fragment restored in super.onCreate
        // injects from it too.
        initComponent();
        super.onCreate(savedInstanceState);
        // The root is inflated without a parent and kept, because loadingView and showTip position
        // themselves against it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_detail_layout, null);
        setContentView(rootView);
        // Fills presenter and operationPresenter, which the following lines use.
        getComponent(ActivityComponent.class).inject(this);
        // Binding against rootView fills every @Bind field. initViews, setListeners and the intent
        // handling below all rely on these fields, and onDestroy unbinds them.
        ButterKnife.bind(this, rootView);
        presenter.setView(this);
        operationPresenter.setOperationView(this);
        // initViews must come before the intent handling below, because showLoading, showAddHiTip
        // and bindActivityInfo use the loadingView, addHiAnimation and headerPopup it creates.
        initViews();
        // Intent parsing, the first load and the page's fragment run on every creation: the intent
        // outlives a recreation, and the fragment built here replaces the one the fragment manager
        // restored.
        activityEntity = (TogetherAlbum) getIntent().getSerializableExtra(DETAIL_ALBUMINFO);
        // A missing extra gives 0, which the following checks treat as no id.
        albumId = getIntent().getLongExtra(DETAIL_ALBUMID, 0);

        if (albumId == 0 && activityEntity != null) {
            albumId = activityEntity.getAlbumId();
        }
        // The last fallback is the data URI. parseAlbumId also sets fromH5, which the check a few
        // lines below reads. The text after the marker must parse as a long, or parseLong throws.
        if (albumId == 0) {
            String albumIdStr = parseAlbumId(getIntent());
            if (!TextUtils.isEmpty(albumIdStr)) {
                albumId = Long.parseLong(albumIdStr);
            }
        }

        String from = getIntent().getStringExtra(FROM);
        if (fromH5) {
            from = "h5";
        }

        // The presenter reports back through showResult or showMessage, and both of those need the
        // views bound above.
        presenter.setParams(albumId, from);
        presenter.load();

        operationPresenter.setAlbumId(albumId);
        operationPresenter.bindActions();

        // With an entity from the intent, the page renders immediately and builds its list or
        // planning fragment now. Without one, only the loading state shows until showResult builds
        // the page. An album with no highlights also gets the add tip.
        if (activityEntity != null) {
            bindActivityInfo();
            updateFragment(false);
            if ((activityEntity.getHighlights() == null || activityEntity.getHighlights().size() == 0)) {
                showAddHiTip();
            }
        } else {
            loadingView.showLoading();
        }
        // Listeners are attached only after initViews has created the popups and loadingView they
        // are set on.
        setListeners();
        initLocation();
        registerReceiver(loginReceiver, new IntentFilter("com.baidu.tieba.togetherhi.login"));
    }

    /**
     * Starts the add animation at most once per activity instance, and never for a status 0 or 2
     * album. It needs activityEntity to be set, and onResume restarts the animation afterwards.
     */
    public void showAddHiTip() {
        if (2 == activityEntity.getStatus()
                || activityEntity.getStatus() == 0) {
            return;
        }
        if (addHiShown) {
            return;
        }

        addHiShown = true;
        addHiAnim.setVisibility(View.VISIBLE);
        addHiAnimation.start(addHiAnim);
    }

    /**
     * Uses a location that LocationManager can return right away. When it returns null, this
     * activity registers as a listener so onReceiveLocation fills the fields later, and onDestroy
     * removes that listener.
     */
    private void initLocation() {
        BDLocation bdLocation = LocationManager.getInstance().startLocation();
        if (bdLocation != null) {
            latitude = Double.toString(bdLocation.getLatitude());
            longitude = Double.toString(bdLocation.getLongitude());
        } else {
            LocationManager.getInstance().addListener(this);
        }
    }

    /**
     * Decodes the URI path and returns everything after the first album_id= marker, setting fromH5
     * along the way. For a path ending in album_id=123 it returns 123. It returns null when there
     * is no data URI, the path is empty or the marker is missing. When the marker ends the path,
     * the result is empty and the caller's isEmpty check skips it.
     */
    private String parseAlbumId(Intent intent) {
        String albumId = null;
        if (intent != null && intent.getData() != null) {
            String href = Uri.decode(intent.getData().getEncodedPath());
            if (!TextUtils.isEmpty(href)) {
                int idx = href.indexOf("album_id=");
                if (idx >= 0) {
                    idx += "album_id=".length();
                    if (idx <= href.length()) {
                        fromH5 = true;
                        albumId = href.substring(idx);
                    }
                }
            }
        }
        return albumId;
    }

    /**
     * Builds the label arrays and the helper objects. Each label array has three entries, which
     * bounds selectIndex and orderIndex.
     */
    private void initViews() {
        selectTitles = new String[]{
                getResources().getString(R.string.all_album),
                getResources().getString(R.string.attention_album),
                getResources().getString(R.string.user_album)
        };
        // Index 2 of this array is also the only order label shown while a non-zero filter is
        // active.
        orderTitles = new String[]{
                getResources().getString(R.string.th_order_recommend),
                getResources().getString(R.string.th_order_hot), getResources().getString(R.string.th_order_new)
        };


        headerPopup = new DetailPopupWindow(this);
        orderPopup = new ItemListPopupWindow(this);
        selectPopup = new ItemListPopupWindow(this);
        fullScreenTip = new TipsPopupWindow(this);
        addHiAnimation = new AddHiAnimation(this);
        gestureDetector = new GestureDetector(this, this);
        loadingView = new LoadingStateHelper();
        loadingView.bindViews(rootView);
    }

    private void setListeners() {
        back.setOnClickListener(this);
        headerView.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);

        addHi.setOnClickListener(this);
        more.setOnClickListener(this);
        // These listeners read activityEntity when they fire, so they see whatever showResult
        // stored last.
        headerPopup.setUserListener(new DetailPopupWindow.UserClickListener() {
            @Override
            public void onUserClick() {
                navigator.openUserCenter(context,
                        String.valueOf(activityEntity.getUid()),activityEntity.getPortrait());
            }
        });

        headerPopup.setLocationListener(new DetailPopupWindow.LocationClickListener() {
            @Override
            public void onLocationClick() {
                // Without both coordinates there is nothing to mark on the map, so the tap is
                // ignored.
                if (TextUtils.isEmpty(activityEntity.getLatitude()) || TextUtils.isEmpty(activityEntity.getLongitude())) {
                    return;
                }

                if (!NetworkStatus.isConnected()) {
                    ToastUtil.showToast(getResources().getString(R.string.th_no_network), Toast.LENGTH_SHORT);
                    return;
                }

                // Builds a map marker page URL from the album's coordinates as latitude,longitude,
                // using the location name as both the title and the content.
                String url = String.format("http://api.map.baidu.com/marker?location=%1$s&title=%2$s&content=%3$s&output=html&src=%4$s",
                        activityEntity.getLatitude() + "," +  activityEntity.getLongitude(),
                        activityEntity.getLocation(), activityEntity.getLocation(), getResources().getString(R.string.app_info_for_map));
                navigator.openWebView(ActivityDetailActivity.this, url, getResources().getString(R.string.baidu_map));
            }
        });
        orderPopup.setItemListener(new ItemListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int postion) {
                // A selection is applied only when the position changed and only while filter 0 is
                // active, because other filters offer a single fixed order.
                if (orderIndex != postion) {
                    if (selectIndex != 0) {
                        return;
                    }
                    orderIndex = postion;

                    // Translates the popup position into the list order code: position 0 gives 2,
                    // position 1 gives 0, and position 2 gives 1.
                    switch (postion) {
                        case 0:
                            listOrder = 2;
                            break;
                        case 1:
                            listOrder = 0;
                            break;
                        case 2:
                            listOrder = 1;
                            break;
                    }
                    // The order goes to cache slot 0, which is created if needed. A later
                    // showFragmentForSelection then reuses that same instance with the order already
                    // set.
                    ActivityDetailListFragment frag = (ActivityDetailListFragment) fragmentCache.get(0);
                    if (frag == null) {
                        frag = ActivityDetailListFragment.newInstance(0, activityEntity.getAlbumId());
                        fragmentCache.put(0, frag);
                    }
                    frag.setOrder(listOrder);
                }
            }
        });
        selectPopup.setItemListener(new ItemListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(final int postion) {
                if (selectIndex != postion) {
                    // Filters other than 0 need a signed-in account. When the user is not signed
                    // in, the switch waits until startLogin reports result code 256, and any other
                    // result leaves the filter unchanged.
                    if (postion != 0 && !SapiAccountManager.getInstance().isLogin()) {
                        startLogin(new OnLoginResultListener() {
                            @Override
                            public void onLoginResult(int resultCode) {
                                if (resultCode == 256) {
                                    selectIndex = postion;
                                    showFragmentForSelection();
                                    updateSelectState(2);
                                }
                            }
                        });
                    } else {
                        selectIndex = postion;
                        showFragmentForSelection();
                    }
                }
            }
        });

        // Dismissing either popup by any route clears the highlight and refreshes both labels from
        // the current indexes.
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateSelectState(2);
            }
        });

        selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateSelectState(2);
            }
        });

        fullScreenTip.setListener(new TipsPopupWindow.TipsClickListener() {
            @Override
            public void onTipsClick() {
                showShareDialog();
            }
        });

        loadingView.setRetryListener(new LoadingStateHelper.RetryListener() {
            @Override
            public void onRetry(View view) {
                // After a 1000 ms delay, the order code resets to 2 and the album reloads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listOrder = 2;
                        presenter.load();
                    }
                 }, 1000);
            }
        });
    }

    /**
     * Shows the list fragment for selectIndex, creating and caching it the first time. A newly
     * created fragment gets needsRefresh false, so only a reused instance is told to refresh. For
     * example, after onPublishHi sets the flag while slot 2 is cached, that instance receives
     * true. A selectIndex outside 0 to 2 leaves the container unchanged, and creating a fragment
     * needs activityEntity loaded.
     */
    private void showFragmentForSelection() {
        android.support.v4.app.Fragment activityFragment = null;
        switch (selectIndex) {
            case 0:
                activityFragment = fragmentCache.get(0);
                if (activityFragment == null) {
                    activityFragment = ActivityDetailListFragment.newInstance(0, activityEntity.getAlbumId());
                    fragmentCache.put(0, activityFragment);
                    needsRefresh = false;
                }
                break;
            case 1:
                activityFragment = fragmentCache.get(1);
                if (activityFragment == null) {
                    activityFragment = ActivityDetailListFragment.newInstance(1, activityEntity.getAlbumId());
                    fragmentCache.put(1, activityFragment);
                    needsRefresh = false;
                }
                break;
            case 2:
                activityFragment = fragmentCache.get(2);
                if (activityFragment == null) {
                    activityFragment = ActivityDetailListFragment.newInstance(2, activityEntity.getAlbumId());
                    fragmentCache.put(2, activityFragment);
                    needsRefresh = false;
                }
                break;
        }

        if (activityFragment != null) {
            ((ActivityDetailListFragment)activityFragment).setNeedRefresh(needsRefresh);
            replaceFragment(R.id.fragmentContainer, activityFragment);
            currentFragment = activityFragment;
            needsRefresh = false;
        }
    }

    /**
     * With onlyNeedUpdateData true, this only rebinds the header and share state. Otherwise status
     * 0 replaces the container with the planning fragment and hides the selectors and the add
     * button. Other statuses show them and replace the container with a filter 0 list fragment,
     * overwriting cache slot 0.
     */
    private void updateFragment(boolean onlyNeedUpdateData) {
        bindActivityInfo();
        if (!onlyNeedUpdateData) {
            android.support.v4.app.Fragment activityFragment;

            if (activityEntity.getStatus() == 0) {
                selectContainer.setVisibility(View.GONE);
                addHi.setVisibility(View.GONE);
                activityFragment = ActivityDetailPlanningFragment.newInstance(activityEntity);
                replaceFragment(R.id.fragmentContainer, activityFragment);
            } else {
                selectContainer.setVisibility(View.VISIBLE);
                addHi.setVisibility(View.VISIBLE);
                activityFragment = ActivityDetailListFragment.newInstance(0, activityEntity.getAlbumId());
                fragmentCache.put(0, activityFragment);
                replaceFragment(R.id.fragmentContainer, activityFragment);
            }
            currentFragment = activityFragment;
        }
        // This runs on every update, including reloads, so the creator and tip flags follow the
        // latest preferences.
        loadActivityState();
    }

    /**
     * Pushes activityEntity into the header and needs a non-null entity. Status 2 swaps the add
     * icon, and status 0 also refreshes the header popup's content. A present location is shown as
     * text; otherwise the text is hidden and top padding is added to its layout instead.
     */
    private void bindActivityInfo() {
         if (!TextUtils.isEmpty(activityEntity.getAlbumName())) {
             title.setText(activityEntity.getAlbumName());
         }

        if (2 == activityEntity.getStatus()) {
            addHi.setImageResource(R.drawable.icon_sentphoto_d);
        } else {
            addHi.setImageResource(R.drawable.th_btn_media_sent);
            //活动中的，显示Living标记
            if (3 == activityEntity.getStatus()) {
                living.setVisibility(View.VISIBLE);
            }

            if (activityEntity.getStatus() == 0) {
                headerPopup.bindAlbum(activityEntity);
            }
        }

        if (!TextUtils.isEmpty(activityEntity.getLocation())) {
            locationLayout.setPadding(0, 0, 0, 0);
            location.setVisibility(View.VISIBLE);
            location.setText(activityEntity.getLocation());
        } else {
            locationLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.ds10), 0, 0);
            location.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the order list, or closes it if it is already open. Under filter 0 it lists all three
     * orders with orderIndex checked. Under other filters it lists only the newest label, checked
     * at position 0, and choosing it changes nothing because the item listener returns early for
     * non-zero filters.
     */
    private void toggleOrderPopup(View anchor) {
        if (!orderPopup.isShowing()) {
            if (selectIndex == 0) {
                orderPopup.setItems(Arrays.asList(orderTitles), orderIndex);
            } else {
                String[] orderTitlesForFilter =  {getResources().getString(R.string.th_order_new)};
                orderPopup.setItems(Arrays.asList(orderTitlesForFilter), 0);
            }
            // Closes any other open popup first, so only one shows at a time.
            dismissPopups();
            orderPopup.showAsDropDown(anchor);
        } else {
            updateSelectState(2);
            orderPopup.dismiss();
        }
    }

    /**
     * Opens the filter list with the current selectIndex checked, or closes it and clears the
     * highlight if it is already open.
     */
    private void toggleSelectPopup(View anchor) {
        if (!selectPopup.isShowing()) {
            selectPopup.setItems(Arrays.asList(selectTitles), selectIndex);
            dismissPopups();
            selectPopup.showAsDropDown(anchor);
        } else {
            updateSelectState(2);
            selectPopup.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // For a status 0 album, the header popup opens by itself the first time the window gains
        // focus with the album known, and the flag then stops repeats.
        if (activityEntity != null && (activityEntity.getStatus() == 0)) {
            if (hasFocus && showHeaderOnFocus) {
                showHeaderPopup();
                showHeaderOnFocus = false;
            }
        }
    }

    private void showHeaderPopup() {
        if (!headerPopup.isShowing()) {
            headerPopup.adjustLayout();
            headerPopup.bindAlbum(activityEntity);
            dismissPopups();
            headerPopup.showAsDropDown(headerView);
        }
    }

    private void initComponent() {
        component = ActivityComponentImpl.builder()
                .applicationComponent(getAppComponent())
                .activityModule(createActivityModule())
                .build();
    }

    /**
     * Hands out the activity component typed as AppComponent; get returns the same object.
     */
    public AppComponent getActivityComponent() {
        return component;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The selector is highlighted before the toggle. If this tap closes the popup, the
            // toggle clears the highlight again through updateSelectState(2).
            case R.id.select_layout:
                updateSelectState(0);
                toggleSelectPopup(selectContainer);
                break;
            case R.id.order_layout:
                updateSelectState(1);
                toggleOrderPopup(selectContainer);
                break;
            // The event is logged on every tap, before any check. A missing album or a status 2
            // album only shows the ended toast. A signed-in user goes straight to the media
            // screen; otherwise that screen opens only after login result 256, by way of
            // tryAddHi's location checks.
            case R.id.th_add_hi:
                StatisticsHelper.logEvent("c11263");
                if (activityEntity == null) {
                    ToastUtil.showToast(getResources().getString(R.string.th_act_end), Toast.LENGTH_SHORT);
                } else if (2 == activityEntity.getStatus()) {
                    ToastUtil.showToast(getResources().getString(R.string.th_act_end), Toast.LENGTH_SHORT);
                } else {
                    if (SapiAccountManager.getInstance().isLogin()) {
                        startThMedia(String.valueOf(albumId), ActivityDetailActivity.this);
                    } else {
                        startLogin(new OnLoginResultListener() {
                            @Override
                            public void onLoginResult(int resultCode) {
                                if (resultCode == 256) {
                                    tryAddHi();
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.th_act_header:
                if (activityEntity != null) {
                    if (!headerPopup.isShowing()) {
                        headerPopup.bindAlbum(activityEntity);
                        dismissPopups();
                        headerPopup.showAsDropDown(headerView);
                    } else {
                        headerPopup.dismiss();
                    }
                }
                break;
            // When the page was opened from a web link, the activity list is opened before this
            // page closes.
            case R.id.th_back:
                if (fromH5) {
                    navigator.openActivityList(this);
                }
                finish();
                break;
            // Sharing needs a connection. Without one, a toast is shown and the dialog is not
            // built.
            case R.id.th_more:
                if (!NetworkStatus.isConnected()) {
                    ToastUtil.showToast(getResources().getString(R.string.th_no_network), Toast.LENGTH_SHORT);
                    return;
                }
                showShareDialog();
                break;
        }
    }


    /**
     * Runs after a successful login. With no album location there is no distance rule, and the
     * media screen opens. If the device position is still unknown, it only starts locating, so the
     * user must tap again once onReceiveLocation has filled the position. Otherwise the screen
     * opens only when checkDistance passes.
     */
    private void tryAddHi() {

        if (TextUtils.isEmpty(activityEntity.getLocation())) {
            startThMedia(String.valueOf(albumId), ActivityDetailActivity.this);
        } else if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            initLocation();
        } else if (checkDistance()) {
            startThMedia(String.valueOf(albumId), ActivityDetailActivity.this);
        }
    }

    /**
     * Passes when the album has no location or no coordinates, or the distance is under 5000 m;
     * otherwise the distance toast is shown. Coordinates are parsed from strings and passed
     * longitude first.
     */
    private boolean checkDistance() {
        boolean result = true;
        if (!TextUtils.isEmpty(activityEntity.getLocation()) && !TextUtils.isEmpty(activityEntity.getLatitude())
                && !TextUtils.isEmpty(activityEntity.getLongitude())) {
            // The album's point comes first, longitude before latitude, to match the parameter
            // order of calculateDistance. Each string must be numeric, or parseDouble throws
            // NumberFormatException.
            double distance = calculateDistance(
                    Double.parseDouble(activityEntity.getLongitude()), Double.parseDouble(activityEntity.getLatitude()),
                    Double.parseDouble(longitude), Double.parseDouble(latitude));
            if (!(distance < 5000)) {
                ToastUtil.showToast(getResources().getString(R.string.th_act_distance), Toast.LENGTH_SHORT);
                result = false;
            }
        }
        return result;
    }

    /**
     * Computes the haversine great-circle distance on a sphere of radius 6378137, giving metres
     * for inputs in degrees. For example, two points 0.01 degrees of latitude apart come out at
     * about 1113 m.
     */
    private double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        final int EARTH_RADIUS = 6378137;
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b/2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    private static double toRadians(double angdeg) {
        return angdeg * Math.PI / 180;
    }

    /**
     * Builds the title, text, link and optional image for the share dialog from activityEntity and
     * currentFragment. The link is ApiConfig.baseUrl followed by the album id and, for a signed-in
     * user with a portrait, an invite query. For a portrait abc?x=1, only the part before the
     * question mark is used, giving ?invite_user=abc.
     */
    private ShareData buildShareData() {
        ShareData data = new ShareData(ShareData.SOURCE_ONE);
        String linkUrl;

        String invite = "";
        if (SapiAccountManager.getInstance().isLogin() && AndroidApplication.getInstance().getUserInfoResult() != null
                && !TextUtils.isEmpty(AndroidApplication.getInstance().getUserInfoResult().portrait)) {
            String portrait = AndroidApplication.getInstance().getUserInfoResult().portrait.split("\\?")[0];
            if (!TextUtils.isEmpty(portrait)) {
                invite = "?invite_user=" + portrait;
            }
        }

        linkUrl = ApiConfig.baseUrl + activityEntity.getAlbumId() + invite;

        String titleTemplate = getResources().getString(R.string.th_normal_share_title);
        String title = String.format(titleTemplate, activityEntity.getAlbumName());
        String content = getResources().getString(R.string.th_normal_share_content);
        // Status 0 uses the planning templates and status 3 the living ones; both also format the
        // album name into the content. Statuses 1 and 2, and any other status, keep the normal
        // title and the fixed content set above.
        switch (activityEntity.getStatus()) {
            case 0:
                titleTemplate = getResources().getString(R.string.th_planning_share_title);
                title = String.format(titleTemplate, activityEntity.getAlbumName());
                content =  String.format(getResources().getString(R.string.th_planning_share_content), activityEntity.getAlbumName());
                break;
            case 1:
            case 2:
                titleTemplate = getResources().getString(R.string.th_normal_share_title);
                title = String.format(titleTemplate, activityEntity.getAlbumName());
                content = getResources().getString(R.string.th_normal_share_content);
                break;
                
            case 3:
                titleTemplate = getResources().getString(R.string.th_living_share_title);
                title = String.format(titleTemplate, activityEntity.getAlbumName());
                content =  String.format(getResources().getString(R.string.th_living_share_content), activityEntity.getAlbumName());
                break;
            default:
                break;
        }

        String imageUrl = null;
        // The share image comes from the first feed item when a list fragment is showing. Types 0,
        // 5 and 6 use the video thumbnail, and every other type uses the picture URL. With a
        // planning fragment or an empty list, no image is set.
        if (currentFragment instanceof ActivityDetailListFragment) {
            FeedItem entity = ((ActivityDetailListFragment) currentFragment).getFirstItem();
            if (entity != null) {
                int type = entity.getType();
                if (type != 0 && type != 5 && type != 6) {
                    imageUrl = entity.getPicUrl();
                } else {
                    imageUrl = entity.getVideoThumbnail();
                }

            }
        }

        Uri imageUri = null;
        if (imageUrl != null) {
            imageUri = Uri.parse(imageUrl);
        }

        data.setTitle(title);
        data.setContent(content);
        data.setUrl(linkUrl);
        if (imageUri != null) {
            data.setImageUri(imageUri);
        }
        return data;
    }

    /**
     * Does nothing until the album is known. The copy item is added in every case, while the
     * collect item is added only for a signed-in user, with its label and icon chosen from the
     * current hasCollect.
     */
    private void showShareDialog() {
        if (activityEntity != null) {
            final ShareData data = buildShareData();
            ShareDialog dialog = new ShareDialog(this);
            dialog.setShareData(data);

            int collectTxtId = R.string.th_share_collect;
            int collectIconId = R.drawable.th_btn_share_collect;

            if (activityEntity.getHasCollect()) {
                collectTxtId = R.string.th_share_uncollect;
                collectIconId = R.drawable.th_btn_share_uncollect;
            }

            // 复制链接
            dialog.addItem(R.string.copy_url, R.drawable.th_btn_share_copy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardUtils.copyText(data.getUrl());
                    ToastUtil.showToast(getResources().getString(R.string.copy_url_success), Toast.LENGTH_SHORT);
                }
            });

            // 收藏
            if (SapiAccountManager.getInstance().isLogin()) {
                dialog.addItem(collectTxtId, collectIconId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // collectAction 1 collects and 2 uncollects; onOperationDone reads it later to
                        // flip hasCollect and pick the toast. Nothing happens until the presenter
                        // has passed a listener through setOperationListener.
                        if (collectListener != null) {
                            if (activityEntity.getHasCollect())
                                collectAction = 2;
                            else {
                                collectAction = 1;
                            }
                            operationPresenter.setOperationType(collectAction);
                            collectListener.onOperationRequested();
                        }
                    }
                });
            }

            dialog.buildPages();
            dialog.show();
        }
    }

    /**
     * 0 highlights the filter selector, 1 the order selector, and any other value clears both. The
     * filter and order labels are refreshed every time.
     */
    private void updateSelectState(int highlighted) {
        // The filter label comes from selectIndex. The order label shows orderIndex's entry only
        // under filter 0 and otherwise the newest label, matching the single-item list that
        // toggleOrderPopup offers.
        selectText.setText(selectTitles[selectIndex]);
        orderText.setText(selectIndex == 0 ? orderTitles[orderIndex] : orderTitles[2]);

        if (highlighted == 0) {
            selectText.setSelected(true);
            selectPull.setSelected(true);
            orderText.setSelected(false);
            orderPull.setSelected(false);
        } else if (highlighted == 1) {
            selectText.setSelected(false);
            selectPull.setSelected(false);
            orderText.setSelected(true);
            orderPull.setSelected(true);
        } else {
            selectText.setSelected(false);
            selectPull.setSelected(false);
            orderText.setSelected(false);
            orderPull.setSelected(false);
        }
    }

    /**
     * Reads two flags from the togetherhi_config preferences, but only for a signed-in user with
     * the album known. If create_activity_state equals created_ followed by this album's id, for
     * example created_42 for album 42, the user counts as the creator and the share tip is due.
     * Otherwise the tip is due only if read_activity_state has never been written.
     */
    private void loadActivityState() {
        if (SapiAccountManager.getInstance().isLogin() && activityEntity != null) {
            SharedPreferences sharedPrefs = getSharedPreferences("togetherhi_config", Context.MODE_PRIVATE);
            String createActivityState = sharedPrefs.getString("create_activity_state", "");
            String readActivityState = sharedPrefs.getString("read_activity_state", "");

            if (("created_" + activityEntity.getAlbumId()).equals(createActivityState)) {
                createdByMe = true;
                showShareTip = true;
            } else {
                createdByMe = false;
            }

            if (!createdByMe && TextUtils.isEmpty(readActivityState)) {
                showShareTip = true;
            }
        }
    }

    public boolean isCreatedByMe() {
        return createdByMe;
    }

    public boolean isShowingShareTip() {
        return showShareTip;
    }

    /**
     * Closes every popup that is showing. The null checks let this run even before initViews has
     * built the popups.
     */
    public void dismissPopups() {
        if (orderPopup != null && orderPopup.isShowing()) {
            orderPopup.dismissImmediately();
        }
        if (selectPopup != null && selectPopup.isShowing()) {
            selectPopup.dismissImmediately();
        }
        if (headerPopup != null && headerPopup.isShowing()) {
            headerPopup.dismissImmediately();
        }
        if (fullScreenTip != null && fullScreenTip.isShowing()) {
            fullScreenTip.dismissImmediately();
        }
    }

    /**
     * The add tip animation runs only while the page is in the foreground, and only after
     * showAddHiTip has started it once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (addHiAnimation != null && addHiShown) {
            addHiAnimation.start(addHiAnim);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (addHiAnimation != null && addHiShown) {
            addHiAnimation.stop();
        }
    }

    /**
     * The login receiver is unregistered first, so a broadcast can no longer trigger a reload
     * during teardown. Then the popups are closed, the presenter is released, the bindings are
     * cleared and this activity is removed as a location listener.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        super.onDestroy();
        dismissPopups();
        presenter.destroy();
        ButterKnife.unbind(this);
        LocationManager.getInstance().removeListener(this);
    }

    /**
     * Popups are closed before finishing, so none stays attached to the window being closed.
     */
    @Override
    public void finish() {
        dismissPopups();
        super.finish();
    }

    /**
     * The first result, when no entity came with the intent, builds the list area through
     * updateFragment(false). Later results, including reloads after login or retry, only refresh
     * the header and the flags. For status 0, the new entity goes to the current fragment, which
     * the cast requires to be the planning fragment. The creator's share tip shows once the flags
     * from loadActivityState allow it.
     */
    @Override
    public void showResult(TogetherAlbum result) {
        loadingView.hideLoading();
        boolean onlyNeedUpdateData = true;
        if(activityEntity == null){
            onlyNeedUpdateData =  false;
        }
        activityEntity = result;

        updateFragment(onlyNeedUpdateData);
        if (result.getStatus() == 0) {
            ActivityDetailPlanningFragment f = (ActivityDetailPlanningFragment) currentFragment;
            f.setEntity(result);
        }

        if (createdByMe && showShareTip) {
            showTip(true, R.string.th_share_list_tips_1);
        }    }

    /**
     * An error is shown both as a toast and as the loading view's error state, whose retry reloads
     * after a delay.
     */
    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message, Toast.LENGTH_SHORT);
        loadingView.showError(message, true);
    }


    /**
     * Both actions flip the stored hasCollect, so the next share dialog offers the opposite item;
     * only the toast text differs between them. A collectAction of 0, before any tap, does
     * nothing.
     */
    @Override
    public void onOperationDone() {
        switch (collectAction) {
            case 1:// 收藏
                activityEntity.setHasCollect(activityEntity.getHasCollect() ? false : true);
                ToastUtil.showToastWithImage(getResources().getString(R.string.th_collect_success),
                        R.drawable.icon_toast_collection, Toast.LENGTH_SHORT);
                break;
            case 2:// 取消收藏
                activityEntity.setHasCollect(activityEntity.getHasCollect() ? false : true);
                ToastUtil.showToastWithImage(getResources().getString(R.string.th_cancel_success),
                        R.drawable.icon_toast_collection, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Shows the tip at the top right of rootView, offset by the ds20 and ds110 dimensions. It then
     * records that the tip was read, in create_activity_state for the creator and
     * read_activity_state otherwise, each only while showShareTip is set. Writing read into
     * create_activity_state means the next loadActivityState no longer matches created_ plus the
     * id. A non-interactive tip closes itself after 3000 ms, and a tap on the tip opens the share
     * dialog through the listener set in setListeners.
     */
    public void showTip(final boolean showIntractive, int tipResId) {
        if (fullScreenTip != null) {
            fullScreenTip.setInteractive(showIntractive);
            fullScreenTip.setTipText(tipResId);

            int marginRight = getResources().getDimensionPixelSize(R.dimen.ds20);
            int marginTop = getResources().getDimensionPixelSize(R.dimen.ds110);
            fullScreenTip.showAtLocation(rootView, Gravity.RIGHT | Gravity.TOP, marginRight, marginTop);

            SharedPreferences sharedPrefs = getSharedPreferences("togetherhi_config", Context.MODE_PRIVATE);

            if (createdByMe && showShareTip) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("create_activity_state", "read");
                editor.commit();
                showShareTip = false;
            }

            if (!createdByMe && showShareTip) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("read_activity_state", "read");
                editor.commit();
                showShareTip = false;
            }

            if (!showIntractive) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fullScreenTip != null) {
                            fullScreenTip.dismiss();
                        }
                    }
                }, 3000);
            }
        }
    }

    @Override
    public void setOperationListener(OperationListener listener) {
        this.collectListener = listener;
    }

    /**
     * Returning true from onDown is what lets GestureDetector report later gestures from the same
     * touch. The other callbacks return false or do nothing.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Every touch reaches the detector before normal dispatch, and the detector's result is
     * ignored, so views receive events as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null location shows the distance toast and leaves the coordinates unset, so tryAddHi
        // starts locating again on the next attempt.
        if (bdLocation == null) {
            ToastUtil.showToast(getResources().getString(R.string.th_act_distance), Toast.LENGTH_SHORT);
        } else {
            latitude = String.valueOf(bdLocation.getLatitude());
            longitude = String.valueOf(bdLocation.getLongitude());
        }
    }

    /**
     * After the user publishes, the page switches to filter 2 and reloads it. needsRefresh makes a
     * cached slot 2 fragment refresh, and a new fragment is created otherwise. The add tip
     * animation is also stopped.
     */
    @Override
    public void onPublishHi(String hid) {
        selectIndex = 2;
        needsRefresh = true;
        showFragmentForSelection();
        updateSelectState(2);
        if (addHiShown) {
            addHiAnimation.stop();
        }
    }
}
