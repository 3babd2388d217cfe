/*
 * Rebuilds the day wheel through updateDayWheel whenever an attached wheel changes, reading all
 * three date wheels from the activity rather than the passed values.
 */
package cn.cydelin.activitys;

import cn.cydelin.beauty.wheel_view.WheelChangedListener;
import cn.cydelin.beauty.wheel_view.WheelView;

/**
 * 日期滚轮滚动改变监听器
 */
class DatePickerWheelListener implements WheelChangedListener {

    final PersonalDataActivity activity;

    // 构造器
    DatePickerWheelListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateDayWheel(activity.yearWheel, activity.monthWheel, activity.dayWheel);
    }
}
