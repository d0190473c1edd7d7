/*
 * Hosts UpdateUserInfoFragment in a plain container and builds an ActivityComponent from the app
 * component and an activity module. Through Provider.get, code holding this activity can fetch
 * that component.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.view.fragment.UpdateUserInfoFragment;

public class UpdateUserInfoActivity extends BaseActivity implements Provider {
    private ActivityComponent component;
    private Fragment fragment;

    @Override
    public Object get() {
        return getComponent();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UpdateUserInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.cp_bg_line_e));
        initComponent();
        // A new fragment is added only on first creation; when savedInstanceState is present none
        // is added and the fragment field stays null.
        if (savedInstanceState == null) {
            fragment = UpdateUserInfoFragment.newInstance();
            addFragment(R.id.fragmentContainer, fragment);
        }
    }

    /**
     * Built before the fragment is added, so the component already exists when the fragment asks
     * for it.
     */
    private void initComponent() {
        component = ActivityComponentImpl.builder()
                .applicationComponent(getAppComponent())
                .activityModule(createActivityModule())
                .build();
    }

    public ActivityComponent getComponent() {
        return component;
    }
}
