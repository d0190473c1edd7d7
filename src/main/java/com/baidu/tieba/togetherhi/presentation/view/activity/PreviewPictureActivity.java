/*
 * Full-screen picture preview. createIntent packs a PhotoParams under "params". onCreate turns off
 * sticky immersive mode before super.onCreate, loads the shared activity_layout, builds the DI
 * component that get() serves, and on first creation passes the params to a new
 * PreviewPictureFragment.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.preview.PhotoParams;
import com.baidu.tieba.togetherhi.presentation.view.fragment.PreviewPictureFragment;

public class PreviewPictureActivity extends BaseActivity implements Provider {
    private ActivityComponent component;

    @Override
    public Object get() {
        return getActivityComponent();
    }

    public static Intent createIntent(Context context, PhotoParams photoParams) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        // Read back in onCreate with getSerializableExtra and a cast, so the key there must match
        // this one.
        intent.putExtra("params", photoParams);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setImmersiveSticky(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout);

        initializeInjector();

        // Skipped on recreation: the restored fragment keeps the params it was created with, so
        // the Intent is not read again.
        if (savedInstanceState == null) {
            addFragment(R.id.fragmentContainer, PreviewPictureFragment.newInstance((PhotoParams) getIntent().getSerializableExtra(
                    "params")));
        }
    }

    /**
     * Method that initializes the activity graph.
     */
    private void initializeInjector() {
        // Builds the component get() returns; it is null until this runs after super.onCreate.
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
