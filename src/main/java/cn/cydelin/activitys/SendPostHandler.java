package cn.cydelin.activitys;

import android.os.Handler;
import android.os.Message;

/**
 * Submits the post once every image upload callback has reported in; message 500 is sent after
 * each upload, whether it succeeded or failed, so the 500s still queued then are dropped.
 */
class SendPostHandler extends Handler {
    final SendPostActivity activity;

    SendPostHandler(SendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 500 && this.activity.allImagesUploaded()) {
            // 上传都已回来时，排在后面的500消息不能再发一次帖
            removeMessages(500);
            this.activity.submitPost();
        }
    }
}
