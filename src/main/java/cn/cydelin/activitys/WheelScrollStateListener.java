/*
 * Records dragging of a PersonalDataActivity wheel in wheelScrolling, which
 * WheelValueChangedListener checks to skip rebuilds. When scrolling ends, the city list is rebuilt
 * once for the province wheel's current item.
 */
package cn.cydelin.activitys;

import cn.cydelin.beauty.wheel_view.WheelScrollListener;
import cn.cydelin.beauty.wheel_view.WheelView;

/**
 * 滚轮滚动停止监听器
 */
class WheelScrollStateListener implements WheelScrollListener {

    final PersonalDataActivity activity;

    // 构造器
    WheelScrollStateListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        activity.wheelScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.wheelScrolling = false;
        activity.updateCityList(activity.provinceAdapter, activity.provinceWheel.getCurrentItem());
    }
}
