/*
 * Tests the settings screen. The first test reaches it from the me tab, fills the cache directory,
 * checks the shown size, and checks that clearing brings it to 0B while the friends feed still
 * loads. It then checks that each settings row starts its own screen, and that after a change of
 * account the friends feed is empty. The second test, with login_type qq, checks that the password
 * row is greyed and inert, that blank feedback is refused, and that an up-to-date version check
 * shows no dialog. next and open read the intent the screen just started, and open also builds
 * that screen.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.PreferenceHelper;

public class SystemSettingActivityTest extends ScreenTest {

	@Test
	public void settingsFromTheMeTabClearTheCacheAndOpenEachRow() throws Exception {
		loginAsSeedUser();
		// The "phone_num" login type keeps the change-password row active; the second test's "qq"
		// disables it.
		PreferenceHelper.putString("login_type", "phone_num", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.me_rb).performClick();
		idleFor(500);
		// A 4096-byte file under the cache root makes the shown size nonzero and in KB.
		File root = new File(FileStorage.getInstance().getRootCacheDir(main));
		File cached = new File(root, "images/a.jpg");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		main.findViewById(R.id.me_setting).performClick();
		SystemSettingActivity settings = open(main, SystemSettingActivity.class);
		TextView size = (TextView) settings.findViewById(R.id.setting_clear_cache_size);
		// The label must equal the prefix plus the folder size formatted by the same FileStorage
		// methods.
		assertEquals("缓存大小：" + FileStorage.getInstance().formatSize(FileStorage.getInstance().getFolderSize(root)), size.getText().toString());
		assertTrue(size.getText().toString().endsWith("KB"));

		settings.findViewById(R.id.setting_clear_cache).performClick();
		assertFalse(cached.exists());
		assertEquals("缓存大小：0B", size.getText().toString());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		// After clearing the cache, the logged-in account's friend feed still loads.
		FriendsDynamicActivity friends = Robolectric.buildActivity(FriendsDynamicActivity.class).setup().get();
		waitFor(() -> friends.dynamicAdapter.getCount() > 0);

		settings.findViewById(R.id.change_password).performClick();
		assertEquals(ChangePasswordActivity.class.getName(), next(settings).getComponent().getClassName());
		settings.findViewById(R.id.feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), next(settings).getComponent().getClassName());
		settings.findViewById(R.id.about).performClick();
		assertEquals(AboutActivity.class.getName(), next(settings).getComponent().getClassName());
		// Change account opens the login screen with from=change_account.
		settings.findViewById(R.id.rb_layout_change_account).performClick();
		Intent login = next(settings);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("change_account", login.getStringExtra("from"));

		// 小雅 follows nobody: the first account's friends are not hers
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) screen.findViewById(R.id.input_phone_num)).setText("13900000002");
		((EditText) screen.findViewById(R.id.input_password)).setText("654321");
		// Logs in with the second account's phone number and password through the login screen
		// just opened.
		assertEquals("登录成功", tapForToast(screen.findViewById(R.id.phone_login)));
		// A fresh friends screen now shows nothing, so the first account's feed does not carry
		// over.
		assertEquals(0, Robolectric.buildActivity(FriendsDynamicActivity.class).setup().get().dynamicAdapter.getCount());
	}

	/** Harmless mistakes: password change after a QQ login, blank feedback, checking while up to date. */
	@Test
	public void harmlessMistakesAreTurnedAwayQuietly() {
		loginAsSeedUser();
		PreferenceHelper.putString("login_type", "qq", true);
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		// With a QQ login the password row's text is greyed to #AAAAAA, and tapping the row starts
		// nothing.
		assertEquals(Color.parseColor("#AAAAAA"), ((TextView) settings.findViewById(R.id.change_password_tv)).getCurrentTextColor());
		settings.findViewById(R.id.change_password).performClick();
		assertNull(next(settings));

		settings.findViewById(R.id.feedback).performClick();
		FeedbackActivity feedback = open(settings, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_et)).setText("   ");
		((EditText) feedback.findViewById(R.id.feedback_tel_et)).setText("13800000001");
		feedback.findViewById(R.id.upload_feedback).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		// With the server's version appId at 1, the check logs its reply but opens no dialog.
		state().version.appId = 1;
		settings.findViewById(R.id.about).performClick();
		AboutActivity about = open(settings, AboutActivity.class);
		about.findViewById(R.id.check_new_versions_layout).performClick();
		// Nothing visible changes, so the reply is awaited through the log entry under tag
		// "Utils-------".
		waitFor(() -> ShadowLog.getLogsForTag("Utils-------").stream().anyMatch(l -> l.msg.contains("返回数据为：")));
		assertNull(ShadowDialog.getLatestDialog());
		// No feedback was stored, since the blank one never reached the server.
		assertTrue(state().feedbacks.isEmpty());
	}

	/**
	 * The next intent the activity started, or null if none is pending; Robolectric removes it
	 * from the queue, so each call consumes one.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the activity the screen just asked for, as the system would. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = next(from);
		// Fails at once if the screen started something other than the expected activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
