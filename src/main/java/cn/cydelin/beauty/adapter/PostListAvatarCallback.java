/*
 * Shows each loaded avatar in the post list as a circle. On success the bitmap is run through
 * ImageUtils.toCircle and set with a transition; failures fall through to the library's default
 * handling.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.cydelin.util.ImageUtils;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class PostListAvatarCallback extends BitmapLoadCallBack<ImageView> {

	/**
	 * Reference to the owning adapter; neither callback method reads it.
	 */
	final PostListAdapter adapter;

	PostListAvatarCallback(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig from, BitmapLoadFrom callBack) {
		// Each completed bitmap is circle-cropped before display, whatever its original shape.
		ImageUtils.setImageWithTransition(container,
				ImageUtils.toCircle(bitmap));
	}

	@Override
	public void onLoadFailed(ImageView container, String uri,
			Drawable drawable) {
		super.onLoadFailed(container, uri, drawable);
	}

}
