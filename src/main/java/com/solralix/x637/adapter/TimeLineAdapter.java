/*
 * Adapts the shared StarPoint list to time_line_item rows, each holding a title and an action
 * button. The list is read at getCount and getView time, so changes made elsewhere appear when the
 * list redraws.
 */
package com.solralix.x637.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralix.x637.R;
import com.solralix.x637.entity.StarPoint;

import java.util.ArrayList;

/** Timeline rows: an item's title, or a card (showType 4: follow, 5: apply) whose button messages the handler. */
public class TimeLineAdapter extends BaseAdapter {
	private final ArrayList<StarPoint> datas;
	private final Context context;
	/**
	 * Receives message 6 from follow buttons and message 7 from apply buttons.
	 */
	private final Handler handler;

	public TimeLineAdapter(ArrayList<StarPoint> datas, Context context, boolean isGroup, Handler handler,
			ArrayList<Integer> adsTypeList, Activity activity) {
		this.datas = datas;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows come back with their old state, which is why both branches below set the
		// button's visibility.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.time_line_item, parent, false);
		TextView title = (TextView) row.findViewById(R.id.title);
		TextView action = (TextView) row.findViewById(R.id.action);
		// Captured as final so the click listener keeps this row's type after the row is recycled.
		final int showType = datas.get(position).getShowType();
		if (showType == 4 || showType == 5) {
			title.setText(showType == 4 ? R.string.follow_tip : R.string.apply_tip);
			action.setText(showType == 4 ? R.string.follow : R.string.apply);
			action.setVisibility(View.VISIBLE);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(showType == 4 ? 6 : 7);
				}
			});
		} else {
			title.setText(datas.get(position).getTitle());
			// Hiding the button stops a recycled card row from showing its old button on a plain
			// row.
			action.setVisibility(View.GONE);
		}
		return row;
	}
}
