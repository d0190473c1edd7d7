/*
 * Shows a settings list of message-reminder switches. Each key in sp_remind_key names a boolean
 * preference, read with default true, that sets the switch at the same index, and the labels come
 * from message_remind_item. Toggling a switch writes its key at once and broadcasts the
 * push-change intent. The views are reached through ViewHolder, which binds them in its
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.adapter.MessageRemindAdapter;

public class MessageRemindFragment extends BaseFragment {

  private MessageRemindAdapter adapter;

  private ViewHolder viewHolder;

  private String[] remindItems;

  /**
   * Index i holds the state for remindKeys[i]. A key never written reads as true, so every switch
   * starts on.
   */
  private SparseArray<Boolean> switchStates = new SparseArray<Boolean>();

  private SharedPreferences preferences;

  private String[] remindKeys;

  public static MessageRemindFragment newInstance() {
    return new MessageRemindFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_setting, null);
    // The holder binds its views in its constructor, so initViews can use them. bindListeners
    // comes after initViews because adapter is created there.
    viewHolder = new ViewHolder(rootView);
    initViews();
    bindListeners();
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  private void initViews() {
    viewHolder.thNavCenterTxt.setText(getResources().getString(R.string.message_remind));
    remindItems = getResources().getStringArray(R.array.message_remind_item);
    // Private mode, so these preferences belong to this app.
    preferences = getActivity().getSharedPreferences("togetherhi_config", Context.MODE_PRIVATE);
    remindKeys = getResources().getStringArray(R.array.sp_remind_key);
    for (int i = 0; i < remindKeys.length; i++) {
      switchStates.put(i, preferences.getBoolean(remindKeys[i], true));
    }
    adapter = new MessageRemindAdapter(getActivity());
    viewHolder.listview.setAdapter(adapter);
    // Labels and states are passed in two arrays, and a switch position later indexes remindKeys,
    // so both arrays must list entries in the same order.
    adapter.updateData(remindItems, switchStates);
  }

  private void bindListeners() {
    viewHolder.thBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });
    adapter.setListener(new MessageRemindAdapter.ItemSwitchListener() {
      @Override public void onSwitchChanged(int position, boolean isOn) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(remindKeys[position], isOn);
        // commit writes synchronously, so the value is already stored when the broadcast below is
        // sent.
        editor.commit();
        getActivity().sendBroadcast(new Intent("com.baidu.tieba.togetherhi.pushchange"));
      }
    });
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  /**
   * An inner class that holds the three views bound in its constructor.
   */
  public class ViewHolder {
    @Bind(R.id.th_back) ImageButton thBack;
    @Bind(R.id.th_nav_center_txt) TextView thNavCenterTxt;
    @Bind(R.id.listview) ListView listview;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
