/*
 * Checks PersonalDataActivity, reached from the Me tab: editing the nickname through
 * SetNameOrSign, setting the avatar from the camera or the album followed by the system crop and
 * upload, the city and birthday wheels, and the grade rules link. FakeMediaStore, registered under
 * the media store authority, answers the app's gallery queries. crop plays the system crop screen
 * by copying a known file, so the uploaded avatar's size shows which picture reached the server.
 * Each test calls open first because it sets main and media.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.wheel_view.WheelView;
import cn.cydelin.beauty_face.R;
import cn.cydelin.beauty_face.TestBeautyApplication;

public class PersonalDataActivityTest extends ScreenTest {

	/**
	 * PICTURE is the captured or picked image. The server file must end up with CROPPED's length,
	 * which proves the cropped file was uploaded.
	 */
	private static final File PICTURE = new File("src/main/res/drawable/coin.png");
	/** What the system's crop makes of PICTURE: another, smaller picture. */
	private static final File CROPPED = new File("src/main/res/drawable/child.png");

	/**
	 * main is kept so that tests can check the Me tab after personal data changes.
	 */
	private MainActivity main;
	private FakeMediaStore media;

	/** The device's media store: the album's picture is at picked; a camera's file output is scanned as itself. */
	static class FakeMediaStore extends ContentProvider {
		/**
		 * The path lies in the app's cache directory, and tests copy PICTURE there before picking
		 * from the album.
		 */
		final String picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png").getPath();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its uri, gets one row whose DATA column is picked, so any
			// album uri resolves to that file.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picked });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever the method, the answer holds arg's path as a file uri under EXTRA_STREAM.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Me tab, then its personal data entry, as a logged-in user. */
	private PersonalDataActivity open() {
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		// Registering under MediaStore.AUTHORITY sends the app's media store calls to
		// FakeMediaStore. This happens before the activity opens.
		media = Robolectric.buildContentProvider(FakeMediaStore.class).create(info).get();
		loginAsSeedUser();
		// The toPage extra of 4 opens MainActivity on the Me tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("toPage", 4);
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The Me tab's name fills asynchronously. Waiting for it means the user info has loaded
		// before personal data opens.
		waitFor(() -> text(main, R.id.me_name).equals("小美"));
		main.findViewById(R.id.me_personal_data).performClick();
		return Robolectric.buildActivity(PersonalDataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The system's crop: writes the cropped picture where the intent asks (if it asks) and answers OK. */
	private static void crop(PersonalDataActivity data) throws Exception {
		// Takes the most recent start-for-result, so crop must run right after the camera or album
		// result.
		Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A crop intent without EXTRA_OUTPUT gets no file, only the OK result.
		if (output != null) {
			Files.copy(CROPPED.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	private static long avatarLength() {
		// Strips the six-character "files/" prefix from the stored avatar path, as in
		// "files/avatar1.png", to find the file under the server's files dir.
		return new File(TestBeautyApplication.server.filesDir, state().user("1").avatar.substring(6)).length();
	}

	private static View popup(int id) {
		// Popup views live in the latest popup window, not in the activity, so they are found
		// through the application's shadow.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	@Test
	public void aNewNicknameIsSavedAndTheMeTabShowsIt() {
		PersonalDataActivity data = open();
		data.findViewById(R.id.personal_data_nick_name_layout).performClick();
		// The edit request carries the current name as its content.
		ShadowActivity.IntentForResult request = shadowOf(data).getNextStartedActivityForResult();
		assertEquals("小美", request.intent.getStringExtra("content"));
		SetNameOrSign set = Robolectric.buildActivity(SetNameOrSign.class, request.intent).setup().get();
		((EditText) set.findViewById(R.id.set_name_or_sign_et)).setText("美美");
		set.findViewById(R.id.set_name_or_sign_save).performClick();
		waitFor(set::isFinishing);
		assertEquals("美美", state().user("1").uname);

		// Feeds SetNameOrSign's result code and intent back to the personal data screen.
		shadowOf(data).receiveResult(request.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		assertEquals("美美", text(data, R.id.personal_data_nickname));
		// The Me tab shows the new name as well.
		waitFor(() -> text(main, R.id.me_name).equals("美美"));
	}

	@Test
	public void theCameraAvatarCityAndBirthdayAreSavedAndTheGradeRulesOpen() throws Exception {
		// With the camera feature on, the camera option starts a capture.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		PersonalDataActivity data = open();
		data.findViewById(R.id.personal_data_head_layout).performClick();
		popup(R.id.select_from_camera).performClick();
		Intent camera = shadowOf(data).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes PICTURE to the path that the intent's EXTRA_OUTPUT names, as a camera app would.
		Files.copy(PICTURE.toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// The result has null data, so the activity must rely on its own output file.
		shadowOf(data).receiveResult(camera, Activity.RESULT_OK, null);
		crop(data);
		// The avatar path changes from the seed value once the upload lands.
		waitFor(() -> !state().user("1").avatar.equals("files/avatar1.png"));
		assertEquals(CROPPED.length(), avatarLength());

		// a municipality's wheel lists its districts, a province's its cities
		data.findViewById(R.id.personal_data_my_city_layout).performClick();
		((WheelView) popup(R.id.select_city_wheelview)).setCurrentItem(2);
		// The province wheel is left at its first entry, and index 2 on the city wheel picks that
		// municipality's third district.
		popup(R.id.select_city_complement).performClick();
		waitFor(() -> "北京市 朝阳区".equals(text(data, R.id.personal_data_my_city)));
		data.findViewById(R.id.personal_data_my_city_layout).performClick();
		((WheelView) popup(R.id.select_province_wheelview)).setCurrentItem(1);
		((WheelView) popup(R.id.select_city_wheelview)).setCurrentItem(1);
		// Index 1 on both wheels picks the second province and its second city.
		popup(R.id.select_city_complement).performClick();
		waitFor(() -> "广东省 深圳市".equals(text(data, R.id.personal_data_my_city)));
		assertEquals("广东省 深圳市", state().user("1").location);

		// The seed birthday gives this sign before any change.
		assertEquals("金牛座", text(data, R.id.personal_constellation));
		data.findViewById(R.id.personal_data_my_constellation_layout).performClick();
		((WheelView) popup(R.id.select_year_wheelview)).setCurrentItem(1995 - Calendar.getInstance().get(Calendar.YEAR) + 150);
		((WheelView) popup(R.id.select_month_wheelview)).setCurrentItem(2);
		((WheelView) popup(R.id.select_day_wheelview)).setCurrentItem(7);
		// The year wheel starts 150 years before the current year, so index 1995 − current + 150
		// is 1995; for example, 2025 gives index 120. The zero-based month index 2 is March and
		// day index 7 is the 8th, giving 1995-03-08.
		popup(R.id.select_birthday_complement).performClick();
		waitFor(() -> "双鱼座".equals(text(data, R.id.personal_constellation)));
		assertEquals("1995-03-08", state().user("1").birthday);

		data.findViewById(R.id.grade_integeral_rule).performClick();
		Intent rules = shadowOf(data).getNextStartedActivity();
		assertEquals(GradeIntegralActivity.class.getName(), rules.getComponent().getClassName());
		// The grade rules screen, built from that intent, shows its title.
		assertEquals("等级", text(Robolectric.buildActivity(GradeIntegralActivity.class, rules).setup().get(), R.id.title));
	}

	@Test
	public void anAlbumPictureIsUploadedAndADeviceWithoutCameraSaysSo() throws Exception {
		// Without the camera feature, the camera option only shows a toast.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		PersonalDataActivity data = open();
		// An album pick resolves through FakeMediaStore to picked, so PICTURE is copied there
		// first.
		Files.copy(PICTURE.toPath(), new File(media.picked).toPath(), StandardCopyOption.REPLACE_EXISTING);
		data.findViewById(R.id.personal_data_head_layout).performClick();
		popup(R.id.select_from_camera).performClick();
		assertEquals("没有相机设备", ShadowToast.getTextOfLatestToast());

		data.findViewById(R.id.personal_data_head_layout).performClick();
		popup(R.id.select_from_photo_album).performClick();
		Intent album = shadowOf(data).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// Any content uri works here because FakeMediaStore answers every query with picked.
		shadowOf(data).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		crop(data);
		// Waiting for the update toast confirms the upload round trip.
		waitFor(() -> ShadowToast.showedToast("更新成功"));
		assertTrue(!state().user("1").avatar.equals("files/avatar1.png"));
		assertEquals(CROPPED.length(), avatarLength());
	}
}
