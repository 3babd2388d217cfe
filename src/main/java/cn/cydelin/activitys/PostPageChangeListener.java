/*
 * Keeps PostActivity's emoji page indicators in step with its ViewPager. Each newly selected page
 * checks the indicator at the same position, and the two scrolling callbacks do nothing.
 */
package cn.cydelin.activitys;

import android.support.v4.view.ViewPager;

/**
 * ViewPager切换监听
 */
class PostPageChangeListener implements ViewPager.OnPageChangeListener {

    final PostActivity activity;

    // 构造器
    PostPageChangeListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.emojiIndicators.check(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
