/*
 * Lists circles as square icons with titles and highlights one selected position, 0 by default.
 * The selected icon is fully opaque with its title selected, and the others are half transparent.
 * The icon side is derived from the screen width, which is read from preferences once at
 * construction. Row views are recycled through a PostCircleViewHolder kept in the view's tag.
 */
package cn.cydelin.beauty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.cydelin.beauty.bean.AllCircleBean.RecommendWeibas;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

/**
 * 选择圈子的adapter
 */
public class SendPostCircleAdapter extends MyBaseAdapter<RecommendWeibas>{

	private int selectedPosition = 0;
	private int screenWidth;
	public SendPostCircleAdapter(Context context) {
		super(context);
		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
	}
	/**
	 * 方法描述：设置圈子选择的条目
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Changing the selection redraws every row, so the old and new positions both update.
		selectedPosition = position;
		notifyDataSetChanged();
	}
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostCircleViewHolder holder;
		if(convertView == null){
			holder = new PostCircleViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.send_post_circle_item_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.send_post_circle_item_iv);
			// Four icons share the width left after 90dp. For example, a width of 1080 with
			// dpToPx(90) returning 270 gives sides of 810/4 = 202 pixels.
			LayoutParams params = new LayoutParams((screenWidth - Utils.dpToPx(90))/4, (screenWidth - Utils.dpToPx(90))/4);
			holder.image.setLayoutParams(params);
			holder.title = (TextView) convertView.findViewById(R.id.send_post_circle_item_tv);
			convertView.setTag(holder);
		}else{
			holder = (PostCircleViewHolder) convertView.getTag();
		}
		RecommendWeibas weibas = items.get(position);
		ImageUtils.createFailedBitmapUtils(context).display(holder.image, weibas.logo, Utils.newImageCallback());
		holder.title.setText(weibas.name);
		
		// Both branches set the alpha and the title state, because a recycled view may still carry
		// the other state.
		if(position == selectedPosition){
			holder.title.setSelected(true);
			holder.image.setAlpha(1.0f);
		}else{
			holder.image.setAlpha(0.5f);
			holder.title.setSelected(false);
		}
		return convertView;
	}
	
	class PostCircleViewHolder{
		ImageView image;
		TextView title;
	}
}
