/*
 * Tests RecordActivity, the screen for recording a ring, under Robolectric. Running the main
 * looper with `idleFor` stands for elapsed recording time, which drives the seconds label and the
 * recorder. The tests check the minimum-length refusal, playback through ShadowMediaPlayer,
 * discarding, uploading into server state, and stopping on the back key. The `record` field holds
 * the screen that the helpers click and read, so each test sets it before calling them.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.beauty_face.TestBeautyApplication;
import cn.cydelin.util.FileStorage;
import server.State;

/** Recording my own ring, opened from the timer tab's title button. */
public class RecordActivityTest extends ScreenTest {

	private RecordActivity record;

	@Test
	public void aRecordingOfFiveToSixtySecondsIsHeardDeletedOrUploadedAsARing() {
		loginAsSeedUser();
		state().version.appId = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toPage", 2)).setup().get();
		ViewPager tabs = (ViewPager) main.findViewById(R.id.main_vp);
		// The pager's children need not be in tab order, so the timer tab is found by the
		// `photo_start` view it contains.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i).findViewById(R.id.photo_start) != null) {
				tabs.getChildAt(i).findViewById(R.id.title_right_text).performClick();
			}
		}
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
		record = Robolectric.buildActivity(RecordActivity.class, next).setup().get();
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects each player's shadow as it is created, so `players.get(0)` is the first player
		// the screen makes.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		recordFor(3);
		assertEquals("3s", text(R.id.recorded_time));
		click(R.id.finish_record);
		// Three seconds is under the minimum, so finishing is refused and recording goes on.
		assertEquals(record.getString(R.string.record_min_time), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, record.findViewById(R.id.recording).getVisibility());
		// Three more seconds make six in all, which is long enough for finish to show the
		// delete-or-save choice.
		idleFor(3_000);
		click(R.id.finish_record);
		assertEquals(View.VISIBLE, record.findViewById(R.id.delete_or_save_record).getVisibility());
		String path = FileStorage.getInstance().getMusicCacheDir(record) + "/recordtest.mp3";
		File file = new File(path);
		assertTrue(file.length() > 0);

		// Registers a 6-second length for the recorded file, so playback can run to its end after
		// 6 seconds of looper time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(6_000, 0));
		CheckBox listen = (CheckBox) record.findViewById(R.id.listen_record_test);
		listen.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		idleFor(6_000);
		assertFalse(listen.isChecked());

		click(R.id.not_upload_record);
		// The confirm dialog reuses the login hint layout; its login button confirms the discard.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_hint_dialog_login).performClick();
		assertEquals(View.VISIBLE, record.findViewById(R.id.click_to_record).getVisibility());

		recordFor(8);
		click(R.id.finish_record);
		click(R.id.upload_record);
		waitFor(() -> record.findViewById(R.id.click_to_record).getVisibility() == View.VISIBLE);
		assertEquals(record.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
		State.Ring ring = state().rings.get(state().rings.size() - 1);
		assertEquals("1", ring.uid);
		// The file stored by the server must be exactly as long as the local recording.
		assertEquals(file.length(), new File(TestBeautyApplication.server.filesDir, new File(ring.path).getName()).length());
	}

	@Test
	public void theBackKeyWhileRecordingStopsTheRecorderAndTheTimer() {
		ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).setup();
		record = controller.get();
		recordFor(6);
		record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(record.isFinishing());
		controller.destroy();
		// Six seconds at stop and still 6s three seconds after destroy shows the timer stopped
		// with the back key.
		idleFor(3_000);
		assertEquals("6s", text(R.id.recorded_time));
		assertTrue(new File(FileStorage.getInstance().getMusicCacheDir(record) + "/recordtest.mp3").length() > 0);
	}

	private void recordFor(int seconds) {
		click(R.id.start_record);
		assertEquals(View.VISIBLE, record.findViewById(R.id.recording).getVisibility());
		// The extra 100 ms lets the last second's tick run before the label is read.
		idleFor(seconds * 1_000 + 100);
	}

	private void click(int id) {
		record.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) record.findViewById(id)).getText().toString();
	}
}
