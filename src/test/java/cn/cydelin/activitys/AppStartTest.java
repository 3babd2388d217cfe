/*
 * Drives the start-up screens in order and checks each hand-off: the welcome pager, then the
 * first-start screen, then the main screen's tab pager. Each step builds an activity, reads the
 * intent that activity started through its shadow, and builds the next activity from that intent,
 * so every step depends on the one before having started something. throughFirstStart holds the
 * shared step from first start to the main screen. show lays each window out at 720x1280, prints
 * its texts and writes a PNG.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.PreferenceHelper;

/**
 * The start: Welcome -> FirstStart -> MainActivity against the stand-in server. Run alone (README) it prints
 * what each screen shows and saves a screenshot of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ScreenTest {

	@Test
	public void firstLaunchShowsTheWelcomePagesThenTheMainScreenWithItsTabs() throws Exception {
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		// Waits until replies for both URLs sit in the long-lived cache, so the welcome screen's
		// loading is done before any page is captured.
		waitFor(() -> CacheUtils.readCache(welcome, ApiUrls.headerInfoUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG) != null
				&& CacheUtils.readCache(welcome, ApiUrls.homeItemListUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG) != null);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcom_activity_vp);
		// The pages are set without animation (false) so each screenshot shows a settled page;
		// page index 2 is also the last page in the other tests here.
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page, false);
			show(welcome, "welcome_" + (page + 1));
		}
		// The pager's last child is taken as the last page, and that page's second child (index 1)
		// as the button that leaves the welcome flow; reordering either layout breaks this lookup.
		ViewGroup lastPage = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
		lastPage.getChildAt(1).performClick();
		// Under Robolectric a started activity is only recorded, so the intent is read back here
		// and the next screen is built from it by hand.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = throughFirstStart(next);
		// Tab buttons in pager order: clicking tab i must leave main_vp on page i, so this array
		// must follow the pager's page order.
		int[] tabs = { R.id.circle_rb, R.id.find_rb, R.id.timer_rb, R.id.record_rb, R.id.me_rb };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// Idle time lets the page change from the click settle before the pager is read.
			idleFor(500);
			assertEquals(i, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
			show(main, "main_tab_" + i);
		}
	}

	@Test
	public void laterLaunchGoesStraightToFirstStartAndOpensTheTabToPageNames() {
		// With isFirstStart stored as false, the welcome screen skips its pages and has already
		// started FirstStartActivity when setup returns.
		PreferenceHelper.putBoolean("isFirstStart", false, true);
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = throughFirstStart(next);
		assertEquals(0, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());

		// A launch like a ring notification's: toPage 2 must open the pager on page 2, the timer
		// tab in the first test's tab order.
		Intent toTimer = new Intent(main, MainActivity.class).putExtra("toPage", 2).putExtra("from", "notification_ring");
		MainActivity timer = Robolectric.buildActivity(MainActivity.class, toTimer).setup().get();
		assertEquals(2, ((ViewPager) timer.findViewById(R.id.main_vp)).getCurrentItem());
	}

	@Test
	public void aHeaderReplyWithoutACodeIsNotCachedAndTheWelcomePagesGoOn() throws Exception {
		// For the duration of the block the header-info endpoint answers null, so the reply
		// carries no code.
		whileServerAnswers("home/getHeaderInfo", (req, user) -> null, () -> {
			WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
			// The log line apitest:null under the WelcomActivity tag shows the null reply was
			// handled before the cache is checked.
			waitFor(() -> ShadowLog.getLogsForTag("WelcomActivity").stream().anyMatch(log -> log.msg.equals("apitest:null")));
			assertNull(CacheUtils.readCache(welcome, ApiUrls.headerInfoUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG));
			ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcom_activity_vp);
			// Page 2 is the last of the three welcome pages; its leave button must still start
			// FirstStartActivity without the header data.
			pager.setCurrentItem(2, false);
			((ViewGroup) pager.getChildAt(pager.getChildCount() - 1)).getChildAt(1).performClick();
			assertEquals(FirstStartActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		});
	}

	/**
	 * Builds FirstStartActivity from the welcome screen's intent, lets its timed step run, and
	 * returns the MainActivity it started, already set up.
	 */
	private MainActivity throughFirstStart(Intent intent) {
		FirstStartActivity first = Robolectric.buildActivity(FirstStartActivity.class, intent).setup().get();
		show(first, "first_start");
		// Idle time lets the first-start screen's timed step run; with too little, no next
		// activity has been started and the assertion below fails on a null intent.
		idleFor(1500);
		Intent main = shadowOf(first).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		waitFor(() -> true);
		return activity;
	}

	/** Prints what the screen shows and saves its screenshot. */
	static void show(Activity activity, String name) {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + texts(root));
		// EXACTLY specs of 720x1280 give every screenshot the same size whatever the test display
		// is, and the layout pass gives the views their bounds before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path, resolved against the directory the tests run in; mkdirs creates the
		// folder on first use and does nothing when it already exists.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			// A failed write becomes unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
