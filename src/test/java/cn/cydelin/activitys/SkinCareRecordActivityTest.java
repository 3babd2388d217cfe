package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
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
		assertEquals(LocalDate.now().toString(), intent.getStringExtra("record_date"));
		SkinCareRecordActivity record = Robolectric.buildActivity(SkinCareRecordActivity.class, intent).setup().get();
		FlowLayout states = (FlowLayout) record.findViewById(R.id.skin_state_flow_layout);
		waitFor(() -> states.getChildCount() == 8);

		states.getChildAt(1).performClick();
		record.findViewById(R.id.yanshuang).performClick();
		((FlowLayout) record.findViewById(R.id.used_effect_flow_layout)).getChildAt(0).performClick();
		((TextView) record.findViewById(R.id.skin_care_record_et)).setText("敷了补水面膜");
		DevicePhotos.install(record, 3);
		for (int i = 1; i <= 3; i++) {
			pickPhoto(record, i);
		}
		record.findViewById(R.id.skin_care_record_addpic).performClick();
		assertEquals("最多只能上传3张图片", ShadowToast.getTextOfLatestToast());

		record.findViewById(R.id.title_left).performClick();
		waitFor(record::isFinishing);
		State.Diary diary = state().diaries.get(0);
		assertEquals("敷了补水面膜", diary.content);
		assertEquals("2", diary.skinStatus);
		assertEquals("2", diary.product);
		assertEquals("1", diary.effect);
		assertEquals(3, diary.images.size());

		SkinCareRecordActivity again = Robolectric.buildActivity(SkinCareRecordActivity.class, intent).setup().get();
		FlowLayout statesAgain = (FlowLayout) again.findViewById(R.id.skin_state_flow_layout);
		waitFor(() -> statesAgain.getChildCount() == 8);
		assertEquals("敷了补水面膜", ((TextView) again.findViewById(R.id.skin_care_record_et)).getText().toString());
		assertEquals(Color.parseColor("#FF6792"), ((TextView) statesAgain.getChildAt(1)).getCurrentTextColor());
		assertEquals(Color.parseColor("#B3B3B3"), ((TextView) statesAgain.getChildAt(0)).getCurrentTextColor());
		assertTrue(again.findViewById(R.id.yanshuang).isSelected());
		assertEquals(3, ((GridView) again.findViewById(R.id.upload_record_pic)).getAdapter().getCount());
	}

	/** Through the photo popup's album: the picker hands back the device's image i. */
	private static void pickPhoto(SkinCareRecordActivity record, int i) {
		record.findViewById(R.id.skin_care_record_addpic).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.select_from_photo_album).performClick();
		Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(DevicePhotos.uri(i)));
	}
}
