/*
 * Keeps the emoji page indicator in step with the pager by checking the entry for each newly
 * selected page. Scroll events are ignored.
 */
package cn.cydelin.activitys;

import android.support.v4.view.ViewPager;

class SendPostPageChangeListener implements ViewPager.OnPageChangeListener {
    final SendPostActivity activity;

    SendPostPageChangeListener(SendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.emojiIndicator.check(position);
    }
}
