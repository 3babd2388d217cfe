/*
 * Checks the circle screen, which lists categories on the left and the chosen category's circles
 * on the right. It covers following a circle and taking it back, the login hint when logged out,
 * the cached lists when offline, and a rejected token. The circle list has its own header at
 * position 0, so positions and counts are offset by one.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

public class AllCircleActivityTest extends ScreenTest {

	@Test
	public void choosingACategoryListsItsCirclesAndFollowingChangesTheServersCount() {
		loginAsSeedUser();
		AllCircleActivity activity = Robolectric.buildActivity(AllCircleActivity.class).setup().get();
		ListView categories = (ListView) activity.findViewById(R.id.circle_category_list);
		ListView circles = circles(activity);
		// One header plus the first category's two circles.
		waitFor(() -> circles.getAdapter().getCount() == 1 + 2);
		idleFor(100);
		assertEquals("护肤\n彩妆\n", texts(categories));
		assertEquals("面膜控\n2人已加入\n敏感肌护理\n1人已加入\n", rowTexts(circles));
		// In the seed, user 1 follows circle 1 but not circle 2.
		assertTrue(followButton(circles, 1).isSelected());
		assertFalse(followButton(circles, 2).isSelected());

		// Choosing the second category, 彩妆, shows its one circle and marks the category as
		// selected.
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		waitFor(() -> circles.getAdapter().getCount() == 1 + 1);
		idleFor(100);
		assertTrue(categories.getChildAt(1).findViewById(R.id.category_item_tv).isSelected());
		assertEquals("日常妆容\n1人已加入\n", rowTexts(circles));

		categories.performItemClick(categories.getChildAt(0), 0, 0);
		waitFor(() -> circles.getAdapter().getCount() == 1 + 2);
		idleFor(100);
		// Following circle 2 raises its server follower count from 1 to 2, and taking it back
		// lowers it to 1.
		followButton(circles, 2).performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(followButton(circles, 2).isSelected());
		assertEquals(2, state().circle("2").followers.size());

		followButton(circles, 2).performClick();
		waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(followButton(circles, 2).isSelected());
		assertEquals(1, state().circle("2").followers.size());

		// Position 2 is the second circle after the header, so its id "2" is passed as weibaId.
		circles.performItemClick(circles.getChildAt(2), 2, 2);
		assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("weibaId"));
	}

	@Test
	public void loggedOutFollowShowsTheLoginHintAndOfflineShowsTheCache() {
		// Logged out, a follow tap shows only the login hint; neither the button nor the server
		// changes.
		AllCircleActivity first = Robolectric.buildActivity(AllCircleActivity.class).setup().get();
		waitFor(() -> circles(first).getAdapter().getCount() == 1 + 2);
		idleFor(100);
		followButton(circles(first), 1).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginHintDialog && ShadowDialog.getLatestDialog().isShowing());
		assertFalse(followButton(circles(first), 1).isSelected());
		assertEquals(2, state().circle("1").followers.size());

		// The server's names now differ from the cached ones, so the screen shows which it read.
		state().categories.get(1).name = "美妆";
		ConnectivityManager cm = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		AllCircleActivity offline = Robolectric.buildActivity(AllCircleActivity.class).setup().get();
		ListView categories = (ListView) offline.findViewById(R.id.circle_category_list);
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		// The app still asks for the first category's circles (offline that fails); the stand-in answers here.
		waitFor(() -> circles(offline).getAdapter().getCount() == 1 + 2);
		// The circle is renamed on the server after the list arrives, so the old name seen after
		// re-choosing the category must come from the cache.
		state().circle("2").name = "敏感肌";
		idleFor(100);
		// Shows 彩妆, not the server's new 美妆, so the categories also come from the cache.
		assertEquals("护肤\n彩妆\n", texts(categories));
		categories.performItemClick(categories.getChildAt(0), 0, 0);
		idleFor(100);
		assertEquals("面膜控\n2人已加入\n敏感肌护理\n1人已加入\n", rowTexts(circles(offline)));
	}

	@Test
	public void followingAfterALoginElsewhereSaysSoAndPutsTheButtonBack() {
		loginAsSeedUser();
		// The server's token for user 1 no longer matches the saved "token1", so the server
		// rejects the follow.
		state().user("1").token = "tokenOfAnotherPhone";
		AllCircleActivity activity = Robolectric.buildActivity(AllCircleActivity.class).setup().get();
		waitFor(() -> circles(activity).getAdapter().getCount() == 1 + 2);
		idleFor(100);
		followButton(circles(activity), 2).performClick();
		// The button flips to selected at the tap, before the reply arrives.
		assertTrue(followButton(circles(activity), 2).isSelected());
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("您的账号已在其他设备登录或尚未登录\n"));
		// After the rejection, the button is put back and the server count stays at 1.
		assertFalse(followButton(circles(activity), 2).isSelected());
		assertEquals(1, state().circle("2").followers.size());
	}

	private static ListView circles(AllCircleActivity activity) {
		// The pull-to-refresh wrapper holds the ListView that carries the rows.
		return ((PullToRefreshListView) activity.findViewById(R.id.category_detail_list)).getRefreshableView();
	}

	/** The circles' rows, after the list's own header at position 0. */
	private static String rowTexts(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 1; i < list.getChildCount(); i++) {
			out.append(texts(list.getChildAt(i)));
		}
		return out.toString();
	}

	private static View followButton(ListView list, int position) {
		// Child index equals list position only while the list is scrolled to the top, as it is in
		// these tests.
		return list.getChildAt(position).findViewById(R.id.circle_attention);
	}
}
