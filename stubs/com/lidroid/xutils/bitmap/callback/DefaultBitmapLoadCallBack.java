// Stands in for xUtils 2 com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack: puts the loaded bitmap in the
// ImageView.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {

	@Override
	public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		// xUtils sets other views' background.
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		}
	}
}
