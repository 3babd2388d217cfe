/*
 * Keeps the emoji radio group in step with the emoji pager. Selecting page n checks the radio
 * button whose view id is n.
 */
package cn.cydelin.activitys;

import android.support.v4.view.ViewPager;

class ActionPagerChangeListener
  implements ViewPager.OnPageChangeListener
{
  final ActionDetailActivity activity;

  ActionPagerChangeListener(ActionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    // check takes a view id, so this only lines up if the radio buttons' ids equal their page
    // positions; for example, page 2 checks id 2.
    this.activity.emojiRadioGroup.check(position);
  }
}
