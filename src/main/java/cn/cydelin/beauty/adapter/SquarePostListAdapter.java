/*
 * Renders handpicked square posts. Each row shows the sender's avatar and name, a "source|title"
 * line, read and reply counts, and either one large image (type 1) or a strip of three images
 * (type 2). Row views and icon sizes are fixed once at inflation from screenWidth. Each bind then
 * loads images through freshly created xUtils BitmapUtils instances.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.bean.SquareHandpickDataBean;
import cn.cydelin.beauty_face.MyBaseAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;

public class SquarePostListAdapter extends MyBaseAdapter<SquareHandpickDataBean.Data> {

	/**
	 * Read once from preferences, 0 if never stored.
	 */
	private int screenWidth;
	/**
	 * Reassigned during each bind; it ends up holding the last loader created.
	 */
	private BitmapUtils bitmapUtils;

	public SquarePostListAdapter(Context context) {
		super(context);
		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
	}

	/**
	 * Returns the last item's createDate, or null for an empty list, logging the item count and
	 * that date.
	 */
	public String getLastCreateDate() {
		String date = null;
		if (items.size() > 0) {
			Log.d(className, "数据条数为：" + items.size() + "   最后一条的创建日期为："
					+ items.get(items.size() - 1).createDate);
			date = items.get(items.size() - 1).createDate;
		}
		return date;
	}

	class PostViewHolder {
		ImageView headImage;
		ImageView oneImage;
		LinearLayout threePicLayout;
		ImageView threePic1;
		ImageView threePic2;
		ImageView threePic3;

		TextView nameView;
		TextView titleView;
		TextView readCountView;
		TextView replyCountView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PostViewHolder holder;
		// Sizing and icon setup happen only for new rows; recycled rows keep them through the
		// tagged holder.
		if (convertView == null) {
			holder = new PostViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.square_post_list_item_layout, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.square_handpick_post_head);
			holder.oneImage = (ImageView) convertView
					.findViewById(R.id.square_handpick_post_one);
			// The single image is sized from the full screen width with factors 1 and 0.5 via
			// Utils.setRelativeLayoutSize.
			RelativeLayout.LayoutParams oneImageParams = Utils
					.setRelativeLayoutSize(holder.oneImage, screenWidth, 1, 0.5);
			holder.oneImage.setLayoutParams(oneImageParams);

			holder.threePicLayout = (LinearLayout) convertView
					.findViewById(R.id.square_handpick_post_three_pic_layout);
			// The strip fills the width and is as tall as a third of the screen width less 20 dp:
			// at 1080 px and density 2 (40 px) that is 1040/3 = 346 px.
			RelativeLayout.LayoutParams threePicLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth - Utils.dpToPx(20))
							/ 3);
			holder.threePicLayout.setLayoutParams(threePicLayoutParams);
			holder.threePic1 = (ImageView) convertView
					.findViewById(R.id.square_handpick_post_three_pic1);
			holder.threePic2 = (ImageView) convertView
					.findViewById(R.id.square_handpick_post_three_pic2);
			holder.threePic3 = (ImageView) convertView
					.findViewById(R.id.square_handpick_post_three_pic3);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.square_handpick_post_name);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.square_handpick_post_title);
			holder.readCountView = (TextView) convertView
					.findViewById(R.id.square_handpick_post_read_count);

			// 设置图标大小 及 drawablePadding
			Drawable readDrawable = context.getResources().getDrawable(
					R.drawable.post_read_count);
			// Icon width is 0.03409091 of the screen width and height three quarters of that, e.g.
			// 36 x 27 px at 1080 px; the bounds must be set before setCompoundDrawables.
			readDrawable.setBounds(0, 0, (int) (screenWidth * 0.03409091),
					(int) (screenWidth * 0.03409091 * 0.75));
			holder.readCountView.setCompoundDrawables(readDrawable, null, null,
					null);
			holder.readCountView.setCompoundDrawablePadding(Utils.dpToPx(5));

			holder.replyCountView = (TextView) convertView
					.findViewById(R.id.square_handpick_post_reply_count);
			Drawable replyDrawable = context.getResources().getDrawable(
					R.drawable.post_reply_count);
			replyDrawable.setBounds(0, 0, (int) (screenWidth * 0.03409091),
					(int) (screenWidth * 0.03409091 * 0.75));
			holder.replyCountView.setCompoundDrawables(replyDrawable, null,
					null, null);
			holder.replyCountView
					.setCompoundDrawablePadding(Utils.dpToPx(5));

			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}

		final SquareHandpickDataBean.Data data = items.get(position);
		
		// The avatar uses the login-head loader with a new image callback; the field is then
		// reassigned for post images.
		bitmapUtils = ImageUtils.createLoginHeadBitmapUtils(context);
		bitmapUtils.display(holder.headImage, data.senderUser.avatar_middle, Utils.newImageCallback());

		holder.headImage.setOnClickListener(new SenderProfileClickListener(
				this, data));
		holder.nameView.setText(data.senderUser.uname);
		// Source and title are joined with "|".
		holder.titleView.setText(data.source + "|" + data.title);
		// Concatenating with "" hands setText a String rather than the int overload, which would
		// treat the count as a resource id.
		holder.readCountView.setText(data.readCount + "");
		holder.replyCountView.setText(data.replyCount + "");

		// Type 1 shows the single image and hides the strip; an empty first path hides the image
		// view too.
		if (data.type == 1) {
			holder.oneImage.setVisibility(View.VISIBLE);
			holder.threePicLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(data.images.get(0).path)) {
				bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);
				bitmapUtils.display(holder.oneImage,
						data.images.get(0).path);
			}else {
				holder.oneImage.setVisibility(View.GONE);
			}
		}
		else if(data.type == 2){
			holder.oneImage.setVisibility(View.GONE);
			holder.threePicLayout.setVisibility(View.VISIBLE);
			bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);
			if (!TextUtils.isEmpty(data.images.get(0).path)) {
				bitmapUtils.display(holder.threePic1, data.images.get(0).path);
			}else {
				holder.threePic1.setImageResource(R.drawable.ic_launcher);
			}
			if (!TextUtils.isEmpty(data.images.get(1).path)) {
				bitmapUtils.display(holder.threePic2, data.images.get(1).path);
			}else {
				holder.threePic2.setImageResource(R.drawable.ic_launcher);
			}
			if (!TextUtils.isEmpty(data.images.get(2).path)) {
				bitmapUtils.display(holder.threePic3, data.images.get(2).path);
			}else {
				holder.threePic3.setImageResource(R.drawable.ic_launcher);
			}
		}
		return convertView;
	}
}
