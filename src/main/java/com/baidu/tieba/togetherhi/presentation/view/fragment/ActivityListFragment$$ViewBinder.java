/*
 * Looks up the list view and the create button by id in the given source and casts them into the
 * fragment's refreshView and sendActivity fields. Both are required. unbind sets both fields to
 * null.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class ActivityListFragment$$ViewBinder<T extends ActivityListFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerview, "field 'refreshView'");
		target.refreshView = finder.castView(view, R.id.recyclerview, "field 'refreshView'");
		view = finder.findRequiredView(source, R.id.send_activity, "field 'sendActivity'");
		target.sendActivity = finder.castView(view, R.id.send_activity, "field 'sendActivity'");
	}

	@Override
	public void unbind(T target) {
		target.refreshView = null;
		target.sendActivity = null;
	}
}
