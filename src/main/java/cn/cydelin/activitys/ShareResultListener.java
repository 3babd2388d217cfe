/*
 * Reports a completed share from the activity detail screen. onComplete maps the platform to a
 * code (WEIXIN "2", WEIXIN_CIRCLE "1", SINA "3", QQ "4", QZONE "5") and calls reportShare with
 * that code and the current activity's id. Other platforms report nothing. eCode is not checked,
 * so the report is sent whatever status the share returned.
 */
package cn.cydelin.activitys;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    ShareResultListener(ActionDetailActivity activity) {
        this.activity = activity;
    }

    final ActionDetailActivity activity;

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            // detailBean and its activity must already be loaded when a share completes, since
            // every branch reads its id.
            activity.reportShare("2", activity.detailBean.data.activity.id);
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            activity.reportShare("1", activity.detailBean.data.activity.id);
        } else if (platform == SHARE_MEDIA.SINA) {
            activity.reportShare("3", activity.detailBean.data.activity.id);
        } else if (platform == SHARE_MEDIA.QQ) {
            activity.reportShare("4", activity.detailBean.data.activity.id);
        } else if (platform == SHARE_MEDIA.QZONE) {
            activity.reportShare("5", activity.detailBean.data.activity.id);
        }
    }

}
