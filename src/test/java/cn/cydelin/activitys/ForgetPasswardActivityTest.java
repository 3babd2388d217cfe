/*
 * Tests the password reset by SMS code. Starting from the login screen, a code is requested and a
 * new password set, and afterwards only the new password logs in. The second test walks through
 * the validation messages in the order the screen checks them. Fields are typed through type,
 * where null leaves a field as it was, so each reset builds on what earlier calls typed.
 * SMSSDK.lastCode gives the code sent to a number, and leave destroys each test's screen.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.PreferenceHelper;
import cn.smssdk.SMSSDK;

public class ForgetPasswardActivityTest extends ScreenTest {

	private ActivityController<ForgetPasswardActivity> controller;
	private ForgetPasswardActivity screen;

	@After
	public void leave() {
		// Both tests call open, so controller is set by the time this runs.
		controller.destroy();
	}

	private void open(Intent intent) {
		controller = Robolectric.buildActivity(ForgetPasswardActivity.class, intent).setup();
		screen = controller.get();
	}

	private void type(int id, String text) {
		// null keeps the field's current text, so one reset call can change a single field.
		if (text != null) {
			((EditText) screen.findViewById(id)).setText(text);
		}
	}

	private String getCode(String phone) {
		type(R.id.input_phone_num, phone);
		return tapForToast(screen.findViewById(R.id.get_auth_code));
	}

	/** Types the fields given (null: left as they are) and taps the confirm button. */
	private String reset(String phone, String code, String password, String again) {
		type(R.id.input_phone_num, phone);
		type(R.id.input_auth_code, code);
		type(R.id.set_login_password, password);
		type(R.id.confirmation_password_again, again);
		return tapForToast(screen.findViewById(R.id.rigster_rigst));
	}

	@Test
	public void aForgottenPasswordIsResetBySmsAndOnlyTheNewOneLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_password).performClick();
		open(shadowOf(login).getNextStartedActivity());
		assertEquals("我们已经向 13800000001手机送了验证码！", getCode("13800000001"));
		// The right code but mismatched passwords are refused before anything changes.
		assertEquals("两次输入的密码不一致", reset(null, SMSSDK.lastCode("13800000001"), "abcdef", "abcdeg"));
		// Only the repeat field is retyped; the phone, code and first password stay from the calls
		// above.
		assertEquals("修改成功", reset(null, null, null, "abcdef"));
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("abcdef", state().user("1").password);

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		((EditText) again.findViewById(R.id.input_phone_num)).setText("13800000001");
		((EditText) again.findViewById(R.id.input_password)).setText("123456");
		// The old password 123456 must no longer log in.
		again.findViewById(R.id.phone_login).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) again.findViewById(R.id.input_password)).setText("abcdef");
		again.findViewById(R.id.phone_login).performClick();
		waitFor(() -> again.isFinishing());
		// A successful login stores user 1's id under uId.
		assertEquals("1", PreferenceHelper.getString("uId", "", true));
	}

	@Test
	public void harmlessMistakesAreToldAndNoPasswordChanges() {
		open(new Intent());
		assertEquals("手机号不能为空", getCode(""));
		assertEquals("手机号格式错误", getCode("1380000000a"));
		// The order of checks: the phone, then its format, then the password, its length, the
		// repeat, the match, and last the code.
		assertEquals("手机号不能为空", reset("", "", "", ""));
		assertEquals("手机号格式错误", reset("138", null, null, null));
		// 13600000005 is well formed but belongs to no account, which is only reported once the
		// code passes (last assertion).
		assertEquals("密码不能为空", reset("13600000005", null, null, null));
		assertEquals("密码长度不能低于6位", reset(null, null, "abcde", null));
		assertEquals("第二次输入的密码为空", reset(null, null, "abcdef", null));
		assertEquals("两次输入的密码不一致", reset(null, null, null, "abcdeg"));
		assertEquals("请先输入验证码", reset(null, null, null, "abcdef"));
		getCode("13600000005");
		// Picks a code sure to differ from the one sent: 1111 when the sent code is 0000,
		// otherwise 0000.
		String wrong = SMSSDK.lastCode("13600000005").equals("0000") ? "1111" : "0000";
		assertEquals("验证码错误", reset(null, wrong, null, null));
		assertEquals("该账号不存在", reset(null, SMSSDK.lastCode("13600000005"), null, null));
		// None of the refused attempts changed user 1's password.
		assertEquals("123456", state().user("1").password);
	}
}
