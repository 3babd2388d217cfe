/*
 * Tests SendPostActivity together with the album list, photo grid and preview screens that choose
 * its photos. Picks pass between these screens through the static `SendPostActivity.selectedPics`,
 * which outlives any one screen. An upload must leave it empty, and a test that fills it without
 * uploading clears it itself. The tests check the login, circle, title and content checks, the
 * six-photo limit, circle choice by category, and the post stored in server state.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import server.State;

/** Sending a post (SendPostActivity) with photos chosen from the device's albums and the camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendPostActivityTest extends ScreenTest {

	@Test
	public void aPostWithAlbumAndCameraPhotosIsUploadedAndShowsFirstInMyPosts() throws Exception {
		loginAsSeedUser();
		// Installs three photos, which the album list shows as one Camera album with 3 photos.
		DevicePhotos.install(org.robolectric.RuntimeEnvironment.getApplication(), 3);
		ActivityController<SendPostActivity> controller = Robolectric.buildActivity(SendPostActivity.class).setup();
		SendPostActivity send = controller.get();
		RadioGroup categories = (RadioGroup) send.findViewById(R.id.send_post_circle_category_list);
		// Waits for both categories to load and for circle "1" to be chosen by default.
		waitFor(() -> categories.getChildCount() == 2 && "1".equals(send.weibaId));
		// Radio buttons use the category id as their view id, as the check for id 3 in the next
		// test also shows, so this picks category 2.
		categories.findViewById(2).performClick();
		GridView circles = (GridView) send.findViewById(R.id.send_post_circle_list);
		waitFor(() -> circles.getCount() == 1);
		idleFor(100);
		// Category 2 has one circle, "3", and tapping it makes that the target circle.
		circles.performItemClick(circles.getChildAt(0), 0, 0);
		assertEquals("3", send.weibaId);

		send.findViewById(R.id.send_post_add_pic).performClick();
		PostActivityTest.shown(R.id.select_from_photo_album).performClick();
		PhotoDirListActivity albums = Robolectric.buildActivity(PhotoDirListActivity.class,
				shadowOf(send).getNextStartedActivity()).setup().get();
		ListView albumList = (ListView) albums.findViewById(R.id.photo_dir_list);
		assertEquals("Camera\n3\n", texts(albumList.getChildAt(0)));
		albumList.performItemClick(albumList.getChildAt(0), 0, 0);
		PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class,
				shadowOf(albums).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.photo_list_gv);
		idleFor(100);
		grid.getChildAt(0).findViewById(R.id.upload_pic_select).performClick();
		grid.getChildAt(2).findViewById(R.id.upload_pic_select).performClick();
		// Photos 0 and 2 are picked, so the hint counts 2.
		assertEquals("已选择2张", text(photos, R.id.selected_photo_hint));
		photos.findViewById(R.id.photo_list_preview).performClick();
		PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
				shadowOf(photos).getNextStartedActivity()).setup().get();
		assertEquals("1/2", text(preview, R.id.title));
		preview.findViewById(R.id.title_right_iv).performClick();
		// The title-bar button toggles the current photo: the first tap unselects it (1 left), the
		// second selects it again (2).
		assertEquals("1", text(preview, R.id.photo_preview_selected_count));
		preview.findViewById(R.id.title_right_iv).performClick();
		assertEquals("2", text(preview, R.id.photo_preview_selected_count));
		preview.findViewById(R.id.photo_preview_complete).performClick();
		Intent back = shadowOf(preview).getNextStartedActivity();
		assertEquals(SendPostActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(preview.isFinishing());
		// 完成 goes back to the open send screen, as do new posts, circles and pages to theirs (onNewIntent)
		for (Class<?> reused : new Class<?>[] { SendPostActivity.class, PostActivity.class, CircleDetail.class, MyHomePage.class }) {
			assertEquals(reused.getName(), ActivityInfo.LAUNCH_SINGLE_TASK,
					send.getPackageManager().getActivityInfo(new ComponentName(send, reused), 0).launchMode);
		}

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = send.getComponentName();
		shadowOf((ActivityManager) send.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		// The send screen is reported as the task's top activity, and then the intent is delivered
		// through the pause, stop, restart and resume that a singleTask relaunch goes through.
		controller.pause().stop().newIntent(back).restart().resume();
		shadowOf(send.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		send.findViewById(R.id.send_post_add_pic).performClick();
		PostActivityTest.shown(R.id.select_from_camera).performClick();
		Intent capture = shadowOf(send).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a yellow JPEG to the camera's output uri and returns RESULT_OK with no data, as
		// the camera would.
		DevicePhotos.writeJpeg(send.getContentResolver().openOutputStream(output), Color.YELLOW);
		shadowOf(send).receiveResult(capture, Activity.RESULT_OK, null);
		// The grid counts 4 items, while the stored post below carries 3 images: 2 from the album
		// and 1 from the camera.
		assertEquals(4, ((GridView) send.findViewById(R.id.upload_post_pic)).getAdapter().getCount());
		idleFor(100);
		AppStartTest.show(send, "send_post");

		send.findViewById(R.id.title_right_text).performClick();
		// The title is checked before the content.
		assertEquals("帖子标题不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.input_post_title)).setText("夏日口红推荐");
		((EditText) send.findViewById(R.id.input_post_content)).setText("三支都很显白。");
		send.findViewById(R.id.title_right_text).performClick();
		waitFor(send::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		State.Post sent = state().posts.get(state().posts.size() - 1);
		assertEquals("夏日口红推荐", sent.title);
		assertEquals("3", sent.weibaId);
		assertEquals(3, sent.images.size());
		// Three seeded posts plus the new one.
		assertEquals(4, state().posts.size());
		// A successful upload leaves the shared pick list empty for later screens.
		assertEquals(0, SendPostActivity.selectedPics.size());

		MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		// The user's 2 earlier posts plus the new one, which must come first with its 3 images.
		waitFor(() -> topics.adapter.getCount() == 3);
		assertEquals("夏日口红推荐", topics.adapter.getPost(0).title);
		assertEquals(3, topics.adapter.getPost(0).imgCount);
	}

	@Test
	public void sendingChecksTheLoginTheCircleTheContentAndTheSixPhotoLimit() {
		SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class, new Intent().putExtra("weibaId", "1")).setup().get();
		send.findViewById(R.id.title_right_text).performClick();
		// Logged out, publishing stops at the login dialog before any field is checked.
		assertEquals("您还没有登录，请先登录", PostActivityTest.dialogTitle());

		loginAsSeedUser();
		State.Category empty = new State.Category();
		empty.id = "3";
		empty.name = "美甲";
		empty.orders = "0";
		// Puts a new category, id "3", first, so the chooser selects it by default. It has no
		// circles, so no circle gets chosen.
		state().categories.add(0, empty);
		SendPostActivity chooser = Robolectric.buildActivity(SendPostActivity.class).setup().get();
		waitFor(() -> ((RadioGroup) chooser.findViewById(R.id.send_post_circle_category_list)).getCheckedRadioButtonId() == 3);
		// Lets the empty category's circle load finish, so publish meets a settled screen with no
		// circle.
		idleFor(500);
		chooser.findViewById(R.id.title_right_text).performClick();
		assertEquals("请选择要发布的圈子", ShadowToast.getTextOfLatestToast());
		// A screen given `weibaId` "1" already has its circle, so only the empty content is left
		// to refuse.
		send = Robolectric.buildActivity(SendPostActivity.class, new Intent().putExtra("weibaId", "1")).setup().get();
		((EditText) send.findViewById(R.id.input_post_title)).setText("只有标题");
		send.findViewById(R.id.title_right_text).performClick();
		assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());

		List<java.io.File> seven = DevicePhotos.install(send, 7);
		PhotoDirListActivity albums = Robolectric.buildActivity(PhotoDirListActivity.class).setup().get();
		ListView albumList = (ListView) albums.findViewById(R.id.photo_dir_list);
		albumList.performItemClick(albumList.getChildAt(0), 0, 0);
		PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class,
				shadowOf(albums).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.photo_list_gv);
		idleFor(100);
		// Tapping all seven photos: the seventh is refused with a toast, and the count stays at 6.
		for (int i = 0; i < seven.size(); i++) {
			grid.getChildAt(i).findViewById(R.id.pic_select_state).performClick();
		}
		assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(6, SendPostActivity.selectedPics.size());
		assertEquals("6", text(photos, R.id.photo_list_selected_count));
		// The pick list is static and no upload empties it here, so the test clears it for later
		// tests.
		SendPostActivity.selectedPics.clear();
	}

	@Test
	public void publishingRightAfterSwitchingCategoryWaitsForThatCategorysCircles() {
		loginAsSeedUser();
		SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class).setup().get();
		RadioGroup categories = (RadioGroup) send.findViewById(R.id.send_post_circle_category_list);
		GridView circles = (GridView) send.findViewById(R.id.send_post_circle_list);
		waitFor(() -> categories.getChildCount() == 2 && "1".equals(send.weibaId));
		((EditText) send.findViewById(R.id.input_post_title)).setText("第一支口红");
		((EditText) send.findViewById(R.id.input_post_content)).setText("求推荐显白的颜色。");
		categories.findViewById(2).performClick();
		// Publishing before category 2's circles arrive is refused, and no post is stored: there
		// are still 3 posts.
		send.findViewById(R.id.title_right_text).performClick();
		assertEquals("请选择要发布的圈子", ShadowToast.getTextOfLatestToast());
		assertEquals(3, state().posts.size());

		waitFor(() -> circles.getCount() == 1);
		idleFor(100);
		// Once the circles arrive, the first one is marked selected and becomes the target, so the
		// same publish now stores a post in circle "3".
		assertTrue(circles.getChildAt(0).findViewById(R.id.send_post_circle_item_tv).isSelected());
		send.findViewById(R.id.title_right_text).performClick();
		waitFor(send::isFinishing);
		assertEquals("3", state().posts.get(state().posts.size() - 1).weibaId);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
