/*
 * Checks MyHomePage, the user profile page: its profile texts, ten-post paging, following and
 * unfollowing with the fan notification this creates, and the data tab. Further tests cover a
 * logged-out follow tap, which shows the login dialog, and an unknown uid, which closes the page
 * with a toast. Another opens the page offline and checks that the follow tap sends nothing.
 * addPostsOfUser2 and open are package-visible so that other tests can reuse them.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import server.State;

public class MyHomePageTest extends ScreenTest {

	/** Gives user 2 (小雅) eleven more posts, dated 2015-04-01 to 04-11, after her seed post of 03-11. */
	static void addPostsOfUser2() {
		// Days 1 to 11 give ids 101 to 111. The zero-padded day keeps string order the same as
		// date order.
		for (int day = 1; day <= 11; day++) {
			State.Post p = new State.Post();
			p.id = String.valueOf(100 + day);
			p.weibaId = "2";
			p.uid = "2";
			p.title = "护肤打卡第" + day + "天";
			p.content = "今天也敷了面膜。";
			p.createDate = String.format("2015-04-%02d 09:00:00", day);
			state().posts.add(p);
		}
	}

	/**
	 * The uId extra selects whose page loads.
	 */
	static MyHomePage open(String uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHomePage.class).putExtra("uId", uid);
		return Robolectric.buildActivity(MyHomePage.class, intent).setup().get();
	}

	private static String text(MyHomePage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void aUsersPageShowsHerProfileAndPagedPostsAndFollowsAndUnfollowsHer() {
		loginAsSeedUser();
		addPostsOfUser2();
		MyHomePage page = open("2");
		// User 2 now has twelve posts, so the first page stops at ten.
		waitFor(() -> page.dynamicAdapter.getCount() == 10);
		assertEquals("小雅", text(page, R.id.my_home_page_name));
		assertEquals("敏感肌一枚", text(page, R.id.my_home_page_sign));
		assertEquals("关注 0", text(page, R.id.my_home_page_atten));
		assertEquals("粉丝 1", text(page, R.id.my_home_page_fans));
		assertEquals("已关注", text(page, R.id.my_home_page_add_or_cancel_attention_tv));
		// Newest first, so day 11 tops the list.
		assertEquals("护肤打卡第11天", page.dynamicAdapter.items.get(0).post.title);

		// Calls the pull-up callback directly instead of dragging the scroll view.
		page.onPullUpToRefresh(page.pullRefreshScrollView);
		waitFor(() -> page.dynamicAdapter.getCount() == 12);
		// The second page brings day 1 and the seed post of 03-11, which as the oldest lands at
		// index 11.
		assertEquals("换季过敏怎么办", page.dynamicAdapter.items.get(11).post.title);
		page.onPullUpToRefresh(page.pullRefreshScrollView);
		// A third load finds nothing and says so with a toast.
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

		// The seed user already follows user 2, so the first tap unfollows and the fan count drops
		// to 0. The second tap follows again.
		page.findViewById(R.id.my_home_page_attention_friends).performClick();
		waitFor(() -> text(page, R.id.my_home_page_fans).equals("粉丝 0"));
		assertEquals("关注", text(page, R.id.my_home_page_add_or_cancel_attention_tv));
		assertFalse(state().user("1").following.contains("2"));
		page.findViewById(R.id.my_home_page_attention_friends).performClick();
		waitFor(() -> text(page, R.id.my_home_page_fans).equals("粉丝 1"));
		assertEquals("已关注", text(page, R.id.my_home_page_add_or_cancel_attention_tv));
		assertTrue(state().user("1").following.contains("2"));
		// The follow appends a notification for user 2 to the end of the state's list.
		State.Notification fan = state().notifications.get(state().notifications.size() - 1);
		assertEquals("2", fan.uid);
		assertEquals("小美关注了你", fan.title);

		// The data tab shows the profile's area and constellation.
		page.findViewById(R.id.my_home_page_radio_btn_data).performClick();
		assertEquals("北京", text(page, R.id.my_home_page_area));
		assertEquals("天蝎座", text(page, R.id.my_home_page_constellation));
	}

	@Test
	public void loggedOutFollowingAsksForLoginAndAnUnknownUserClosesThePage() {
		// Logged out, the page still loads the single seed post but shows the follow button in the
		// not-followed state.
		MyHomePage page = open("2");
		waitFor(() -> page.dynamicAdapter.getCount() == 1);
		assertEquals("关注", text(page, R.id.my_home_page_add_or_cancel_attention_tv));
		page.findViewById(R.id.my_home_page_attention_friends).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginHintDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The refused tap leaves the seed user's follow list untouched.
		assertFalse(state().user("1").following.isEmpty());

		// uid 99 has no account, so the page shows a toast and finishes itself.
		MyHomePage nobody = open("99");
		waitFor(nobody::isFinishing);
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followingOfflineBeforeTheProfileHasLoadedSaysSoAndSendsNothing() {
		loginAsSeedUser();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing both network infos makes the app see no connection, so the page's load fails at
		// once with the network toast.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		MyHomePage page = open("2");
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		// Before the profile has loaded, the follow tap only reports the failed load, and the seed
		// follow stays in the state.
		assertEquals("加载失败", tapForToast(page.findViewById(R.id.my_home_page_attention_friends)));
		assertTrue(state().user("1").following.contains("2"));
	}
}
