/*
 * Tests the timer tab of MainActivity ("toPage" 2) together with MyTimerPlayRingService, which the
 * tab starts and the test then builds and runs itself. Each test opens the screen through
 * openTimer, sets minutes and seconds on two WheelViews, taps start or finish, and advances the
 * simulated clock. The service's alarm is fired by hand from the AlarmManager shadow. MediaPlayer
 * shadows gathered by the create listener show which ring plays, and the TransparentActivity
 * intents the service starts show which dialogs appear. Mask uses, rings and records are read from
 * the stub server's State.
 */
package cn.cydelin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.cydelin.ScreenTest;
import cn.cydelin.activitys.CircleDetail;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.activitys.TransparentActivity;
import cn.cydelin.beauty.wheel_view.WheelView;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.MoveFinishDialog;
import cn.cydelin.dialog.PlayRingFinishDialog;
import cn.cydelin.service.MyTimerPlayRingService;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.PreferenceHelper;
import server.State;
import server.StubServer;

/**
 * The timer tab: the countdown and its alarm, the ring kinds, finishing early. The timer's classes are
 * instrumented so their System.currentTimeMillis() follows the looper's simulated clock, as CountDownTimer does.
 */
@Config(instrumentedPackages = "cn.cydelin.fragments.Timer")
public class TimerFragmentTest extends ScreenTest {

