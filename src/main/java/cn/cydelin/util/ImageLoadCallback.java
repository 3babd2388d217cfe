/*
 * Overrides only the load-completed step of the xUtils default callback: the loaded bitmap goes
 * through ImageUtils.toCircle and is shown with ImageUtils.setImageWithTransition.
 */
package cn.cydelin.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

class ImageLoadCallback extends DefaultBitmapLoadCallBack<ImageView>
{
    @Override
    public void onLoadCompleted ( ImageView view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from )
    {
        ImageUtils.setImageWithTransition(view, ImageUtils.toCircle(bitmap));
    }
}
