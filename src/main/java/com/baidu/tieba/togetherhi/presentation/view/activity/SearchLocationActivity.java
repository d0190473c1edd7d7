/*
 * Hosts SearchLocationFragment in the shared activity_layout container and acts as its DI
 * Provider. onCreate sets the layout, binds Butter Knife, builds an ActivityComponent from the app
 * component and an activity module, and adds the fragment only on first creation. get() returns
 * that component.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.view.fragment.SearchLocationFragment;

public class SearchLocationActivity extends BaseActivity implements Provider {
    private ActivityComponent component;

    @Override
    public Object get() {
        return getActivityComponent();
    }

    /**
     * Carries no extras, so the fragment is created without arguments.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SearchLocationActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout);

        ButterKnife.bind(this);

        initializeInjector();

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would duplicate it.
        if (savedInstanceState == null) {
            addFragment(R.id.fragmentContainer, SearchLocationFragment.newInstance());
        }
    }

    /**
     * Method that initializes the activity graph.
     */
    private void initializeInjector() {
        this.component = ActivityComponentImpl.builder()
                .applicationComponent(getAppComponent())
                .activityModule(createActivityModule())
                .build();
    }

    /**
     * Gets the activity component.
     */
    public ActivityComponent getActivityComponent() {
        // Null until initializeInjector runs in onCreate.
        return this.component;
    }
}
