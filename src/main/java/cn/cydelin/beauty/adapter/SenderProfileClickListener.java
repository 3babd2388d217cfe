/*
 * Opens MyHomePage for the sender of a square post entry, passing senderUser.uid as the "uId"
 * extra. The entry is bound at construction, so each row needs its own listener instead of a
 * shared one.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.beauty.bean.SquareHandpickDataBean;

class SenderProfileClickListener implements View.OnClickListener {
    final SquarePostListAdapter adapter;

    private final SquareHandpickDataBean.Data data;

    SenderProfileClickListener(SquarePostListAdapter adapter, SquareHandpickDataBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MyHomePage.class);
        intent.putExtra("uId", data.senderUser.uid);
        adapter.context.startActivity(intent);
    }
}
