/*
 * Tests the circle detail screen: its header rows, the post list paged by pulling, the
 * hottest/newest switch, opening a post, and the login and join checks before writing a post.
 * Posts go straight into the server state through addPost, and the list is driven by real touch
 * sequences from drag. The post count is the adapter count minus two rows that are not posts, and
 * row maps an adapter position to a visible child, so it only works for positions on screen.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.bean.PostBeans;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.R;
import server.State;

public class CircleDetailTest extends ScreenTest {

	@Test
	public void showsTheCircleAndItsPostsInThreeListsPagedByPulling() {
		// Eleven posts in circle 1, dated 1 to 11 February; with the one already there that makes
		// 12, so a first page of 10 leaves 2 for the pull-up.
		for (int day = 1; day <= 11; day++) {
			addPost("1", "二月第" + day + "帖", String.format("2015-02-%02d 08:00:00", day));
		}
		// A phone used by touch keeps its windows in touch mode (the list then keeps its pull header at the top).
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		CircleDetail activity = open("1");
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.post_list_pull_refresh_list);
		ListView list = pull.getRefreshableView();
		waitFor(() -> posts(list) == 10);
		idleFor(100);
		assertEquals("面膜控\n关注\n2\n帖子\n12\n圈主\n小美\n", texts(row(list, 1)));
		// The second line of the first post row is cut out before comparing, so its value takes no
		// part in the check.
		assertEquals("小美\n补水面膜一周打卡\n12\n1\n", texts(row(list, 2)).replaceFirst("\n[^\n]*\n", "\n"));

		// Scrolling to the last row first lets the upward drag (-400) load more instead of just
		// scrolling; 10 + 2 gives the 12 waited for.
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		drag(pull, -400);
		waitFor(() -> posts(list) == 12);
		assertFalse(pull.isRefreshing());
		// The 12 posts take positions 2 to 13, newest first, so position 13 is the oldest, from 1
		// February.
		assertEquals("二月第1帖", ((PostBeans.Post) list.getItemAtPosition(13)).title);

		activity.findViewById(R.id.post_hottest).performClick();
		waitFor(() -> posts(list) == 1);

		activity.findViewById(R.id.post_newest).performClick();
		waitFor(() -> posts(list) == 10);
		// A post added after loading shows only after a pull-down from the top, which reloads page
		// one (still 10 rows) with it first and sets the count header to 13.
		addPost("1", "三月新帖", "2015-03-20 08:00:00");
		list.setSelection(0);
		idleFor(100);
		drag(pull, 400);
		waitFor(() -> posts(list) == 10 && texts(row(list, 2)).contains("三月新帖"));
		assertEquals("13\n", texts(activity.findViewById(R.id.post_count)));

		// Position 2 is the newest post, the one just added, so its id is the last one in
		// state().posts.
		list.performItemClick(row(list, 2), 2, 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(state().posts.get(state().posts.size() - 1).id, next.getStringExtra("post_id"));
	}

	@Test
	public void writingAPostAsksToJoinFirstAndJoiningLetsTheUserWrite() {
		// Logged out, the write button shows the login dialog instead of starting anything.
		CircleDetail loggedOut = open("2");
		loggedOut.findViewById(R.id.send_post).performClick();
		assertEquals("您还没有登录，请先登录\n退出\n登录\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

		loginAsSeedUser();
		CircleDetail activity = open("2");
		// A follower count of 1 means the circle has loaded before the write button is tapped.
		waitFor(() -> texts(activity.findViewById(R.id.post_fans_count)).equals("1\n"));
		activity.findViewById(R.id.send_post).performClick();
		Dialog join = ShadowDialog.getLatestDialog();
		assertEquals("加入话题所在的圈子才能回复哦\n取消\n加入圈子\n", texts(join.getWindow().getDecorView()));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// In this dialog the button with id login_hint_dialog_login joins the circle; joining
		// raises the count to 2 and adds user 1 to the circle's followers.
		join.findViewById(R.id.login_hint_dialog_login).performClick();
		waitFor(() -> texts(activity.findViewById(R.id.post_fans_count)).equals("2\n"));
		assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
		assertTrue(state().circle("2").followers.contains("1"));

		activity.findViewById(R.id.send_post).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendPostActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("weibaId"));
	}

	static CircleDetail open(String weibaId) {
		Intent intent = new Intent().putExtra("weibaId", weibaId);
		return Robolectric.buildActivity(CircleDetail.class, intent).setup().get();
	}

	private static View row(ListView list, int position) {
		// Child indexes count from the first visible row, so a position outside the visible range
		// gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static int posts(ListView list) {
		// Minus the two adapter rows that are not posts.
		return list.getAdapter().getCount() - 2;
	}

	private static void addPost(String weibaId, String title, String date) {
		State.Post post = new State.Post();
		// Ids from 100 plus the list size stay distinct as long as posts are only added.
		post.id = String.valueOf(100 + state().posts.size());
		post.weibaId = weibaId;
		post.uid = "2";
		post.title = title;
		post.content = title;
		post.createDate = date;
		state().posts.add(post);
	}

	/** A finger pulls the list down (dy > 0) or up (dy < 0) and lets go. */
	private static void drag(PullToRefreshListView pull, int dy) {
		// Every event shares the down time t and steps 1 ms later, and the ten moves split dy
		// evenly: for dy -400 each step moves 40 px and the finger lifts at y - 400.
		long t = SystemClock.uptimeMillis();
		int x = pull.getWidth() / 2, y = pull.getHeight() / 2;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
