/*
 * Serves fragments straight from the given list by index, and getCount reads the list size on each
 * call. FragmentPagerAdapter calls getItem only for a position it has no fragment for yet.
 */
package com.example.hellotaobao.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments in list order.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
