/*
 * Classroom home screen that hosts one fragment and routes audio queries and stops to it. Closing
 * goes through CloseAudioTools, which may ask before leaving while audio plays.
 */
package com.obleto.prirarix.community.activity.classroom;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.fragment.LuckySchoolFragment;
import com.obleto.prirarix.personalized.base.BaseActivity;

import java.util.Map;

/**
 * 幸运学院页
 */
@Route(path = "/community/noviceClass/HomePage")
public class ACT_LuckySchool extends BaseActivity implements LuckySchoolAudio{
    public LuckySchoolFragment fragment;

    @Override
    public boolean isAudioPlaying(){
        // Until initView creates the fragment, this reports that no audio is playing.
        if(fragment != null){
            return fragment.isAudioPlaying();
        }
        return false;
    }

    @Override
    public void stopAudio(boolean isFinishPage){
        if(fragment != null){
            fragment.pauseAudio();
        }
        if(isFinishPage){
            // super.finish is used because calling finish here would re-enter handleExit instead
            // of closing.
            super.finish();
        }
    }

    @Override
    public void finish(){
        CloseAudioTools.getInstance().handleExit(this);
    }

    @Override
    public void initView() {
        fragment = LuckySchoolFragment.newInstance();
        // commitAllowingStateLoss lets the replace proceed even if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragments, fragment).commitAllowingStateLoss();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_lucky_school_main;
    }

    @Override
    public void pageLoad(String pageno, String pos, Map<String, Object> map){
        // Ignores the given page number and position and reports fixed values with the caller's
        // map.
        super.pageLoad("page-80309", "22815", map);
    }

    @Override
    public void finishPage(){
        super.finish();
    }
}
