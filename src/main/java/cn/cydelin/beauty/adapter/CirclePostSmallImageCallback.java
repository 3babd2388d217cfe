/*
 * Lays out and crops each loaded thumbnail in a row of three or more images, then shows it with a
 * transition. A failed load keeps crop scaling and falls back to the library's default handling.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Thumbnails of a row with three or more images: same handling as a two-image row, at a smaller
 * fraction of screen width.
 */
class CirclePostSmallImageCallback extends BitmapLoadCallBack<ImageView> {

	final CirclePostListAdapter adapter;

	CirclePostSmallImageCallback(CirclePostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig from, BitmapLoadFrom callBack) {

		// Without a bitmap nothing is resized or set, so the view keeps whatever it showed before.
		if (bitmap != null) {
			// The factor 0.23553719 is the smallest of the three row callbacks, giving the
			// narrowest thumbnails.
			LinearLayout.LayoutParams layoutParams = Utils.setLinearLayoutSize(
					container, adapter.screenWidth, 0.23553719, 1.0);
			layoutParams.leftMargin = Utils.dpToPx(3);
			container.setLayoutParams(layoutParams);
			container.setScaleType(ImageView.ScaleType.CENTER_CROP);// 居中裁切
			ImageUtils.setImageWithTransition(container, bitmap);
		}
	}

	@Override
	public void onLoadFailed(ImageView container, String uri,
			Drawable drawable) {
		// Centre-crop is reasserted on failure so the placeholder fills the cell like a loaded
		// image would.
		container.setScaleType(ImageView.ScaleType.CENTER_CROP);
		super.onLoadFailed(container, uri, drawable);
	}

}
