/*
 * Two-page pager for the meeting room screen. The title array sets the page count and the page
 * labels. Position 0 builds NotifyPersonnelFragment, and any other position builds
 * RepairLogisFrament.
 */
package com.zendavo.huiyilibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendavo.huiyilibrary.fragment.NotifyPersonnelFragment;
import com.zendavo.huiyilibrary.fragment.RepairLogisFrament;

public class EnterMeetingRoomsAdapter extends FragmentPagerAdapter {
    private String[] meetingTitles = new String[] { "通知人员", "报修后勤"};


    public EnterMeetingRoomsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new NotifyPersonnelFragment();

        } else {
            fragment = new RepairLogisFrament();

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count comes from the title array, so if a third title were added, position 2 would
        // fall into the else branch and show RepairLogisFrament.
        return meetingTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return meetingTitles[position];
    }
}
