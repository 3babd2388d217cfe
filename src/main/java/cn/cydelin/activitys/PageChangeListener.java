/*
 * Keeps the emoji radio group in step with the emoji pager. Selecting page n checks the radio
 * button whose view id is n, so the button ids must equal their page positions. Scroll callbacks
 * are ignored.
 */
package cn.cydelin.activitys;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    PageChangeListener(SkinCareRecordActivity activity){
        this.activity = activity;
    }

    final SkinCareRecordActivity activity;

    @Override
    public void onPageSelected(int position) {
        activity.emojiRadioGroup.check(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
