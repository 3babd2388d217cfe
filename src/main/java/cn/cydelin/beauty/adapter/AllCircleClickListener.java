/*
 * Click handler that opens AllCircleActivity from the owning SquareCircleAdapter's context on
 * every click, whatever view was tapped.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.AllCircleActivity;

class AllCircleClickListener implements View.OnClickListener {
    final SquareCircleAdapter adapter;

    AllCircleClickListener(SquareCircleAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AllCircleActivity.class);
        adapter.context.startActivity(intent);
    }
}
