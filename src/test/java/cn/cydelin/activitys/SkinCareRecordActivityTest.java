/*
 * Tests the skin-care diary screen for the day the record tab passes, which is today. The first
 * test picks tags, text and three album photos and leaves through the title's left button. It then
 * checks the server's diary, and checks that rebuilding from the same intent restores every
 * choice. The second seeds a diary with two uploads, the second with an empty path, and deletes a
 * photo. It checks the emoji panel closes on a touch in the text field, and that leaving still
 * closes the screen after the account's token is replaced on the server. Native graphics mode
 * makes decoded bitmaps report real pixel sizes.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.beauty_face.TestBeautyApplication;
import cn.cydelin.fragments.RecordFragmentTest;
import cn.cydelin.views.FlowLayout;
import server.State;

/** The skin-care diary of the day selected on the record tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinCareRecordActivityTest extends ScreenTest {

	@Test
	public void savesTagsTextAndThreePhotosAndShowsThemAgain() {
		loginAsSeedUser();
		MainActivity main = RecordFragmentTest.openRecordTab();
		main.findViewById(R.id.hufujilu_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The record tab passes today's date in ISO form as the diary's key.
		assertEquals(LocalDate.now().toString(), intent.getStringExtra("record_date"));
		SkinCareRecordActivity record = Robolectric.buildActivity(SkinCareRecordActivity.class, intent).setup().get();
		FlowLayout states = (FlowLayout) record.findViewById(R.id.skin_state_flow_layout);
		// The skin-state tags arrive asynchronously; eight children means they are in.
		waitFor(() -> states.getChildCount() == 8);

		// Tags are saved as 1-based codes: child 1 of the states becomes skinStatus "2", and child
		// 0 of the effects becomes effect "1".
		states.getChildAt(1).performClick();
		// Selecting the product view with this id is saved as product code "2".
		record.findViewById(R.id.yanshuang).performClick();
		((FlowLayout) record.findViewById(R.id.used_effect_flow_layout)).getChildAt(0).performClick();
		((TextView) record.findViewById(R.id.skin_care_record_et)).setText("敷了补水面膜");
		// Provides the three device images that pickPhoto's picker results point at.
		DevicePhotos.install(record, 3);
		for (int i = 1; i <= 3; i++) {
			pickPhoto(record, i);
		}
		// A fourth tap on add-picture is refused with a toast, so three is the limit.
		record.findViewById(R.id.skin_care_record_addpic).performClick();
		assertEquals("最多只能上传3张图片", ShadowToast.getTextOfLatestToast());

		// Leaving through the title's left button triggers the save, and the screen finishes only
		// once it is done.
		record.findViewById(R.id.title_left).performClick();
		waitFor(record::isFinishing);
		// The saved diary is read as the first entry of the server's diary list.
		State.Diary diary = state().diaries.get(0);
		assertEquals("敷了补水面膜", diary.content);
		assertEquals("2", diary.skinStatus);
		assertEquals("2", diary.product);
		assertEquals("1", diary.effect);
		assertEquals(3, diary.images.size());

		// Rebuilding with the same intent loads today's diary back from the server.
		SkinCareRecordActivity again = Robolectric.buildActivity(SkinCareRecordActivity.class, intent).setup().get();
		FlowLayout statesAgain = (FlowLayout) again.findViewById(R.id.skin_state_flow_layout);
		waitFor(() -> statesAgain.getChildCount() == 8);
		assertEquals("敷了补水面膜", ((TextView) again.findViewById(R.id.skin_care_record_et)).getText().toString());
		// Selected state tags are drawn in #FF6792 and unselected ones in #B3B3B3.
		assertEquals(Color.parseColor("#FF6792"), ((TextView) statesAgain.getChildAt(1)).getCurrentTextColor());
		assertEquals(Color.parseColor("#B3B3B3"), ((TextView) statesAgain.getChildAt(0)).getCurrentTextColor());
		assertTrue(again.findViewById(R.id.yanshuang).isSelected());
		// The grid adapter holds exactly the three saved photos.
		assertEquals(3, ((GridView) again.findViewById(R.id.upload_record_pic)).getAdapter().getCount());
	}

	@Test
	public void aTouchOnTheTextClosesTheEmojisADeletedPhotoLeavesNoPictureAndALoginElsewhereStillCloses() {
		loginAsSeedUser();
		// today's diary holds two photos; the server has no picture sizes for the second
		DevicePhotos.writeJpeg(new File(TestBeautyApplication.server.filesDir, "photo.jpg"), Color.RED);
		State.Diary diary = new State.Diary();
		diary.uid = "1";
		diary.recordDate = LocalDate.now().toString();
		for (String path : new String[] { "files/photo.jpg", "" }) {
			State.Upload upload = new State.Upload();
			// Each id is one more than the upload list's size when it is created, so the two
			// uploads get consecutive ids.
			upload.id = String.valueOf(state().uploads.size() + 1);
			upload.uid = "1";
			upload.path = path;
			state().uploads.add(upload);
			diary.images.add(upload.id);
		}
		state().diaries.add(diary);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinCareRecordActivity.class)
				.putExtra("record_date", diary.recordDate);
		SkinCareRecordActivity record = Robolectric.buildActivity(SkinCareRecordActivity.class, intent).setup().get();
		GridView grid = (GridView) record.findViewById(R.id.upload_record_pic);
		// Waits until both cells exist and the first shows the decoded photo at 160 pixels wide.
		waitFor(() -> grid.getChildCount() == 2 && picture(grid) instanceof BitmapDrawable
				&& ((BitmapDrawable) picture(grid)).getBitmap().getWidth() == 160);
		// The select-state control on a cell removes that photo. The remaining cell is the second
		// upload, whose empty path yields no drawable.
		grid.getChildAt(0).findViewById(R.id.pic_select_state).performClick();
		waitFor(() -> grid.getChildCount() == 1);
		assertNull(picture(grid));

		// Opening the emoji panel and then touching the text field hides the panel and clears the
		// emoji/keyboard toggle's selected state.
		record.findViewById(R.id.skin_care_record_add_emojIcon).performClick();
		View emojis = record.findViewById(R.id.skin_care_record_emoj_layout);
		assertEquals(View.VISIBLE, emojis.getVisibility());
		record.findViewById(R.id.skin_care_record_et).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, emojis.getVisibility());
		assertFalse(record.findViewById(R.id.skin_care_record_show_emoj_or_keyboard).isSelected());

		// 小美 logs in on another phone before leaving: the photo's upload is refused, the screen still closes
		DevicePhotos.install(record, 1);
		pickPhoto(record, 1);
		// Issuing user 1 a new token on the server leaves the token the app holds out of date.
		state().newToken(state().user("1"));
		record.findViewById(R.id.title_left).performClick();
		waitFor(record::isFinishing);
	}

	/**
	 * Drawable of the first grid cell's image view, or null when it shows none.
	 */
	private static Drawable picture(GridView grid) {
		return ((ImageView) grid.getChildAt(0).findViewById(R.id.upload_pic_select)).getDrawable();
	}

	/** Through the photo popup's album: the picker hands back the device's image i. */
	private static void pickPhoto(SkinCareRecordActivity record, int i) {
		record.findViewById(R.id.skin_care_record_addpic).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.select_from_photo_album).performClick();
		// The album option starts a GET_CONTENT picker for a result; answering it with RESULT_OK
		// and the image's URI plays the user's choice.
		Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(DevicePhotos.uri(i)));
	}
}
