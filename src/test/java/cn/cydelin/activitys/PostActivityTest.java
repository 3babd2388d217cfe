/*
 * Exercises PostActivity under Robolectric against the in-process server state that `state()`
 * exposes. Each test opens a post through its "post_id" extra and acts through clicks, touches and
 * activity results. It then checks the screen, the toasts, the dialogs and what the server stored:
 * comments, notifications and favourites. Asynchronous loads and uploads finish only while the
 * main looper runs, so every action is followed by `waitFor` or `idleFor` before anything is
 * asserted. The static helpers at the end (`open`, `row`, `shown`, `drag`, `pinch`, `pullUp`) are
 * shared with other screen tests.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.adapter.ShowLargePicViewPagerAdapter;
import cn.cydelin.beauty.bean.PostCommentBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.beauty_face.TestBeautyApplication;
import cn.cydelin.dialog.ShowLargePicDialog;
import server.State;

/** Post detail (PostActivity with "post_id"): reading, commenting, replying, favourites, images, sharing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostActivityTest extends ScreenTest {

	@Test
	public void detailShowsThePostAndPullingUpPagesItsCommentsToTheEnd() {
		// Post 1 already has one comment, so adding 11 makes 12. The first page shows 10, the
		// first pull adds the last 2, and the second pull finds nothing more.
		for (int i = 0; i < 11; i++) {
			State.Comment c = new State.Comment();
			// Ids run 10 to 20 and contents are numbered 2 to 12, so the comment on storey 12
			// reads "第12条评论".
			c.id = String.valueOf(10 + i);
			c.postId = "1";
			c.uid = "1";
			c.content = "第" + (i + 2) + "条评论";
			c.createDate = "2015-03-10 11:" + (10 + i) + ":00";
			state().comments.add(c);
		}
		PostActivity post = open("1");
		String head = texts(header(post));
		assertTrue(head, head.startsWith("面膜控\n >\n补水面膜一周打卡\n小美\n"));
		assertTrue(head, head.endsWith("连续敷了七天，皮肤明显水润了。\n回复 \n12\n"));
		assertEquals(View.VISIBLE, post.findViewById(R.id.post_detail_iv).getVisibility());
		assertFalse(((CheckBox) post.findViewById(R.id.cb_collect)).isChecked());
		assertEquals(10, post.commentAdapter.getCount());
		// Row 0 is the seeded comment. Its age is matched as "N个月前" because its stored date is
		// fixed while the clock moves on. Row 1 is by the post's author, so it also carries the 楼主
		// label.
		assertTrue(texts(row(post, 0)).matches("小雅\n沙发\n\\d+个月前\n坚持就是胜利！\n回复\n"));
		assertTrue(texts(row(post, 1)).matches("小美\n楼主\n板凳\n\\d+个月前\n第2条评论\n回复\n"));

		// The first pull-up loads the second page, which grows the adapter from 10 to 12.
		pullUp(comments(post));
		waitFor(() -> post.commentAdapter.getCount() == 12);
		assertEquals("第12条评论", reply(post, 11).content);
		assertEquals(12, reply(post, 11).storey);
		pullUp(comments(post));
		// A pull-up after all 12 are loaded ends with the no-more-data toast and adds no rows.
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		AppStartTest.show(post, "post_detail");

		// Post 99 has no record, so `postBean` never arrives and `open` would wait forever; the
		// screen is built directly and the test waits for the failure toast instead.
		PostActivity gone = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("post_id", "99")).setup().get();
		waitFor(() -> "帖子不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
		// With no loaded post, tapping the title refuses to open the circle and shows a toast.
		gone.findViewById(R.id.layout_title).performClick();
		assertEquals("帖子信息加载失败，无法查看微吧！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCommentWithAPictureFromTheAlbumShowsInTheListAndTheCountRises() {
		loginAsSeedUser();
		// Installs two album photos; `uri(3)` further down names a photo that was never installed.
		List<File> photos = DevicePhotos.install(RuntimeEnvironment.getApplication(), 2);
		PostActivity post = open("1");
		// With no text and no picture, sending stops at the empty-content toast.
		post.findViewById(R.id.post_activity_send).performClick();
		assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());
		post.findViewById(R.id.reply_post_add_pic).performClick();
		shown(R.id.select_from_photo_album).performClick();
		// The album choice starts an ACTION_GET_CONTENT pick; its answer is fed back with
		// `receiveResult`, as the system would return it.
		Intent pick = shadowOf(post).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A photo the album no longer lists (no row for it) is refused.
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(DevicePhotos.uri(3)));
		assertEquals("获取图片失败！", ShadowToast.getTextOfLatestToast());
		post.findViewById(R.id.reply_post_add_pic).performClick();
		shown(R.id.select_from_photo_album).performClick();
		pick = shadowOf(post).getNextStartedActivity();
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(DevicePhotos.uri(2)));
		// The attached picture is held at a different .jpg path from the installed photo, not at
		// the photo's own file.
		assertTrue(post.imagePath.endsWith(".jpg") && !post.imagePath.equals(photos.get(1).getAbsolutePath()));

		post.commentEdit.setText("我也在敷这款");
		post.findViewById(R.id.post_activity_send).performClick();
		// One seeded comment plus the new one gives 2 rows once the upload and reload finish.
		waitFor(() -> post.commentAdapter.getCount() == 2);
		State.Comment sent = state().comments.get(state().comments.size() - 1);
		assertEquals("我也在敷这款", sent.content);
		assertEquals("1", sent.uid);
		assertNotNull(sent.image);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", ((TextView) post.findViewById(R.id.post_comment_head_reply_count)).getText().toString());
		// The edit box is emptied after a successful send.
		assertEquals("", post.commentEdit.getText().toString());
		PostCommentBean.PostReply shownReply = reply(post, 1);
		assertEquals("我也在敷这款", shownReply.content);
		// The list shows the uploaded file: the reply's big-image URL ends with the name the
		// server stored.
		assertTrue(shownReply.image.big, shownReply.image.big.endsWith(sent.image));
		idleFor(1000);
		AppStartTest.show(post, "post_comment_sent");
	}

	@Test
	public void aFailedUploadDropsItsPictureSoSendingAgainPostsTheText() {
		loginAsSeedUser();
		DevicePhotos.install(RuntimeEnvironment.getApplication(), 2);
		PostActivity post = open("1");
		// Keeps the real comment list so it can be put back after `sendFailing` has cleared it.
		List<State.Comment> stored = state().comments;
		// "@" typed without tapping 回复 first, then the stand-in server fails the upload (500)
		post.commentEdit.setText("@小雅 一起加油");
		sendFailing(post, 1);
		state().comments = stored;
		// This resend attaches nothing new, so it succeeds only if the failed attempt dropped its
		// picture.
		post.findViewById(R.id.post_activity_send).performClick();
		waitFor(() -> post.commentAdapter.getCount() == 2);
		State.Comment sent = stored.get(stored.size() - 1);
		// Typing "@" without tapping 回复 targets no comment, so the stored reply is "@小雅 一起加油" with
		// `toCommentId` null and `image` null.
		assertEquals("@小雅 一起加油 null null", sent.content + " " + sent.toCommentId + " " + sent.image);

		// Tapping 回复 on row 0 prefills "@小雅: " and aims the reply at comment 1.
		row(post, 0).findViewById(R.id.comment_reply_post_comment).performClick();
		post.commentEdit.append("谢谢");
		sendFailing(post, 2);
		state().comments = stored;
		post.findViewById(R.id.post_activity_send).performClick();
		waitFor(() -> post.commentAdapter.getCount() == 3);
		sent = stored.get(stored.size() - 1);
		// The server stores only the typed "谢谢" without the prefix, with `toCommentId` "1" and no
		// image, even after a second failed upload.
		assertEquals("谢谢 1 null", sent.content + " " + sent.toCommentId + " " + sent.image);
	}

	/** Attaches album photo n and sends while the stand-in server fails (500), until the failure shows. */
	private static void sendFailing(PostActivity post, int n) {
		post.findViewById(R.id.reply_post_add_pic).performClick();
		shown(R.id.select_from_photo_album).performClick();
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(DevicePhotos.uri(n)));
		// Clearing the server's comment list is what makes this send fail; callers restore it
		// afterwards.
		state().comments = null;
		// Clears earlier toasts so the wait matches this send's failure and not an older toast
		// with the same text.
		ShadowToast.reset();
		post.findViewById(R.id.post_activity_send).performClick();
		waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anotherPostHandedToTheOpenScreenShowsItsOwnCommentsAndFavourite() throws Exception {
		loginAsSeedUser();
		ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("post_id", "1")).setup();
		PostActivity post = controller.get();
		// The favourite box acts on the loaded post, so the test waits for the detail before
		// tapping it.
		waitFor(() -> post.postBean != null);
		CheckBox box = (CheckBox) post.findViewById(R.id.cb_collect);
		box.performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, post.commentAdapter.getCount());

		// The manifest keeps one post screen (singleTask): another post is handed to it (onNewIntent).
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, post.getPackageManager().getActivityInfo(post.getComponentName(), 0).launchMode);
		// `newIntent` hands post 3 to the same activity instance instead of creating a new screen.
		controller.newIntent(new Intent(post, PostActivity.class).putExtra("post_id", "3"));
		TextView title = (TextView) post.findViewById(R.id.post_detail_circle_host);
		waitFor(() -> "三款平价口红试色".equals(title.getText().toString()));
		// The comments and the checked favourite box belong to post 1 and must not carry over to
		// post 3, which has no comments.
		assertEquals(0, post.commentAdapter.getCount());
		assertFalse(box.isChecked());
		box.performClick();
		// The new favourite lands on the third stored post, the one now shown.
		waitFor(() -> state().posts.get(2).favorites.contains("1"));
	}

	@Test
	public void commentingNeedsALoginAndMembershipOfTheCircle() {
		// Opened while logged out, so sending must stop at the login dialog.
		PostActivity post = open("2");
		post.commentEdit.setText("试试这个");
		post.findViewById(R.id.post_activity_send).performClick();
		assertEquals("您还没有登录，请先登录", dialogTitle());

		loginAsSeedUser();
		// Reopened after logging in, because the first screen was built while logged out.
		post = open("2");
		post.commentEdit.setText("试试这个");
		post.findViewById(R.id.post_activity_send).performClick();
		assertEquals("加入话题所在的圈子才能回复哦", dialogTitle());
		// In the join hint, the button with the login id joins the post's circle.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_hint_dialog_login).performClick();
		waitFor(() -> state().circle("2").followers.contains("1"));
		// `post` is reassigned above, so the lambdas need a copy that is effectively final.
		PostActivity joined = post;
		// Waits until the screen itself sees the membership; the text typed earlier is still in
		// the box, so the next tap sends it.
		waitFor(() -> joined.postBean.data.post.weiba.isSubscribe);
		post.findViewById(R.id.post_activity_send).performClick();
		waitFor(() -> joined.commentAdapter.getCount() == 2);
		assertEquals("试试这个", reply(post, 1).content);
	}

	@Test
	public void theReplyButtonPrefillsTheNameAndTheReplyShowsUnderThatComment() throws Exception {
		loginAsSeedUser();
		PostActivity post = open("1");
		row(post, 0).findViewById(R.id.comment_reply_post_comment).performClick();
		assertEquals("@小雅: ", post.commentEdit.getText().toString());
		// Only the prefilled "@小雅: " is in the box, and it counts as empty content.
		post.findViewById(R.id.post_activity_send).performClick();
		assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());

		DevicePhotos.install(post, 0);
		// Reports a camera on the device so the camera choice can start a capture.
		shadowOf(post.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		post.findViewById(R.id.reply_post_add_pic).performClick();
		shown(R.id.select_from_camera).performClick();
		Intent capture = shadowOf(post).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the photo to the EXTRA_OUTPUT uri, as the camera app would. The result carries no
		// data, so the screen must read the photo from that uri.
		DevicePhotos.writeJpeg(post.getContentResolver().openOutputStream(output), Color.MAGENTA);
		shadowOf(post).receiveResult(capture, Activity.RESULT_OK, null);

		post.commentEdit.append("谢谢鼓励");
		post.findViewById(R.id.post_activity_send).performClick();
		waitFor(() -> post.commentAdapter.getCount() == 2);
		State.Comment reply = state().comments.get(state().comments.size() - 1);
		assertEquals("1", reply.toCommentId);
		assertEquals("谢谢鼓励", reply.content);
		assertNotNull(reply.image);
		State.Notification heard = state().notifications.get(state().notifications.size() - 1);
		// The reply notifies uid 2, the author of comment 1. Its title names the replier and its
		// url is the comment id "1".
		assertEquals("2 小美回复了你的评论 1", heard.uid + " " + heard.title + " " + heard.url);
		String row = texts(row(post, 1));
		// The new row shows the reply, then the quoted comment with its author, its floor "1楼" and
		// its text.
		assertTrue(row, row.startsWith("小美\n楼主\n板凳\n刚刚\n谢谢鼓励\n小雅\n") && row.endsWith("1楼\n坚持就是胜利！\n回复\n"));
		assertEquals(View.VISIBLE, row(post, 1).findViewById(R.id.post_comment_iv1).getVisibility());
		AppStartTest.show(post, "post_reply_sent");
	}

	@Test
	public void favouritingFollowsTheBoxAndMyTopicsFavourites() {
		// Built while logged out, so tapping the favourite box must show the login dialog and
		// leave the box unchecked.
		ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("post_id", "3")).setup();
		PostActivity post = controller.get();
		waitFor(() -> post.postBean != null);
		CheckBox box = (CheckBox) post.findViewById(R.id.cb_collect);
		box.performClick();
		assertEquals("您还没有登录，请先登录", dialogTitle());
		assertFalse(box.isChecked());

		loginAsSeedUser();
		// Clearing `postBean` lets the wait below notice the reload that pause and resume trigger
		// now that a user is logged in.
		post.postBean = null;
		controller.pause().resume();
		waitFor(() -> post.postBean != null);
		box.performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(box.isChecked());
		assertTrue(state().posts.get(2).favorites.contains("1"));
		// The favourites tab of My Topics must list the post just favourited.
		MyTopicActivity topics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		topics.findViewById(R.id.my_topic_collect).performClick();
		waitFor(() -> topics.adapter.getCount() == 1);
		assertEquals("三款平价口红试色", topics.adapter.getPost(0).title);

		box.performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(box.isChecked());
		assertTrue(state().posts.get(2).favorites.isEmpty());
		// Switching to the publish tab and back makes the favourites tab load again. After the
		// removal it must be empty, while the publish tab shows the user's 2 posts.
		topics.findViewById(R.id.my_topic_publish).performClick();
		waitFor(() -> topics.adapter.getCount() == 2);
		topics.findViewById(R.id.my_topic_collect).performClick();
		waitFor(() -> topics.adapter.getCount() == 0);
	}

	@Test
	public void anImageOpensThePagerWhichPagesZoomsAndSavesTheShownImageOnce() throws Exception {
		// Gives post 3's three images the files post3a, post3b and post3c, in red, green and blue,
		// so each page's colour shows which image it holds.
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < 3; i++) {
			DevicePhotos.writeJpeg(new File(TestBeautyApplication.server.filesDir, "post3" + "abc".charAt(i) + ".jpg"), colors[i]);
		}
		PostActivity post = open("3");
		android.widget.GridView grid = (android.widget.GridView) post.findViewById(R.id.post_detail_ivs);
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping the second image opens the pager at index 1, and the hint counts from 1, so it
		// reads "2/3".
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ShowLargePicDialog dialog = (ShowLargePicDialog) ShadowDialog.getLatestDialog();
		assertEquals("2/3", ((TextView) dialog.findViewById(R.id.dialog_pager_hint)).getText().toString());
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.show_large_pic_vp);
		pager.setCurrentItem(2);
		assertEquals("3/3", ((TextView) dialog.findViewById(R.id.dialog_pager_hint)).getText().toString());
		ImageView page = (ImageView) ((ShowLargePicViewPagerAdapter) pager.getAdapter()).getView(2);
		waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
		// Page index 2 is the blue image. The pixel test allows for JPEG loss: blue above 200 and
		// red below 60.
		int pixel = ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(80, 60);
		assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60);
		idleFor(100);
		// Two fingers landing close together and spreading do not crash the viewer.
		pinch(page, 6, 120);
		assertTrue(dialog.isShowing());

		// Fingers starting 40 apart and spreading to 120 zoom the image. The viewer switches to a
		// MATRIX scale type and its X scale must pass 1.5.
		pinch(page, 40, 120);
		float[] values = new float[9];
		page.getImageMatrix().getValues(values);
		assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
		assertTrue("zoomed: " + values[Matrix.MSCALE_X], values[Matrix.MSCALE_X] > 1.5f);

		dialog.findViewById(R.id.save_bitmap).performClick();
		// The first save writes exactly one file to the image cache.
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(cn.cydelin.util.FileStorage.getInstance().getImageCacheDir(post)).listFiles();
		assertEquals(1, saved.length);
		dialog.findViewById(R.id.save_bitmap).performClick();
		// A second save of the same image only reports it as saved and writes no second file.
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new File(cn.cydelin.util.FileStorage.getInstance().getImageCacheDir(post)).listFiles().length);

		// Page 2 was laid out off screen, left of page 3: dragging its fitted image and letting go leaves it in place.
		pager.setCurrentItem(1, false);
		ImageView second = (ImageView) ((ShowLargePicViewPagerAdapter) pager.getAdapter()).getView(1);
		waitFor(() -> second.getDrawable() instanceof BitmapDrawable);
		float[] fit = new float[9], dragged = new float[9];
		second.getImageMatrix().getValues(fit);
		// A vertical drag from 300 to 200 with the image unzoomed must leave its matrix unchanged,
		// within 1 pixel.
		drag(second, 300, 200);
		second.getImageMatrix().getValues(dragged);
		assertArrayEquals(fit, dragged, 1f);
	}

	@Test
	public void sharingOpensThePanelAndALongPressCopiesACommentsText() {
		PostActivity failed = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("post_id", "99")).setup().get();
		// Waits for any toast, which is the load failure, so the share tap below meets a screen
		// whose load has finished.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		failed.findViewById(R.id.layout_right).performClick();
		assertEquals("帖子信息加载失败，无法分享！", ShadowToast.getTextOfLatestToast());

		PostActivity post = open("1");
		post.findViewById(R.id.layout_right).performClick();
		ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("[微信, 微信朋友圈, 新浪微博, QQ, QQ空间]", java.util.Arrays.toString(panel.getItems()));
		// Index 2 in the panel's list is 新浪微博.
		panel.clickOnItem(2);
		idleFor(100);
		// The share is read back from the first entry logged under the UMSocialService tag. It
		// must name SINA, the post title and the post's detail link.
		String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		assertTrue(shared, shared.startsWith("shared to SINA: ") && shared.contains("补水面膜一周打卡")
				&& shared.contains("postDetail.html?postId=1"));

		// A long press on the comment text opens a popup whose copy item puts that text on the
		// clipboard.
		row(post, 0).findViewById(R.id.post_comment_content).performLongClick();
		shown(R.id.copy_text).performClick();
		ClipboardManager clipboard = (ClipboardManager) post.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("坚持就是胜利！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** Opens the post and waits until its detail is shown. */
	static PostActivity open(String postId) {
		PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("post_id", postId)).setup().get();
		waitFor(() -> post.postBean != null);
		// Lets the layout and image loads queued by the detail finish before the caller touches
		// the screen.
		idleFor(100);
		return post;
	}

	static PostCommentBean.PostReply reply(PostActivity post, int position) {
		// `position` counts comments in the adapter and not rows in the list, so 0 is the first
		// comment.
		return (PostCommentBean.PostReply) post.commentAdapter.getItem(position);
	}

	/** The comment's row, scrolled into view (the list's pull header and the post's header come first). */
	static View row(PostActivity post, int position) {
		ListView list = comments(post);
		// Adapter position 1 is list row 3. Selecting it first scrolls it into view, because the
		// list has child views only for visible rows.
		list.setSelection(position + 2);
		idleFor(100);
		// Turns the list row into a child index by subtracting the first visible row.
		return list.getChildAt(position + 2 - list.getFirstVisiblePosition());
	}

	static View header(PostActivity post) {
		// The post's header is the parent of the title layout.
		return (View) post.findViewById(R.id.layout_title).getParent();
	}

	static ListView comments(PostActivity post) {
		return (ListView) post.findViewById(R.id.post_comment_list);
	}

	/** The title of the dialog shown last (the login hint or the join hint). */
	static String dialogTitle() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Rejects a dialog that has already been dismissed, so an older dialog's title is never
		// returned.
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.login_hint_dialog_title)).getText().toString();
	}

	/** A view in the window shown last that has it (a popup over the screen). */
	static View shown(int id) {
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		// Searches from the newest window down, so a popup wins over a view with the same id in
		// the activity beneath it.
		for (int i = windows.size() - 1; i >= 0; i--) {
			View view = windows.get(i).findViewById(id);
			if (view != null) {
				return view;
			}
		}
		throw new AssertionError("not shown: " + id);
	}

	/** Drags a finger over the view from one height to another, as a pull does. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// Uses one finger at x = 100. For 400 to 50, the four moves land at 312.5, 225, 137.5 and
		// 50, 10 ms apart, and the up comes at 50 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Two fingers on the view's middle spread from one distance apart to another. */
	static void pinch(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// Both fingers stay on the view's middle row and are spaced evenly about its centre.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - from / 2, y, 0));
		// Puts pointer index 1 into the action bits, so the down and up events below concern the
		// second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | second, x, y, from));
		for (int i = 1; i <= 4; i++) {
			// The spacing grows in four equal steps; from 40 to 120 it is 60, 80, 100 and 120.
			view.dispatchTouchEvent(fingers(t + 10 * i, MotionEvent.ACTION_MOVE, x, y, from + (to - from) * i / 4));
		}
		view.dispatchTouchEvent(fingers(t + 60, MotionEvent.ACTION_POINTER_UP | second, x, y, to));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x - to / 2, y, 0));
	}

	/**
	 * Builds a two-finger event with pointer 0 at `apart`/2 left of `x` and pointer 1 at `apart`/2
	 * right of it, both at `y`. It uses no meta or button state, precision 1, and zero device,
	 * edge flags, source and flags.
	 */
	private static MotionEvent fingers(long time, int action, float x, float y, float apart) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x + (i == 0 ? -apart : apart) / 2;
			coords[i].y = y;
		}
		return MotionEvent.obtain(time - 70, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Scrolls the list to its end and pulls it up. */
	static void pullUp(ListView list) {
		// Scrolls to the last row first, because a pull-up loads more only from the list's end.
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		// Drags upward from 400 to 50.
		drag(list, 400, 50);
	}
}
