/*
 * Hosts a CreateAlbumFragment in the shared activity_layout container and acts as the DI Provider
 * for it. onCreate turns off sticky immersive mode before super.onCreate, sets the layout, binds
 * Butter Knife, builds an ActivityComponent from the app component and an activity module, and
 * adds the fragment on first creation only. get() hands that component to anyone who asks for it.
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
import com.baidu.tieba.togetherhi.presentation.view.fragment.CreateAlbumFragment;

public class CreateAlbumActivity extends BaseActivity implements Provider {
    private ActivityComponent component;

    @Override
    public Object get() {
        // Returns the component built in onCreate; it is null if asked for before
        // initializeInjector has run.
        return getActivityComponent();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CreateAlbumActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setImmersiveSticky(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout);

        ButterKnife.bind(this);

        initializeInjector();

        // A null bundle means a fresh start. After recreation the fragment manager restores the
        // fragment that was already added, so adding one here again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.fragmentContainer, CreateAlbumFragment.newInstance());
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
        return this.component;
    }
}
