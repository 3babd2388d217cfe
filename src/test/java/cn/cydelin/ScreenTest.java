package cn.cydelin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import cn.cydelin.beauty_face.TestBeautyApplication;
import cn.cydelin.util.PreferenceHelper;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import server.State;
import server.StubServer;

/** Drives screens as a user does, against the stand-in server that TestBeautyApplication starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	/** Graphics (and their buffer classes) load on the main thread before the image loaders decode on theirs. */
	@Before
	public void graphicsFirst() {
		// Four bytes hold exactly one ARGB_8888 pixel. A smaller buffer makes the copy throw.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
	}

	/** Replies and images still on their way reach this test's screens, not the next test's. */
	@After
	public void repliesArrive() throws Exception {
		ThreadPoolExecutor http = pool(HttpUtils.class), images = pool(BitmapUtils.class);
		BooleanSupplier idle = () -> http.getActiveCount() == 0 && http.getQueue().isEmpty()
				&& images.getActiveCount() == 0 && images.getQueue().isEmpty();
		// A callback run on the looper may start another request or image load, so both pools are
		// checked again after idling until they stay idle.
		do {
			waitFor(idle);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!idle.getAsBoolean());
	}

	private static ThreadPoolExecutor pool(Class<?> owner) throws Exception {
		// Reads the library's static EXECUTOR by reflection. Renaming that field makes this throw
		// NoSuchFieldException.
		Field field = owner.getDeclaredField("EXECUTOR");
		field.setAccessible(true);
		return (ThreadPoolExecutor) field.get(null);
	}

	protected static State state() {
		return TestBeautyApplication.server.state;
	}

	/** Runs the main looper until the condition holds (server replies arrive on it from other threads). */
	protected static void waitFor(BooleanSupplier done) {
		// Ten seconds of wall-clock time, since replies come from real threads.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The condition is checked after idling, so callbacks posted in the meantime have
				// already run.
				if (done.getAsBoolean()) {
					return;
				}
			} catch (ConcurrentModificationException e) {
				// the server's thread was changing the state being read: look again
			}
			try {
				// The short sleep gives the server thread time to work between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs the step while the stand-in server answers the route with the handler, as the real server may
	 * (a null reply is the body "null", with no code).
	 */
	@SuppressWarnings("unchecked")
	protected static void whileServerAnswers(String route, StubServer.Handler handler, Runnable step) throws Exception {
		Field field = StubServer.class.getDeclaredField("routes");
		field.setAccessible(true);
		Map<String, StubServer.Handler> routes = (Map<String, StubServer.Handler>) field.get(TestBeautyApplication.server);
		// put returns the route's previous handler, which the finally block puts back even if the
		// step fails.
		StubServer.Handler own = routes.put(route, handler);
		try {
			step.run();
		} finally {
			routes.put(route, own);
		}
	}

	/** Runs the main looper for half a second of real time, so a reply the server has sent reaches its callback. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 500;
		// The condition is time alone. Meanwhile waitFor keeps running the looper.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Logs in as the seed's user 1 (小美), as a finished phone login leaves the preferences. */
	protected static void loginAsSeedUser() {
		PreferenceHelper.saveLoginInfo("1", "token1", "secret1");
	}

	/** Taps the view and returns the toast it leads to. */
	protected static String tapForToast(View view) {
		// Resetting first keeps a toast from an earlier step from being taken as this tap's.
		ShadowToast.reset();
		view.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts a user sees under the view, one per line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Invisible or gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
