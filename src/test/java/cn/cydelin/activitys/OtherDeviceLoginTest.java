/*
 * Checks that a token change made on the server while the user is logged in is caught when the app
 * starts. MainActivity shows the other-device login dialog and keeps the login until the user
 * confirms. Confirming logs the user out and closes the dialog. Today's date is stored under
 * check_update_date before the screen is built.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

public class OtherDeviceLoginTest extends ScreenTest {

	@Test
	public void aLoginOnAnotherDeviceIsToldAtStartAndTheDialogClearsThisLogin() {
		loginAsSeedUser();
		PreferenceHelper.putString("check_update_date", Utils.formatDate(System.currentTimeMillis()), true);
		// 小美 logs in on another phone: the server gives her account a new token
		state().newToken(state().user("1"));

		// The screen is built after the token change, so its first requests carry the stale token.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginHintDialog dialog = main.getLoginHintDialog();
		waitFor(() -> dialog.isShowing());
		assertEquals("您的账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.login_hint_dialog_title)).getText().toString());
		// The dialog alone does not log the user out; only its confirm button does.
		assertTrue(Utils.isLoggedIn());
		TextView sure = (TextView) dialog.findViewById(R.id.login_hint_dialog_login);
		assertEquals("确定", sure.getText().toString());
		sure.performClick();
		assertFalse(Utils.isLoggedIn());
		assertFalse(dialog.isShowing());
	}
}
