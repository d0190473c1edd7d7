/*
 * Settings screen: a list of menu entries from a string array, with a cache-size value shown by
 * the adapter and a footer exit button. A list click is routed by position to a navigator screen
 * or to clearing the cache. The exit button opens a two-option dialog whose first option logs out,
 * clears the stored user, broadcasts a logout action and opens login. onCreateView creates the
 * holder, then the adapter and footer, then the listeners, then the dialog; each later step relies
 * on objects made by the earlier ones.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.utils.CacheUtils;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.view.adapter.SettingAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.ActionDialog;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment {

    /**
     * The order of this array must match the positions handled in onItemClick.
     */
    private String[] menuItems;
    private ActionDialog exitDialog;

    private SettingAdapter adapter;
    private View footerView;
    private ViewHolder holder;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout parameters are not applied.
        View rootView = inflater.inflate(R.layout.fragment_setting, null);
        holder = new ViewHolder(rootView);

        initViews();
        setupListeners();
        setupExitDialog();
        return rootView;
    }

    private void initViews() {
        holder.thNavCenterTxt.setText(getResources().getString(R.string.th_setting));
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.setting_footer_view, null);
        // Adding the footer before setAdapter keeps this working on older platform versions, which
        // reject addFooterView once an adapter is set.
        holder.listview.addFooterView(footerView);
        menuItems = getResources().getStringArray(R.array.setting_item);
        adapter = new SettingAdapter(getActivity());
        holder.listview.setAdapter(adapter);
        adapter.setItems(menuItems);
        // The listener writes to adapter, so the size is asked for only once it exists.
        loadCacheSize();

    }

    private void loadCacheSize() {
        CacheUtils.getCacheSize(getActivity(), new CacheUtils.OnCacheSizeListener() {
            @Override
            public void onCacheSizeLoaded(Long size) {
                if (size == null) {
                    // A missing size is shown as zero, formatted by CacheUtils.
                    size = new Long(0);
                }
                adapter.setCacheSize(CacheUtils.formatCacheSize(size));
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        CacheUtils.clearCache(context, new CacheUtils.OnCacheClearListener() {
            @Override
            public void onCacheCleared() {
                ToastUtil.showToast(getResources().getString(R.string.clean_cache_success), Toast.LENGTH_SHORT);
                // After clearing, the size label becomes an empty string rather than a formatted
                // zero.
                adapter.setCacheSize("");
            }
        });
    }

    private void setupListeners() {
        holder.thBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to the menu order; any position past 4, including the footer row,
                // matches no case and does nothing here.
                switch (position) {
                    case 0:
                        navigator.openUpdateUserInfo(getActivity());
                        break;
                    case 1:
                        navigator.openMessageRemind(getActivity());
                        break;
                    case 2:
                        navigator.openFeedback(getActivity());
                        break;
                    case 3:
                        clearCache();
                        break;
                    case 4:
                        navigator.openAboutUs(getActivity());
                        break;

                }
            }
        });
        footerView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitDialog is already set, because setupExitDialog runs in onCreateView before
                // any click can arrive.
                exitDialog.show();
            }
        });
    }

    private void setupExitDialog() {
        // The null check builds the dialog and its listener only once per fragment instance, even
        // if the view is created again.
        if (exitDialog == null) {
            // The 2 matches the two items added below.
            exitDialog = new ActionDialog(getActivity(), 2);
            exitDialog.setOnItemSelectedListener(new ActionDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    // Position 0 is the confirm text added first; position 1, cancel, needs no
                    // action here.
                    if (position == 0) {
                        SapiAccountManager.getInstance().logout();
                        AndroidApplication.getInstance().clearUserInfo();
                        Intent intent = new Intent();
                        // Other receivers can listen for this action string to react to the
                        // logout.
                        intent.setAction("com.baidu.tieba.togetherhi.logout");
                        getActivity().sendBroadcast(intent);
                        navigator.openLogin(getActivity());
                    }
                }
            });
            ArrayList<String> textList = new ArrayList<String>(2);
            textList.add(getResources().getString(R.string.th_confirm_exit));
            textList.add(getResources().getString(R.string.th_cancel));
            exitDialog.setItems(textList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The holder binds its own fields in the constructor, so they can be used as soon as it is
     * created.
     */
    public class ViewHolder {

        @Bind(R.id.th_back)
        ImageButton thBack;
        @Bind(R.id.th_nav_center_txt)
        TextView thNavCenterTxt;

        @Bind(R.id.listview)
        ListView listview;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);

        }
    }
}
