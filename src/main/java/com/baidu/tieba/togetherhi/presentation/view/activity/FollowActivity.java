/*
 * Shows one of four list screens, chosen by an integer type passed in the launching Intent. Types
 * 1 and 2 get a FollowListFragment built from an album id and hid, with a title made from a count.
 * Types 3 and 4 get one built from a user id and portrait, with a fixed string title. The two
 * static factories write the extras that onCreate reads back, and each leaves the other's keys
 * out, so those read as 0 or null. onCreate builds the DI component, inflates and binds the views,
 * picks the fragment, and then sets the title and the back button.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.view.fragment.FollowListFragment;

public class FollowActivity extends BaseActivity implements Provider {
    private ActivityComponent component;

    public class ViewHolder {
        @Bind(R.id.th_back) ImageButton thBack;
        @Bind(R.id.th_nav_center_txt) TextView thNavCenterTxt;

        public ViewHolder(View item) {
            ButterKnife.bind(this, item);
        }
    }

    /**
     * type drives both the fragment choice and the title. Values outside 1–4 add no fragment and
     * leave the title untouched.
     */
    private int type;
    private int count;
    private long albumId;
    private long hid;
    private long userId;
    private String portrait;

    private ViewHolder viewHolder;

    @Override
    public Object get() {
        return getActivityComponent();
    }

    /**
     * Album variant for types 1 and 2, with id stored under "albumId". No userId or portrait is
     * written, so onCreate reads 0 and null for them.
     */
    public static Intent createIntent(Context context, int type, long id, long hid, int count) {
        Intent intent = new Intent(context, FollowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("albumId", id);
        bundle.putLong("hid", hid);
        bundle.putInt("count", count);

        intent.putExtras(bundle);
        return intent;
    }

    /**
     * User variant for types 3 and 4. albumId, hid and count are absent and read back as 0.
     */
    public static Intent createUserIntent(Context context, int type, long userId, String portrait) {
        Intent intent = new Intent(context, FollowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("userId", userId);
        bundle.putString("portrait", portrait);

        intent.putExtras(bundle);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Must run before anything asks this Provider for its component, because get() returns
        // null until then; after recreation the fragment restored in super.onCreate asks.
        initializeInjector();
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this).inflate(R.layout.th_activity_follow, null);
        setContentView(contentView);
        // Binds the holder's @Bind fields against the inflated root. This must happen before
        // updateTitle and setupBackButton, which dereference those fields.
        viewHolder = new ViewHolder(contentView);

        type = getIntent().getIntExtra("type", 0);
        albumId = getIntent().getLongExtra("albumId", 0);
        hid = getIntent().getLongExtra("hid", 0);
        count = getIntent().getIntExtra("count", 0);

        userId = getIntent().getLongExtra("userId", 0);
        portrait = getIntent().getStringExtra("portrait");

        // Runs only on first creation. On recreation the fragment manager restores the existing
        // fragment with its own arguments.
        if (savedInstanceState == null) {
            switch (type) {
                case 1:
                case 2:
                    addFragment(R.id.fragmentContainer,
                            FollowListFragment.newAlbumFragment(type, albumId, hid));
                    break;
                case 3:
                case 4:
                    addFragment(R.id.fragmentContainer,
                            FollowListFragment.newUserFragment(type, userId, portrait));
                    break;
            }
        }

        // Runs on every creation, including after recreation, because type and count are re-read
        // from the Intent each time.
        updateTitle();
        setupBackButton();
    }

    private void setupBackButton() {
        viewHolder.thBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateTitle() {
        switch (type) {
            case 1:
                // With type 1 and a count of 12, the title is "12" followed by the likes suffix.
                // Type 2 uses the sign-up suffix instead.
                viewHolder.thNavCenterTxt.setText(count + "人点赞");
                break;
            case 2:
                viewHolder.thNavCenterTxt.setText(count + "人报名");
                break;
            case 3:
                // Types 3 and 4 use fixed string resources, so count plays no part.
                viewHolder.thNavCenterTxt.setText(R.string.th_attention);
                break;
            case 4:
                viewHolder.thNavCenterTxt.setText(R.string.th_fans);
                break;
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
        // Null until initializeInjector runs at the start of onCreate.
        return this.component;
    }
}
