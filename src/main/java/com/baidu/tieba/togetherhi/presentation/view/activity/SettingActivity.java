/*
 * Shows the settings screen. createIntent builds a plain launch intent with no extras. onCreate
 * sets the shared container layout and adds a new SettingFragment on the first creation only, so a
 * fragment restored by the manager is not added twice.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.fragment.SettingFragment;

/**
 * Hosts SettingFragment (设置).
 */
public class SettingActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            addFragment(R.id.fragmentContainer, SettingFragment.newInstance());
        }
    }
}
