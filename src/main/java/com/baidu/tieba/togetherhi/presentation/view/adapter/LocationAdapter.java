/*
 * Renders a mixed list of Strings and LocationInfo entries in rows that share one layout, with
 * child views cached in a holder stored as the row's tag. setItems replaces the list and the
 * showLocation flag and then triggers a redraw. setMode picks how LocationInfo rows are drawn:
 * MODE_PLAIN can highlight position 1 and show an address line, while any other mode shows only
 * the name on the default background. String rows take the highlight text color at position 0 only
 * when showLocation is off.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.LocationInfo;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Object> items;
	private LayoutInflater inflater;

	/**
	 * Values for setMode; mode starts at 0, the same as MODE_PLAIN, until setMode is called.
	 */
	public static int MODE_PLAIN = 0;
	public static int MODE_SELECT = 1;
	private int mode;
	/**
	 * Chooses which row is highlighted: position 1 when true, or a String at position 0 when
	 * false.
	 */
	private boolean showLocation = true;

	public LocationAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Stores the list itself rather than a copy; notifyDataSetChanged makes the attached view read
	 * the count and rows again.
	 */
	public void setItems(ArrayList<Object> items, boolean isShowLocation) {

		this.items = items;
		this.showLocation = isShowLocation;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position returns null instead of throwing, and getView
		// then treats that null item in its last branch.
		return items == null || position < 0 || position >= items.size() ? null : items
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Object object = getItem(position);

		LocationViewHolder holder;
		// A new row is inflated and its child views are looked up once; a recycled row reuses the
		// holder kept in its tag.
		if (convertView == null) {
			holder = new LocationViewHolder();
			convertView = inflater.inflate(R.layout.th_location_item_view, null);
			holder.name = convertView.findViewById(R.id.th_address_name);
			holder.subname = (TextView) convertView
					.findViewById(R.id.th_address_subname);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.th_location_layout);
			
			// Gives the row a fixed height from ds90, so it stays the same height whether or not
			// the address line is visible.
			applyLayoutParams(holder);
			convertView.setTag(holder);
		} else {
			holder = (LocationViewHolder) convertView.getTag();
		}

		// These are reset first because convertView may come from a row that showed an address, a
		// highlighted text color or a highlighted background.
		holder.subname.setVisibility(View.GONE);
		holder.name.setTextColor(context.getResources().getColor(R.color.cp_cont_b));
		holder.layout.setBackgroundColor(context.getResources().getColor(R.color.cp_cont_g));

		if (object instanceof String) {
			holder.name.setText((String) object);
			if (!showLocation && position == 0) {
				holder.name.setTextColor(context.getResources()
						.getColor(R.color.cp_other_d));
			}
		} else if (object instanceof LocationInfo) {
			if (mode == MODE_PLAIN) {
				// Example: with showLocation true, the row at position 1 gets cp_bg_line_b and
				// cp_other_d text, while every other LocationInfo row keeps cp_cont_g.
				if (!showLocation || position != 1) {
					holder.layout.setBackgroundColor(context.getResources()
							.getColor(R.color.cp_cont_g));
				} else {
					holder.layout.setBackgroundColor(context.getResources()
							.getColor(R.color.cp_bg_line_b));
				}

				if (showLocation && position == 1) {
					holder.name.setTextColor(context.getResources().getColor(R.color.cp_other_d));
				}

				LocationInfo info = (LocationInfo) object;
				// The address line is shown only for a non-empty address; otherwise it stays GONE
				// from the reset above.
				if (!TextUtils.isEmpty(info.getAddress())) {
					holder.subname.setVisibility(View.VISIBLE);
					holder.subname.setText(info.getAddress());
				}
				holder.name.setText(info.getName());
			}else{
				holder.layout.setBackgroundColor(context.getResources()
						.getColor(R.color.cp_cont_g));
				LocationInfo info = (LocationInfo) object;
				holder.name.setText(info.getName());
			}
		} else {
			convertView = null;
		}

		return convertView;
	}

	private static class LocationViewHolder {
		TextView name;
		TextView subname;
		RelativeLayout layout;
	}
	

	/**
	 * Swaps the inner layout's params for AbsListView params with full width and the fixed ds90
	 * height.
	 */
	private void applyLayoutParams(LocationViewHolder holder){
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		params.height = context.getResources().getDimensionPixelSize(R.dimen.ds90);
		holder.layout.setLayoutParams(params);		
	}

}
