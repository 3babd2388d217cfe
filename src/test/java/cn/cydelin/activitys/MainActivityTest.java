/*
 * Each test sets the server's version or user state before building MainActivity, then waits for
 * what the screen does by itself at start. Downloads are checked by waiting for the next activity
 * started on the application, which must be a view intent for an APK whose bytes equal the file
 * the server serves. The last test sends the same broadcasts from another package's context and
 * expects nothing to change.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.beauty_face.TestBeautyApplication;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import server.State;

/** The main screen's own jobs: unread badge, new version, push token and device check. */
public class MainActivityTest extends ScreenTest {

	@Test
	public void badgeShowsTheUnreadTotalAndHidesAtZero() {
		loginAsSeedUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView badge = (TextView) main.findViewById(R.id.main_msg_count);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// The seed data gives user 1 two unread notifications.
		assertEquals("2", badge.getText().toString());

		// Marking every notification read and fetching user info again drops the total to 0, which
		// must hide the badge rather than show 0.
		for (State.Notification n : state().notifications) {
			n.isRead = true;
		}
		Utils.fetchUserInfo(main);
		waitFor(() -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void upgradeButtonDownloadsTheServersApkAndHandsItToTheInstaller() throws Exception {
		// Without logging in, the update offer still shows in the main screen's LoginHintDialog.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginHintDialog dialog = main.getLoginHintDialog();
		waitFor(dialog::isShowing);
		assertEquals(main.getString(R.string.has_new_version), title(dialog));
		// In this dialog the button with id login_hint_dialog_exit starts the download.
		dialog.findViewById(R.id.login_hint_dialog_exit).performClick();
		assertInstalls(waitForInstall());
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog is still reachable after the download and shows 100%.
		assertEquals("更新 100%", ((TextView) progress.findViewById(R.id.show_load_progress)).getText().toString());
	}

	@Test
	public void forcedUpdateDownloadsAtOnce() throws Exception {
		// updateInstall 1 starts the download at once, without the offer dialog.
		state().version.updateInstall = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertInstalls(waitForInstall());
		assertFalse(main.getLoginHintDialog().isShowing());
	}

	@Test
	public void aFailedDownloadClosesItsProgressAndSaysSo() {
		state().version.updateInstall = 1;
		// A path the server does not serve makes the download fail.
		state().version.downloadUrl = "files/gone/beauty_face.apk";
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pushTokenIsBoundToTheAccountAndTheDeviceStaysSignedIn() {
		// With appId 1 the token stored on the device must end up equal to user 1's deviceToken on
		// the server.
		state().version.appId = 1;
		loginAsSeedUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> {
			String token = PreferenceHelper.getString("push_token", "", true);
			return !token.isEmpty() && token.equals(state().user("1").deviceToken);
		});
		// Extra idle time shows that no other-device hint follows the bind.
		idleFor(500);
		assertFalse(main.getLoginHintDialog().isShowing());
	}

	@Test
	public void signInOnAnotherDeviceShowsTheHint() {
		state().version.appId = 1;
		loginAsSeedUser();
		// A new token for user 1 on the server leaves this device's token stale, which the screen
		// reports with the other-device hint.
		state().newToken(state().user("1"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginHintDialog dialog = main.getLoginHintDialog();
		waitFor(dialog::isShowing);
		assertEquals(main.getString(R.string.login_on_other_device_hint), title(dialog));
	}

	@Test
	public void versionAndSignInBroadcastsFromAnotherAppAreNotHeard() throws Exception {
		state().version.appId = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robolectric.buildActivity(AboutActivity.class).setup();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.other";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// Registers a second package with the shadow package manager so createPackageContext can
		// return a context belonging to another app.
		shadowOf(main.getPackageManager()).installPackage(info);
		Context other = main.createPackageContext(info.packageName, 0);
		other.sendBroadcast(new Intent("checked_new_version").putExtra("name", "beauty_face")
				.putExtra("url", TestBeautyApplication.server.url("files/beauty_face.apk")));
		other.sendBroadcast(new Intent("login_on_other_device"));
		idleFor(500);
		// Neither the hint nor any other dialog appears, so both broadcasts are ignored when sent
		// from another package.
		assertFalse(main.getLoginHintDialog().isShowing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	private static String title(LoginHintDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.login_hint_dialog_title)).getText().toString();
	}

	private static Intent waitForInstall() {
		Intent[] started = new Intent[1];
		// The array slot lets the lambda keep the intent it found, since a lambda cannot assign a
		// local variable.
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	/** The installer got the downloaded file, byte for byte what the server serves at its URL. */
	private static void assertInstalls(Intent install) throws Exception {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File served = new File(TestBeautyApplication.server.filesDir, "beauty_face.apk");
		// The intent's data path names the downloaded file, compared byte for byte with the APK
		// the server serves.
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
