/*
 * Fits a downloaded post image into its view, which must be a LargeImgView. The view keeps its
 * current width and gets a height that follows the bitmap's aspect ratio. The view then gets the
 * scale, size and bitmap it draws from.
 */
package cn.cydelin.activitys;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.cydelin.util.Utils;
import cn.cydelin.views.LargeImgView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class PostImageLoadListener extends BitmapLoadCallBack<ImageView> {
    final PostActivity activity;

    PostImageLoadListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(ImageView view, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int imageWidth = view.getWidth();
        view.getHeight();
        // The ratio is computed in double because bitmapHeight is cast before the division. For
        // example, an 800x1200 bitmap gives 1200/800 = 1.5 rather than an integer 1.
        view.setLayoutParams(Utils.setLinearLayoutSize(view, imageWidth, 1.0d, (double) bitmapHeight / bitmapWidth));
        ((LargeImgView) view).setScale((float) view.getWidth() / bitmapWidth);
        ((LargeImgView) view).setViewSize(view.getWidth(), view.getHeight());
        ((LargeImgView) view).setBitmap(bitmap);
    }
}
