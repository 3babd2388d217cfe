/*
 * Sends feedback from the settings screen as logged-in user 1 and checks that the server kept
 * exactly one entry with the user id, the contact and the text without its outer spaces.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import server.State;

public class FeedbackActivityTest extends ScreenTest {

	@Test
	public void feedbackAndContactAreKeptByTheServerAndTheScreenCloses() {
		loginAsSeedUser();
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		settings.findViewById(R.id.feedback).performClick();
		FeedbackActivity feedback = SystemSettingActivityTest.open(settings, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_et)).setText("  计时结束的铃声能再大一点吗  ");
		((EditText) feedback.findViewById(R.id.feedback_tel_et)).setText("13800000001");
		feedback.findViewById(R.id.upload_feedback).performClick();
		// The screen closing shows the upload finished; the toast and server state are checked
		// only after that.
		waitFor(feedback::isFinishing);

		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, state().feedbacks.size());
		State.Feedback kept = state().feedbacks.get(0);
		assertEquals("1", kept.uid);
		// The spaces typed around the text are gone from what the server kept.
		assertEquals("计时结束的铃声能再大一点吗", kept.content);
		assertEquals("13800000001", kept.contact);
	}
}
