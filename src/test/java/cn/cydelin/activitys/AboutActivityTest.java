/*
 * Walks from system settings to the About screen, checks the version line, the update dialog the
 * server reply brings up, and the agreement link's target.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;

public class AboutActivityTest extends ScreenTest {

	@Test
	public void aboutShowsTheVersionFindsTheNewerOneAndOpensTheAgreement() {
		// setup() runs the activity through create, start and resume, so its views are laid out
		// before they are clicked.
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		settings.findViewById(R.id.about).performClick();
		AboutActivity about = SystemSettingActivityTest.open(settings, AboutActivity.class);
		assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.current_version)).getText().toString());

		about.findViewById(R.id.check_new_versions_layout).performClick();
		// The dialog opens only after the version check's reply reaches the main looper, so the
		// test waits instead of reading at once.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// texts lists each visible non-empty TextView of the dialog in tree order, one per line.
		assertEquals("发现新版本\n立即升级\n以后再说\n", texts(dialog.getWindow().getDecorView()));

		about.findViewById(R.id.user_agreement_layout).performClick();
		assertEquals(AgreementActivity.class.getName(), SystemSettingActivityTest.next(about).getComponent().getClassName());
	}
}
