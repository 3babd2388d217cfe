/*
 * Drives the message center end to end. The seed user logs in, the test waits for MainActivity's
 * unread badge, reads the Me tab's count, then follows the tap into MessageActivity and checks the
 * per-kind counters and default views. Tapping the title's right text must mark every notification
 * of user "1" read in the server state. It must also hide the main badge and the Me tab count, so
 * the change reaches screens that were built before it.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import server.State;

/** The message center, opened from the Me tab: unread counts by kind, and "ignore all". */
public class MessageActivityTest extends ScreenTest {

	@Test
	public void showsUnreadCountsByKindAndIgnoreAllClearsThemEverywhere() {
		loginAsSeedUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView badge = (TextView) main.findViewById(R.id.main_msg_count);
		// The badge is filled asynchronously, so the test waits for it to show before it switches
		// tabs.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.me_rb).performClick();
		idleFor(500);
		TextView meCount = (TextView) main.findViewById(R.id.me_msg_count);
		assertEquals("2", meCount.getText().toString());
		main.findViewById(R.id.me_message).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());

		// The activity is built from the captured intent, so it keeps whatever extras MainActivity
		// put on it.
		MessageActivity center = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
		// seed: one unread praise and one unread reply; the system message is read, no new fans
		assertEquals(View.VISIBLE, center.praiseCount.getVisibility());
		assertEquals("1", center.praiseCount.getText().toString());
		assertEquals("1", center.replyCount.getText().toString());
		assertEquals(View.VISIBLE, center.systemDefault.getVisibility());
		assertEquals(View.VISIBLE, center.fansDefault.getVisibility());

		center.findViewById(R.id.title_right_text).performClick();
		// Ignore-all finishes asynchronously, so the test waits on the reply counter and checks
		// praise only after that.
		waitFor(() -> center.replyCount.getVisibility() == View.GONE);
		assertEquals(View.GONE, center.praiseCount.getVisibility());
		assertEquals(View.VISIBLE, center.replyDefault.getVisibility());
		// Only user "1"'s notifications must turn read and anyone else's must stay unread, so
		// isRead is compared with the uid match.
		for (State.Notification n : state().notifications) {
			assertEquals(n.uid.equals("1"), n.isRead);
		}
		// The short idle gives the main screen time to refresh before its badge and Me count are
		// checked.
		idleFor(100);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(View.GONE, meCount.getVisibility());
	}
}
