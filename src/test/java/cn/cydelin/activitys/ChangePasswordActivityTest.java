/*
 * Checks the change-password screen for the server's user 1, whose password starts as 123456. A
 * correct change updates the server, logs out and sends the user to LoginActivity; a wrong or
 * incomplete entry only shows a toast and changes nothing. Each test logs in and gets a fresh
 * screen from open, and save fills all three fields before each tap, so no call inherits input
 * from an earlier one.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

public class ChangePasswordActivityTest extends ScreenTest {

	private ChangePasswordActivity screen;

	@Before
	public void open() {
		loginAsSeedUser();
		screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
	}

	/** Types the three passwords, taps save and returns the toast it leads to. */
	private String save(String old, String password, String again) {
		((EditText) screen.findViewById(R.id.input_old_password)).setText(old);
		((EditText) screen.findViewById(R.id.input_new_password)).setText(password);
		((EditText) screen.findViewById(R.id.input_new_password_again)).setText(again);
		return tapForToast(screen.findViewById(R.id.save_new_passward));
	}

	@Test
	public void theNewPasswordIsSavedAndTheUserLogsInAgain() {
		// A wrong old password (1234567 against 123456) is refused and leaves the session logged
		// in.
		assertEquals("原密码错误", save("1234567", "abcdef", "abcdef"));
		assertTrue(Utils.isLoggedIn());
		assertEquals("密码修改成功", save("123456", "abcdef", "abcdef"));
		assertEquals("abcdef", state().user("1").password);
		assertFalse(Utils.isLoggedIn());
		assertTrue(screen.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		idleFor(1000);
		// Once the hand-off is over, the loading view must be hidden again.
		assertEquals(View.GONE, screen.findViewById(R.id.data_loading).getVisibility());
	}

	@Test
	public void harmlessMistakesAreToldAndThePasswordStays() {
		assertEquals("请输入旧密码", save("", "abcdef", "abcdef"));
		// A single space is reported as a missing new password.
		assertEquals("请输入新密码", save("123456", " ", "abcdef"));
		assertEquals("请再次输入新密码", save("123456", "abcdef", ""));
		assertEquals("两次输入的密码不一致", save("123456", "abcdef", "abcdeg"));
		assertEquals("123456", state().user("1").password);
		assertTrue(Utils.isLoggedIn());
	}
}
