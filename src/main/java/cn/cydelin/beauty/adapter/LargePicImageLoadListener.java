package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;

import cn.cydelin.util.ImageUtils;

import java.io.File;

/**
 * Shows a downloaded large picture turned upright according to the rotation stored in its cached
 * file.
 */
class LargePicImageLoadListener extends com.lidroid.xutils.a.a.d<ImageView> {
    final ShowLargePicViewPagerAdapter adapter;

    LargePicImageLoadListener(ShowLargePicViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(ImageView container, String uri, Bitmap bitmap, c_2 from,
            com.lidroid.xutils.a.a.b animation) {
        File imageFile = adapter.bitmapUtils.d(uri);
        // Without a cache file the rotation cannot be read, and the bitmap is then never set on
        // the view.
        if (imageFile != null && !TextUtils.isEmpty(imageFile.getAbsolutePath())) {
            int degree = ImageUtils.readExifRotation(imageFile.getAbsolutePath());
            bitmap = ImageUtils.overlayBitmap(bitmap, degree);
            container.setImageBitmap(bitmap);
        }
                
    }
}
