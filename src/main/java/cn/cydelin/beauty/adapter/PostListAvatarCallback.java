package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.cydelin.util.ImageUtils;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Shows a loaded image cropped to a circle, with a transition.
 */
class PostListAvatarCallback extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView> {

	final PostListAdapter adapter;

	PostListAvatarCallback(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig from, com.lidroid.xutils.bitmap.callback.BitmapLoadFrom callBack) {
		ImageUtils.setImageWithTransition(container,
				ImageUtils.toCircle(bitmap));
	}

	@Override
	public void onLoadFailed(ImageView container, String uri,
			Drawable drawable) {
		super.onLoadFailed(container, uri, drawable);
	}

}
