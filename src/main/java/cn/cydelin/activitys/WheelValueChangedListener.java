package cn.cydelin.activitys;

import cn.cydelin.beauty.wheel_view.WheelChangedListener;
import cn.cydelin.beauty.wheel_view.WheelView;

/**
 * 滚轮滚动值监听器
 */
class WheelValueChangedListener implements WheelChangedListener {

    final PersonalDataActivity activity;

    // 构造器
    WheelValueChangedListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // wheelScrolling is true while the wheel is being dragged, so the city list is not rebuilt on
        // every step. WheelScrollStateListener rebuilds it once when scrolling ends.
        if (!activity.wheelScrolling) {
            activity.updateCityList(activity.provinceAdapter, newValue);
        }
    }
}
