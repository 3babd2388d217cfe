/*
 * Opens the agreement screen from the register screen's link and checks that it loads the
 * agreement text the server holds, shows the title, and hides the loading view.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;

public class AgreementActivityTest extends ScreenTest {

	@Test
	public void theRegisterScreensAgreementLinkShowsTheServersAgreement() {
		ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
		register.get().findViewById(R.id.register_agreement).performClick();
		Intent next = shadowOf(register.get()).getNextStartedActivity();
		// The register screen is destroyed before the agreement screen is built, leaving only the
		// captured intent.
		register.destroy();
		// The server's agreement is changed before the screen opens, so the loaded text proves it
		// came from the server.
		state().agreement = "<html><body>协议第一条</body></html>";

		AgreementActivity screen = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
		ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.wb_Agreement));
		waitFor(() -> web.getLastLoadData() != null);
		assertEquals("<html><body>协议第一条</body></html>", web.getLastLoadData().data);
		assertTrue(texts(screen.getWindow().getDecorView()).contains("用户协议"));
		// Lets delayed work run so the loading view's hiding can be seen.
		idleFor(1000);
		assertEquals(View.GONE, screen.findViewById(R.id.data_loading).getVisibility());
	}
}
