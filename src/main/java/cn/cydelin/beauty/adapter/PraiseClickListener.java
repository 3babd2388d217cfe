/*
 * Sends a like or unlike for one activity reply when its count label is tapped. The reply's
 * current isDigg picks the add or delete URL. The stored OAuth token, its secret and the reply id
 * go in the POST body. A PraiseResponseCallback then applies the result to the reply and the
 * tapped label.
 */
package cn.cydelin.beauty.adapter;

import android.view.View;
import android.widget.TextView;

import cn.cydelin.beauty.bean.ActionDetailBean;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

class PraiseClickListener implements View.OnClickListener {
    final CommentReplyAdapter adapter;

    private final ActionDetailBean.ActivityReply reply;

    PraiseClickListener(CommentReplyAdapter adapter, ActionDetailBean.ActivityReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public void onClick(View v) {
        // Stored on the shared adapter, where the callback made below takes this tap's count label
        // to update, so a second tap before the answer arrives does not redirect it.
        adapter.tappedPraiseView = (TextView) v;
        String url = "";
        // The reply's state is not changed here. It flips only when the server confirms, in
        // PraiseResponseCallback.
        if (reply.isDigg) {
            url = ApiUrls.delReplyDiggUrl;
        } else {
            url = ApiUrls.addReplyDiggUrl;
        }
        // Empty strings are sent when no token is stored.
        String token = PreferenceHelper.getString("oauthToken", "", false);
        String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "",
                false);
        HttpUtils http = Utils.getHttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauthToken", token);
        params.addBodyParameter("oauthTokenSecret", tokenSecret);
        params.addBodyParameter("replyId", reply.id);
        http.send(HttpRequest.HttpMethod.POST, url,
                params, new PraiseResponseCallback(this, reply));
    }
}
