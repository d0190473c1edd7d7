/*
 * Collects two switches through a fluent builder made by with; apply then merges the matching flag
 * into the decor view's current system UI visibility.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Adds the immersive (and sticky) system UI flags to an activity's window, keeping the flags
 * already set there.
 */
public class ImmersiveHelper {

    private Activity activity;
    private boolean immersive;
    /**
     * Picks the sticky flag over the plain one; it is ignored unless immersive is set.
     */
    private boolean sticky;

    private ImmersiveHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImmersiveHelper with(Activity activity) {
        return new ImmersiveHelper(activity);
    }

    public ImmersiveHelper setImmersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public ImmersiveHelper setSticky(boolean sticky) {
        this.sticky = sticky;
        return this;
    }

    /**
     * False when the flags cannot be applied: before API 19 or without a window.
     */
    public boolean apply() {
        // The immersive flags were added in API 19, hence the version check.
        if (Build.VERSION.SDK_INT < 19 || activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // Starting from the current flags and OR-ing into them keeps bits set elsewhere. With
        // immersive off, the same flags are written back and true is still returned.
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            flags |= sticky ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
