/*
 * Serves a list of fragments to a ViewPager by position; the list is kept as given, and
 * FragmentPagerAdapter calls getItem only for positions whose fragment it has not already added.
 */
package cn.cydelin.beauty.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.cydelin.beauty_face.BaseFragment;

import java.util.ArrayList;

public class MainFrgmAdapter extends FragmentPagerAdapter{
	
	ArrayList<BaseFragment> fragments;
	
	public MainFrgmAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
