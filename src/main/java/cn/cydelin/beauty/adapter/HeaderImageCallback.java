package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.a.a.b;
import com.lidroid.xutils.a.c_2;

/**
 * Image load callback for the header pager that puts the loaded bitmap straight into the target
 * view.
 */
class HeaderImageCallback extends com.lidroid.xutils.a.a.d<ImageView> {

	final HeaderViewPagerAdapter owner;

	HeaderImageCallback(HeaderViewPagerAdapter adapter) {
		owner = adapter;
	}

	// show the loaded bitmap
	@Override
	public void a(ImageView view, String uri, Bitmap bitmap,
			c_2 config, b from) {
		// No fade or other effect is applied; the bitmap replaces the current image at once.
		view.setImageBitmap(bitmap);
	}

	// keep the default handling
	@Override
	public void a(ImageView view, String uri, Drawable drawable) {
		super.a(view, uri, drawable);
	}

}
