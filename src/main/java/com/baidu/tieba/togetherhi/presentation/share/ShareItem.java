/*
 * One entry in the share chooser: a label and icon to show, plus the package and activity class to
 * launch. ShareManager builds one from each activity that can take the share intent. It also adds
 * one for the WeChat timeline. Later it matches on the class name to choose between the WeChat SDK
 * and an explicit intent.
 */
package com.baidu.tieba.togetherhi.presentation.share;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.Serializable;

public class ShareItem implements Serializable{

    private CharSequence appName;

    private Drawable appIcon;

    /**
     * Defaults to true; only the three-argument constructor can set it to false.
     */
    private boolean systemShare = true;

    private View.OnClickListener listener;

    /**
     * ShareManager.share builds a ComponentName from packageName and className. It checks
     * className to decide whether the item is a WeChat target.
     */
    private String packageName;
    private String className;

    public ShareItem(CharSequence appName, Drawable appIcon) {
        this.appName = appName;
        this.appIcon = appIcon;
    }

    public ShareItem(CharSequence appName, Drawable appIcon, boolean systemShare) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.systemShare = systemShare;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public boolean isSystemShare() {
        return systemShare;
    }


    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
