/*
 * Opens a web page in a fragment. createIntent packs the url and title extras, and onCreate hands
 * them to a new WebViewFragment on first creation only. onKeyDown gives that fragment the first
 * chance at every key before the activity's default handling.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.fragment.WebViewFragment;

/**
 * Hosts WebViewFragment for the "url" extra, titled with the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Both values go into the extras unchanged, null included.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            addFragment(R.id.fragmentContainer, WebViewFragment.newInstance(
                    getIntent().getStringExtra("url"), getIntent().getStringExtra("title")));
        }
    }

    /**
     * Fragments get no key events, so Back goes to the fragment first: it steps back in the page
     * history, or closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The instanceof check also covers a missing fragment, since null is not an instance. Keys
        // the fragment does not take fall through to the default handling.
        if (fragment instanceof WebViewFragment && ((WebViewFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
