/*
 * When a post-list image loads, sizes its ImageView from the adapter's screen width and a fixed
 * factor, then shrinks one side so the box matches the bitmap's aspect ratio, and shows it with a
 * transition. On failure it switches to CENTER_INSIDE and leaves the rest to the default handling.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

class PostListLargeImageCallback extends DefaultBitmapLoadCallBack<ImageView> {
	final PostListAdapter adapter;

	PostListLargeImageCallback(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// A null bitmap leaves the view untouched.
		if (bitmap != null) {
			LinearLayout.LayoutParams params = Utils
					.setLinearLayoutSize(view, adapter.screenWidth,
							0.33884298, 1);
			// Landscape or square images keep the width and recompute the height. For width 300
			// and an 800x400 bitmap the height becomes 150; for height 200 and a 300x600 bitmap
			// the width becomes 100.
			if (bitmap.getWidth() >= bitmap.getHeight()) { // 处理高小于宽的图片
				params.height = (int) (params.width * bitmap.getHeight() * 1.0F / bitmap.getWidth());
			} else { // 处理宽小于高的图片
				params.width = (int) (params.height * bitmap.getWidth() * 1.0F / bitmap.getHeight());
			}
			params.leftMargin = Utils.dpToPx(3);
			view.setLayoutParams(params);
			view.setScaleType(ScaleType.CENTER_CROP);

			ImageUtils.setImageWithTransition(view, bitmap);
		}
	}
	
	@Override
	public void onLoadFailed(ImageView view, String uri, Drawable drawable) {
		view.setScaleType(ScaleType.CENTER_INSIDE);
		super.onLoadFailed(view, uri, drawable);
	}
}
