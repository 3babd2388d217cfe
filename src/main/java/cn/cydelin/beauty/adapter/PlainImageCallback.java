package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.cydelin.util.ImageUtils;

import com.lidroid.xutils.a.c_2;

/**
 * Shows a loaded image cropped to a circle, with a transition.
 */
class PlainImageCallback extends com.lidroid.xutils.a.a.d<ImageView> {

	final PostListAdapters adapters;

	PlainImageCallback(PostListAdapters adapters) {
		this.adapters = adapters;
	}

	@Override
	public void a(ImageView container, String uri, Bitmap bitmap,
			c_2 from, com.lidroid.xutils.a.a.b callBack) {
		// toCircle gets the bitmap as delivered; there is no null check here.
		ImageUtils.setImageWithTransition(container,
				ImageUtils.toCircle(bitmap));
	}

	@Override
	public void a(ImageView container, String uri,
			Drawable drawable) {
		super.a(container, uri, drawable);
	}

}
