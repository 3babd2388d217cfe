/*
 * Opens the event detail screen against the server's State and checks what it shows and sends.
 * This covers the event and its paged replies, sending comments and replies with or without a
 * picture, praising, and sharing. It also checks a missing event, unresolvable pictures and failed
 * uploads. open waits for the detail reply, pickFromAlbum drives the add-picture popup, and row
 * finds a shown reply by its text for clicking.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty.bean.ActionDetailBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.beauty_face.TestBeautyApplication;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.PreferenceHelper;
import server.State;

/**
 * Native graphics let the picked picture decode into a real bitmap for upload.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
public class ActionDetailActivityTest extends ScreenTest {

	/** Job 2: cover, title, counts, HTML content and the newest replies; pulling up loads older ones, then "no more". */
	@Test
	public void theDetailShowsTheEventAndItsRepliesAndPullingUpLoadsOlderOnes() {
		// Ten replies on event 1 by user 2, with ids 10 to 19, timed at hours 00 to 09, so "打卡第9天"
		// is the newest.
		for (int i = 0; i < 10; i++) {
			State.EventComment c = new State.EventComment();
			c.id = String.valueOf(10 + i);
			c.eventId = "1";
			c.uid = "2";
			c.content = "打卡第" + i + "天";
			c.createDate = "2015-03-03 0" + i + ":00:00";
			state().eventComments.add(c);
		}
		ActionDetailActivity detail = open("1");
		// The server counted this open as a read.
		assertEquals(9, state().events.get(0).readCount);
		// Title, read count 9, and a reply count of 12: the 2 seed replies plus the 10 added.
		assertEquals("春季护肤活动\n9\n12\n", texts((View) detail.findViewById(R.id.action_detail_title).getParent()));
		WebView html = (WebView) detail.findViewById(R.id.action_detail_open_html);
		assertEquals("晒出你的护肤日记，赢取面膜礼盒。", shadowOf(html).getLastLoadData().data);
		// The first page holds 10 replies, newest first.
		assertEquals(10, detail.replyAdapter.getCount());
		assertEquals("打卡第9天", reply(detail, 0).content);

		pullUp(detail);
		// Pulling up loads the 2 remaining seed replies. The oldest, last at position 11, is on
		// floor 1.
		waitFor(() -> detail.replyAdapter.getCount() == 12);
		assertEquals("已经敷了三天了，坚持！", reply(detail, 11).content);
		assertEquals(1, reply(detail, 11).storey);
		pullUp(detail);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, detail.replyAdapter.getCount());
	}

	/** Job 3: logged out gets the login hint, empty text is refused, a comment goes with a picture from the album, a reply with "@name:". */
	@Test
	public void aCommentNeedsLoginAndTextThenGoesWithAPictureAndAReplyAnswersAReply() throws Exception {
		ActionDetailActivity detail = open("1");
		detail.inputEditText.setText("我也要参加");
		detail.findViewById(R.id.action_detail_send).performClick();
		// Logged out, sending opens the login hint instead of posting.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginHintDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		loginAsSeedUser();
		// Text that is only a space counts as empty.
		detail.inputEditText.setText(" ");
		detail.findViewById(R.id.action_detail_send).performClick();
		assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());

		DevicePhotos.install(detail, 1);
		detail.findViewById(R.id.action_detail_add_pic).performClick();
		// The add-picture popup is the last view added to the window manager, so its album row is
		// found there.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(detail.getWindowManager())).getViews();
		windows.get(windows.size() - 1).findViewById(R.id.select_from_photo_album).performClick();
		ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
		// Feeds the album's result back as if the user had picked picture 1.
		shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(DevicePhotos.uri(1)));
		detail.inputEditText.setText("我也要参加");
		detail.findViewById(R.id.action_detail_send).performClick();
		// Two seed replies plus the new one makes 3.
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && detail.replyAdapter.getCount() == 3);
		// The new comment is appended to the server's list after the two seed ones.
		State.EventComment sent = state().eventComments.get(2);
		assertEquals("1:我也要参加", sent.uid + ":" + sent.content);
		// The stored image path, minus its first six characters, names a non-empty file under the
		// server's files directory.
		assertTrue(new File(TestBeautyApplication.server.filesDir, sent.image.substring(6)).length() > 0);
		assertNotNull(reply(detail, 0).image);

		idleFor(1000);
		row(detail, "已经敷了三天了，坚持！").findViewById(R.id.comment_reply_post_comment).performClick();
		// Replying to a reply by 小雅 prefills the input with her name.
		assertEquals("@小雅: ", detail.inputEditText.getText().toString());
		detail.findViewById(R.id.action_detail_send).performClick();
		// The prefilled "@name: " alone still counts as empty text.
		assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());
		detail.inputEditText.append("谢谢鼓励");
		detail.findViewById(R.id.action_detail_send).performClick();
		waitFor(() -> detail.replyAdapter.getCount() == 4);
		idleFor(1000);
		// The stored reply has no "@" prefix and points at id 1.
		assertEquals("1:谢谢鼓励", state().eventComments.get(3).toId + ":" + state().eventComments.get(3).content);
		// substring(0, 6) keeps only the sender's name and floor line, "小美" and "4楼".
		assertEquals("小美\n4楼\n", texts(row(detail, "谢谢鼓励")).substring(0, 6));
		assertTrue(texts(row(detail, "谢谢鼓励")).contains("小雅\n03-02\n1楼\n已经敷了三天了，坚持！\n"));
	}

	/** Job 4: praise taken back and given again, the count and state follow; logged out the server's login hint shows. */
	@Test
	public void praisingAReplyAndTakingItBackMoveTheCountAndState() {
		loginAsSeedUser();
		ActionDetailActivity detail = open("1");
		idleFor(1000);
		TextView praise = (TextView) row(detail, "已经敷了三天了，坚持！").findViewById(R.id.comment_reply_praise);
		// In the seed, user 1 has already praised this reply.
		assertTrue(praise.isSelected());
		assertEquals("1", praise.getText().toString());
		praise.performClick();
		waitFor(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(praise.isSelected());
		assertEquals("0", praise.getText().toString());
		// diggs holds the ids of the users who praised, so taking praise back empties it.
		assertTrue(state().eventComments.get(0).diggs.isEmpty());
		praise.performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(praise.isSelected());
		assertEquals("1", praise.getText().toString());
		assertEquals(Arrays.asList("1"), state().eventComments.get(0).diggs);

		PreferenceHelper.clearLoginInfo();
		praise.performClick();
		// Once logged out, the tap shows the adapter's login hint, and neither the count nor the
		// server changes.
		waitFor(() -> detail.replyAdapter.hintDialog.isShowing());
		assertEquals("1", praise.getText().toString());
		assertEquals(Arrays.asList("1"), state().eventComments.get(0).diggs);
	}

	/** Job 5: the share panel (no Tencent Weibo); a closed panel reports nothing, a share to Sina is reported as "3". */
	@Test
	public void sharingAnEventReportsThePlatform() {
		ActionDetailActivity detail = open("1");
		// The title bar's right icon opens the share panel as an AlertDialog listing platform
		// names.
		detail.findViewById(R.id.title_right_iv).performClick();
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		List<CharSequence> platforms = Arrays.asList(shadowOf(panel).getItems());
		assertFalse(platforms.toString(), platforms.contains("腾讯微博"));
		panel.cancel();
		idleFor(500);
		// Cancelling adds no share report; "2" is already in the seed list.
		assertEquals(Arrays.asList("2"), state().events.get(0).shares);

		detail.findViewById(R.id.title_right_iv).performClick();
		panel = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf("新浪微博"));
		waitFor(() -> state().events.get(0).shares.size() == 2);
		// Each reported share is appended to the event's shares, so Sina adds "3" after the seed
		// "2".
		assertEquals(Arrays.asList("2", "3"), state().events.get(0).shares);
	}

	/** Issue 25 #2, #23, #34: share on an event that failed to load, "@" text with no reply tapped, a picture the media store can't name. */
	@Test
	public void shareBeforeTheEventLoadsAnAtCommentWithoutAReplyAndAnUnnamedPictureDoNotCrash() {
		// There is no event with id 9, so the detail never loads and the error toast shows.
		ActionDetailActivity gone = Robolectric.buildActivity(ActionDetailActivity.class, new Intent().putExtra("action_id", "9")).setup().get();
		waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
		gone.findViewById(R.id.title_right_iv).performClick();
		// With no loaded event, the share icon opens no panel.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		loginAsSeedUser();
		ActionDetailActivity detail = open("1");
		detail.inputEditText.setText("@小雅 一起加油");
		// With no reply tapped, text starting with "@" posts as a plain comment and keeps its text
		// whole.
		assertEquals("上传成功", tapForToast(detail.findViewById(R.id.action_detail_send)));
		assertEquals("@小雅 一起加油", state().eventComments.get(2).content);

		DevicePhotos.install(detail, 1);
		// Neither of these two pictures can be resolved, so each gives the failure toast.
		for (Uri picked : Arrays.asList(DevicePhotos.uri(2), Uri.parse("content://com.android.providers.media.documents/document/image%3A1"))) {
			// Resets before each pick, so each assert reads the toast from its own pick.
			ShadowToast.reset();
			pickFromAlbum(detail, picked);
			assertEquals("获取图片失败！", ShadowToast.getTextOfLatestToast());
		}
	}

	/** Issue 25 #3, #24: a comment and a reply with a picture fail to upload; sending again posts the text. */
	@Test
	public void afterAFailedUploadWithAPictureSendingAgainPostsTheText() {
		loginAsSeedUser();
		ActionDetailActivity detail = open("1");
		DevicePhotos.install(detail, 1);
		// ApiUrls fields are static, so their values are saved here and put back in finally,
		// keeping later tests unaffected.
		String createUrl = ApiUrls.activityCreateCommentUrl;
		String replyUrl = ApiUrls.activityReplyCommentUrl;
		try {
			pickFromAlbum(detail, DevicePhotos.uri(1));
			detail.inputEditText.setText("我也要参加");
			// Adding "Gone" to the URL makes the create request fail, so the first send reports an
			// upload failure.
			ApiUrls.activityCreateCommentUrl = createUrl + "Gone";
			assertEquals("上传失败", tapForToast(detail.findViewById(R.id.action_detail_send)));
			ApiUrls.activityCreateCommentUrl = createUrl;
			assertEquals("上传成功", tapForToast(detail.findViewById(R.id.action_detail_send)));
			// The second send posts the text with no image.
			assertEquals("我也要参加:null", state().eventComments.get(2).content + ":" + state().eventComments.get(2).image);
			waitFor(() -> detail.replyAdapter.getCount() == 3);
			idleFor(1000);

			row(detail, "已经敷了三天了，坚持！").findViewById(R.id.comment_reply_post_comment).performClick();
			pickFromAlbum(detail, DevicePhotos.uri(1));
			detail.inputEditText.append("谢谢鼓励");
			// The same failure and resend, this time for a reply to a reply with a picture.
			ApiUrls.activityReplyCommentUrl = replyUrl + "Gone";
			assertEquals("上传失败", tapForToast(detail.findViewById(R.id.action_detail_send)));
			ApiUrls.activityReplyCommentUrl = replyUrl;
			assertEquals("上传成功", tapForToast(detail.findViewById(R.id.action_detail_send)));
			// The resent reply keeps its text and its target id 1.
			assertEquals("谢谢鼓励:1", state().eventComments.get(3).content + ":" + state().eventComments.get(3).toId);
		} finally {
			ApiUrls.activityCreateCommentUrl = createUrl;
			ApiUrls.activityReplyCommentUrl = replyUrl;
		}
	}

	/** Picks this picture through the add-picture popup's album row. */
	private static void pickFromAlbum(ActionDetailActivity detail, Uri picture) {
		detail.findViewById(R.id.action_detail_add_pic).performClick();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(detail.getWindowManager())).getViews();
		// The popup is the newest window view. Its album row starts the picker for result.
		windows.get(windows.size() - 1).findViewById(R.id.select_from_photo_album).performClick();
		ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
		shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	private ActionDetailActivity open(String id) {
		Intent intent = new Intent().putExtra("action_id", id);
		ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, intent).setup().get();
		// detailBean is set when the detail reply arrives, so callers can read the screen right
		// away.
		waitFor(() -> detail.detailBean != null);
		return detail;
	}

	private static void pullUp(ActionDetailActivity detail) {
		// Moves the list to its last row so the upward drag counts as a pull up.
		detail.listView.setSelection(detail.listView.getCount() - 1);
		idleFor(100);
		ActionActivityTest.drag(detail.listView, 500, 100);
	}

	private static ActionDetailBean.ActivityReply reply(ActionDetailActivity detail, int position) {
		return (ActionDetailBean.ActivityReply) detail.replyAdapter.getItem(position);
	}

	/** The shown row of the reply with this text. */
	private static View row(ActionDetailActivity detail, String content) {
		ListView list = detail.listView;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.post_comment_content);
			if (text != null && content.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + content);
	}
}
