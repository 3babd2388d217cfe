/*
 * Tests the square tab of MainActivity against the server's seeded state, driving real views. It
 * covers the ad pager's auto-scroll and taps, the 31-day date strip, and the pull-to-refresh feed
 * with refresh and paging. It also covers the circles tab logged out and logged in, the write
 * button with the refresh broadcast, header rows that open nothing, and an ad reply with no code.
 * Helpers add records and posts to the state before a screen loads them, play drags as timed touch
 * events, and map adapter positions to laid-out children. The tall screen qualifier lets more feed
 * rows be laid out at once.
 */
package cn.cydelin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.cydelin.ScreenTest;
import cn.cydelin.activitys.ActionDetailActivity;
import cn.cydelin.activitys.AllCircleActivity;
import cn.cydelin.activitys.CircleDetail;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.activitys.PostActivity;
import cn.cydelin.activitys.SendPostActivity;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;
import server.State;

/** The square, MainActivity's first tab, against the stand-in server. */
@Config(qualifiers = "w360dp-h1280dp")
public class CircleFragmentTest extends ScreenTest {

	/**
	 * Set by each test; nextAd draws this activity's window.
	 */
	private MainActivity main;

	@Test
	public void adsLoopWithTheirDotsAndATapOpensWhatTheirTypeNames() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.home_header_vp);
		RadioGroup dots = (RadioGroup) main.findViewById(R.id.home_rg);
		// Three ads give five pager pages, the real ones at 1 to 3 and an extra copy at each end
		// for the loop; the dots count only the three.
		waitFor(() -> pager.getAdapter().getCount() == 5);
		assertEquals(3, dots.getChildCount());

		String[] opens = { PostActivity.class.getName() + " post_id", ActionDetailActivity.class.getName() + " action_id",
				CircleDetail.class.getName() + " weibaId" };
		for (int ad = 0; ad < 3; ad++) {
			assertEquals(ad + 1, pager.getCurrentItem());
			// Dot ids equal the ad index, 0 to 2, and follow the current page.
			assertEquals(ad, dots.getCheckedRadioButtonId());
			// The page on screen is the child whose left edge equals the pager's scroll offset;
			// tapping it opens that ad.
			for (int i = pager.getChildCount() - 1; i >= 0; i--) {
				if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
					pager.getChildAt(i).performClick();
					break;
				}
			}
			Intent next = shadowOf(main).getNextStartedActivity();
			// Each ad type opens a different screen with the ad's id "1" in a type-specific extra:
			// post_id, action_id or weibaId.
			String[] target = opens[ad].split(" ");
			assertEquals(target[0], next.getComponent().getClassName());
			assertEquals("1", next.getStringExtra(target[1]));
			nextAd();
		}
		// the copy of the first ad after the last one jumps back to the first
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0, dots.getCheckedRadioButtonId());
	}

	@Test
	public void dateStripMarksTheServersDisplayDaysAndTodayShowsTheStatus() {
		// User 1 has records two days ago and today, user 2 yesterday; only the logged-in user 1's
		// days should be marked.
		addRecord("1", -2);
		addRecord("1", 0);
		addRecord("2", -1);
		loginAsSeedUser();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Gallery strip = (Gallery) main.findViewById(R.id.square_gallery);
		waitFor(() -> texts(strip).contains("已敷面膜"));
		// The strip covers 31 days around today: 15 before, today at position 15, and 15 after.
		assertEquals(31, strip.getCount());
		assertEquals(15, strip.getSelectedItemPosition());
		View today = strip.getSelectedView();
		assertEquals(Utils.formatDate(new Date()) + "\n已敷面膜\n", texts(today));
		// Position 13 is 15 − 2, two days ago, with user 1's record. Position 14 is user 2's day
		// and stays unmarked, as does tomorrow at 16.
		assertTrue(marked(strip, 13));
		assertFalse(marked(strip, 14));
		assertFalse(marked(strip, 16));
		// Days other than today show only the day-of-month part of the formatted date.
		assertEquals(Utils.addDaysFormatted(new Date(), 1).split("-")[2] + "\n", texts(cell(strip, 16)));
	}

	@Test
	public void feedShowsPostsNewestFirstRefreshesLoadsOlderAndOpensPostsAndSenders() {
		// Ten posts by user 2 in circle 1, dated 2015-02-01 to 2015-02-10; days below 10 get a
		// leading zero, so 1 becomes "01".
		for (int i = 1; i <= 10; i++) {
			addPost("10" + i, "旧帖" + i, "2015-02-" + (i < 10 ? "0" : "") + i + " 08:00:00");
		}
		// a finger on the screen: the window is in touch mode, so the list keeps no selected row on top
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView feed = (PullToRefreshListView) main.findViewById(R.id.home_pull_refresh_list);
		ListView list = feed.getRefreshableView();
		// The list counts two header rows plus the first page of ten posts.
		waitFor(() -> list.getCount() == 2 + 10);
		assertEquals("小美\n日常妆容|三款平价口红试色\n45\n0\n", texts(row(list, 2)));
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.square_handpick_post_three_pic_layout).getVisibility());
		assertEquals("小雅\n敏感肌护理|换季过敏怎么办\n30\n1\n", texts(row(list, 3)));
		assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.square_handpick_post_one).getVisibility());

		// A post created now appears at the top after a pull-down; the count stays at 12 because
		// the refresh reloads only the first page.
		addPost("200", "新帖", State.now());
		drag(feed, 400);
		waitFor(() -> texts(row(list, 2)).contains("面膜控|新帖"));
		assertEquals(2 + 10, list.getCount());

		list.setSelection(list.getCount() - 1);
		idleFor(100);
		// From the last row, a pull-up loads the next page: 3 seeded + 10 old + 1 new = 14 posts.
		drag(feed, -400);
		waitFor(() -> list.getCount() == 2 + 14);
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		// A second pull-up finds nothing more: the refresh indicator shows, then stops with the
		// count unchanged.
		drag(feed, -400);
		assertTrue(feed.isRefreshing());
		waitFor(() -> !feed.isRefreshing());
		assertEquals(2 + 14, list.getCount());

		list.setSelection(0);
		idleFor(100);
		// Row 3, the second post, carries post id "3".
		list.performItemClick(row(list, 3), 3, 3);
		Intent post = shadowOf(main).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("3", post.getStringExtra("post_id"));
		// The avatar in row 4 opens the sender's home page with uId "2".
		row(list, 4).findViewById(R.id.square_handpick_post_head).performClick();
		Intent sender = shadowOf(main).getNextStartedActivity();
		assertEquals(MyHomePage.class.getName(), sender.getComponent().getClassName());
		assertEquals("2", sender.getStringExtra("uId"));
	}

	@Test
	public void circlesTabShowsTheLoginHintLoggedOutAndTheUsersCirclesLoggedIn() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.home_pull_refresh_list)).getRefreshableView();
		View circlesTab = main.findViewById(R.id.home_all_circle);
		circlesTab.performClick();
		// Logged out, the circles tab shows a login dialog and does not become selected.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(circlesTab.isSelected());
		ShadowDialog.getLatestDialog().dismiss();

		loginAsSeedUser();
		circlesTab.performClick();
		// The circles tab has two content rows, followed circles and then suggestions, and the
		// second may lag the first in layout.
		waitFor(() -> list.getCount() == 2 + 2 && row(list, 3) != null);
		assertEquals("已关注的圈子\n面膜控\n日常妆容\n", texts(row(list, 2)));
		assertEquals("可能感兴趣的圈子\n更多\n敏感肌护理\n", texts(row(list, 3)));

		GridView recommended = (GridView) row(list, 3).findViewById(R.id.square_circle_gridview);
		// The first suggested circle opens CircleDetail with weibaId "2".
		recommended.performItemClick(recommended.getChildAt(0), 0, 0);
		Intent circle = shadowOf(main).getNextStartedActivity();
		assertEquals(CircleDetail.class.getName(), circle.getComponent().getClassName());
		assertEquals("2", circle.getStringExtra("weibaId"));
		row(list, 3).findViewById(R.id.square_circle_more).performClick();
		assertEquals(AllCircleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void writeButtonOpensSendPostAndASentPostRefreshesTheFeed() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> list.getCount() == 2 + 3);
		main.findViewById(R.id.title_right_iv).performClick();
		assertEquals(SendPostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		addPost("200", "刚发的帖子", State.now());
		// The refresh broadcast reloads the feed, and the new post comes first in it.
		main.sendBroadcast(new Intent(CircleFragment.refreshAction));
		waitFor(() -> list.getCount() == 2 + 4);
		assertEquals("小雅\n面膜控|刚发的帖子\n0\n0\n", texts(row(list, 2)));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void tapsOnTheHeaderRowsOrACircleGroupOpenNothing() {
		loginAsSeedUser();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> list.getCount() == 2 + 3);
		// Position 1 is a header row, and tapping it starts nothing.
		list.performItemClick(row(list, 1), 1, 1);
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.home_all_circle).performClick();
		waitFor(() -> list.getCount() == 2 + 2 && row(list, 3) != null);
		// On the circles tab, position 2 is the followed-circles group, and tapping it starts
		// nothing either.
		list.performItemClick(row(list, 2), 2, 2);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void anAdReplyWithNoCodeLeavesThePlaceholderPages() throws Exception {
		AtomicBoolean answered = new AtomicBoolean();
		// The handler returns null for the header request, giving a reply with no code; the pager
		// keeps its three placeholder pages and dots.
		whileServerAnswers("home/getHeaderInfo", (req, user) -> {
			answered.set(true);
			return null;
		}, () -> {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(answered::get);
			settle();
		});
		assertEquals(3, ((RadioGroup) main.findViewById(R.id.home_rg)).getChildCount());
	}

	/** The auto-scroll turns the page after 3 s; the frames drawn meanwhile let the pager settle. */
	private void nextAd() {
		// Idles through the 3 s delay, then takes three 400 ms steps, each drawing the window into
		// a small bitmap so the pager's scroll moves on. A last idle runs whatever those frames
		// posted.
		idleFor(3000);
		for (int i = 0; i < 3; i++) {
			idleFor(400);
			main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		}
		idleFor(0);
	}

	/** A finger pulls the list down (dy > 0) or up (dy < 0). */
	private static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		// A pull-down starts at y 200 and a pull-up at y 1000, so the path stays on screen. Four
		// moves of dy/4 follow 10 ms apart; with dy −400 from 1000 they reach 900, 800, 700 and
		// 600. The finger lifts at y + dy after 50 ms.
		float y = dy > 0 ? 200 : 1000;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	private static View row(ListView list, int position) {
		// Subtracts the first visible position to reach the laid-out child; a position off screen
		// gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static View cell(Gallery strip, int position) {
		return strip.getChildAt(position - strip.getFirstVisiblePosition());
	}

	private static boolean marked(Gallery strip, int position) {
		// A cell is marked when its background came from square_recycler_view_bg_selected.
		return shadowOf(cell(strip, position).getBackground()).getCreatedFromResId() == R.drawable.square_recycler_view_bg_selected;
	}

	private static void addRecord(String uid, int days) {
		State.Record r = new State.Record();
		r.uid = uid;
		// The date is today plus days, in the same format the app uses for record dates.
		r.recordDate = Utils.addDaysFormatted(new Date(), days);
		r.isFacemask = true;
		state().records.add(r);
	}

	private static void addPost(String id, String title, String createDate) {
		State.Post p = new State.Post();
		p.id = id;
		// Every added post belongs to circle 1 and user 2, with the title reused as the content.
		p.weibaId = "1";
		p.uid = "2";
		p.title = title;
		p.content = title;
		p.createDate = createDate;
		state().posts.add(p);
	}
}
