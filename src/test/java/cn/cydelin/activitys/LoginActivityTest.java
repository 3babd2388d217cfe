package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import server.State;

/**
 * Login screen tests: reaching it from the Find tab, the screen's own input checks, password
 * login, and WeChat login against the test server.
 */
public class LoginActivityTest extends ScreenTest {

	private LoginActivity screen;

	/** Types phone and password, taps login and returns the toast it leads to. */
	private String login(String phone, String password) {
		((EditText) screen.findViewById(R.id.input_phone_num)).setText(phone);
		((EditText) screen.findViewById(R.id.input_password)).setText(password);
		return tapForToast(screen.findViewById(R.id.phone_login));
	}

	@Test
	public void theFindTabsLoginHintOpensLoginWhichRefusesAWrongPasswordThenLogsIn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.find_rb).performClick();
		// The tab switch is given 500 ms to settle before its content is tapped.
		idleFor(500);
		main.findViewById(R.id.find_friends_dynamic_layout).performClick();
		assertTrue(main.getLoginHintDialog().isShowing());
		main.getLoginHintDialog().findViewById(R.id.login_hint_dialog_login).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// The screen is built from the intent the hint dialog started, so it gets the same extras
		// it would get in the app.
		screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// A wrong password must leave the screen open. Only a successful login finishes it, which
		// is checked after the second attempt.
		assertEquals("密码错误", login("13800000001", "1234567"));
		assertFalse(screen.isFinishing());
		assertEquals("登录成功", login("13800000001", "123456"));
		assertTrue(screen.isFinishing());
		assertTrue(Utils.isLoggedIn());
		assertEquals("1", PreferenceHelper.getString("uId", "", true));
		// The token is read with false as the last argument, unlike uId and lastLoginAccount. Each
		// key must be read with the same flag it was stored with.
		assertEquals(state().user("1").token, PreferenceHelper.getString("oauthToken", "", false));
		assertEquals("13800000001", PreferenceHelper.getString("lastLoginAccount", "", true));
		// the unread count (one like, one reply) comes with the login, not at the next start
		TextView badge = (TextView) main.findViewById(R.id.main_msg_count);
		// The badge is filled asynchronously on main, which stays alive under the login screen, so
		// this has to wait rather than assert.
		waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
	}

	@Test
	public void harmlessMistakesAreToldAndNobodyIsLoggedIn() {
		// The order matters: empty phone, malformed phone, blank password, password under six
		// characters, then unknown account. Each case fails at a different check.
		screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("请输入手机号", login("", "123456"));
		assertEquals("请输入正确的手机号", login("2380000000", "123456"));
		// A single space counts as no password, so the password is trimmed before the empty check.
		assertEquals("请输入密码", login("13800000001", " "));
		assertEquals("密码不能少于6位", login("13800000001", "12345"));
		assertEquals("该账号不存在", login("13700000009", "123456"));
		assertFalse(Utils.isLoggedIn());
	}

	@Test
	public void weChatLoginMakesAnAccountOnceAndFindsItAfterwards() {
		// Taking the user count first lets the test check growth by exactly one, whatever the seed
		// holds.
		int before = state().users.size();
		screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("登录成功", tapForToast(screen.findViewById(R.id.third_login_weixin)));
		// The account made by WeChat login is appended at the end of the server's user list.
		State.User made = state().users.get(state().users.size() - 1);
		assertEquals(before + 1, state().users.size());
		assertEquals(1, made.thirdType);
		assertEquals(made.uid, PreferenceHelper.getString("uId", "", true));
		assertEquals("weixin", PreferenceHelper.getString("login_type", "", true));

		// Clearing login info sends the second tap through the full WeChat login again. The user
		// count must stay the same, so the existing account is found rather than a new one made.
		PreferenceHelper.clearLoginInfo();
		screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("登录成功", tapForToast(screen.findViewById(R.id.third_login_weixin)));
		assertEquals(before + 1, state().users.size());
		assertEquals(made.uid, PreferenceHelper.getString("uId", "", true));
		assertEquals(made.token, PreferenceHelper.getString("oauthToken", "", false));
		assertTrue(screen.isFinishing());
	}
}
