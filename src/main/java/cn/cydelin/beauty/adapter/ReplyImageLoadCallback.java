/*
 * When a reply image loads, resizes its container to keep its current width and take its height
 * from the bitmap's height-to-width ratio, then sets the bitmap. A 400x300 bitmap gives a ratio of
 * 0.75.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.cydelin.util.Utils;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

class ReplyImageLoadCallback extends DefaultBitmapLoadCallBack<ImageView> {
	final PostCommentAdapter adapter;

	ReplyImageLoadCallback(PostCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// Width and height come from the loaded bitmap, not from the view.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		container.setLayoutParams(Utils.setLinearLayoutSize(container,
				container.getWidth(), 1, 1.0 * height / width));
		container.setImageBitmap(bitmap);
	}

}
