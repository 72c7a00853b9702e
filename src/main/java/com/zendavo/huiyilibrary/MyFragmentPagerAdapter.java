/*
 * Backs a two-page pager with tab titles: position 1 gets a new MyBookMeetingRoomFragment, and
 * every other position gets a new BookMeetingFragment. The page count and tab titles both come
 * from the titles array.
 */
package com.zendavo.huiyilibrary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendavo.huiyilibrary.fragment.BookMeetingFragment;
import com.zendavo.huiyilibrary.fragment.MyBookMeetingRoomFragment;

/**
 * PagerAdapter
 */

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"我要预约","我的预约"};

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 1 is special. Because getCount returns 2, the pager asks for positions 0
        // and 1 only, so 0 falls through to the booking fragment.
        if (position == 1) {
            return new MyBookMeetingRoomFragment();
        }
        return new BookMeetingFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
