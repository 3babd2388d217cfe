/*
 * Bitmap load callback for carousel images: a finished load is placed straight into the target
 * ImageView with setImageBitmap, ignoring the config and source arguments, while a failed load is
 * left to the base class's handling.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

class HeaderImageCallback extends BitmapLoadCallBack<ImageView> {

	final HeaderViewPagerAdapter owner;

	HeaderImageCallback(HeaderViewPagerAdapter adapter) {
		owner = adapter;
	}

	// show the loaded bitmap
	@Override
	public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		view.setImageBitmap(bitmap);
	}

	// keep the default handling
	@Override
	public void onLoadFailed(ImageView view, String uri, Drawable drawable) {
		super.onLoadFailed(view, uri, drawable);
	}

}
