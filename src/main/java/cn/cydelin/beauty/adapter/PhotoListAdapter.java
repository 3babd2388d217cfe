/*
 * Grid adapter for choosing photos from local files. Each cell shows a square thumbnail and a
 * check mark; getView tags both with the cell position and wires PhotoImageClickListener and
 * PhotoCheckClickListener, which edit the shared SendPostActivity.selectedPics list and update the
 * four TextViews passed to the constructor. The check mark is re-derived from that list on every
 * bind, so selections survive recycling.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.activitys.SendPostActivity;
import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class PhotoListAdapter extends MyBaseAdapter<PhotoItem> {

	/**
	 * Screen views owned by the caller; the click listeners reach them through this adapter.
	 */
	TextView countView;
	TextView hintView;
	TextView confirmView;
	TextView nextView;

	public PhotoListAdapter(Context context, TextView countView,
			TextView hintView, TextView confirmView, TextView nextView) {
		super(context);

		this.countView = countView;
		this.hintView = hintView;
		this.confirmView = confirmView;
		this.nextView = nextView;

		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
		// Cells are square with side (screen width minus 50dp) divided by 4 in integer math; for
		// example a 1080px width with 50dp at 150px gives 930 / 4 = 232px.
		itemParams = new RelativeLayout.LayoutParams((screenWidth - Utils.dpToPx(50)) / 4,
				(screenWidth - Utils.dpToPx(50)) / 4);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoHolder holder = null;
		if (convertView == null) {
			holder = new PhotoHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.selected_pic_item_layout, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.upload_pic_select);
			holder.photo.setLayoutParams(itemParams);
			holder.stateView = (ImageView) convertView.findViewById(R.id.pic_select_state);

			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}
		// A recycled cell may still show another photo's check, so it is cleared here and set
		// again below from selectedPics.
		holder.stateView.setSelected(false);
		holder.stateView.setVisibility(View.VISIBLE);

		ImageUtils.createGridBitmapUtils(context);
		File file = new File(items.get(position).getPath());
		// A path that is missing or not a regular file shows the launcher icon instead of a
		// thumbnail.
		if (!file.exists() || !file.isFile()) {
			holder.photo.setImageResource(R.drawable.ic_launcher);
		} else {
			ImageLoader.getInstance().displayImage("file://" + items.get(position).getPath(), holder.photo,
					ImageUtils.createDisplayOptions());
		}
		holder.photo.setTag(position);
		// the photo keeps its state view under its own id
		holder.photo.setTag(holder.photo.getId(), holder.stateView);
		holder.photo.setOnClickListener(new PhotoImageClickListener(this));

		holder.stateView.setTag(position);
		holder.stateView.setOnClickListener(new PhotoCheckClickListener(this));
		for (PhotoItem item : SendPostActivity.selectedPics) {
			if (item.getPhotoID() == items.get(position).getPhotoID()) {
				holder.stateView.setSelected(true);
			}
		}
		return convertView;
	}

	class PhotoHolder {
		ImageView photo;
		ImageView stateView;
	}

	private RelativeLayout.LayoutParams itemParams;
	private int screenWidth;

}
