/*
 * Runs a screen where the user names a new album, can switch on a start time, an end time and a
 * place, and sends the result. onCreateView inflates the layout, injects and binds the fields,
 * gives this view to both presenters, wires every listener, and only then initializes the
 * presenters. Sending goes through submitAlbum, which checks the inputs, fills pendingAlbum and
 * passes it to postListener; onAlbumCreated later reads pendingAlbum back to open the detail
 * screen. Location flows from requestLocation or onReceiveLocation out to locationListener, and
 * results come back through showLocation into updateLocationState. latitude and longitude are
 * shared by all these paths, and the last writer wins.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.sapi2.demo.Account;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.AlbumDetail;
import com.baidu.tieba.togetherhi.domain.entity.LocationCache;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.LocationInfo;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.domain.entity.network.UserListResponse;
import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;
import com.baidu.tieba.togetherhi.data.media.NetworkStatus;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.LocationManager;
import com.baidu.tieba.togetherhi.presentation.album.CreateAlbumPresenter;
import com.baidu.tieba.togetherhi.presentation.album.LocationPresenter;
import com.baidu.tieba.togetherhi.presentation.album.Presenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.utils.StatusBarHelper;
import com.baidu.tieba.togetherhi.presentation.utils.TimeUtils;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.view.CreateAlbumView;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;
import com.baidu.tieba.togetherhi.presentation.view.adapter.HorTextAdapter;
import com.baidu.tieba.togetherhi.presentation.view.widget.LoadingDialog;
import com.baidu.tieba.togetherhi.presentation.view.widget.MyWheelView;
import com.baidu.tieba.togetherhi.presentation.view.widget.ThHorizontalText;
import com.baidu.tieba.togetherhi.presentation.view.widget.ThSwitchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen for creating an album: a name, optional start and end times picked on wheels, and an
 * optional place. It also receives location fixes and presenter callbacks through CreateAlbumView and
 * BDLocationListener. Switches count as on only when getState() returns 4.
 */
