/*
 * Checks the signature editor, opened with tag "sign" and the current text, against empty,
 * unchanged and over-long input, then a valid save. It writes the trimmed text to the server. It
 * then finishes with result code 111 and the new text in the "content" extra.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;

public class SetNameOrSignTest extends ScreenTest {

	@Test
	public void unchangedEmptyAndTooLongSignaturesNeverReachTheServer() {
		loginAsSeedUser();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNameOrSign.class)
				.putExtra("tag", "sign").putExtra("content", "每天一片面膜");
		SetNameOrSign set = Robolectric.buildActivity(SetNameOrSign.class, intent).setup().get();
		EditText input = (EditText) set.findViewById(R.id.set_name_or_sign_et);
		TextView hint = (TextView) set.findViewById(R.id.input_length_hint);
		// The hint counts down from a limit of 20: the six-character starting signature leaves 20
		// − 6 = 14.
		assertEquals("还可以输入14字", hint.getText().toString());

		// Saving the unchanged text still toasts success, and the stored signature is still the
		// original afterwards.
		set.findViewById(R.id.set_name_or_sign_save).performClick();
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		// Whitespace-only input counts as empty, so the input is trimmed before the emptiness
		// check.
		input.setText("   ");
		set.findViewById(R.id.set_name_or_sign_save).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// Twenty-one characters switch the hint to overflow mode: 21 − 20 = 1 over.
		input.setText("一二三四五六七八九十一二三四五六七八九十多");
		assertEquals("已超出1字", hint.getText().toString());
		set.findViewById(R.id.set_name_or_sign_save).performClick();
		assertEquals("输入内容过长", ShadowToast.getTextOfLatestToast());
		// A second of idle time lets any delayed finish or request run before checking that the
		// screen stayed open and the server value is unchanged.
		idleFor(1000);
		assertFalse(set.isFinishing());
		assertEquals("每天一片面膜", state().user("1").signature);

		// Surrounding spaces are stripped before saving, as both the server value and the returned
		// extra show.
		input.setText(" 敏感肌护理中 ");
		set.findViewById(R.id.set_name_or_sign_save).performClick();
		// The screen finishes only after the save completes, so the test polls instead of
		// asserting at once.
		waitFor(set::isFinishing);
		assertEquals("敏感肌护理中", state().user("1").signature);
		assertEquals(111, shadowOf(set).getResultCode());
		assertEquals("敏感肌护理中", shadowOf(set).getResultIntent().getStringExtra("content"));
	}
}
