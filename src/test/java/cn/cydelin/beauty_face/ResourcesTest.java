package cn.cydelin.beauty_face;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources aapt packaged are found under R.java's ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

	@Test
	public void packagedResourcesAnswerToRIds() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("Beauty Face", app.getString(R.string.app_name));
		assertEquals("cn.cydelin.beauty_face", app.getPackageName());
	}
}
