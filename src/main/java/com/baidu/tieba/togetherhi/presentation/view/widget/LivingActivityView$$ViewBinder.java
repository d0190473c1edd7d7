/*
 * Connects LivingActivityView's eleven annotated fields to views in the inflated layout. For each
 * field, bind finds the required view by id, casts it to the field's declared type and stores it.
 * unbind sets all eleven back to null.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LivingActivityView$$ViewBinder<T extends LivingActivityView> implements ButterKnife.ViewBinder<T>
{
	/**
	 * Each lookup fails with the quoted field name if source lacks that id. A layout missing any
	 * one view therefore stops binding at that line, and fields assigned before it stay set.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// The four picture slots are looked up in order and cast to SimpleDraweeView, the Fresco
		// view type the fields declare.
		view = finder.findRequiredView(source, R.id.th_living_image1, "field 'image1'");
		target.image1 = finder.castView(view, R.id.th_living_image1, "field 'image1'");
		view = finder.findRequiredView(source, R.id.th_living_image2, "field 'image2'");
		target.image2 = finder.castView(view, R.id.th_living_image2, "field 'image2'");
		view = finder.findRequiredView(source, R.id.th_living_image3, "field 'image3'");
		target.image3 = finder.castView(view, R.id.th_living_image3, "field 'image3'");
		view = finder.findRequiredView(source, R.id.th_living_image4, "field 'image4'");
		target.image4 = finder.castView(view, R.id.th_living_image4, "field 'image4'");
		view = finder.findRequiredView(source, R.id.th_living_tag, "field 'livingTag'");
		target.livingTag = finder.castView(view, R.id.th_living_tag, "field 'livingTag'");
		view = finder.findRequiredView(source, R.id.th_activity_title, "field 'title'");
		target.title = finder.castView(view, R.id.th_activity_title, "field 'title'");
		view = finder.findRequiredView(source, R.id.th_join_num, "field 'joinNum'");
		target.joinNum = finder.castView(view, R.id.th_join_num, "field 'joinNum'");
		view = finder.findRequiredView(source, R.id.th_location, "field 'location'");
		target.location = finder.castView(view, R.id.th_location, "field 'location'");
		view = finder.findRequiredView(source, R.id.th_official_recommend, "field 'recommendTag'");
		target.recommendTag = finder.castView(view, R.id.th_official_recommend, "field 'recommendTag'");
		// castView reports a view of the wrong type using the quoted description. descLayout must
		// be a RelativeLayout because its layout params are later cast to
		// RelativeLayout.LayoutParams.
		view = finder.findRequiredView(source, R.id.th_activity_desc_layout, "field 'descLayout'");
		target.descLayout = finder.castView(view, R.id.th_activity_desc_layout, "field 'descLayout'");
		view = finder.findRequiredView(source, R.id.th_join_user_layout, "field 'joinUserLayout'");
		target.joinUserLayout = finder.castView(view, R.id.th_join_user_layout, "field 'joinUserLayout'");
	}

	/**
	 * Only the field references are cleared. Anything set on the views themselves, such as
	 * listeners, text or visibility, is left as it was.
	 */
	@Override public void unbind(T target)
	{
		target.image1 = null;
		target.image2 = null;
		target.image3 = null;
		target.image4 = null;
		target.livingTag = null;
		target.title = null;
		target.joinNum = null;
		target.location = null;
		target.recommendTag = null;
		target.descLayout = null;
		target.joinUserLayout = null;
	}
}
