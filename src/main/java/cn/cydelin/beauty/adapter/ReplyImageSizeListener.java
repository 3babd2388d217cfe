/*
 * Sizes a reply's picture view to the loaded bitmap's proportions before showing the bitmap in it.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import cn.cydelin.util.Utils;

class ReplyImageSizeListener extends BitmapLoadCallBack<ImageView> {
    final CommentReplyAdapter adapter;

    ReplyImageSizeListener(CommentReplyAdapter adapter) {
        this.adapter = adapter;
    }

    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig from,
            BitmapLoadFrom animation) {
        int picWidth = bitmap.getWidth();
        int picHeight = bitmap.getHeight();
        // The ratio is computed in double. For example, a 600 x 400 bitmap gives 400 * 1.0 / 600 ≈
        // 0.667. The view's current width is passed as the base, and it is 0 until the view has
        // been laid out.
        container.setLayoutParams(Utils.setLinearLayoutSize(container, container.getWidth(), 1.0,
                picHeight * 1.0 / picWidth));
        container.setImageBitmap(bitmap);
    }
}
