/*
 * Two-page pager for booking. Position 1 builds MyBookMeetingRoomFragment, every other position
 * builds BookMeetingFragment, and the title array gives the page count and labels.
 */
package com.zendavo.huiyilibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendavo.huiyilibrary.fragment.BookMeetingFragment;
import com.zendavo.huiyilibrary.fragment.MyBookMeetingRoomFragment;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[] { "我要预约", "我的预约"};


    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position ==1) {
            fragment = new MyBookMeetingRoomFragment();

        } else {
            fragment = new BookMeetingFragment();

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the title array; each extra title would give another
        // BookMeetingFragment page from the else branch.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
