/*
 * Tests the feed of posts by followed users: paging from the find tab, opening a post or its
 * author's page from a row, stopping load-more when nothing is left, the login hint when logged
 * out, and a recycled row dropping the previous post's avatar and picture. Tests add users, posts
 * and image files straight into the server's state and files folder before building the activity.
 * They then read the adapter's items and count and its rows directly rather than through the
 * screen.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.beauty_face.TestBeautyApplication;
import cn.cydelin.dialog.LoginHintDialog;
import server.State;

public class FriendsDynamicActivityTest extends ScreenTest {

	private static MainActivity openFindTab() {
		// toPage 1 opens MainActivity on the find tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("toPage", 1);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** A user 3 (小琳), newly registered and so without an avatar, and 小雅's avatar as the server serves it. */
	static void addUserWithoutAvatar() {
		DevicePhotos.writeJpeg(new File(TestBeautyApplication.server.filesDir, "avatar2.png"), Color.RED);
		State.User u = new State.User();
		u.uid = "3";
		u.uname = "小琳";
		u.sex = "2";
		// An empty avatar is the no-avatar case the recycling test depends on.
		u.avatar = "";
		u.createDate = "2015-04-01 08:00:00";
		state().users.add(u);
	}

	@Test
	public void aRecycledRowShowsNeitherTheAvatarNorThePictureOfThePreviousPost() {
		loginAsSeedUser();
		addUserWithoutAvatar();
		// Following user 3 adds the new post to user 1's feed beside user 2's, two items in all.
		state().user("1").following.add("3");
		State.Post post = new State.Post();
		post.id = "301";
		post.weibaId = "1";
		post.uid = "3";
		post.title = "第一次发帖";
		post.content = "大家好。";
		post.createDate = "2015-04-02 09:00:00";
		state().posts.add(post);
		state().posts.get(1).images.add("files/post1.jpg"); // 小雅's post 2 gets a picture
		// The picture's bytes go where the server serves files, as a 160x120 JPEG.
		DevicePhotos.writeJpeg(new File(TestBeautyApplication.server.filesDir, "post1.jpg"), Color.BLUE);
		FriendsDynamicActivity friends = Robolectric.buildActivity(FriendsDynamicActivity.class).setup().get();
		waitFor(() -> friends.dynamicAdapter.getCount() == 2);
		ViewGroup list = friends.pullToRefreshList.getRefreshableView();
		// Position 1 is the other post, the one with the picture, built with no convertView so it
		// gets its own views.
		View row = friends.dynamicAdapter.getView(1, null, list);
		ImageView head = (ImageView) row.findViewById(R.id.dynamic_head);
		ImageView picture = (ImageView) row.findViewById(R.id.dynamic_post_iv);
		// Waits for the faded-in avatar (a TransitionDrawable) and the decoded 160-wide picture,
		// so the drawables captured next are the loaded ones.
		waitFor(() -> head.getDrawable() instanceof TransitionDrawable && picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160);
		Drawable avatar = head.getDrawable(), photo = picture.getDrawable();

		// Passing the row back as convertView for position 0 must reuse it; that post has neither
		// avatar nor picture, so after binding neither old drawable may remain.
		assertSame(row, friends.dynamicAdapter.getView(0, row, list));
		idleFor(100);
		assertEquals("小琳", ((TextView) row.findViewById(R.id.dynamic_name)).getText().toString());
		assertNotSame(avatar, head.getDrawable());
		assertNotSame(photo, picture.getDrawable());
	}

	@Test
	public void itListsThePostsOfThoseIFollowNewestFirstPagedAndOpensPostsAndPages() {
		loginAsSeedUser();
		MyHomePageTest.addPostsOfUser2();
		MainActivity main = openFindTab();
		main.findViewById(R.id.find_friends_dynamic_layout).performClick();
		FriendsDynamicActivity friends = Robolectric.buildActivity(FriendsDynamicActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The first page holds 10 items, newest first.
		waitFor(() -> friends.dynamicAdapter.getCount() == 10);
		assertEquals("护肤打卡第11天", friends.dynamicAdapter.items.get(0).post.title);
		assertEquals("小雅", friends.dynamicAdapter.items.get(0).uname);

		// onLoadMore is called directly instead of through a pull; the next page brings the total
		// to 12, all from user 2.
		friends.onLoadMore(friends.pullToRefreshList);
		waitFor(() -> friends.dynamicAdapter.getCount() == 12);
		for (int i = 0; i < 12; i++) {
			assertEquals("2", friends.dynamicAdapter.items.get(i).uid);
		}
		assertEquals("换季过敏怎么办", friends.dynamicAdapter.items.get(11).post.title);

		// Row 11 is the oldest post, whose id is 2.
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
		// The seed data gives a feed of one item, so load-more must report no more data and not
		// append that item again.
		waitFor(() -> friends.dynamicAdapter.getCount() == 1);
		friends.onLoadMore(friends.pullToRefreshList);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, friends.dynamicAdapter.getCount());
	}

	@Test
	public void loggedOutTheFindTabAsksForLoginInstead() {
		MainActivity main = openFindTab();
		main.findViewById(R.id.find_friends_dynamic_layout).performClick();
		// The click shows a LoginHintDialog and starts nothing.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginHintDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
