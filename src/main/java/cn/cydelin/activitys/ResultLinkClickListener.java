/*
 * Opens the screen that a clicked skin-test result item points to. The view's tag must be a
 * ShikQuestion; its type picks the target activity and its url is passed as that activity's id
 * extra. Type 4, and any value outside 1 to 6, starts nothing.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.view.View;

import cn.cydelin.beauty.bean.QuestionTestResultBean;

class ResultLinkClickListener implements View.OnClickListener {

    ResultLinkClickListener(SkinTestActivity activity) {
        this.activity = activity;
    }

    final SkinTestActivity activity;

    @Override
    public void onClick(View v) {
        QuestionTestResultBean.ShikQuestion shikQuestion = (QuestionTestResultBean.ShikQuestion) v.getTag();
        String url = shikQuestion.url;
        // type must parse as an integer, or Integer.valueOf throws before any intent is built.
        int type = Integer.valueOf(shikQuestion.type);
        Intent intent = null;
        if (type == 1) {// 帖子
            intent = new Intent(activity.mContext, PostActivity.class);
            intent.putExtra("post_id", url);
        } else if (type == 2) {// 圈子
            intent = new Intent(activity.mContext, CircleDetail.class);
            intent.putExtra("weibaId", url);
        } else if (type == 3) {
            // Types 3 and 6 both open MainActivity, on page 2 and page 0 with different "from"
            // markers, and neither uses url.
            intent = new Intent(activity.mContext, MainActivity.class);
            intent.putExtra("from", "notification_ring");
            intent.putExtra("toPage", 2);
        } else if (type == 4) {// 不跳转
        } else if (type == 5) {// 活动详情
            intent = new Intent(activity.mContext, ActionDetailActivity.class);
            intent.putExtra("action_id", url);
        } else if (type == 6) {
            intent = new Intent(activity.mContext, MainActivity.class);
            intent.putExtra("from", "notification_login_on_other_device");
            intent.putExtra("toPage", 0);
        }
        if (intent != null) {
            activity.mContext.startActivity(intent);
        }
    }

}
