/*
 * Follows the Me tab into MyCircle and checks the header ad pager, the followed and recommended
 * circle lists, and following a recommended circle. It also checks the taps that open a circle and
 * the all-circles screen. The server state's first ad is changed before the follow, so the header
 * reloaded afterwards can be checked against what the server now sends.
 */
package cn.cydelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.cydelin.ScreenTest;
import cn.cydelin.beauty_face.R;

public class MyCircleTest extends ScreenTest {

	@Test
	public void showsAdsFollowedAndRecommendedCirclesAndFollowingMovesACircleUp() {
		loginAsSeedUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.me_rb).performClick();
		idleFor(500);
		main.findViewById(R.id.me_circle).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		MyCircle activity = Robolectric.buildActivity(MyCircle.class, intent).setup().get();
		ViewGroup followed = (ViewGroup) activity.findViewById(R.id.my_attention_circle_list);
		ViewGroup recommended = (ViewGroup) activity.findViewById(R.id.recommend_circle_list);
		// The lists fill asynchronously; two followed circles mark the load as done.
		waitFor(() -> followed.getChildCount() == 2);
		// The pager's adapter holds four pages for the two ads that the indicator group counts.
		assertEquals(2 + 2, ((ViewPager) activity.findViewById(R.id.my_circle_header_vp)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.vp_hint_rg)).getChildCount());
		// Each followed circle gives its name, description and topic count. The recommended one
		// gives no count line.
		assertEquals("面膜控\n分享你的面膜心得\n1个话题\n日常妆容\n五分钟出门妆\n1个话题\n", texts(followed));
		assertEquals("敏感肌护理\n温和护肤，远离过敏\n", texts(recommended));

		// The first ad's url is changed before the follow, so the header that reloads after it
		// must carry circle "2".
		state().weibaAds.get(0).url = "2";
		recommended.getChildAt(0).findViewById(R.id.circle_attention).performClick();
		waitFor(() -> followed.getChildCount() == 3);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// Following moves the circle from the recommended list to the followed list and adds user
		// "1" to its followers.
		assertTrue(texts(followed).contains("敏感肌护理") && recommended.getChildCount() == 0);
		assertTrue(state().circle("2").followers.contains("1"));
		// The reloaded header's page on show is the first ad as now sent, which opens circle 2
		ViewPager header = (ViewPager) activity.findViewById(R.id.my_circle_header_vp);
		idleFor(100);
		// The page on show is the child whose left edge equals the pager's scroll offset, and only
		// that child is clicked.
		for (int i = 0; i < header.getChildCount(); i++) {
			if (header.getChildAt(i).getLeft() == header.getScrollX()) {
				header.getChildAt(i).performClick();
			}
		}
		Intent ad = shadowOf(activity).getNextStartedActivity();
		// The null check makes a missing intent fail on the value instead of with an exception.
		assertEquals("2", ad == null ? null : ad.getStringExtra("weibaId"));

		followed.getChildAt(0).performClick();
		assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("weibaId"));
		activity.findViewById(R.id.title_right_text).performClick();
		assertEquals(AllCircleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
