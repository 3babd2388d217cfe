/*
 * Runnable that opens MainActivity and then finishes FirstStartActivity, so pressing back does not
 * return to it.
 */
package cn.cydelin.activitys;

import android.content.Intent;

/**
 * 首次启动以后跳转到主界面的runnable
 */
class FirstStartRunnable implements Runnable{

    final FirstStartActivity activity;

    FirstStartRunnable(FirstStartActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