public class CreateAlbumFragment extends PresenterFragment implements View.OnClickListener, BDLocationListener,
        CreateAlbumView {

    /**
     * The generated binder fills these fields during ButterKnife.bind in onCreateView, and
     * ButterKnife.unbind nulls them in onDestroyView. They may only be read while the view exists.
     * They stay package-private so that the binder can write them.
     */
    @Bind(R.id.th_sent) TextView th_sent;
    @Bind(R.id.th_act_title) EditText th_act_title;
    @Bind(R.id.th_select_act_location) TextView th_select_act_location;
    @Bind(R.id.th_hor_text) ThHorizontalText th_hor_text;
    @Bind(R.id.th_start_location) TextView th_start_location;
    @Bind(R.id.th_parent_scroll) ScrollView th_parent_scroll;
    @Bind(R.id.th_close) View th_close;
    @Bind(R.id.th_act_setting) View th_act_setting;
    @Bind(R.id.th_iv_more) ImageView th_iv_more;
    @Bind(R.id.th_more_layout) View th_more_layout;
    @Bind(R.id.th_act_title_desc) TextView th_act_title_desc;
    @Bind(R.id.th_start_switch) ThSwitchView th_start_switch;
    @Bind(R.id.th_end_switch) ThSwitchView th_end_switch;
    @Bind(R.id.th_location_switch) ThSwitchView th_location_switch;
    @Bind(R.id.th_open_location_layout) View th_open_location_layout;
    @Bind(R.id.th_open_start_layout) View th_open_start_layout;
    @Bind(R.id.th_open_end_layout) View th_open_end_layout;
    @Bind(R.id.th_select_start_layout) View th_select_start_layout;
    @Bind(R.id.th_select_end_layout) View th_select_end_layout;
    @Bind(R.id.th_iv_start_more) View th_iv_start_more;
    @Bind(R.id.th_iv_end_more) View th_iv_end_more;
    @Bind(R.id.th_end_wheel) MyWheelView th_end_wheel;
    @Bind(R.id.th_start_wheel) MyWheelView th_start_wheel;
    @Bind(R.id.th_select_endtime) TextView th_select_endtime;
    @Bind(R.id.th_select_starttime) TextView th_select_starttime;
    @Bind(R.id.th_act_final_time) TextView th_act_final_time;
    @Bind(R.id.th_act_final_time2) TextView th_act_final_time2;
    @Bind(R.id.th_act_final_place) TextView th_act_final_place;

    /**
     * Built once, the first time a located result with POI data arrives while poiList is still
     * null.
     */
    HorTextAdapter placeAdapter;
    /**
     * Created lazily by showLoadingDialog. It is set back to null when the user cancels it, so the
     * next show builds a fresh one.
     */
    LoadingDialog loadingDialog;
    private View rootView;
    /**
     * Coordinates held as strings. Each location path overwrites them: a fix, a POI tap, a picked
     * place, or the first POI of a result. submitAlbum copies whichever pair was written last, and
     * only when the location switch is on and a place name is shown.
     */
    private String latitude, longitude;
    /**
     * Set once per view from the first usable result and cut to at most ten entries. The POI tap
     * listener indexes into it, which works because the adapter is only created after this list is
     * assigned.
     */
    private List<LocationInfo> poiList;
    private CreateAlbumView.PostListener postListener;
    private CreateAlbumView.LocationChangeListener locationListener;
    /**
     * Built by submitAlbum and read by onAlbumCreated. A created callback must therefore follow a
     * submit that reached postListener.
     */
    private AlbumDetail pendingAlbum;
    /**
     * STATE_ERROR shows the tappable retry label, STATE_START leaves the labels as they are, and
     * STATE_LOCATED writes the address. updateLocationState is the only writer of locationState.
     */
    private static final int STATE_ERROR = 0;
    private static final int STATE_START = 1;
    private static final int STATE_LOCATED = 2;
    private int locationState;

    /**
     * moreExpanded starts collapsed. The two wheel flags start true, so the first tap on a time
     * row collapses its wheel.
     */
    private boolean moreExpanded;
    private boolean startWheelExpanded = true;
    private boolean endWheelExpanded = true;

    /**
     * Injected by getComponent(...).inject(this) in onCreateView, before either presenter is used.
     */
    @Inject CreateAlbumPresenter createAlbumPresenter;
    @Inject LocationPresenter locationPoiPresenter;

    public static CreateAlbumFragment newInstance() {
        return new CreateAlbumFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The order matters. Injection fills the presenters, and binding fills the views that
        // initListeners touches. Each presenter also receives this view before its initialize
        // runs, so a callback made from initialize finds the view set.
        rootView = inflater.inflate(R.layout.th_activity_new_hi, container, false);
        getComponent(ActivityComponent.class).inject(this);
        ButterKnife.bind(this, rootView);
        createAlbumPresenter.setCreateAlbumView(this);
        locationPoiPresenter.setCreateAlbumView(this);
        initListeners();
        createAlbumPresenter.initialize();
        locationPoiPresenter.initialize();
        return rootView;
    }

    /**
     * Registers every listener on the bound views. It must run after ButterKnife.bind, or each
     * call hits a null field.
     */
    private void initListeners() {
        th_close.setOnClickListener(this);
        th_sent.setOnClickListener(this);
        th_act_setting.setOnClickListener(this);
        // Any touch on the scroll area hides the keyboard. Returning false lets the scroll view
        // still handle the gesture.
        th_parent_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        th_act_title.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Non-empty text gives the send button its active color and background, and hides
                // the error line with INVISIBLE so it keeps its space. When the settings panel is
                // collapsed and a summary line is showing, GONE is used instead so the summary
                // moves up. Empty text only dims the button. The button stays clickable, and
                // submitAlbum reports the empty name.
                if (!TextUtils.isEmpty(s.toString())) {
                    th_sent.setTextColor(getResources().getColor(R.color.cp_cont_g));
                    th_sent.setBackgroundResource(R.drawable.th_btn_media_next);
                    th_act_title_desc.setVisibility(View.INVISIBLE);
                    if (!moreExpanded && (th_act_final_time.getVisibility() == View.VISIBLE
                            || th_act_final_time2.getVisibility() == View.VISIBLE
                            || th_act_final_place.getVisibility() == View.VISIBLE)) {
                        th_act_title_desc.setVisibility(View.GONE);
                    }
                } else {
                    th_sent.setTextColor(getResources().getColor(R.color.cp_cont_c));
                    th_sent.setBackgroundResource(0);
                }
            }
        });

        th_select_act_location.setOnClickListener(this);
        th_select_start_layout.setOnClickListener(this);
        th_select_end_layout.setOnClickListener(this);
        th_hor_text.setItemClickListener(new ThHorizontalText.ItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // position indexes poiList, which is assigned before the adapter that reports
                // these taps. The tapped POI's name and coordinates replace the shown place and
                // the pending coordinates, and the cached result's address is rewritten to match.
                th_select_act_location.setText(poiList.get(position).getName());
                latitude = poiList.get(position).getLatitude();
                longitude = poiList.get(position).getLongitude();
                LocationCache.getInstance().setCleared(false);
                LocationResult data = LocationCache.getInstance().getLocation();
                if (data != null) {
                    data.setFormatted_address(poiList.get(position).getName());
                }
            }
        });

        th_start_switch.setOnSwitchListener(new ThSwitchView.OnSwitchListener() {
            // Turning a time switch on rotates its arrow, shows its wheel and opens its panel.
            // Turning it off only hides the panel and leaves the wheel's visibility as it was.
            @Override public void onSwitchOn() {
                rotateView(th_iv_start_more, 0, 180);
                th_start_wheel.setVisibility(View.VISIBLE);
                th_open_start_layout.setVisibility(View.VISIBLE);
            }

            @Override public void onSwitchOff() {
                th_open_start_layout.setVisibility(View.GONE);
            }
        });
        th_end_switch.setOnSwitchListener(new ThSwitchView.OnSwitchListener() {
            @Override public void onSwitchOn() {
                rotateView(th_iv_end_more, 0, 180);
                th_end_wheel.setVisibility(View.VISIBLE);
                th_open_end_layout.setVisibility(View.VISIBLE);
            }

            @Override public void onSwitchOff() {
                th_open_end_layout.setVisibility(View.GONE);
            }
        });
        th_location_switch.setOnSwitchListener(new ThSwitchView.OnSwitchListener() {
            // Each time the switch turns on, location is requested again. The panel opens whether
            // or not a fix is available.
            @Override public void onSwitchOn() {
                requestLocation();
                th_open_location_layout.setVisibility(View.VISIBLE);
            }

            @Override public void onSwitchOff() {
                th_open_location_layout.setVisibility(View.GONE);
            }
        });
        th_end_wheel.setOnInterceptorTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving on a wheel, the scroll view is told not to
                // intercept, so vertical drags turn the wheel instead of scrolling the page.
                // ACTION_UP hands control back. Returning false leaves the event to the wheel.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    th_parent_scroll.requestDisallowInterceptTouchEvent(false);
                } else {
                    th_parent_scroll.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        th_start_wheel.setOnInterceptorTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    th_parent_scroll.requestDisallowInterceptTouchEvent(false);
                } else {
                    th_parent_scroll.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        th_end_wheel.setOnScrollListener(new MyWheelView.OnDateChangedListener() {
            @Override public void onDateChanged(int month, int day, int hour) {
                // The month, day and hour passed in are not used. The label is rebuilt from the
                // wheel's selected date by formatWheelTime.
                th_select_endtime.setText(formatWheelTime(th_end_wheel));
            }
        });

        th_start_wheel.setOnScrollListener(new MyWheelView.OnDateChangedListener() {
            @Override public void onDateChanged(int month, int day, int hour) {
                th_select_starttime.setText(formatWheelTime(th_start_wheel));
            }
        });
    }

    /**
     * Starts a location request. With system location off, it shows a prompt and drops to
     * STATE_ERROR, which shows the retry label.
     */
    private void requestLocation() {
        if (!StatusBarHelper.isLocationEnabled(getActivity())) {
            ToastUtil.showToast(getString(R.string.location_system_permission_prompt),
                    Toast.LENGTH_SHORT);
            updateLocationState(STATE_ERROR, true, null, null);
        } else {
            // A fix already held by LocationManager is forwarded at once. Without one, this
            // fragment registers as a listener and gets the fix later in onReceiveLocation. The
            // state becomes STATE_START in both cases.
            BDLocation location = LocationManager.getInstance().startLocation();
            if (location != null) {
                latitude = Double.toString(location.getLatitude());
                longitude = Double.toString(location.getLongitude());
                if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
                    ToastUtil.showToast("获取定位失败", Toast.LENGTH_SHORT);
                    return;
                }
                if (locationListener != null) {
                    locationListener.onLocationChanged(latitude, longitude);
                }
            } else {
                // The listener is registered here and removed in onDestroyView. The fix then
                // arrives in onReceiveLocation.
                LocationManager.getInstance().addListener(this);
            }
            updateLocationState(STATE_START, true, null, null);
        }
    }

    /**
     * Only STATE_LOCATED and STATE_ERROR change the screen; STATE_START falls through both
     * branches. For LOCATED, an empty addr clears the place and shows the no-address hint. A
     * non-empty addr is shown, and if data is given and no list exists yet, its POIs become the
     * list. Later results only change the text.
     */
    private void updateLocationState(int state, boolean isShow, String addr, LocationResult data) {
        locationState = state;
        if (locationState == STATE_LOCATED) {
            if (TextUtils.isEmpty(addr)) {
                th_select_act_location.setText("");
                th_select_act_location.setHint(getResources().getString(R.string.th_not_use_address));
            } else {
                th_select_act_location.setText(addr);
                if (data != null && poiList == null) {
                    poiList = data.getPoi_info();
                    // Keeps the first ten POIs. With 14 entries, indices 10 to 13 go into temp and
                    // are removed, leaving 10. The first remaining POI's coordinates then become
                    // the pending ones.
                    if (poiList.size() > 10) {
                        List<LocationInfo> temp = new ArrayList<>();
                        for (int i = 10; i < poiList.size(); i++) {
                            temp.add(poiList.get(i));
                        }
                        poiList.removeAll(temp);
                    }
                    if (poiList.size() > 0) {
                        latitude = poiList.get(0).getLatitude();
                        longitude = poiList.get(0).getLongitude();
                    }
                    placeAdapter = new HorTextAdapter(getActivity(), poiList);
                    th_hor_text.setAdapter(placeAdapter);
                    th_start_location.setVisibility(View.GONE);
                }
            }
        } else if (locationState != STATE_START) {
            // The callers here reach this branch with STATE_ERROR. It turns th_start_location into
            // a red error label that retries when tapped.
            th_start_location.setVisibility(View.VISIBLE);
            Drawable icon = getResources().getDrawable(R.drawable.icon_loding_red);
            th_start_location.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            th_start_location.setTextColor(getResources().getColor(R.color.cp_cont_h));
            th_start_location.setText(getResources().getString(R.string.th_location_error));
            th_start_location.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    th_start_location.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    th_start_location.setTextColor(getResources().getColor(R.color.cp_cont_e));
                    th_start_location.setText(getResources().getString(R.string.th_start_location));
                    // Tapping the error label shows the "locating" text right away and retries
                    // 2000 ms later, if the view is still there.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            // getView returns null after onDestroyView, and the bound fields are
                            // null by then too. Skipping the retry in that case avoids touching
                            // them.
                            if (getView() != null) {
                                requestLocation();
                            }
                        }
                    }, 2000);
                }
            });
        }
    }

    /**
     * Hides the keyboard tied to the title field's window. The fragment must be attached to an
     * activity.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(th_act_title.getWindowToken(), 0);
    }

    /**
     * Dispatches by view id. Ids not listed here are ignored.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.th_close) {
            getActivity().finish();
        } else if (v.getId() == R.id.th_sent) {
            // Sending needs a connection. Offline taps only show a toast and build nothing.
            if (!NetworkStatus.isConnected()) {
                ToastUtil.showToast(getResources().getString(R.string.th_no_network), Toast.LENGTH_SHORT);
            } else {
                submitAlbum();
            }
        } else if (v.getId() == R.id.th_select_act_location) {//添加地点
            ((BaseActivity) getActivity()).selectLocation(new BaseActivity.OnLocationSelectListener() {
                // A LocationInfo sets the shown name and coordinates and marks the cache as in
                // use. Any other object marks the cache cleared and shows the no-address hint. In
                // both cases the highlighted item in the horizontal list is cleared, since the
                // shown place may no longer be one of its items.
                @Override public void onLocationSelected(Object selectObj) {
                    if (selectObj instanceof com.baidu.tieba.togetherhi.domain.entity.network
                            .LocationInfo) {
                        com.baidu.tieba.togetherhi.domain.entity.network.LocationInfo entity =
                                (com.baidu.tieba.togetherhi.domain.entity.network.LocationInfo)
                                        selectObj;
                        LocationCache.getInstance().setCleared(false);
                        LocationResult result = LocationCache.getInstance().getLocation();
                        if (result != null) {
                            result.setFormatted_address(entity.getName());
                        }
                        latitude = entity.getLatitude();
                        longitude = entity.getLongitude();
                        updateLocationState(STATE_LOCATED, true, entity.getName(), null);
                    } else {
                        LocationCache.getInstance().setCleared(true);
                        updateLocationState(STATE_LOCATED, true, null, null);
                    }
                    th_hor_text.clearSelection();
                }
            });
        } else if (v.getId() == R.id.th_act_setting) {
            // Each opening resets both wheels to the current time, dropping earlier picks. The
            // summary lines are shown only while the panel is collapsed, hence the negation.
            moreExpanded = !moreExpanded;
            if (moreExpanded) {
                initWheelTimes();
                hideKeyboard();
                rotateView(th_iv_more, 0, 180);
                animateVisibility(th_more_layout, true);
            } else {
                rotateView(th_iv_more, 180, 0);
                animateVisibility(th_more_layout, false);
            }
            updateFinalInfo(!moreExpanded);
        } else if (v.getId() == R.id.th_select_start_layout) {
            // Toggles only the wheel, not the switch. The arrow turns to match.
            startWheelExpanded = !startWheelExpanded;
            if (startWheelExpanded) {
                rotateView(th_iv_start_more, 0, 180);
                animateVisibility(th_start_wheel, true);
            } else {
                rotateView(th_iv_start_more, 180, 0);
                animateVisibility(th_start_wheel, false);
            }
        } else if (v.getId() == R.id.th_select_end_layout) {
            endWheelExpanded = !endWheelExpanded;
            if (endWheelExpanded) {
                rotateView(th_iv_end_more, 0, 180);
                animateVisibility(th_end_wheel, true);
            } else {
                rotateView(th_iv_end_more, 180, 0);
                animateVisibility(th_end_wheel, false);
            }
        }
    }

    /**
     * Checks the form and hands a new AlbumDetail to postListener. The trimmed name must have 1 to
     * 15 characters; a failure scrolls to the top and shows the reason under the title. Times are
     * epoch seconds. Any failed time check returns with a toast before anything is sent.
     */
    private void submitAlbum() {
        String album_name = th_act_title.getText().toString().trim();
        if (TextUtils.isEmpty(album_name)) {
            th_parent_scroll.scrollTo(0, 0);
            th_act_title_desc.setText(R.string.th_empty_name);
            th_act_title_desc.setVisibility(View.VISIBLE);
        } else if (album_name.length() > 15) {
            th_parent_scroll.scrollTo(0, 0);
            th_act_title_desc.setText(R.string.th_over_length_name);
            th_act_title_desc.setVisibility(View.VISIBLE);
        } else {
            pendingAlbum = new AlbumDetail();
            pendingAlbum.setName(album_name);
            if (th_start_switch.getState() == ThSwitchView.STATE_ON) {
                long start_time = getWheelTimeSeconds(th_start_wheel);
                // The start check compares against the start of the current hour, not the current
                // moment. So the current hour passes, and earlier hours are rejected.
                if (start_time * 1000 < TimeUtils.getHourStartMillis()) {
                    ToastUtil.showToast(getResources().getString(R.string.th_over_starttime), Toast.LENGTH_SHORT);
                    return;
                }
                pendingAlbum.setStartTime(start_time);
            } else {
                // With the start switch off, the start is the moment of sending.
                pendingAlbum.setStartTime(System.currentTimeMillis() / 1000);
            }
            if (th_end_switch.getState() == ThSwitchView.STATE_ON) {
                // The end is checked against the current moment, not the start of the hour. So
                // picking the current hour fails for the end, while the same hour passes for the
                // start.
                long end_time = getWheelTimeSeconds(th_end_wheel);
                if (end_time * 1000 < System.currentTimeMillis()) {
                    ToastUtil.showToast(getResources().getString(R.string.th_over_endtime), Toast.LENGTH_SHORT);
                    return;
                }
                // Nor may it come before the start.
                if (end_time < pendingAlbum.getStartTime()) {
                    ToastUtil.showToast(getResources().getString(R.string.th_over_endtime_before_starttime), Toast.LENGTH_SHORT);
                    return;
                }
                // The cap applies only when a start was picked. 259200 s is 72 h, so a start at
                // 10:00 allows an end up to 10:00 three days later. With the start switch off, the
                // end has no upper bound. With the end switch off, no end time is set.
                if (th_start_switch.getState() == ThSwitchView.STATE_ON)
                    if (end_time > pendingAlbum.getStartTime() + 259200) {//72小时
                        ToastUtil.showToast(getResources().getString(R.string.th_over_endtime_in_starttime),
                                Toast.LENGTH_SHORT);
                        return;
                    }
                pendingAlbum.setEndTime(end_time);
            }
            // The place is sent only when the switch is on and a name is shown. The coordinates
            // sent are whatever latitude and longitude hold at this moment, which is null if
            // nothing was ever written.
            if (th_location_switch.getState() == ThSwitchView.STATE_ON) {
                String location = th_select_act_location.getText().toString().trim();
                if (!TextUtils.isEmpty(location)) {
                    pendingAlbum.setLocation(location);
                    pendingAlbum.setLatitude(latitude);
                    pendingAlbum.setLongitude(longitude);
                }
            }

            // Without a postListener, nothing is sent and the button stays enabled. Otherwise the
            // button stays disabled until hideLoading re-enables it.
            if (postListener != null) {
                showLoadingDialog();
                postListener.onPost(pendingAlbum);
                th_sent.setEnabled(false);
            }

        }
    }

    /**
     * Starts the start wheel at the current hour and the end wheel one hour later, then refreshes
     * both labels. At 14:35 that gives start hour 14 and end hour 15. Calendar months are 0-based,
     * so one is added for the wheel.
     */
    private void initWheelTimes() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        th_end_wheel.setDate(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY) + 1);
        th_select_endtime.setText(formatWheelTime(th_end_wheel));

        th_start_wheel.setDate(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY));
        th_select_starttime.setText(formatWheelTime(th_start_wheel));
    }

    /**
     * Builds a label from the current year plus the wheel's month, day and hour, in that order,
     * through the th_date_format resource. The hour is padded to two digits: 7 becomes "07", and
     * 14 stays "14".
     */
    private String formatWheelTime(MyWheelView view) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        MyWheelView.WheelDate wheelDate = view.getSelectedDate();
        String wheelHour = String.valueOf(wheelDate.getHour());
        if (wheelHour.length() == 1) {
            wheelHour = "0" + wheelDate.getHour();
        }
        return String.format(getResources().getString(R.string.th_date_format), cal.get(Calendar.YEAR),
                wheelDate.getMonth(), wheelDate.getDay(), wheelHour);
    }

    /**
     * Animates the rotation property from one angle to the other over 250 ms. 0 to 180 turns an
     * arrow over, and 180 to 0 turns it back. A null view is skipped.
     */
    private void rotateView(View view, int from, int to) {
        if (view == null) return;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", new float[]{from, to});
        anim.setDuration(250);
        anim.start();
    }

    /**
     * Sets a 250 ms push-up animation, then switches visibility so the change plays on the next
     * draw. Hiding uses GONE, so the view gives up its space.
     */
    private void animateVisibility(View view, boolean isShow) {
        if (isShow) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
            animation.setDuration(250);
            view.setAnimation(animation);
            view.setVisibility(View.VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
            animation.setDuration(250);
            view.setAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * With isShow true, writes one summary line for each switched-on item, in the order start,
     * end, place. Each goes into the first free slot among the time line, the second time line and
     * the place line, and count tracks how many slots are used. Example: start off, end on and a
     * place shown puts the end in th_act_final_time and the place in th_act_final_time2. With
     * isShow false, all three lines go GONE and the title note becomes INVISIBLE.
     */
    private void updateFinalInfo(boolean isShow) {
        if (isShow) {
            int count = 0;
            if (th_start_switch.getState() == ThSwitchView.STATE_ON) {
                th_act_title_desc.setVisibility(View.GONE);
                th_act_final_time.setText(String.format(getResources().getString(R.string.th_final_starttime),
                        th_select_starttime.getText().toString()));
                th_act_final_time.setVisibility(View.VISIBLE);
                count++;
            } else {
                th_act_final_time.setVisibility(View.GONE);
            }
            if (th_end_switch.getState() == ThSwitchView.STATE_ON) {
                th_act_title_desc.setVisibility(View.GONE);
                if (count > 0) {
                    th_act_final_time2.setText(String.format(getResources().getString(R.string.th_final_endtime),
                            th_select_endtime.getText().toString()));
                    th_act_final_time2.setVisibility(View.VISIBLE);
                } else {
                    th_act_final_time.setText(String.format(getResources().getString(R.string.th_final_endtime),
                            th_select_endtime.getText().toString()));
                    th_act_final_time.setVisibility(View.VISIBLE);
                }
                count++;
            } else {
                th_act_final_time2.setVisibility(View.GONE);
            }
            if (th_location_switch.getState() == ThSwitchView.STATE_ON) {
                // A switched-on place with no name shown adds no line.
                if (!TextUtils.isEmpty(th_select_act_location.getText().toString())) {
                    th_act_title_desc.setVisibility(View.GONE);
                    switch (count) {
                        case 0:
                            th_act_final_time.setText(String.format(getResources().getString(R.string.th_final_location),
                                    th_select_act_location.getText().toString()));
                            th_act_final_time.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            th_act_final_time2.setText(String.format(getResources().getString(R.string.th_final_location),
                                    th_select_act_location.getText().toString()));
                            th_act_final_time2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            th_act_final_place.setText(String.format(getResources().getString(R.string.th_final_location),
                                    th_select_act_location.getText().toString()));
                            th_act_final_place.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {
                th_act_final_place.setVisibility(View.GONE);
            }
        } else {
            th_act_title_desc.setVisibility(View.INVISIBLE);
            th_act_final_time.setVisibility(View.GONE);
            th_act_final_time2.setVisibility(View.GONE);
            th_act_final_place.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the dialog until a cancel clears the field. Dismissing keeps the dialog for the next
     * show.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    loadingDialog = null;
                }
            }, null);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Turns a wheel's selection into epoch seconds in the device time zone. It starts from now, so
     * the year is always the current one. It then sets the month (minus one, because wheel months
     * are 1-based and Calendar's are 0-based), the day and the hour, and zeroes minutes and
     * seconds. Milliseconds are left over from now, but the division by 1000 drops them. Example:
     * month 6, day 15, hour 9 gives day 15 of month 6 of this year at 09:00:00.
     */
    public long getWheelTimeSeconds(MyWheelView view) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        MyWheelView.WheelDate wheelDate = view.getSelectedDate();
        cal.set(Calendar.MONTH, wheelDate.getMonth() - 1);
        cal.set(Calendar.DAY_OF_MONTH, wheelDate.getDay());
        cal.set(Calendar.HOUR_OF_DAY, wheelDate.getHour());
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Unbinding nulls every bound view, so no callback may touch them after this. getPresenter
     * returns createAlbumPresenter; the location listener and presenter are released here too.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        getPresenter().destroy();
        LocationManager.getInstance().removeListener(this);
        locationPoiPresenter.destroy();
    }

    /**
     * Stored for submitAlbum, which sends nothing while this is null.
     */
    @Override public void setPostListener(CreateAlbumView.PostListener onPostListener) {
        postListener = onPostListener;
    }

    /**
     * Called after a successful post with the new album's id. The
     * "create_activity_state" preference is written only the first time, while it is still empty.
     */
    @Override public void onAlbumCreated(long albumId) {
        ToastUtil.showToast(getResources().getString(R.string.th_post_success), Toast.LENGTH_SHORT);
        SharedPreferences preferences = getActivity().getSharedPreferences("togetherhi_config", Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(preferences.getString("create_activity_state", ""))) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("create_activity_state", "created_" + albumId);
            editor.commit();
        }
        TogetherAlbum album = new TogetherAlbum();
        // Builds the album for the detail screen from pendingAlbum and the signed-in account, so
        // pendingAlbum must still hold the submitted album.
        album.setAlbumName(pendingAlbum.getName());
        album.setAlbumId(albumId);
        album.setLocation(pendingAlbum.getLocation());
        album.setStartTime(pendingAlbum.getStartTime());
        album.setEndTime(pendingAlbum.getEndTime());
        Account account = Account.getInstance();
        // Long.parseLong throws NumberFormatException if the account uid is not a number.
        album.setUid(Long.parseLong(account.getUid()));
        album.setUserName(account.getDisplayname());
        album.setPortrait("");
        // Coordinates are copied only when both are non-empty.
        if (!TextUtils.isEmpty(pendingAlbum.getLatitude()) &&
                !TextUtils.isEmpty(pendingAlbum.getLongitude())) {
            album.setLatitude(pendingAlbum.getLatitude());
            album.setLongitude(pendingAlbum.getLongitude());
        }
        List<FeedItem> high = new ArrayList<>();
        album.setHighlights(high);
        // If the album starts in the future, the creator is listed as its only signed-up user,
        // with count 1 and hasSignup 1. With the start switch off, the start was the moment of
        // sending, which is no longer later than now, so this block is skipped.
        if (album.getStartTime() > System.currentTimeMillis() / 1000) {
            UserListResponse signupUsers = new UserListResponse();
            List<FollowUser> userDataList = new ArrayList<>();
            FollowUser userData = new FollowUser();
            userData.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
            userData.setUserId(album.getUid());
            userData.setUserName(album.getUserName());
            userData.setPortrait(AndroidApplication.getInstance().getPortraitId());
            userDataList.add(userData);
            signupUsers.setUsers(userDataList);
            signupUsers.setCount(1);
            album.setSignupUsers(signupUsers);
            album.setHasSignup(1);
        }
        // Opens the detail screen and finishes this activity, so the create screen does not stay
        // behind it.
        navigator.openActivityDetail(getActivity(), album, "");
        getActivity().finish();
    }

    /**
     * Shows the presenter's message as is. The send button is re-enabled only through hideLoading.
     */
    @Override public void showCreateError(String errMsg) {
        ToastUtil.showToast(errMsg, Toast.LENGTH_SHORT);
    }

    @Override public void setLocationListener(CreateAlbumView.LocationChangeListener onLocationListener) {
        locationListener = onLocationListener;
    }

    /**
     * A result counts only if it has a non-empty formatted address; such a result is cached and
     * shown. A null result or an empty address takes the failure path.
     */
    @Override public void showLocation(LocationResult data) {
        if (data != null && !TextUtils.isEmpty(data.getFormatted_address())) {
            LocationCache.getInstance().setLocation(data);
            updateLocationState(STATE_LOCATED, true, data.getFormatted_address(), data);
        } else {
            onLocationFailed();
        }
    }

    /**
     * Shows the retry label through STATE_ERROR.
     */
    @Override public void onLocationFailed() {
        updateLocationState(STATE_ERROR, true, null, null);
    }

    /**
     * Undoes the loading state set by submitAlbum: it re-enables send and dismisses the dialog if
     * one exists.
     */
    @Override public void hideLoading() {
        th_sent.setEnabled(true);
        dismissLoadingDialog();
    }

    /**
     * Returns createAlbumPresenter, which onDestroyView destroys through this method.
     */
    @Override protected Presenter getPresenter() {
        return createAlbumPresenter;
    }

    /**
     * Callback from LocationManager for a fix requested in requestLocation. A fix only sends its
     * coordinates to locationListener. The location state and labels stay as they are here, and
     * change only when showLocation or onLocationFailed is called.
     */
    @Override public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            ToastUtil.showToast("获取定位失败", Toast.LENGTH_SHORT);
        } else {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
                ToastUtil.showToast("获取定位失败", Toast.LENGTH_SHORT);
            } else {
                if (locationListener != null) {
                    locationListener.onLocationChanged(latitude, longitude);
                }
            }
        }
    }
}
