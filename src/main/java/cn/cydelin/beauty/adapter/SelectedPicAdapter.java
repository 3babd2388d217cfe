/*
 * Shows chosen pictures, each item being a string. A path ending in ".jpg" is decoded from disk.
 * The marker "-1", or a key whose picMap record has an empty middle URL, leaves the cell blank.
 * Any other key is looked up in picMap and its middle image loaded through xUtils. Every cell gets
 * a delete badge, and both picture and badge carry the position in their tags for the preview and
 * delete listeners.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cydelin.beauty.bean.SkinCareRecordBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;

public class SelectedPicAdapter extends MyBaseAdapter<String> {

	/**
	 * Maps non-file item keys to image records; getView reads it only for items that are neither
	 * .jpg paths nor "-1".
	 */
	HashMap<String, SkinCareRecordBean.Image> picMap;
	private RelativeLayout.LayoutParams itemParams;
	private int screenWidth;
	
	public SelectedPicAdapter(Context context,HashMap<String, SkinCareRecordBean.Image> picMap) {
		super(context);
		// Screen width from preferences, 0 if never stored.
		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
		// One LayoutParams instance, shared by every cell, makes each picture a square a third of
		// the width left after 60 dp. At 1080 px with 60 dp = 180 px, that is (1080-180)/3 = 300
		// px.
		itemParams = new RelativeLayout.LayoutParams(
				(screenWidth-Utils.dpToPx(60))/3, (screenWidth-Utils.dpToPx(60))/3);
		this.picMap = picMap;
	}
	
	public void setPicMap(HashMap<String, SkinCareRecordBean.Image> picMap){
		this.picMap=picMap;
	}
	
	class SelectedPicViewHolder {

		ImageView picView;
		ImageView stateView;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SelectedPicViewHolder holder;
		if (convertView == null) {
			holder = new SelectedPicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.selected_pic_item_layout,
					null);
			holder.picView = (ImageView) convertView.findViewById(R.id.upload_pic_select);
			holder.picView.setLayoutParams(itemParams);
			holder.stateView  = (ImageView) convertView.findViewById(R.id.pic_select_state);
			convertView.setTag(holder);
		} else {
			holder = (SelectedPicViewHolder) convertView.getTag();
		}
		
		// The badge is reset on every bind, including recycled cells.
		holder.stateView.setVisibility(View.VISIBLE);
		holder.stateView.setImageResource(R.drawable.delect_selected_photo );
		
		// The .jpg test comes first, so local paths are decoded directly and never looked up in
		// picMap.
		if (items.get(position).endsWith(".jpg")) {
			// Decoded straight from disk on every bind, outside the loader's cache.
			Bitmap bitmap = BitmapFactory.decodeFile(items.get(position));
			holder.picView.setImageBitmap(bitmap);
		}
		else if(!"-1".equals(items.get(position)) && !TextUtils.isEmpty(picMap.get(items.get(position)).middle)){
			BitmapUtils bitmapUtils =  ImageUtils.createDefaultBitmapUtils(context);
			bitmapUtils.display(holder.picView, picMap.get(items.get(position)).middle);
		} else {
			// A reused cell drops the picture of the item it showed before.
			holder.picView.setImageDrawable(null);
		}
		
		// The position in the tag lets the shared listener classes find the tapped item.
		holder.picView.setTag(position);
		holder.picView.setOnClickListener(new ImagePreviewClickListener(this));
		
		holder.stateView.setTag(position);
		holder.stateView.setOnClickListener(new DeleteImageClickListener(this));
		
		return convertView;
	}

}
