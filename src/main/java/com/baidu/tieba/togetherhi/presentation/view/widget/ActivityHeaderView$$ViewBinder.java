/*
 * Connects ActivityHeaderView's two annotated fields to views in the inflated layout. bind looks
 * up each id as a required view, casts it to the field's type and assigns it. unbind sets both
 * fields back to null.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class ActivityHeaderView$$ViewBinder<T extends ActivityHeaderView> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails with the quoted description when source lacks the id, so a
		// missing view stops binding here rather than leaving the field null.
		view = finder.findRequiredView(source, R.id.th_location_metre, "field 'distance'");
		target.distance = finder.castView(view, R.id.th_location_metre, "field 'distance'");
		view = finder.findRequiredView(source, R.id.th_join_layout, "field 'joinLayout'");
		target.joinLayout = finder.castView(view, R.id.th_join_layout, "field 'joinLayout'");
	}

	@Override public void unbind(T target)
	{
		target.distance = null;
		target.joinLayout = null;
	}
}
