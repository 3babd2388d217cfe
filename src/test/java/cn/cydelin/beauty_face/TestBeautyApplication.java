package cn.cydelin.beauty_face;

import server.StubServer;

/**
 * Robolectric uses this in place of BeautyApplication in tests: the stand-in server comes up once on a free
 * port before the app first reads ApiUrls, and each test starts from its seed data.
 */
public class TestBeautyApplication extends BeautyApplication {

	/**
	 * Static, so one server outlives each test's new application. Later tests only reset its data.
	 */
	public static StubServer server;

	@Override
	public void onCreate() {
		try {
			if (server == null) {
				server = StubServer.start();
			} else {
				server.state.reset();
			}
		} catch (Exception e) {
			// A server that cannot start fails every test at once.
			throw new RuntimeException(e);
		}
		super.onCreate();
	}
}
