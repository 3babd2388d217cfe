/*
 * Pages through a fixed list of photos at full screen in a ViewPager. The constructor builds one
 * ImageView per photo up front and starts its load. After that, getCount, instantiateItem and
 * destroyItem only attach and detach these prebuilt views by position.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class PhotoPreviewViewPagerAdapter extends PagerAdapter{

    private ArrayList<View> views = new ArrayList<>();
    private BitmapUtils bitmapUtils;

    public PhotoPreviewViewPagerAdapter(Context context, ArrayList<PhotoItem> photoItems) {

        // One LayoutParams instance, sized to the stored screen width and height, is shared by
        // every page; a dimension with no stored value becomes 0.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = PreferenceHelper.getInt("ScreenW", 0, true);
        layoutParams.height = PreferenceHelper.getInt("ScreenH", 0, true);

        bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);

        for (PhotoItem photoItem : photoItems) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A photo with an empty path still gets a page, just with no image loaded into it.
            if (!TextUtils.isEmpty(photoItem.getPath())) {
                bitmapUtils.display(imageView, photoItem.getPath());
            }
            views.add(imageView);
        }

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that still has a parent is removed first, so addView does not reject a child that
        // already belongs to a group.
        if (views.get(position).getParent() != null) {
            container.removeView(views.get(position));
        }
        container.addView(views.get(position));
        return views.get(position);
    }
}
