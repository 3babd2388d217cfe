/*
 * Drives the event list screen against the server's State. It opens the list from the Find tab,
 * pulls down to refresh, and pulls up to page. It also opens an event and shows the cached page
 * when offline. It also checks that group badges survive row recycling. drag is also used by
 * ActionDetailActivityTest.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.bean.ActionBean;
import cn.cydelin.beauty_face.R;
import server.State;

/**
 * A tall screen lets more rows be laid out at once, so texts and badged, which read only laid-out
 * children, see them.
 */
@Config(qualifiers = "h1200dp")
public class ActionActivityTest extends ScreenTest {

	/** Job 1: the event list from the Find tab; pull down, pull up (past the end: "no more"), open one, offline. */
	@Test
	public void theFindTabListsEventsRefreshesLoadsMoreOpensOneAndShowsTheCacheOffline() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.find_rb).performClick();
		// Lets the tab switch and its delayed main-thread work finish before the event entry is
		// tapped.
		idleFor(500);
		main.findViewById(R.id.find_action_layout).performClick();
		ActionActivity list = Robolectric.buildActivity(ActionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The seed holds three events, and all three arrive in the first load.
		waitFor(() -> list.adapter.getCount() == 3);
		// Lets delayed main-thread work run before the row texts are read.
		idleFor(1000);
		String shown = texts(list.listView);
		assertTrue(shown, shown.contains("春季护肤活动\n2人参与\n1次分享\n距结束还有"));
		assertTrue(shown, shown.contains("即将开始\n夏日防晒挑战\n0人参与\n0次分享\n距开始还有"));
		assertTrue(shown, shown.contains("冬季保湿打卡\n0人参与\n0次分享\n已结束"));

		addTenEndedEvents();
		// A downward drag from 100 to 500 is the pull-to-refresh gesture. The refresh now fetches
		// 12 of the 13 events.
		drag(list.listView, 100, 500);
		waitFor(() -> list.adapter.getCount() == 12);
		pullUp(list);
		waitFor(() -> list.adapter.getCount() == 13);
		// The thirteenth row, reached by pulling up, is the event added with the earliest creation
		// date (2013-12-10).
		assertEquals("往期活动0", ((ActionBean.CurrentActivity) list.adapter.getItem(12)).title);
		pullUp(list);
		// A further pull up finds nothing, shows the toast, and leaves the count at 13.
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, list.adapter.getCount());

		list.listView.getRefreshableView().performItemClick(null, 2, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ActionDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Position 2 opens the event whose id is 2, as the extra carries it.
		assertEquals("2", detail.getStringExtra("action_id"));

		ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both wifi and mobile info cleared, the app sees no connection.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		ActionActivity offline = Robolectric.buildActivity(ActionActivity.class).setup().get();
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		// The offline screen shows the 12 rows that the refresh saved, not the 13 shown after
		// paging.
		assertEquals(12, offline.adapter.getCount());
	}

	/** Issue 27 #12: the first running and the first ended event keep their group badge after scrolling down and back up. */
	@Test
	public void theGroupBadgesStayAfterScrollingDownAndBackUp() {
		// The events are added before opening, so the first load already brings 12 rows.
		addTenEndedEvents();
		ActionActivity list = Robolectric.buildActivity(ActionActivity.class).setup().get();
		waitFor(() -> list.adapter.getCount() == 12);
		ListView rows = list.listView.getRefreshableView();
		// Scrolling to the bottom and back makes the list recycle row views, which is where a
		// badge could be lost.
		rows.setSelection(rows.getCount() - 1);
		idleFor(500);
		rows.setSelection(0);
		idleFor(500);
		assertEquals("春季护肤活动\n冬季保湿打卡\n", badged(rows));
	}

	/** The titles of the shown rows that carry a group badge. */
	private static String badged(ListView rows) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View badge = rows.getChildAt(i).findViewById(R.id.action_current_or_overdue_icon);
			if (badge != null && badge.getVisibility() == View.VISIBLE) {
				out.append(((TextView) rows.getChildAt(i).findViewById(R.id.action_title)).getText()).append('\n');
			}
		}
		return out.toString();
	}

	private static void pullUp(ActionActivity list) {
		ListView rows = list.listView.getRefreshableView();
		// Selecting the last row puts the list at its end, so the upward drag that follows counts
		// as a pull up rather than a scroll.
		rows.setSelection(rows.getCount() - 1);
		idleFor(100);
		drag(list.listView, 500, 100);
	}

	/** Drags a finger over the view from one height to another, as a pull does. */
	static void drag(View view, float fromY, float toY) {
		// All events share one down time, and the move times step 10 ms apart so the gesture reads
		// as a slow drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			// Four equal steps. For a drag from 100 to 500, the moves land at 200, 300, 400 and
			// 500, all at x 100.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	private static void addTenEndedEvents() {
		for (int i = 0; i < 10; i++) {
			State.Event e = new State.Event();
			e.id = "e" + i;
			e.title = "往期活动" + i;
			// Dates in 2014 make every added event already ended. Creation dates run from
			// 2013-12-10 to 2013-12-19, so e9 is the newest.
			e.beginDate = "2014-01-01";
			e.endDate = "2014-02-01";
			e.createDate = "2013-12-" + (10 + i) + " 08:00:00";
			state().events.add(e);
		}
	}
}
