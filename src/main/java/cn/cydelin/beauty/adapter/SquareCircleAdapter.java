/*
 * Each list row holds one group of circles, shown in a nested MyGridView backed by a new
 * SquareCircleGridViewAdapter. The first two rows get fixed headings, and row 1 shows a "more"
 * button wired to AllCircleClickListener. This adapter is the item click listener for every grid.
 * It reads the tapped circle from that grid's own adapter and starts CircleDetail with the
 * circle's id as "weibaId".
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.activitys.CircleDetail;
import cn.cydelin.beauty.bean.AllCircleBean.RecommendWeibas;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.views.MyGridView;

import java.util.ArrayList;

public class SquareCircleAdapter extends MyBaseAdapter<ArrayList<RecommendWeibas>>
		implements AdapterView.OnItemClickListener {
	
	/**
	 * Holds only the grid adapter created by the latest getView call, because each bind replaces
	 * it.
	 */
	private SquareCircleGridViewAdapter gridAdapter;

	public SquareCircleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleViewHolder holder;
		if (convertView == null) {
			holder = new CircleViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.square_circle_item_layout, null);
			holder.categoryView = (TextView) convertView
					.findViewById(R.id.square_circle_category);
			holder.gridView = (MyGridView) convertView
					.findViewById(R.id.square_circle_gridview);
			holder.moreButton = (RelativeLayout) convertView
					.findViewById(R.id.square_circle_more);
			convertView.setTag(holder);
		} else {
			holder = (CircleViewHolder) convertView.getTag();
		}

		ArrayList<RecommendWeibas> circles = items.get(position);
		// Only rows 0 and 1 get headings; row 0 hides the "more" button a reused row 1 view shows.
		// Any later row that reuses a view keeps that view's old heading and "more" button.
		if (position == 0) {
			holder.categoryView.setText("已关注的圈子");
			holder.moreButton.setVisibility(View.GONE);
		} else if (position == 1) {
			holder.categoryView.setText("可能感兴趣的圈子");
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.moreButton.setOnClickListener(new AllCircleClickListener(
					this));
		}
		// A fresh grid adapter is built on every bind, including for recycled rows, so the grid
		// never shows another row's circles.
		gridAdapter = new SquareCircleGridViewAdapter(context);
		holder.gridView.setAdapter(gridAdapter);
		gridAdapter.setItems(circles);
		holder.gridView.setOnItemClickListener(this);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through parent rather than gridAdapter, because the field may belong to
		// a different row's grid.
		RecommendWeibas weibas = (RecommendWeibas) parent.getAdapter().getItem(position);
		Intent intent = new Intent(context, CircleDetail.class);
		intent.putExtra("weibaId", weibas.id);
		context.startActivity(intent);
	}

	class CircleViewHolder {
		TextView categoryView;
		MyGridView gridView;
		RelativeLayout moreButton;
	}

}
