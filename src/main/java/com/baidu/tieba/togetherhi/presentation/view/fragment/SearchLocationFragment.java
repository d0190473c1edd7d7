/*
 * Location picker screen. onCreateView first fills a plain list from LocationCache: a "no
 * location" entry, the current address, then nearby places. Each non-empty edit of the search box
 * passes the query to whatever OnSearchListener was registered through setSearchListener. Results
 * come back through onLocationLoaded, which swaps the list into select mode; clearing the box
 * restores the cached list. Tapping any row returns it to the host activity as the "data" extra
 * with RESULT_OK and finishes the activity.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.NetworkStatus;
import com.baidu.tieba.togetherhi.domain.entity.LocationCache;
import com.baidu.tieba.togetherhi.domain.entity.network.LocationInfo;
import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;
import com.baidu.tieba.togetherhi.presentation.album.LocationSearchPresenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LocationAdapter;
import com.baidu.tieba.togetherhi.presentation.view.widget.SearchLocationView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchLocationFragment extends BaseFragment implements View
        .OnClickListener,
        SearchLocationView {

    private View rootView;

    @Inject
    LocationSearchPresenter presenter;

    @Bind(R.id.th_back)
    View back;
    @Bind(R.id.th_search)
    EditText search;
    @Bind(R.id.th_position_list)
    ListView listview;
    @Bind(R.id.th_nav_center_txt)
    TextView navCenterTxt;

    private LocationAdapter adapter;
    /**
     * Stays null when the cache holds no location or no places, and the adapter is then given null
     * items.
     */
    private ArrayList<Object> dataList;
    /**
     * True when LocationCache reports location as disabled; passed to the adapter only together
     * with the plain list.
     */
    private boolean locationUnavailable;
    private OnSearchListener searchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.th_activity_location, container, false);
        // Injection must come before presenter is used, and binding before setupListeners, which
        // dereferences back, listview and search.
        getComponent(ActivityComponent.class).inject(this);
        ButterKnife.bind(this, rootView);
        presenter.setSearchLocationView(this);

        setupListeners();
        // The presenter's search listener is bound only on a fresh creation, not when the fragment
        // is restored from saved state.
        if (savedInstanceState == null) {
            presenter.bindSearchListener();
        }
        // The item-click listener checks adapter for null because it is registered before this
        // call creates the adapter.
        setupListView();
        return rootView;
    }

    private void setupListView() {
        navCenterTxt.setText(getResources().getString(R.string.th_setting));
        adapter = new LocationAdapter(getActivity());
        listview.setAdapter(adapter);
        // Must run before setItems, since it fills dataList and locationUnavailable.
        loadCurrentLocation();
        adapter.setMode(LocationAdapter.MODE_PLAIN);
        adapter.setItems(dataList, locationUnavailable);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
    }

    private void setupListeners() {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false leaves the touch unconsumed, so hiding the keyboard does not
                // block normal touch handling.
                return false;
            }
        });
        back.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    hideKeyboard();
                    Intent intent = new Intent();
                    // In plain mode, row 0 is the "no location" string, so it takes the else
                    // branch.
                    Object item = adapter.getItem(position);
                    if (item instanceof LocationInfo) {
                        LocationInfo info = (LocationInfo) item;
                        intent.putExtra("data", info);
                    } else {
                        // 非地址项（不显示位置）返回 0
                        intent.putExtra("data", 0);
                    }
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While offline, the method returns before touching the list, so even clearing the
                // text does not restore the plain list.
                if (!NetworkStatus.isConnected()) {
                    ToastUtil.showToast(getResources().getString(R.string.th_no_network), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    adapter.setMode(LocationAdapter.MODE_PLAIN);
                    adapter.setItems(dataList, locationUnavailable);
                } else {
                    // Fires on every change, and the query is read again from the EditText rather
                    // than from s.
                    notifySearchListener();
                }
            }
        });
    }

    private void loadCurrentLocation() {
        locationUnavailable = !LocationCache.getInstance().isLocationEnabled();
        LocationResult currentLocation = LocationCache.getInstance().getLocation();
        if (currentLocation != null) {
            // When the cache has no location, dataList keeps its previous value.
            dataList = buildLocationListWithCurrent(currentLocation.getPoi_info(), currentLocation.getFormatted_address
                    ());
        }
    }

    private void notifySearchListener() {
        if (searchListener != null) {
            searchListener.onSearch(search.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.th_back:
                hideKeyboard();
                getActivity().finish();
                break;
        }
    }

    /**
     * 构建地址列表，开头依次加入"不显示位置"项和当前地址
     */
    private ArrayList<Object> buildLocationListWithCurrent(List<LocationInfo> oringinList, String name) {
        // Example: places [A, B, C] with address "B" give [A, C] from the loop, then [B, A, C],
        // then ["no location", B, A, C]. A null or empty place list returns null, even when an
        // address exists.
        ArrayList<Object> result = null;
        if (oringinList != null && oringinList.size() > 0) {
            result = new ArrayList<Object>();
            LocationInfo currentAddress = null;
            for (LocationInfo info : oringinList) {
                if (info != null) {
                    // Null entries and entries with an empty name are dropped.
                    if (!TextUtils.isEmpty(info.getName())) {
                        // When several places match the address, only the last one is kept, and
                        // the earlier matches are dropped from the list.
                        if (TextUtils.equals(info.getName(), name)) {
                            currentAddress = info;
                        } else {
                            result.add(info);
                        }
                    }
                }
            }
            if (currentAddress != null) {
                result.add(0, currentAddress);
            } else {
                // With no matching place, a new entry carrying only the address as its name stands
                // in as the current location.
                LocationInfo currentData = new LocationInfo();
                currentData.setName(name);
                result.add(0, currentData);
            }

            result.add(0, getActivity().getResources().getString(R.string.th_select_position_no_location));
        }
        return result;
    }

    /**
     * 构建搜索结果列表，只保留名称和坐标齐全的地址
     */
    private ArrayList<Object> buildLocationList(List<LocationInfo> locationList) {
        // Returns null for a null or empty list; entries without a name, latitude or longitude are
        // skipped.
        ArrayList<Object> result = null;
        if (locationList != null && locationList.size() > 0) {
            result = new ArrayList<Object>();
            for (LocationInfo info : locationList) {
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(info.getLatitude()) && !TextUtils
                            .isEmpty(info.getLongitude())) {
                        result.add(info);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void setSearchListener(OnSearchListener onSearchListener) {
        searchListener = onSearchListener;
    }

    @Override
    public void onLocationLoaded(LocationResult result) {
        ArrayList<Object> data = buildLocationList(result.getPoi_info());
        adapter.setMode(LocationAdapter.MODE_SELECT);
        // In select mode the flag is passed as true, not the cached availability.
        adapter.setItems(data, true);
    }

    @Override
    public void onSearchFailed() {
        // Only a toast is shown; the list keeps its current contents.
        ToastUtil.showToast("获取位置失败", Toast.LENGTH_SHORT);
    }

    public static SearchLocationFragment newInstance() {
        return new SearchLocationFragment();
    }
}
