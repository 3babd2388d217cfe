/*
 * Shows each loaded large picture upright. When a load finishes, it finds the image's file in the
 * adapter's disk cache and reads the EXIF rotation from that file. It then rotates the bitmap by
 * that many degrees before putting it on the target view.
 */
package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import cn.cydelin.util.ImageUtils;

import java.io.File;

class LargePicImageLoadListener extends BitmapLoadCallBack<ImageView> {
    final ShowLargePicViewPagerAdapter adapter;

    LargePicImageLoadListener(ShowLargePicViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig from,
            BitmapLoadFrom animation) {
        File imageFile = adapter.bitmapUtils.getBitmapFileFromDiskCache(uri);
        // Without a cache file the rotation cannot be read, and the bitmap is then set as loaded.
        if (imageFile != null && !TextUtils.isEmpty(imageFile.getAbsolutePath())) {
            // The rotation comes from the cached file because a decoded Bitmap carries no EXIF
            // data.
            int degree = ImageUtils.readExifRotation(imageFile.getAbsolutePath());
            bitmap = ImageUtils.rotateBitmap(bitmap, degree);
        }
        container.setImageBitmap(bitmap);
                
    }
}
