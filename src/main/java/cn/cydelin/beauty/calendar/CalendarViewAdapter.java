/*
 * Pages a fixed array of views through a ViewPager that reports Integer.MAX_VALUE pages. Paging
 * therefore looks endless while every position maps to views[position % length]. When the pager
 * already holds as many children as there are views, instantiateItem detaches the view it is about
 * to reuse before adding it again at index 0.
 */
package cn.cydelin.beauty.calendar;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 说明：日历控件的Adapter
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

    public static final String TAG = "CalendarViewAdapter";

    private V[] views;

    public CalendarViewAdapter(V[] views) {
        super();
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Once every view is attached, the one for this position is removed first, so it is not
        // added to the pager a second time.
        if (((ViewPager) container).getChildCount() == views.length) {
            ((ViewPager) container).removeView(views[position % views.length]);
        }
        ((ViewPager) container).addView(views[position % views.length], 0);
        return views[position % views.length];
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view == (View) object;
    }

    public V getView(int position) {
        return views[position % views.length];
    }

    public V[] getViews() {
        return views;
    }
}
