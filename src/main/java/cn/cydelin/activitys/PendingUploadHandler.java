/*
 * Receives message 500 after each image upload finishes and submits the skin-care record once no
 * entry in imagePaths still ends in ".jpg". Other message codes are ignored.
 */
package cn.cydelin.activitys;

import android.os.Handler;
import android.os.Message;

class PendingUploadHandler extends Handler {

    PendingUploadHandler(SkinCareRecordActivity activity){
        this.activity = activity;
    }
    final SkinCareRecordActivity activity;
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 500:
                // 仍以 .jpg 结尾的是尚未上传完的本地图片
                boolean allUploaded = true;
                // The whole list is scanned on each message. For example, ["12", "a.jpg"] keeps
                // waiting, while ["12", "-1"] submits.
                for (String path : activity.imagePaths) {
                    if (path.endsWith(".jpg")) {
                        allUploaded = false;
                    }
                }
                if(allUploaded){
                    activity.submitRecord();
                }
                break;
        }
    }
}
