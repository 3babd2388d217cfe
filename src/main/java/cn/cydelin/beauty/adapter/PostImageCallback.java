package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.cydelin.util.ImageUtils;

import com.lidroid.xutils.a.c_2;

/**
 * Shows a loaded image cropped to a circle, with a transition.
 */
class PostImageCallback extends com.lidroid.xutils.a.a.d<ImageView> {

	final PostListAdapter adapter;

	PostImageCallback(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(ImageView container, String uri, Bitmap bitmap,
			c_2 from, com.lidroid.xutils.a.a.b callBack) {
		ImageUtils.setImageWithTransition(container,
				ImageUtils.toCircle(bitmap));
	}

	@Override
	public void a(ImageView container, String uri,
			Drawable drawable) {
		super.a(container, uri, drawable);
	}

}
