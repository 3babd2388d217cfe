/*
 * Handles single-image post thumbnails. It resizes the ImageView to the loaded bitmap's aspect
 * ratio before showing it, and switches to centre-inside scaling when loading fails.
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
 * Sizes the thumbnail of a one-image row from the bitmap aspect, capped at about a third of screen
 * width.
 */
class CirclePostLargeImageCallback extends BitmapLoadCallBack<ImageView> {

	final CirclePostListAdapter adapter;

	CirclePostLargeImageCallback(CirclePostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig from, BitmapLoadFrom callBack) {
		if (bitmap != null) {
			// Utils.setLinearLayoutSize gives the starting box from adapter.screenWidth and these
			// factors; the branch below then rescales one side to match the bitmap's aspect.
			LinearLayout.LayoutParams layoutParams = Utils.setLinearLayoutSize(
					container, adapter.screenWidth, 0.33884298, 1.0);
			// A landscape or square bitmap keeps the box width and derives the height: width 240
			// with a 400x200 bitmap gives 240*200/400 = 120. A portrait bitmap keeps the height
			// and derives the width the same way. The 1f makes the division floating-point before
			// the cast truncates.
			if (bitmap.getWidth() >= bitmap.getHeight()) {
				layoutParams.height = (int) (layoutParams.width
						* bitmap.getHeight() * 1f / bitmap.getWidth());
			} else {
				layoutParams.width = (int) (layoutParams.height
						* bitmap.getWidth() * 1f / bitmap.getHeight());
			}
			layoutParams.leftMargin = Utils.dpToPx(3);
			container.setLayoutParams(layoutParams);
			container.setScaleType(ImageView.ScaleType.CENTER_CROP);// 居中裁切
			ImageUtils.setImageWithTransition(container, bitmap);
		}
	}

	@Override
	public void onLoadFailed(ImageView container, String uri,
			Drawable drawable) {
		// On failure the placeholder is shown whole rather than cropped, then the library's
		// default failure handling runs.
		container.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		super.onLoadFailed(container, uri, drawable);
	}

}
