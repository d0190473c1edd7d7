/*
 * Backs a list of notification settings with one row per label and a switch whose state is read
 * from a SparseArray keyed by row position. The list stays empty until updateData supplies labels.
 * Rows are recycled through a ViewHolder kept as the view's tag. Each getView rewires the switch
 * so that toggles report the row's position to the ItemSwitchListener, and it hides the divider on
 * the last row.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.widget.ThSwitchView;

public class MessageRemindAdapter extends BaseAdapter {

  private Context context;
  private String[] labels;
  private ItemSwitchListener listener;
  private SparseArray<Boolean> switches;

  public void setListener(ItemSwitchListener listener) {
    this.listener = listener;
  }

  public MessageRemindAdapter(Context context) {
    this.context = context;
  }

  /**
   * switches needs an entry for every index of labels, because getView unboxes
   * switches.get(position) and a missing key gives null.
   */
  public void updateData(String[] labels, SparseArray<Boolean> switches) {
    this.labels = labels;
    this.switches = switches;
    this.notifyDataSetChanged();
  }

  @Override public int getCount() {
    // A null labels array yields zero rows, so getView is not reached before updateData.
    return labels == null ? 0 : labels.length;
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.message_remind_item, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.itemName.setText(labels[position]);
    // Only reset the switch when its current state differs from the stored one.
    if (switches.get(position)) {
      if (viewHolder.switchView.getState() != ThSwitchView.STATE_ON) {
        viewHolder.switchView.setState(switches.get(position));
      }
    } else {
      if (viewHolder.switchView.getState() != ThSwitchView.STATE_OFF) {
        viewHolder.switchView.setState(switches.get(position));
      }
    }
    // A new listener is attached on every call so that a recycled switch reports the position it
    // now shows, not the one it was first inflated for.
    viewHolder.switchView.setOnSwitchListener(new ThSwitchView.OnSwitchListener() {
      @Override public void onSwitchOn() {
        if (listener != null) {
          listener.onSwitchChanged(position, true);
        }
      }

      @Override public void onSwitchOff() {
        if (listener != null) {
          listener.onSwitchChanged(position, false);
        }
      }
    });
    // The else branch restores the divider on recycled views that last served as the final row.
    if (position == labels.length - 1) {
      viewHolder.line.setVisibility(View.GONE);
    } else {
      viewHolder.line.setVisibility(View.VISIBLE);
    }
    return convertView;
  }

  public class ViewHolder {
    @Bind(R.id.item_name) TextView itemName;
    @Bind(R.id.line) View line;
    @Bind(R.id.item_switch) ThSwitchView switchView;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Receives a user toggle with the row position and the new state. The adapter does not write the
   * change back into switches.
   */
  public interface ItemSwitchListener {
    void onSwitchChanged(int position, boolean on);
  }
}
