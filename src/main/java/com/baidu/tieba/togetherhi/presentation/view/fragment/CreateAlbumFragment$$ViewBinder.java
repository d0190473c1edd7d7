/*
 * Copies the views of CreateAlbumFragment's inflated layout into its fields, and clears them again
 * later. bind looks up each id in source through the Finder and casts the view to the field's
 * declared type where that type is narrower than View. It then assigns the view to the target.
 * unbind sets the same 28 fields back to null. bind must run before the target reads any of these
 * fields, and after unbind every one of them is null.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

/**
 * The type bound only requires a CreateAlbumFragment, and this class writes its fields directly,
 * so those fields must stay non-private in that class.
 */
public class CreateAlbumFragment$$ViewBinder<T extends CreateAlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then castView converts it to the field's type. The id and
    // description are passed again so that a failed cast can name the field.
    view = finder.findRequiredView(source, R.id.th_sent, "field 'th_sent'");
    target.th_sent = finder.castView(view, R.id.th_sent, "field 'th_sent'");
    view = finder.findRequiredView(source, R.id.th_act_title, "field 'th_act_title'");
    target.th_act_title = finder.castView(view, R.id.th_act_title, "field 'th_act_title'");
    view = finder.findRequiredView(source, R.id.th_select_act_location, "field 'th_select_act_location'");
    target.th_select_act_location = finder.castView(view, R.id.th_select_act_location, "field 'th_select_act_location'");
    view = finder.findRequiredView(source, R.id.th_hor_text, "field 'th_hor_text'");
    target.th_hor_text = finder.castView(view, R.id.th_hor_text, "field 'th_hor_text'");
    view = finder.findRequiredView(source, R.id.th_start_location, "field 'th_start_location'");
    target.th_start_location = finder.castView(view, R.id.th_start_location, "field 'th_start_location'");
    view = finder.findRequiredView(source, R.id.th_parent_scroll, "field 'th_parent_scroll'");
    target.th_parent_scroll = finder.castView(view, R.id.th_parent_scroll, "field 'th_parent_scroll'");
    view = finder.findRequiredView(source, R.id.th_close, "field 'th_close'");
    // th_close is declared as a plain View, so the found view is assigned without a cast. The same
    // holds for the other layout and arrow fields assigned directly further down.
    target.th_close = view;
    view = finder.findRequiredView(source, R.id.th_act_setting, "field 'th_act_setting'");
    target.th_act_setting = view;
    view = finder.findRequiredView(source, R.id.th_iv_more, "field 'th_iv_more'");
    target.th_iv_more = finder.castView(view, R.id.th_iv_more, "field 'th_iv_more'");
    view = finder.findRequiredView(source, R.id.th_more_layout, "field 'th_more_layout'");
    target.th_more_layout = view;
    view = finder.findRequiredView(source, R.id.th_act_title_desc, "field 'th_act_title_desc'");
    target.th_act_title_desc = finder.castView(view, R.id.th_act_title_desc, "field 'th_act_title_desc'");
    view = finder.findRequiredView(source, R.id.th_start_switch, "field 'th_start_switch'");
    target.th_start_switch = finder.castView(view, R.id.th_start_switch, "field 'th_start_switch'");
    view = finder.findRequiredView(source, R.id.th_end_switch, "field 'th_end_switch'");
    target.th_end_switch = finder.castView(view, R.id.th_end_switch, "field 'th_end_switch'");
    view = finder.findRequiredView(source, R.id.th_location_switch, "field 'th_location_switch'");
    target.th_location_switch = finder.castView(view, R.id.th_location_switch, "field 'th_location_switch'");
    view = finder.findRequiredView(source, R.id.th_open_location_layout, "field 'th_open_location_layout'");
    target.th_open_location_layout = view;
    view = finder.findRequiredView(source, R.id.th_open_start_layout, "field 'th_open_start_layout'");
    target.th_open_start_layout = view;
    view = finder.findRequiredView(source, R.id.th_open_end_layout, "field 'th_open_end_layout'");
    target.th_open_end_layout = view;
    view = finder.findRequiredView(source, R.id.th_select_start_layout, "field 'th_select_start_layout'");
    target.th_select_start_layout = view;
    view = finder.findRequiredView(source, R.id.th_select_end_layout, "field 'th_select_end_layout'");
    target.th_select_end_layout = view;
    view = finder.findRequiredView(source, R.id.th_iv_start_more, "field 'th_iv_start_more'");
    target.th_iv_start_more = view;
    view = finder.findRequiredView(source, R.id.th_iv_end_more, "field 'th_iv_end_more'");
    target.th_iv_end_more = view;
    view = finder.findRequiredView(source, R.id.th_end_wheel, "field 'th_end_wheel'");
    target.th_end_wheel = finder.castView(view, R.id.th_end_wheel, "field 'th_end_wheel'");
    view = finder.findRequiredView(source, R.id.th_start_wheel, "field 'th_start_wheel'");
    target.th_start_wheel = finder.castView(view, R.id.th_start_wheel, "field 'th_start_wheel'");
    view = finder.findRequiredView(source, R.id.th_select_endtime, "field 'th_select_endtime'");
    target.th_select_endtime = finder.castView(view, R.id.th_select_endtime, "field 'th_select_endtime'");
    view = finder.findRequiredView(source, R.id.th_select_starttime, "field 'th_select_starttime'");
    target.th_select_starttime = finder.castView(view, R.id.th_select_starttime, "field 'th_select_starttime'");
    view = finder.findRequiredView(source, R.id.th_act_final_time, "field 'th_act_final_time'");
    target.th_act_final_time = finder.castView(view, R.id.th_act_final_time, "field 'th_act_final_time'");
    view = finder.findRequiredView(source, R.id.th_act_final_time2, "field 'th_act_final_time2'");
    target.th_act_final_time2 = finder.castView(view, R.id.th_act_final_time2, "field 'th_act_final_time2'");
    view = finder.findRequiredView(source, R.id.th_act_final_place, "field 'th_act_final_place'");
    target.th_act_final_place = finder.castView(view, R.id.th_act_final_place, "field 'th_act_final_place'");
  }

  @Override
  public void unbind(T target) {
    target.th_sent = null;
    target.th_act_title = null;
    target.th_select_act_location = null;
    target.th_hor_text = null;
    target.th_start_location = null;
    target.th_parent_scroll = null;
    target.th_close = null;
    target.th_act_setting = null;
    target.th_iv_more = null;
    target.th_more_layout = null;
    target.th_act_title_desc = null;
    target.th_start_switch = null;
    target.th_end_switch = null;
    target.th_location_switch = null;
    target.th_open_location_layout = null;
    target.th_open_start_layout = null;
    target.th_open_end_layout = null;
    target.th_select_start_layout = null;
    target.th_select_end_layout = null;
    target.th_iv_start_more = null;
    target.th_iv_end_more = null;
    target.th_end_wheel = null;
    target.th_start_wheel = null;
    target.th_select_endtime = null;
    target.th_select_starttime = null;
    target.th_act_final_time = null;
    target.th_act_final_time2 = null;
    target.th_act_final_place = null;
  }
}
