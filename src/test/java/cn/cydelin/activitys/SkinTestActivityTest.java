/*
 * Tests the skin questionnaire opened from the record tab. With no saved answers it starts in
 * question mode (isTest false). Answering all eight questions saves a pipe-separated
 * "question=answer ids" string on the server and shows a summary, advice and link tags. With saved
 * answers it opens in result mode. In both cases the retest button clears the answers on the
 * server and returns to question 1/8.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.fragments.RecordFragmentTest;
import cn.cydelin.views.FlowLayout;

/** The skin test, opened from the record tab. */
public class SkinTestActivityTest extends ScreenTest {

	private static String text(SkinTestActivity test, int id) {
		return ((TextView) test.findViewById(id)).getText().toString();
	}

	@Test
	public void answersEachQuestionThenShowsTheResultItsLinksAndStartsAgain() {
		loginAsSeedUser();
		MainActivity main = RecordFragmentTest.openRecordTab();
		main.findViewById(R.id.pifuleixing_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertFalse(intent.getBooleanExtra("isTest", true));
		SkinTestActivity test = Robolectric.buildActivity(SkinTestActivity.class, intent).setup().get();
		// Questions load asynchronously; the position hint appears once they are in.
		waitFor(() -> "1/8".equals(text(test, R.id.question_position_hint)));
		View next = test.findViewById(R.id.click_to_next_question);
		// Next without an answer does nothing: the position stays at 1/8.
		next.performClick();
		assertEquals("1/8", text(test, R.id.question_position_hint));

		GridView grid = (GridView) test.findViewById(R.id.question_answers);
		// Positions to tap in each question's answer grid; question 6 takes two answers, positions
		// 2 and 3.
		int[][] answers = { { 0 }, { 0 }, { 0 }, { 0 }, { 0 }, { 2, 3 }, { 0 }, { 0 } };
		for (int[] question : answers) {
			// A short idle lets the new question's answers be laid out before tapping.
			idleFor(100);
			for (int position : question) {
				grid.performItemClick(grid.getChildAt(position), position, position);
			}
			// The next button turns selected once the current question has an answer.
			assertTrue(next.isSelected());
			next.performClick();
		}
		// a double tap on the last question's button sends its answer once more, not twice over
		next.performClick();
		// Waits for the summary, then idles 1.5 s of wall-clock time so a repeated submission or a
		// late toast would already have run before the checks.
		waitFor(() -> text(test, R.id.skin_test_result_summary).length() > 0);
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end;) {
			idleFor(50);
		}
		assertFalse(ShadowToast.showedToast("请回答全部问题"));
		// Answer ids run on across questions rather than restarting: position 0 of question 2 is
		// id 5, and question 6's positions 2 and 3 are ids 22 and 23.
		assertEquals("1=1|2=5|3=9|4=12|5=16|6=22,23|7=26|8=31", state().user("1").questionnaireAnswers);
		assertEquals("干性肌肤", text(test, R.id.skin_test_result_summary));
		assertTrue(text(test, R.id.skin_test_result).contains("色斑：出门做好防晒"));
		FlowLayout links = (FlowLayout) test.findViewById(R.id.flow_layout);
		assertEquals("干性肌肤护理\n色斑\n痘痘\n", texts(links));

		// The second link opens WebViewActivity titled with the tag's name and loading the tag's
		// page under /files.
		links.getChildAt(1).performClick();
		Intent link = shadowOf(test).getNextStartedActivity();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
		assertEquals("色斑", ((TextView) web.findViewById(R.id.title)).getText().toString());
		String url = shadowOf((WebView) web.findViewById(R.id.wb_Agreement)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/files/skin_tip_22.html"));

		// Retest clears the server-side answers and then brings back the question layout at 1/8
		// with the result hidden.
		test.findViewById(R.id.title_right_text).performClick();
		waitFor(() -> state().user("1").questionnaireAnswers == null);
		waitFor(() -> test.findViewById(R.id.question_layout).getVisibility() == View.VISIBLE);
		assertEquals("1/8", text(test, R.id.question_position_hint));
		assertEquals(View.GONE, test.findViewById(R.id.result_layout).getVisibility());
	}

	@Test
	public void openedForATestedUserItShowsTheSavedResultAndRetestsFromThere() {
		// Answers are set before login so the record tab sees a tested user and passes isTest
		// true.
		state().user("1").questionnaireAnswers = "1=4|2=8|3=11|4=12|5=16|6=23|7=28|8=34";
		loginAsSeedUser();
		MainActivity main = RecordFragmentTest.openRecordTab();
		main.findViewById(R.id.pifuleixing_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("isTest", false));
		SkinTestActivity test = Robolectric.buildActivity(SkinTestActivity.class, intent).setup().get();
		waitFor(() -> text(test, R.id.skin_test_result_summary).length() > 0);
		assertEquals("油性肌肤", text(test, R.id.skin_test_result_summary));
		assertEquals(View.GONE, test.findViewById(R.id.question_layout).getVisibility());

		test.findViewById(R.id.title_right_text).performClick();
		waitFor(() -> "1/8".equals(text(test, R.id.question_position_hint)));
		assertEquals(View.VISIBLE, test.findViewById(R.id.question_layout).getVisibility());
		assertEquals(null, state().user("1").questionnaireAnswers);
		// the retest is done once: answering goes on undisturbed
		GridView grid = (GridView) test.findViewById(R.id.question_answers);
		// Answers question 1 and moves on. The 1.5 s idle would let a second retest reset the
		// position, so the hint must still read 2/8.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		test.findViewById(R.id.click_to_next_question).performClick();
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end;) {
			idleFor(50);
		}
		assertEquals("2/8", text(test, R.id.question_position_hint));
	}
}
