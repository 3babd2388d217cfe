/*
 * When a post-list image loads, gives its ImageView a box sized from the adapter's screen width
 * and a fixed factor, then shows the bitmap with a transition. CENTER_CROP fills that box whatever
 * the bitmap's shape, so no aspect correction is made. On failure it keeps CENTER_CROP and defers
 * to the default handling.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

class PostListMediumImageCallback extends DefaultBitmapLoadCallBack<ImageView> {
	final PostListAdapter adapter;

	PostListMediumImageCallback(PostListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		if (bitmap != null) {
			LinearLayout.LayoutParams params = Utils
					.setLinearLayoutSize(view, adapter.screenWidth,
							0.28099174, 1);
			// The 3 dp left margin spaces this image from its neighbour in the row.
			params.leftMargin = Utils.dpToPx(3);
			view.setLayoutParams(params);
			view.setScaleType(ScaleType.CENTER_CROP);

			ImageUtils.setImageWithTransition(view, bitmap);
		}
	}
	
	@Override
	public void onLoadFailed(ImageView view, String uri, Drawable drawable) {
		view.setScaleType(ScaleType.CENTER_CROP);
		super.onLoadFailed(view, uri, drawable);
	}
}
