/*
 * Tests the Find tab of MainActivity. The tab is selected through its radio button, and its
 * entries are tapped first while logged out and then after login. The next started activity on the
 * Robolectric shadow shows which screen each tap opened, if any.
 */
package cn.cydelin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cydelin.ScreenTest;
import cn.cydelin.activitys.ActionActivity;
import cn.cydelin.activitys.FriendsDynamicActivity;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.beauty_face.R;

/** The Find tab, MainActivity's second. */
public class FindFragmentTest extends ScreenTest {

	@Test
	public void friendsActivityNeedsLoginAndEventsOpenForAll() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.find_rb).performClick();
		// Gives the tab switch 500 ms of idle time before its views are tapped.
		idleFor(500);
		main.findViewById(R.id.find_friends_dynamic_layout).performClick();
		assertTrue(main.getLoginHintDialog().isShowing());
		// Null means the tap started no activity; the login dialog was shown in its place.
		assertNull(shadowOf(main).getNextStartedActivity());
		main.getLoginHintDialog().dismiss();

		main.findViewById(R.id.find_action_layout).performClick();
		assertEquals(ActionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The same activity is reused after login, so this tap sees the session without rebuilding
		// the screen.
		loginAsSeedUser();
		main.findViewById(R.id.find_friends_dynamic_layout).performClick();
		assertEquals(FriendsDynamicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
