/*
 * Finds the label text, divider line and switch of a MessageRemindAdapter.ViewHolder in the given
 * source through ButterKnife's Finder, casting the text and switch to their field types. All three
 * use findRequiredView, so each id must be present in the row layout. unbind nulls the three
 * fields.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class MessageRemindAdapter$ViewHolder$$ViewBinder<T extends MessageRemindAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.item_switch, "field 'switchView'");
    target.switchView = finder.castView(view, R.id.item_switch, "field 'switchView'");
  }

  @Override
  public void unbind(T target) {
    target.itemName = null;
    target.line = null;
    target.switchView = null;
  }
}
