/*
 * Supplies one LessonChannelFragment page for each ClassManageBo channel in the list, titled with
 * the channel's name.
 */
package com.obleto.prirarix.market.activity.classroom.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obleto.prirarix.market.activity.classroom.LessonChannelFragment;
import com.obleto.prirarix.market.entitys.ClassManageBo;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private List<ClassManageBo> datas;

    public TabFragmentAdapter(FragmentManager fm, List<ClassManageBo>datas) {
        super(fm);
        this.datas = datas;

    }

    @Override
    public int getCount() {
        // Reads the size from the stored list reference at every call.
        return datas.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for the channel at this position whenever the pager asks for the
        // page.
        return LessonChannelFragment.newInstance(datas.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position).getClassChannelName();
    }
}
