package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.R;
import server.State;

/** My topics (MyTopicActivity): my posts, the posts I replied to and my favourites, each paged. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTopicActivityTest extends ScreenTest {

	@Test
	public void myPostsRepliesAndFavouritesArePagedAndAPostOpensItsDetail() {
		// Opened before login, the screen shows the dialog that says the account is elsewhere or
		// not logged in.
		Robolectric.buildActivity(MyTopicActivity.class).setup();
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		assertEquals("您的账号已在其他设备登录或尚未登录", PostActivityTest.dialogTitle());

		loginAsSeedUser();
		for (int i = 1; i <= 10; i++) {
			State.Post p = new State.Post();
			p.id = String.valueOf(100 + i);
			p.weibaId = "1";
			p.uid = "1";
			p.title = "面膜日记第" + i + "天";
			p.content = "今天的面膜。";
			// The dates run from 11 to 20 February, older than the seed user's two posts. So the
			// first page holds those two, then days 10 down to 3.
			p.createDate = "2015-02-" + (10 + i) + " 21:00:00";
			state().posts.add(p);
		}
		// Makes user "1" favourite the state's second post (id "2"), which the favourites tab
		// later lists and opens.
		state().posts.get(1).favorites.add("1");
		MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		waitFor(() -> topics.adapter.getCount() == 10);
		assertEquals("三款平价口红试色", topics.adapter.getPost(0).title);
		assertEquals("补水面膜一周打卡", topics.adapter.getPost(1).title);
		assertEquals("面膜日记第3天", topics.adapter.getPost(9).title);
		pullUp(topics);
		waitFor(() -> topics.adapter.getCount() == 12);
		// The second page brings days 2 and 1, and a third pull gets nothing but a toast.
		assertEquals("面膜日记第1天", topics.adapter.getPost(11).title);
		pullUp(topics);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		AppStartTest.show(topics, "my_topics");

		topics.findViewById(R.id.my_topic_comments).performClick();
		// The replies tab lists only the one post the seed user commented on.
		waitFor(() -> topics.adapter.getCount() == 1);
		assertEquals("换季过敏怎么办", topics.adapter.getPost(0).title);
		topics.findViewById(R.id.my_topic_collect).performClick();
		// A count of one could still be the replies tab's row, so the wait also checks that the
		// endpoint has switched to favourites.
		waitFor(() -> topics.adapter.getCount() == 1 && topics.topicUrl.endsWith("getMyFavoritePostList"));
		idleFor(100);
		ListView rows = ((PullToRefreshListView) topics.findViewById(R.id.my_topic_ptrl)).getRefreshableView();
		// Position 1 is the first post row because the header takes position 0. The row shows
		// author, relative time, title and two counts.
		assertTrue(texts(rows.getChildAt(1)).matches("小雅\n\\d+个月前\n换季过敏怎么办\n30\n1\n"));
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Intent detail = shadowOf(topics).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("post_id"));
	}

	@Test
	public void offlineATabWithNothingCachedShowsNoneOfTheLastTabsPosts() {
		loginAsSeedUser();
		MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		waitFor(() -> topics.adapter.getCount() == 2);
		// Clearing both network infos makes the app see no connection.
		ConnectivityManager cm = (ConnectivityManager) topics.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		topics.findViewById(R.id.my_topic_collect).performClick();
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		// Favourites were never loaded, so the list is empty rather than still showing my posts.
		assertEquals(0, topics.adapter.getCount());
		topics.findViewById(R.id.my_topic_publish).performClick();
		// The posts tab, loaded before going offline, shows its posts again.
		assertEquals("三款平价口红试色", topics.adapter.getPost(0).title);
	}

	/** Issue 25 #29: a favourites reply without a code is a failed load, not a crash. */
	@Test
	public void aReplyWithoutACodeIsAFailedLoad() throws Exception {
		loginAsSeedUser();
		MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		waitFor(() -> topics.adapter.getCount() == 2);
		// The handler answers the favourites request with null, and the tap must end in the
		// failed-load toast.
		whileServerAnswers("weiba/getMyFavoritePostList", (req, user) -> null,
				() -> assertEquals("加载失败", tapForToast(topics.findViewById(R.id.my_topic_collect))));
	}

	/** Scrolls the list to its end and pulls it up. */
	static void pullUp(MyTopicActivity topics) {
		PullToRefreshListView list = (PullToRefreshListView) topics.findViewById(R.id.my_topic_ptrl);
		// Moving to the last row comes first because the drag only counts as a pull-up at the
		// list's end.
		list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
		idleFor(100);
		// Drags from y 400 up to y 50.
		PostActivityTest.drag(list, 400, 50);
	}
}
