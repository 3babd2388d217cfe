/*
 * Counts recording time in whole seconds. Each message adds one second, shows the count and posts
 * the next message 1000 ms later. When a message finds the count at 60, recording stops and the
 * save-or-delete layout is shown.
 */
package cn.cydelin.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

import java.io.IOException;

class RecordTimerHandler extends Handler {
    final RecordActivity activity;

    RecordTimerHandler(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The check runs before the increment. The sixtieth tick displays "60s", and the next
        // tick, about a second later, ends the recording.
        if (this.activity.recordedSeconds == 60) {
            try {
                // A failure to stop is only logged. The layouts still switch and the count is
                // reset.
                this.activity.recorder.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Pending messages with code 100 are removed from the activity's handler, so no tick
            // is left queued.
            this.activity.handler.removeMessages(100);
            // The count is reset here, so the next recording starts from 0.
            this.activity.recordedSeconds = 0;
            this.activity.clickToRecordLayout.setVisibility(View.GONE);
            this.activity.recordingLayout.setVisibility(View.GONE);
            this.activity.deleteOrSaveLayout.setVisibility(View.VISIBLE);
            this.activity.hintView.requestFocus();
            Utils.showShortToast(this.activity.mContext, R.string.record_max_time);
            return;
        }
        this.activity.recordedSeconds++;
        this.activity.recordedTimeView.setText(this.activity.recordedSeconds + "s");
        sendEmptyMessageDelayed(100, 1000);
    }
}
