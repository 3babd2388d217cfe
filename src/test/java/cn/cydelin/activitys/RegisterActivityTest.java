package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.smssdk.SMSSDK;
import server.State;

public class RegisterActivityTest extends ScreenTest {

	private ActivityController<RegisterActivity> controller;
	private RegisterActivity screen;

	/** The register screen as the login screen's title-bar "注册" opens it. */
	@Before
	public void openFromLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.title_right_text).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		// Built from the intent the login screen started, so whatever that intent carries reaches
		// the register screen as it would on a device.
		controller = Robolectric.buildActivity(RegisterActivity.class, next).setup();
		screen = controller.get();
	}

	@After
	public void leave() {
		// Destroyed after each test so the next test starts from a new login and register screen.
		controller.destroy();
	}

	private void type(int id, String text) {
		// Null leaves the field as an earlier call left it, so a run of calls builds on the text
		// already typed.
		if (text != null) {
			((EditText) screen.findViewById(id)).setText(text);
		}
	}

	private String getCode(String phone) {
		type(R.id.input_phone_num, phone);
		return tapForToast(screen.findViewById(R.id.get_auth_code));
	}

	/** Types the fields given (null: left as they are) and taps register. */
	private String register(String phone, String code, String password, String again) {
		type(R.id.input_phone_num, phone);
		type(R.id.input_auth_code, code);
		type(R.id.set_login_password, password);
		type(R.id.confirmation_password_again, again);
		return tapForToast(screen.findViewById(R.id.rigster_rigst));
	}

	@Test
	public void aNewPhoneGetsACodeRegistersAndIsLoggedInOnTheMainScreen() {
		assertEquals("我们已经向 13700000003手机送了验证码！", getCode("13700000003"));
		// The phone is left as getCode typed it, and the code is the one the fake SMS service last
		// sent to that number.
		assertEquals("注册成功", register(null, SMSSDK.lastCode("13700000003"), "abc123", "abc123"));

		assertTrue(screen.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		State.User user = state().userByPhone("13700000003");
		assertEquals("abc123", user.password);
		assertTrue(Utils.isLoggedIn());
		assertEquals(user.uid, PreferenceHelper.getString("uId", "", true));
		assertEquals(user.token, PreferenceHelper.getString("oauthToken", "", false));
	}

	@Test
	public void harmlessMistakesAreToldAndNothingIsRegistered() {
		assertEquals("手机号不能为空", getCode(""));
		assertEquals("手机号格式错误", getCode("12345"));
		assertEquals("该手机号已注册", getCode("13800000001"));
		// A number already registered is refused before any code is sent.
		assertNull(SMSSDK.lastCode("13800000001"));

		// Each call below changes one field, so each toast is the first check still failing: phone
		// empty, phone format, password empty, password under 6, second entry empty, mismatch, no
		// code typed, no code requested.
		assertEquals("手机号不能为空", register("", "", "", ""));
		assertEquals("手机号格式错误", register("1370000000", null, null, null));
		assertEquals("密码不能为空", register("13700000003", null, null, null));
		assertEquals("密码长度不能低于6位", register(null, null, "abc12", null));
		assertEquals("第二次输入的密码为空", register(null, null, "abc123", null));
		assertEquals("两次输入的密码不一致", register(null, null, null, "abc124"));
		assertEquals("请先输入验证码", register(null, null, null, "abc123"));
		assertEquals("请先获取验证码", register(null, "1234", null, null));
		getCode("13700000003");
		// Picks a code that surely differs from the one sent.
		String wrong = SMSSDK.lastCode("13700000003").equals("0000") ? "1111" : "0000";
		assertEquals("验证码错误", register(null, wrong, null, null));
		// The agreement starts accepted; this tap withdraws it, and it is checked only after the
		// code is right.
		screen.findViewById(R.id.register_yes_or_no_agreement).performClick();
		assertEquals("请先同意俏脸用户协议", register(null, SMSSDK.lastCode("13700000003"), null, null));
		assertNull(state().userByPhone("13700000003"));
		assertFalse(Utils.isLoggedIn());
	}
}
