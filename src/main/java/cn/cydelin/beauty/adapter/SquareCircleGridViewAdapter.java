/*
 * Fills a grid with square circle tiles that show each circle's name and logo. The tile size comes
 * from the screen width, which is read from preferences once at construction. Tile views are
 * recycled through a CircleGridViewHolder kept in the view's tag, and each logo is loaded through
 * a BitmapUtils created for that bind.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty.bean.AllCircleBean.RecommendWeibas;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

/**
 * 圈子Fragment里GridView的adapter
 */
public class SquareCircleGridViewAdapter extends
		MyBaseAdapter<RecommendWeibas> {

	private int screenWidth;

	public SquareCircleGridViewAdapter(Context context) {
		super(context);
		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleGridViewHolder holder;
		if (convertView == null) {
			holder = new CircleGridViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.square_circle_gridview_item_layout, null);
			// Two tiles share the width left after 30dp. For example, a width of 1080 with
			// dpToPx(30) returning 90 gives 495x495 tiles. AbsListView params are used because the
			// parent is a grid.
			convertView.setLayoutParams(new AbsListView.LayoutParams((screenWidth
					- Utils.dpToPx(30)) / 2, (screenWidth - Utils.dpToPx(30)) / 2));
			holder.image = (ImageView) convertView
					.findViewById(R.id.square_circle_gridview_iv);
			holder.title = (TextView) convertView
					.findViewById(R.id.square_circle_gridview_tv);
			convertView.setTag(holder);
		} else {
			holder = (CircleGridViewHolder) convertView.getTag();
		}

		RecommendWeibas weibas = items.get(position);
		holder.title.setText(weibas.name);
		// The holder's views are reused, so every bind overwrites both the title and the image
		// with this position's circle.
		ImageUtils.createDefaultBitmapUtils(context).display(holder.image, weibas.logo);

		return convertView;
	}

	class CircleGridViewHolder {
		ImageView image;
		TextView title;
	}
}