	/**
	 * Kept so tests can recreate the activity; main is reassigned after each recreate so the
	 * helpers act on the live instance.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity main;
	private MyTimerPlayRingService service;
	/**
	 * Filled by the create listener set in openTimer, in creation order, so players.get(0) is the
	 * first player made after the service starts.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Test
	public void countdownRunsOnTheWheelsAndTheAlarmPlaysTheDefaultRing() {
		openTimer();
		// With zero minutes and no seconds, start is refused with a toast.
		wheel(R.id.minute).setCurrentItem(0);
		click(R.id.photo_start);
		assertEquals("请先设置时间", ShadowToast.getTextOfLatestToast());
		wheel(R.id.minute).setCurrentItem(1);
		// the wheels draw again on each drag and tick, reusing their item views
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		main.getWindow().getDecorView().draw(canvas);
		main.getWindow().getDecorView().draw(canvas);
		// With the default-ring box unticked and no login, start shows the login hint dialog
		// instead, checked by its title.
		click(R.id.photo_start);
		assertTrue(main.getLoginHintDialog().isShowing());
		assertEquals(main.getString(R.string.login_hint), title(main.getLoginHintDialog()));
		main.getLoginHintDialog().dismiss();

		((CheckBox) main.findViewById(R.id.ring_set_hint)).setChecked(true);
		// With the default-ring box ticked, the countdown starts without login. The useMaskId
		// preference fills once the server has registered the use, which must carry tag 0.
		click(R.id.photo_start);
		waitFor(() -> !PreferenceHelper.getString("useMaskId", "", true).isEmpty());
		assertEquals(0, state().maskUses.get(0).tag);
		// One minute was set, so after 30 s of simulated time the wheels read 0:30, and after 61 s
		// in all they read 0:0.
		idleFor(30_000);
		assertEquals("0:30", wheel(R.id.minute).getCurrentItem() + ":" + wheel(R.id.second).getCurrentItem());
		idleFor(31_000);
		assertEquals("0:0", wheel(R.id.minute).getCurrentItem() + ":" + wheel(R.id.second).getCurrentItem());

		DataSource ring = DataSource.toDataSource("android.resource://" + main.getPackageName() + "/" + R.raw.default_ring);
		// ShadowMediaPlayer needs media info for a data source before it can play it; 600 ms is
		// the duration registered for the default ring's resource URI.
		ShadowMediaPlayer.addMediaInfo(ring, new ShadowMediaPlayer.MediaInfo(600, 0));
		Intent dialog = fireAlarm();
		assertEquals(ring, players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// The service's intent is opened in a TransparentActivity. For the default ring, the
		// finish dialog hides its maker panel.
		Robolectric.buildActivity(TransparentActivity.class, dialog).setup();
		PlayRingFinishDialog shown = (PlayRingFinishDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, shown.findViewById(R.id.play_ring_data_layout).getVisibility());
	}

	@Test
	public void aRingKindIsPickedAndTheServersRingOfThatKindPlaysWithItsMaker() {
		// Logged in and without the default-ring option, start leads the service to open a
		// TransparentActivity whose "selected_position" extra is the chosen ring kind. The
		// server's mask use must then point to the ring whose tag equals that kind.
		loginAsSeedUser();
		openTimer();
		wheel(R.id.minute).setCurrentItem(1);
		click(R.id.photo_start);
		idleFor(5_000);
		// The choice arrives asynchronously, so the test waits for the service's started activity
		// before reading it.
		waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
		Intent picked = shadowOf(service).getNextStartedActivity();
		int kind = picked.getIntExtra("selected_position", 0);
		State.Ring ring = state().rings.stream().filter(r -> r.tag == kind).findFirst().get();
		assertEquals(ring.id, state().maskUses.get(0).ringId);
		TransparentActivity shown = Robolectric.buildActivity(TransparentActivity.class, picked).setup().get();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MoveFinishDialog);
		// The MoveFinishDialog closes itself within 4 s and finishes its host activity.
		idleFor(4_000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shown.isFinishing());

		File downloaded = new File(FileStorage.getInstance().getMusicCacheDir(main), String.valueOf(kind));
		// The ring is cached in the music cache directory under the kind number as file name, and
		// the download is awaited.
		waitFor(downloaded::isFile);
		DataSource file = DataSource.toDataSource(downloaded.getAbsolutePath());
		ShadowMediaPlayer.addMediaInfo(file, new ShadowMediaPlayer.MediaInfo(500, 0));
		// The 5 s, 4 s and 56 s idles together, plus the waits, carry the clock past the
		// one-minute countdown so the alarm is due.
		idleFor(56_000);
		Intent end = fireAlarm();
		assertEquals(file, players.get(0).getDataSource());
		Dialog dialog = showRingDialog(end);
		State.User maker = state().user(ring.uid);
		// texts gathers the dialog's visible text, used both for the contains check and as its
		// failure message.
		String seen = texts(dialog.getWindow().getDecorView());
		assertTrue(seen, seen.contains(maker.uname) && seen.contains(state().circle("1").name));
		// Tapping the maker opens their home page and closes the dialog. That activity is started
		// from the application context, so it is read from the application shadow.
		dialog.findViewById(R.id.play_ring_host_layout).performClick();
		Intent home = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(MyHomePage.class.getName(), home.getComponent().getClassName());
		assertEquals(maker.uid, home.getStringExtra("uId"));
		assertFalse(dialog.isShowing());
		// A fresh dialog is built from the same intent, since the first one was dismissed.
		showRingDialog(end).findViewById(R.id.concerned_circle1).performClick();
		Intent circle = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(CircleDetail.class.getName(), circle.getComponent().getClassName());
		assertEquals("1", circle.getStringExtra("weibaId"));
	}

	@Test
	public void finishStopsTheTimerAndTellsTheServer() {
		loginAsSeedUser();
		openTimer();
		((CheckBox) main.findViewById(R.id.ring_set_hint)).setChecked(true);
		click(R.id.photo_start);
		waitFor(() -> !PreferenceHelper.getString("useMaskId", "", true).isEmpty());
		idleFor(10_000);
		click(R.id.photo_finish);
		// After 10 s, finishing resets the wheels to the default 15:0, enables start again and
		// cancels the scheduled alarm.
		assertEquals("15:0", wheel(R.id.minute).getCurrentItem() + ":" + wheel(R.id.second).getCurrentItem());
		assertTrue(main.findViewById(R.id.photo_start).isClickable());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// the server ends the use and then marks the day
		waitFor(() -> state().maskUses.stream().anyMatch(u -> u.status == 2)
				&& state().records.stream().anyMatch(r -> r.uid.equals("1") && r.recordDate.equals(State.today()) && r.isFacemask));
	}

	@Test
	public void aCountdownOutlivesTwoRotationsAndFinishingThenCancelsItsAlarm() {
		openTimer();
		((CheckBox) main.findViewById(R.id.ring_set_hint)).setChecked(true);
		click(R.id.photo_start);
		waitFor(() -> !PreferenceHelper.getString("useMaskId", "", true).isEmpty());
		// The shadow is taken before the rotations and reused afterwards, so the empty check below
		// covers the alarm scheduled before them.
		ShadowAlarmManager alarm = alarms();
		idleFor(10_000);
		// Two recreations split 30 s of countdown: 15:00 minus 0:30 leaves 14 on the minute wheel,
		// and start stays disabled.
		main = screen.recreate().get();
		idleFor(10_000);
		main = screen.recreate().get();
		idleFor(10_000);
		assertEquals(14, wheel(R.id.minute).getCurrentItem());
		assertFalse(main.findViewById(R.id.photo_start).isClickable());
		click(R.id.photo_finish);
		assertTrue(alarm.getScheduledAlarms().isEmpty());
		// the idle timer keeps its default-ring choice through a rotation
		main = screen.recreate().get();
		assertTrue(((CheckBox) main.findViewById(R.id.ring_set_hint)).isChecked());
	}

	@Test
	public void repliesWithNoDataOrNoCodeLeaveTheTimerRunning() throws Exception {
		// answered flags that each replaced reply ran; it is reset between the two phases.
		AtomicBoolean answered = new AtomicBoolean();
		// after a login elsewhere the server refuses the default ring's mask use
		whileServerAnswers("facemask/startFaceMask", (req, user) -> {
			answered.set(true);
			return StubServer.notLoggedIn();
		}, () -> {
			// The timer is opened inside the block so its start request gets the not-logged-in
			// reply.
			openTimer();
			((CheckBox) main.findViewById(R.id.ring_set_hint)).setChecked(true);
			click(R.id.photo_start);
			waitFor(answered::get);
			settle();
		});
		// No mask use id is saved, yet the countdown keeps running: the default 15:00 minus 10 s
		// reads 14:50.
		assertEquals("", PreferenceHelper.getString("useMaskId", "", true));
		idleFor(10_000);
		assertEquals("14:50", wheel(R.id.minute).getCurrentItem() + ":" + wheel(R.id.second).getCurrentItem());

		answered.set(false);
		// an error page in place of the reply to finishing
		whileServerAnswers("facemask/stopFaceMask", (req, user) -> {
			answered.set(true);
			return null;
		}, () -> {
			click(R.id.photo_finish);
			waitFor(answered::get);
			settle();
		});
		// Even with no usable reply to finishing, start becomes clickable again.
		assertTrue(main.findViewById(R.id.photo_start).isClickable());
	}

	/** The main screen on its timer tab, with the ring service it starts running. */
	private void openTimer() {
		state().version.appId = 1;
		screen = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toPage", 2)).setup();
		main = screen.get();
		// Setup of MainActivity starts the ring service. Robolectric only records that start, so
		// the test checks the service class and then builds a running instance from the same
		// intent.
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(MyTimerPlayRingService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(MyTimerPlayRingService.class, started).create().startCommand(0, 1).get();
		// Registered after the service exists, so every MediaPlayer created from now on adds its
		// shadow to players.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private WheelView wheel(int id) {
		return (WheelView) main.findViewById(id);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm goes off; returns the dialog screen the service opens. */
	private Intent fireAlarm() {
		// Fires the next scheduled alarm, then idles 100 ms so the service can handle it. The
		// activity it starts must carry TAG_PLAY_RING in its "tag" extra.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		idleFor(100);
		Intent next = shadowOf(service).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MyTimerPlayRingService.TAG_PLAY_RING, next.getStringExtra("tag"));
		return next;
	}

	private static Dialog showRingDialog(Intent intent) {
		// Each call builds a new TransparentActivity from the intent and returns the dialog it
		// shows.
		Robolectric.buildActivity(TransparentActivity.class, intent).setup();
		return ShadowDialog.getLatestDialog();
	}

	private static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.login_hint_dialog_title)).getText().toString();
	}
}
