/*
 * Exercises MessageDetailActivity, the per-kind message list. One test seeds ten extra replies and
 * opens the list through the message center's reply row. It checks that the first page holds ten
 * rows, newest first, that a pull-up brings an eleventh, and that tapping a row opens the post and
 * lowers the center's count. Another test maps each notification jump type to the screen it opens,
 * and a third recycles a row to check that the old sender's avatar is replaced. pullUp fakes a
 * finger drag with raw touch events.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.bean.MsgDetailBean;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

/** A message list opened from the message center: newest first, paged; a tap marks read and opens the target. */
public class MessageDetailActivityTest extends ScreenTest {

	@Test
	public void repliesPageNewestFirstAndATapMarksItReadAndOpensThePost() {
		loginAsSeedUser();
		for (int i = 1; i <= 10; i++) {
			// Adds ten reply notifications (kind 3) for user "1", each with jump type "1" and
			// sender "2". With the seed's unread reply, the center counts 11.
			state().notify("1", 3, "小雅回复了你的评论" + i, "1", "3", "2");
		}
		MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
		Utils.fetchUserInfo(center);
		// fetchUserInfo refreshes the counts the center shows. Waiting for "11" confirms the ten
		// new replies plus the seed's unread one.
		waitFor(() -> "11".equals(center.replyCount.getText().toString()));
		center.findViewById(R.id.msg_reply_layout).performClick();
		MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class,
				shadowOf(center).getNextStartedActivity()).setup().get();
		assertEquals("回复我的", ((TextView) list.findViewById(R.id.title)).getText().toString());
		// The first page stops at ten, so the oldest item, the seed reply, is left for the next
		// page. Index 0 is reply 10, the last one added.
		waitFor(() -> list.adapter.getCount() == 10);
		assertEquals("小雅回复了你的评论10", item(list, 0).title);
		assertEquals("小雅回复了你的评论1", item(list, 9).title);

		pullUp(list.pullRefreshList);
		waitFor(() -> list.adapter.getCount() == 11);
		assertEquals("小雅回复了你的帖子", item(list, 10).title);

		ListView listView = list.pullRefreshList.getRefreshableView();
		// Position 11 is the eleventh item because the list's header takes position 0. That item
		// is the seed reply, which opens post "1".
		listView.performItemClick(null, 11, 0);
		Intent post = shadowOf(list).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("1", post.getStringExtra("post_id"));
		// The center was built earlier, yet its count drops from 11 to 10, so marking a row read
		// reaches it. Index 1 of the state's notifications is the row just tapped.
		waitFor(() -> "10".equals(center.replyCount.getText().toString()));
		assertTrue(state().notifications.get(1).isRead);
	}

	@Test
	public void aTapOpensWhatItsJumpTypeNames() {
		loginAsSeedUser();
		// Each pair is a jump type followed by a target id; type 6 has no target.
		String[][] jumps = { { "2", "1" }, { "5", "1" }, { "6", "" }, { "7", "2" } };
		for (String[] jump : jumps) {
			state().notify("1", 1, "通知" + jump[0], jump[0], jump[1], "2");
		}
		MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		// The four added notifications plus the seed's kind-1 welcome make five rows.
		waitFor(() -> list.adapter.getCount() == 5);
		ListView listView = list.pullRefreshList.getRefreshableView();
		// newest first: 7 home page, 6 main screen, 5 event, 2 circle, then the seed's welcome (3: stays here)
		String[][] opens = { { MyHomePage.class.getName(), "uId", "2" }, { MainActivity.class.getName(), "from",
				"notification_login_on_other_device" }, { ActionDetailActivity.class.getName(), "action_id", "1" },
				{ CircleDetail.class.getName(), "weibaId", "1" } };
		for (int i = 0; i < opens.length; i++) {
			// i + 1 skips the header row at position 0.
			listView.performItemClick(null, i + 1, 0);
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(opens[i][0], next.getComponent().getClassName());
			assertEquals(opens[i][2], next.getStringExtra(opens[i][1]));
		}
		// Position 5 is the seed welcome, whose jump type keeps the user on this screen, so no
		// activity starts.
		listView.performItemClick(null, 5, 0);
		assertNull(shadowOf(list).getNextStartedActivity());
		// Each tap marked its row read; the wait covers the asynchronous calls.
		waitFor(() -> state().notifications.stream().filter(n -> n.type == 1).allMatch(n -> n.isRead));
	}

	@Test
	public void aRecycledRowDoesNotShowThePreviousSendersAvatar() {
		loginAsSeedUser();
		// Adds a sender with no avatar, and their reply from uid "3" becomes the newest row.
		FriendsDynamicActivityTest.addUserWithoutAvatar();
		state().notify("1", 3, "小琳回复了你的帖子", "1", "1", "3");
		MessageDetailActivity list = Robolectric.buildActivity(MessageDetailActivity.class,
				new Intent().putExtra("type", 3)).setup().get();
		waitFor(() -> list.adapter.getCount() == 2);
		ListView listView = list.pullRefreshList.getRefreshableView();
		// Row 1 is the older seed reply, whose sender has an avatar; when its load finishes the
		// view holds a TransitionDrawable.
		View row = list.adapter.getView(1, null, listView);
		ImageView icon = (ImageView) row.findViewById(R.id.msg_detail_item_icon);
		waitFor(() -> icon.getDrawable() instanceof TransitionDrawable);
		Drawable avatar = icon.getDrawable();

		// Passing the row as convertView must reuse it for position 0, the sender without an
		// avatar. After the idle the old drawable must be gone, or a recycled row would show the
		// previous sender's face.
		assertSame(row, list.adapter.getView(0, row, listView));
		idleFor(100);
		assertEquals("小琳", ((TextView) row.findViewById(R.id.msg_detail_sender_name)).getText().toString());
		assertNotSame(avatar, icon.getDrawable());
	}

	private static MsgDetailBean.Data item(MessageDetailActivity list, int index) {
		return (MsgDetailBean.Data) list.adapter.getItem(index);
	}

	/** Scrolls to the end of the list and drags it up past the footer, as a finger does. */
	private static void pullUp(PullToRefreshListView view) {
		ListView listView = view.getRefreshableView();
		// Selecting the last row puts the list at its end, which the pull-up gesture needs before
		// it loads more.
		listView.setSelection(listView.getCount() - 1);
		idleFor(100);
		long t = SystemClock.uptimeMillis();
		// The gesture is one down event, moves every 20 px from y 380 to 60, then an up: a 340 px
		// upward drag. All events share one timestamp.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int y = 380; y >= 60; y -= 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 60, 0));
	}
}
