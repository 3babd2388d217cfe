/*
 * Opens the skin-care tips from the record tab's entry and checks the list. It must have eight
 * sections, each rendered as a title, a causes block and an advice block. The title bar's left
 * button must close the screen.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;
import cn.cydelin.fragments.RecordFragmentTest;

/** The skin-care tips, opened from the record tab. */
public class SkinCareIntroduceActivityTest extends ScreenTest {

	@Test
	public void listsItsSectionsEachWithCausesAndAdvice() {
		loginAsSeedUser();
		MainActivity main = RecordFragmentTest.openRecordTab();
		main.findViewById(R.id.calendar_recode_skin_introduce_layout).performClick();
		SkinCareIntroduceActivity tips = Robolectric.buildActivity(SkinCareIntroduceActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) tips.findViewById(R.id.skin_care_introduce_lv);
		assertEquals(8, list.getAdapter().getCount());
		// Row 0 is already laid out, so its child view is read directly.
		String first = texts(list.getChildAt(0));
		assertTrue(first, first.startsWith("皮肤干燥\n【皮肤干燥的原因】\n1.年龄增长"));
		assertTrue(first, first.contains("【建议】\n1.无泡沫洁面乳"));
		// Position 7 may lie below the visible rows, so the adapter builds that row on demand
		// instead of reading a laid-out child.
		String last = texts(list.getAdapter().getView(7, null, list));
		assertTrue(last, last.startsWith("长痘\n【长痘的原因】"));
		tips.findViewById(R.id.title_left).performClick();
		assertTrue(tips.isFinishing());
	}
}
