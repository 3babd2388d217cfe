package cn.cydelin.beauty.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;

class SquareHeaderImageLoadListener extends com.lidroid.xutils.a.a.d<ImageView> {
    final SquareHeaderViewPagerAdapter adapter;

    SquareHeaderImageLoadListener(SquareHeaderViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void a(ImageView container, String uri, Bitmap bitmap, c_2 from,
            com.lidroid.xutils.a.a.b animation) {

        // Sets the loaded bitmap as it is, with no animation and no resizing.
        container.setImageBitmap(bitmap);
    }

    public void a(ImageView container, String uri, Drawable drawable) {
        super.a(container, uri, drawable);
    }
}
