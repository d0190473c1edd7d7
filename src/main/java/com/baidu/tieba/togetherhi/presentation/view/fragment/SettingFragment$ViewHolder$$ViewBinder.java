/*
 * Connects the three views in the settings layout to the fields of a SettingFragment.ViewHolder.
 * bind looks up each required id in the source and casts it to ImageButton, TextView or ListView,
 * and unbind sets the three fields back to null.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class SettingFragment$ViewHolder$$ViewBinder<T extends SettingFragment.ViewHolder>
                implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.th_back, "field 'thBack'");
        // castView converts the found view to the field's declared type, here ImageButton.
        target.thBack = finder.castView(view, R.id.th_back, "field 'thBack'");
        view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
        target.thNavCenterTxt = finder.castView(view, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the views.
        target.thBack = null;
        target.thNavCenterTxt = null;
        target.listview = null;
    }
}
