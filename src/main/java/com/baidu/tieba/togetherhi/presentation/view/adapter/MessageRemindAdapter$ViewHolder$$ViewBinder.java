package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.widget.ThSwitchView;

/**
 * All three ids must exist in message_remind_item, or binding fails. item_name must be a TextView
 * and item_switch a ThSwitchView, or the cast fails. unbind clears all three fields.
 */
public class MessageRemindAdapter$ViewHolder$$ViewBinder<T extends MessageRemindAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = (View) finder.findRequiredView(source, R.id.item_switch, "field 'switchView'");
    target.switchView = (ThSwitchView) finder.castView(view, R.id.item_switch, "field 'switchView'");
  }

  @Override
  public void unbind(T target) {
    target.itemName = null;
    target.line = null;
    target.switchView = null;
  }
}
