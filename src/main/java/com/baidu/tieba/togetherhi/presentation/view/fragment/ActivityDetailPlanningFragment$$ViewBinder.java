/*
 * Looks up the planning button and the avatar row by id in the given source and casts them into
 * the fragment's planningBtn and icons fields. Both views are required, so a missing id fails with
 * the quoted field description. unbind clears both fields.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class ActivityDetailPlanningFragment$$ViewBinder<T extends ActivityDetailPlanningFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.th_planning_btn, "field 'planningBtn'");
		target.planningBtn = finder.castView(view, R.id.th_planning_btn, "field 'planningBtn'");
		view = finder.findRequiredView(source, R.id.th_ll_icons, "field 'icons'");
		target.icons = finder.castView(view, R.id.th_ll_icons, "field 'icons'");
	}

	@Override
	public void unbind(T target) {
		target.planningBtn = null;
		target.icons = null;
	}
}
