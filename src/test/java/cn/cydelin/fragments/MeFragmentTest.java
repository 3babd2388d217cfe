/*
 * Tests the Me tab of MainActivity, opened directly through the "toPage" extra value 4. Logged in,
 * the profile, level, coins, follow counts and unread count must fill in from the stub server, and
 * each entry must start its screen with the right extras. Logged out, most entries route to
 * LoginActivity. The sign-in tests compare the coins on screen with the server's State, which the
 * test reads and edits directly.
 */
package cn.cydelin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.cydelin.ScreenTest;
import cn.cydelin.activitys.LoginActivity;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.MessageActivity;
import cn.cydelin.activitys.MyCircle;
import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.activitys.MyTopicActivity;
import cn.cydelin.activitys.PersonalDataActivity;
import cn.cydelin.activitys.SystemSettingActivity;
import cn.cydelin.beauty.bean.UserInfoDataBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.beauty_face.TestBeautyApplication;
import server.State;

public class MeFragmentTest extends ScreenTest {

	/**
	 * Builds and fully sets up a new MainActivity whose "toPage" extra 4 opens it on the Me tab,
	 * so each caller gets a fresh screen.
	 */
	static MainActivity openMeTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("toPage", 4);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Casts the view to TextView, so an id of any other view type throws ClassCastException.
	 */
	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Taps a view and returns the Intent of the activity it started, or null. Reading the Intent
	 * removes it from the shadow's queue, so consecutive calls see only their own tap.
	 */
	private static Intent click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void loggedInItShowsTheUserAndOpensEachEntry() throws Exception {
		// Copies an app drawable into the stub server's files as avatar1.png so the avatar request
		// has an image to return. REPLACE_EXISTING lets repeated runs overwrite it.
		Files.copy(new File("src/main/res/drawable/coin.png").toPath(),
				new File(TestBeautyApplication.server.filesDir, "avatar1.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		loginAsSeedUser();
		MainActivity main = openMeTab();
		// the unread count (one like, one reply) arrives through MainActivity's check and "show_new_msg"
		waitFor(() -> text(main, R.id.me_name).equals("小美") && text(main, R.id.me_msg_count).equals("2")
				&& ((ImageView) main.findViewById(R.id.me_head)).getDrawable() instanceof TransitionDrawable);
		// Checked only after the wait above has passed, so the profile reply has already been
		// applied to these views.
		assertEquals("每天一片面膜", text(main, R.id.me_sign));
		assertEquals("LV2", text(main, R.id.me_grade));
		assertEquals("20", text(main, R.id.me_coin));
		assertEquals("关注 1", text(main, R.id.me_attention_count));
		assertEquals("粉丝 0", text(main, R.id.me_fans_count));
		// While the count of 2 is shown, the separate message icon is expected to stay hidden.
		assertEquals(View.GONE, main.findViewById(R.id.me_msg_icon).getVisibility());

		// The user bean travels to PersonalDataActivity as the Serializable extra "bean".
		Intent data = click(main, R.id.me_personal_data);
		assertEquals(PersonalDataActivity.class.getName(), data.getComponent().getClassName());
		assertEquals("小美", ((UserInfoDataBean.Data) data.getSerializableExtra("bean")).uname);
		Intent home = click(main, R.id.me_home_page);
		assertEquals(MyHomePage.class.getName(), home.getComponent().getClassName());
		// The seed user's id is "1", passed to MyHomePage as the string extra "uId".
		assertEquals("1", home.getStringExtra("uId"));
		assertEquals(MyTopicActivity.class.getName(), click(main, R.id.me_topic).getComponent().getClassName());
		assertEquals(MyCircle.class.getName(), click(main, R.id.me_circle).getComponent().getClassName());
		assertEquals(MessageActivity.class.getName(), click(main, R.id.me_message).getComponent().getClassName());
		assertEquals(SystemSettingActivity.class.getName(), click(main, R.id.me_setting).getComponent().getClassName());
	}

	@Test
	public void loggedOutItOffersLoginButStillOpensSettings() {
		// Without loginAsSeedUser the screen starts logged out. The placeholder name and a default
		// head drawable are checked right after setup, without any wait.
		MainActivity main = openMeTab();
		assertEquals("登录", text(main, R.id.me_name));
		assertNotNull(((ImageView) main.findViewById(R.id.me_head)).getDrawable());
		// Each of these four entries must open LoginActivity instead of its own screen while
		// logged out.
		for (int id : new int[] { R.id.me_personal_data, R.id.me_sign_in, R.id.me_home_page, R.id.me_message }) {
			assertEquals(LoginActivity.class.getName(), click(main, id).getComponent().getClassName());
		}
		// Settings is the exception and opens normally without a session.
		assertEquals(SystemSettingActivity.class.getName(), click(main, R.id.me_setting).getComponent().getClassName());
	}

	@Test
	public void signingInOnceADayRaisesTheCoinsAndASecondTapIsTurnedAway() {
		loginAsSeedUser();
		MainActivity main = openMeTab();
		// Waits for the loaded coin value of 20 so the increase is measured from the server's
		// figure.
		waitFor(() -> text(main, R.id.me_coin).equals("20"));
		assertEquals("签到", text(main, R.id.me_sign_in_text));

		main.findViewById(R.id.me_sign_in).performClick();
		// One sign-in adds 5 coins: 20 becomes 25 both on screen and in the server's user record.
		waitFor(() -> text(main, R.id.me_coin).equals("25"));
		assertEquals("已签到", text(main, R.id.me_sign_in_text));
		assertEquals(25, state().user("1").credit);
		// checkinDate holds a time whose leading date part must equal State.today(); startsWith
		// compares only that prefix.
		assertTrue(state().user("1").checkinDate.startsWith(State.today()));

		// The toast is checked at once without waiting, and its text differs from the server's
		// refusal in the next test. The credit must stay at 25.
		main.findViewById(R.id.me_sign_in).performClick();
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
		assertEquals(25, state().user("1").credit);
	}

	@Test
	public void aSignInAlreadyMadeElsewhereTodayIsRefusedWithTheServersMessage() {
		loginAsSeedUser();
		MainActivity main = openMeTab();
		waitFor(() -> text(main, R.id.me_coin).equals("20"));
		// Marks today's sign-in on the server after the screen has loaded, so the screen still
		// offers the sign-in and sends the request. The server's refusal then becomes the toast.
		state().user("1").checkinDate = State.now();
		state().user("1").credit = 25;

		main.findViewById(R.id.me_sign_in).performClick();
		waitFor(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(25, state().user("1").credit);
	}
}
