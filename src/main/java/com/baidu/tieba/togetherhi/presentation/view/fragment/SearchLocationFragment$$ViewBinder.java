/*
 * Connects the fields of a SearchLocationFragment to the views in its layout. bind looks up each
 * required view by id in the given source and assigns it to the matching field, and unbind sets
 * the same four fields back to null.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class SearchLocationFragment$$ViewBinder<T extends SearchLocationFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error ButterKnife raises when the id is absent;
        // back is a plain View, so it is assigned without a castView call.
        view = finder.findRequiredView(source, R.id.th_back, "field 'back'");
        target.back = view;
        view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'navCenterTxt'");
        target.navCenterTxt = finder.castView(view, R.id.th_nav_center_txt, "field 'navCenterTxt'");
        view = finder.findRequiredView(source, R.id.th_search, "field 'search'");
        target.search = finder.castView(view, R.id.th_search, "field 'search'");
        view = finder.findRequiredView(source, R.id.th_position_list, "field 'listview'");
        target.listview = finder.castView(view, R.id.th_position_list, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the fragment's references to the views.
        target.back = null;
        target.navCenterTxt = null;
        target.search = null;
        target.listview = null;
    }
}
