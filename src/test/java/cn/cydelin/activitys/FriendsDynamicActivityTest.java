package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

public class FriendsDynamicActivityTest extends ScreenTest {

	private static MainActivity openFindTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("toPage", 1);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void itListsThePostsOfThoseIFollowNewestFirstPagedAndOpensPostsAndPages() {
		loginAsSeedUser();
		MyHomePageTest.addPostsOfUser2();
		MainActivity main = openFindTab();
		main.findViewById(R.id.find_friends_dynamic_layout).performClick();
		FriendsDynamicActivity friends = Robolectric.buildActivity(FriendsDynamicActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(() -> friends.dynamicAdapter.getCount() == 10);
		assertEquals("护肤打卡第11天", friends.dynamicAdapter.items.get(0).post.title);
		assertEquals("小雅", friends.dynamicAdapter.items.get(0).uname);

		friends.onLoadMore(friends.pullToRefreshList);
		waitFor(() -> friends.dynamicAdapter.getCount() == 12);
		for (int i = 0; i < 12; i++) {
			assertEquals("2", friends.dynamicAdapter.items.get(i).uid);
		}
		assertEquals("换季过敏怎么办", friends.dynamicAdapter.items.get(11).post.title);

		View row = friends.dynamicAdapter.getView(11, null, friends.pullToRefreshList.getRefreshableView());
		row.findViewById(R.id.dynamic_post_content_layout).performClick();
		Intent post = shadowOf(friends).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("2", post.getStringExtra("post_id"));
		row.findViewById(R.id.dynamic_head).performClick();
		Intent home = shadowOf(friends).getNextStartedActivity();
		assertEquals(MyHomePage.class.getName(), home.getComponent().getClassName());
		assertEquals("2", home.getStringExtra("uId"));
	}

	@Test
	public void loadingMoreAfterASinglePostFindsNothingMoreRatherThanThatPostAgain() {
		loginAsSeedUser();
		FriendsDynamicActivity friends = Robolectric.buildActivity(FriendsDynamicActivity.class).setup().get();
		waitFor(() -> friends.dynamicAdapter.getCount() == 1);
		friends.onLoadMore(friends.pullToRefreshList);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, friends.dynamicAdapter.getCount());
	}

	@Test
	public void loggedOutTheFindTabAsksForLoginInstead() {
		MainActivity main = openFindTab();
		main.findViewById(R.id.find_friends_dynamic_layout).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginHintDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
