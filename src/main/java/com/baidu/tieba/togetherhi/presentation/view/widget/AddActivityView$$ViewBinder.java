/*
 * Binds AddActivityView's addView field to the th_add_hi view and sends that view's clicks to
 * createActivity. The clicks go through a DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind nulls the field but leaves the listener on the view.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.tieba.togetherhi.R;

public class AddActivityView$$ViewBinder<T extends AddActivityView> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.th_add_hi, "field 'addView' and method 'createActivity'");
		target.addView = finder.castView(view, R.id.th_add_hi, "field 'addView'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View v)
			{
				target.createActivity();
			}
		});
	}

	@Override public void unbind(T target)
	{
		target.addView = null;
	}
}
