/*
 * Tests the record tab of MainActivity ("toPage" 3): a month calendar in a ViewPager of
 * CalendarCard pages, with a panel of checkboxes for the selected day. The tests seed or read
 * records for uid "1" in the stub server's State.records. They check the month header, the mask
 * and period marks and type dots after loading, paging months and returning to today, and folding
 * the state panel. They also check saving marks, the panel for a future month, and the skin test
 * link after a failed month request.
 */
package cn.cydelin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.cydelin.ScreenTest;
import cn.cydelin.activitys.LoginActivity;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.SkinTestActivity;
import cn.cydelin.beauty.bean.UsedMaskMsgBean;
import cn.cydelin.beauty.calendar.CalendarCard;
import cn.cydelin.beauty.calendar.CalendarViewAdapter;
import cn.cydelin.beauty_face.R;
import server.State;
import server.StubServer;

/** The record tab: the mask calendar and marking a day. */
public class RecordFragmentTest extends ScreenTest {

	/** The main screen opened on the record tab, its month loaded when logged in. */
	public static MainActivity openRecordTab() {
		// Extra "toPage" 3 opens MainActivity on the record tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toPage", 3)).setup().get();
		// Waits until RecordFragment's static recordCache holds something, taken as the month
		// having loaded, then idles a further second. The logged-out test builds its screen itself
		// instead, since this wait expects a logged-in load.
		waitFor(() -> !RecordFragment.recordCache.isEmpty());
		idleFor(1000);
		return main;
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Pads the month to two digits after the year mark, so month 3 is shown as 03, matching the
	 * header view's text.
	 */
	private static String header(LocalDate month) {
		return String.format("%d年%02d月", month.getYear(), month.getMonthValue());
	}

	/** The record the card showing has for its selected day. */
	private static UsedMaskMsgBean.UserRecord selectedRecord(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_calendar);
		// Finds the CalendarCard of the pager's current page through the adapter's getView and
		// returns its selected cell's userRecord. That record can be null before the day has one,
		// so callers check for null first.
		return ((CalendarCard) ((CalendarViewAdapter<?>) pager.getAdapter()).getView(pager.getCurrentItem())).getSelectedCell().userRecord;
	}

