/*
 * Load callback for the square header banner images. A finished load puts the bitmap on the target
 * view as loaded. A failed load falls through to the library's default handling.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class SquareHeaderImageLoadListener extends BitmapLoadCallBack<ImageView> {
    final SquareHeaderViewPagerAdapter adapter;

    SquareHeaderImageLoadListener(SquareHeaderViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig from,
            BitmapLoadFrom animation) {

        container.setImageBitmap(bitmap);
    }

    /**
     * Overridden only to call the base method, so a failure behaves as it does in
     * BitmapLoadCallBack.
     */
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        super.onLoadFailed(container, uri, drawable);
    }
}
