/*
 * Shows an about screen with a title, a version line and rows for a welcome page, the user notice
 * and an online update. onCreateView inflates the layout, binds its views through ViewHolder,
 * fills the texts, wires the click handlers and starts an update check. The check's listener
 * stores the newer version's info and changes the tips text. The update row starts an update when
 * that info has been stored; otherwise it shows an up-to-date toast. onDestroy removes the
 * listener from the checker.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.net.ApiConfig;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.utils.UpdateChecker;

/**
 * 关于我们 Panel
 *
 */
public class AboutUsFragment extends BaseFragment {

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    private ViewHolder viewHolder;
    private UpdateChecker updateChecker;
    private ClientUpdateInfo clientUpdateInfo;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it is not attached to the container here;
        // the framework adds the returned view.
        View rootView = inflater.inflate(R.layout.fragment_about_us, null);
        viewHolder = new ViewHolder(rootView);
        initViews();
        setupClickListeners();

        updateChecker = new UpdateChecker();
        // The listener is added before checkUpdate starts, so the check's result can reach
        // updateListener.
        updateChecker.addListener(updateListener);
        updateChecker.checkUpdate();
        return rootView;
    }

    /**
     * A field rather than a local, so onDestroy can remove the same instance that onCreateView
     * added.
     */
    UpdateChecker.UpdateListener updateListener = new UpdateChecker.UpdateListenerAdapter() {
        @Override
        public void onNewVersion(ClientUpdateInfo clientInfo, RuleInfo ruleInfo) {
            // clientUpdateInfo stays null until a newer version is reported, and the update row's
            // click handler branches on it.
            clientUpdateInfo = clientInfo;
            viewHolder.updateTips.setText(getResources().getString(R.string.new_verson));
        }
    };

    @Override
    public void onDestroy() {
        // Removing the listener keeps the checker from calling back into this fragment and its
        // views after destruction.
        updateChecker.removeListener(updateListener);
        super.onDestroy();
    }

    private void initViews() {
        viewHolder.thNavCenterTxt.setText(getResources().getString(R.string.about_us));
        // The version name is fixed here rather than read from the package, and it is filled into
        // the verson_name format string.
        String versonName = "1.0.0";
        viewHolder.versonCode.setText(String.format(getResources().getString(R.string.verson_name), versonName));
    }

    private void setupClickListeners() {
        viewHolder.thBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        viewHolder.notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openWebView(getActivity(), ApiConfig.USER_NOTICE_URL, getResources().getString(R.string.user_notice));
            }
        });
        viewHolder.welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openWelcome(getActivity());
            }
        });
        viewHolder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stored info means either that no newer version was found or that the check
                // has not reported yet; both cases show the up-to-date toast.
                if (clientUpdateInfo != null) {
                    UpdateChecker.startUpdate(context, clientUpdateInfo);
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.up_to_date), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Holds the screen's views; the generated ViewHolder binder fills these fields when the
     * constructor calls ButterKnife.bind.
     */
    public class ViewHolder {
        @Bind(R.id.th_back)
        ImageButton thBack;

        @Bind(R.id.th_nav_center_txt)
        TextView thNavCenterTxt;
        @Bind(R.id.welcome)
        View welcome;
        @Bind(R.id.user_notice)
        View notice;
        @Bind(R.id.online_update)
        View update;
        @Bind(R.id.update_tips)
        TextView updateTips;
        @Bind(R.id.verson_code)
        TextView versonCode;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