	@Test
	public void loggedOutTheCalendarAsksToLogIn() {
		// Logged out, so the screen is built directly rather than through openRecordTab, whose
		// wait would not end.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toPage", 3)).setup().get();
		assertEquals(main.getString(R.string.record_login_hint), text(main, R.id.use_mask_or_login_state_hint));
		main.findViewById(R.id.use_mask_or_login_state_hint).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void calendarShowsTheMonthsMarksPagesMonthsAndFolds() {
		LocalDate today = LocalDate.now();
		// Seeds two records for uid "1": today with a mask of type 2, and one month back with the
		// period mark. Both are added before login so the first month loads include them.
		State.Record r = new State.Record();
		r.uid = "1";
		r.recordDate = today.toString();
		r.isFacemask = true;
		r.facemaskType = 2;
		state().records.add(r);
		State.Record lastMonth = new State.Record();
		lastMonth.uid = "1";
		lastMonth.recordDate = today.minusMonths(1).toString();
		lastMonth.isYima = true;
		state().records.add(lastMonth);
		loginAsSeedUser();
		MainActivity main = openRecordTab();
		assertEquals(header(today), text(main, R.id.show_year_month));
		assertEquals("今天已敷面膜", text(main, R.id.use_mask_or_login_state_hint));
		assertTrue(main.findViewById(R.id.yifumianmo_checkBox).isSelected());
		// Today's facemaskType 2 is expected to show the meibai_point dot.
		assertEquals(View.VISIBLE, main.findViewById(R.id.meibai_point).getVisibility());

		main.findViewById(R.id.pre_month).performClick();
		// Paging back changes the header at once, while last month's period mark appears only
		// after its records load, hence the wait.
		assertEquals(header(today.minusMonths(1)), text(main, R.id.show_year_month));
		waitFor(() -> main.findViewById(R.id.yimalaile_checkBox).isSelected());
		assertFalse(main.findViewById(R.id.yifumianmo_checkBox).isSelected());
		// Returning to the current month shows its mask mark without waiting, since that month was
		// loaded before.
		main.findViewById(R.id.calendar_today).performClick();
		assertEquals(header(today), text(main, R.id.show_year_month));
		assertTrue(main.findViewById(R.id.yifumianmo_checkBox).isSelected());

		View pager = main.findViewById(R.id.vp_calendar);
		View stateLayout = main.findViewById(R.id.calendar_recode_state_layout);
		// The first tap opens the state panel, so its top rises above the pager's bottom edge. The
		// second tap folds it back: the pager returns to top 0 and the panel sits directly below
		// it, at the pager's height.
		main.findViewById(R.id.open_or_close_state_layout_layout).performClick();
		assertTrue(main.findViewById(R.id.open_or_close_state_layout_checkBox).isSelected());
		assertTrue(stateLayout.getTop() < pager.getHeight());
		main.findViewById(R.id.open_or_close_state_layout_layout).performClick();
		assertFalse(main.findViewById(R.id.open_or_close_state_layout_checkBox).isSelected());
		assertEquals(0, pager.getTop());
		assertEquals(pager.getHeight(), stateLayout.getTop());
	}

	@Test
	public void markingTodaySavesMaskPeriodAndTypeAndAFutureDayHasItsOwnPanel() {
		loginAsSeedUser();
		MainActivity main = openRecordTab();
		String today = LocalDate.now().toString();

		// Choosing a mask type before marking today's mask is refused with a hint toast. After 200
		// ms of idle time no record for today exists on the server.
		main.findViewById(R.id.mianmoleixing_bushui).performClick();
		assertEquals(main.getString(R.string.set_mask_type_hint), ShadowToast.getTextOfLatestToast());
		idleFor(200);
		assertTrue(state().records.stream().noneMatch(r -> r.recordDate.equals(today)));

		// Order matters: mask first, then type 1, then period. Each change is awaited on screen
		// before the next tap, so the server record ends up holding all three.
		main.findViewById(R.id.yifumianmo_checkBox).performClick();
		waitFor(() -> text(main, R.id.use_mask_or_login_state_hint).equals("今天已敷面膜"));
		main.findViewById(R.id.mianmoleixing_bushui).performClick();
		waitFor(() -> selectedRecord(main) != null && selectedRecord(main).facemaskType == 1);
		main.findViewById(R.id.yimalaile_checkBox).performClick();
		waitFor(() -> selectedRecord(main).isYima);
		assertTrue(record(today).isFacemask && record(today).isYima);
		assertEquals(1, record(today).facemaskType);
		// Type 1 is expected to show the bushui_point dot.
		assertEquals(View.VISIBLE, main.findViewById(R.id.bushui_point).getVisibility());

		main.findViewById(R.id.next_month).performClick();
		// Every day of next month is in the future, so the future panel replaces the
		// past-or-current one. Its button returns to today's month.
		assertEquals(View.VISIBLE, main.findViewById(R.id.record_future_state_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.record_past_or_current_state_layout).getVisibility());
		main.findViewById(R.id.record_future_to_today_btn).performClick();
		assertEquals(header(LocalDate.now()), text(main, R.id.show_year_month));
		assertEquals(View.VISIBLE, main.findViewById(R.id.record_past_or_current_state_layout).getVisibility());

		main.findViewById(R.id.yifumianmo_checkBox).performClick();
		// Unchecking the mask clears it on the server and also resets the stored type from 1 to 0.
		waitFor(() -> !record(today).isFacemask);
		assertEquals(0, record(today).facemaskType);
	}

	@Test
	public void skinTestOpensOnItsQuestionsWhenTheMonthFailedToLoad() throws Exception {
		loginAsSeedUser();
		// answered records that the failing handler ran. The one-slot array carries the activity
		// out of the lambda, which can only capture effectively final locals.
		AtomicBoolean answered = new AtomicBoolean();
		MainActivity[] main = new MainActivity[1];
		// For the duration of the block, record/getUserRecord is answered with a failure. The
		// screen is built inside the block so its month request receives that failure.
		whileServerAnswers("record/getUserRecord", (req, user) -> {
			answered.set(true);
			return StubServer.fail(1, "服务器繁忙");
		}, () -> {
			main[0] = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toPage", 3)).setup().get();
			waitFor(answered::get);
			settle();
		});
		main[0].findViewById(R.id.pifuleixing_layout).performClick();
		Intent test = shadowOf(main[0]).getNextStartedActivity();
		assertEquals(SkinTestActivity.class.getName(), test.getComponent().getClassName());
		// The default true in getBooleanExtra means a missing "isTest" extra would also fail this
		// check.
		assertFalse(test.getBooleanExtra("isTest", true));
	}

	/**
	 * Linear search for uid "1"'s record on an ISO date string, returning null if none. Callers
	 * that dereference the result assume the record exists.
	 */
	private static State.Record record(String date) {
		for (State.Record r : state().records) {
			if (r.uid.equals("1") && r.recordDate.equals(date)) {
				return r;
			}
		}
		return null;
	}
}
