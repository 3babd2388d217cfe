/*
 * Tests the mask cycle setting end to end. Logged out, the record tab's setting button shows the
 * login hint. Logged in with a 5-day cycle and a mask two days ago, the hint shows 3 days left and
 * the cycle screen opens on 5. A two-row drag of the wheel then picks 7, and saving updates the
 * server and, once the result is handed back, the hint.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.wheel_view.WheelView;
import cn.cydelin.beauty_face.R;
import cn.cydelin.fragments.RecordFragmentTest;
import server.State;

/** The mask cycle, opened from the record tab's setting button. */
public class FaceMaskCycleActivityTest extends ScreenTest {

	@Test
	public void showsTheSavedCycleAndSavesTheOneScrolledTo() {
		MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toPage", 3)).setup().get();
		loggedOut.findViewById(R.id.calendar_setting).performClick();
		assertTrue(loggedOut.getLoginHintDialog().isShowing());

		// Cycle 5 with the last mask 2 days ago: 5 - 2 = 3 days left in the hint.
		state().user("1").faceMaskCycle = 5;
		State.Record mask = new State.Record();
		mask.uid = "1";
		mask.recordDate = LocalDate.now().minusDays(2).toString();
		mask.isFacemask = true;
		state().records.add(mask);
		loginAsSeedUser();
		MainActivity main = RecordFragmentTest.openRecordTab();
		TextView hint = (TextView) main.findViewById(R.id.use_mask_or_login_state_hint);
		assertEquals("距下次敷面膜还有3天", hint.getText().toString());
		main.findViewById(R.id.calendar_setting).performClick();
		// The setting button starts the cycle screen for a result; the same intent is used below
		// to deliver the result back.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		FaceMaskCycleActivity cycle = Robolectric.buildActivity(FaceMaskCycleActivity.class, intent).setup().get();
		TextView label = (TextView) cycle.findViewById(R.id.lab_day);
		waitFor(() -> label.getText().length() > 0);
		assertEquals("5天一次", label.getText().toString());
		WheelView wheel = (WheelView) cycle.findViewById(R.id.select_data);
		// The wheel index is days minus one, so item 4 is 5 days.
		assertEquals(4, wheel.getCurrentItem());

		// drag the wheel up by two rows
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, row = wheel.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y - row * 2 * i / 10, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - row * 2, 0));
		idleFor(1000);
		// Two rows up moves the selection from item 4 to item 6, which is 7 days.
		assertEquals(6, wheel.getCurrentItem());

		cycle.findViewById(R.id.calendar_save_setting).performClick();
		waitFor(cycle::isFinishing);
		assertEquals("面膜周期已设为7天一次", ShadowToast.getTextOfLatestToast());
		assertEquals(7, state().user("1").faceMaskCycle);
		// The result is handed back by hand with the cycle's result code, after which the hint
		// shows 7 - 2 = 5 days.
		shadowOf(main).receiveResult(intent, shadowOf(cycle).getResultCode(), null);
		waitFor(() -> hint.getText().toString().equals("距下次敷面膜还有5天"));
	}
}
