/*
 * Classroom course-list screen that reads roleClassify, pushSource and courseId from its launch
 * intent and shows one of two fragments based on roleClassify, alongside a floating audio player.
 * finish goes through CloseAudioTools, so leaving may prompt while audio plays. onDestroy is
 * handed to RenderAspect, whose closure destroys the audio manager and then runs the base
 * teardown.
 */
package com.obleto.prirarix.community.activity.classroom;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.obleto.monitor.RenderAspect;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.fragment.LukSchDetailsBackGroundFragment;
import com.obleto.prirarix.community.activity.classroom.fragment.LukSchDetailsNormalFragment;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsManager;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 幸运学院列表
 */
@Route(path = "/community/noviceClass/CourseList")
public class LuckySchoolDetailActivity extends BaseActivity implements LuckySchoolAudio{
    /**
     * Set by the static block through ajc$preClinit before any instance exists.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(7899)
    AudioFloatsView rlAudioFloats;
    public AudioFloatsManager audioFloatsManager;

    @Autowired(name = "roleClassify")
    public int roleClassify = 0;
    @Autowired(name = "pushSource")
    public int pushSource = 0;
    /**
     * Not an intent extra; it stays 0 unless set before initView.
     */
    public int listType = 0;
    @Autowired(name = "courseId")
    public int courseId = 0;

    static {
        ajc$preClinit();
    }

    // onDestroy 由 RenderAspect 织入，这里准备其连接点信息
    public static void ajc$preClinit(){
        Factory factory = new Factory("LuckySchoolDetailActivity.java", LuckySchoolDetailActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                        "com.obleto.prirarix.community.activity.classroom.LuckySchoolDetailActivity", "", "", "", "void"),
                89);
    }

    /**
     * Called only from the closure built in onDestroy; the audio manager is destroyed before the
     * superclass teardown.
     */
    public static final void releaseAudioAndDestroy(LuckySchoolDetailActivity activity, JoinPoint joinPoint){
        if(activity.audioFloatsManager != null){
            activity.audioFloatsManager.destroy();
        }

        activity.super$onDestroy();
    }

    @Override
    public boolean isAudioPlaying(){
        // False until initView creates the manager.
        return audioFloatsManager != null && audioFloatsManager.isPlaying();
    }

    @Override
    public void stopAudio(boolean isFinishPage){
        if(audioFloatsManager != null){
            audioFloatsManager.closeFloats();
        }
        if(isFinishPage){
            // super.finish closes directly; this class's finish would send control back to
            // handleExit.
            super.finish();
        }
    }

    @Override
    public void finish(){
        CloseAudioTools.getInstance().handleExit(this);
    }

    @Override
    public void initView() {
        ARouter.getInstance().inject(this);

        // rlAudioFloats must be bound before initView, since the manager is built with it.
        audioFloatsManager = new AudioFloatsManager(this, rlAudioFloats);

        //外部传参
        if(getIntent() != null){
            // Overwrites the injected values from the same extras, with 0 when an extra is absent.
            roleClassify = getIntent().getIntExtra("roleClassify", 0);
            pushSource = getIntent().getIntExtra("pushSource", 0);
            courseId = getIntent().getIntExtra("courseId", 0);
        }

        Fragment fragment = null;
        // roleClassify 1 selects the normal fragment and 0 the background one; any other value,
        // such as 2, leaves fl_fragments empty.
        if(1 == roleClassify){
            fragment = LukSchDetailsNormalFragment.newInstance(listType, pushSource, courseId);
        }else if(roleClassify == 0){
            fragment = LukSchDetailsBackGroundFragment.newInstance(listType, pushSource, courseId);
        }
        if(fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragments, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy(){
        // The aspect receives a closure over this activity and the join point, and
        // releaseAudioAndDestroy runs only when the aspect invokes it.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.aspectOnDestroy(new LuckySchoolDetailActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume(){
        super.onResume();
        if(audioFloatsManager != null){
            // Resumes the floating player each time the page returns to the foreground.
            audioFloatsManager.resume();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_lucky_school_details;
    }

    @Override
    public void pageLoad(String pageno, String pos, Map<String, Object> map){
        // Ignores the given page number and position; fixed values go to the base pageLoad with
        // the caller's map.
        super.pageLoad("page-80332", "22960", map);
    }

    @Override
    public void finishPage(){
        super.finish();
    }

    /**
     * Lets the static releaseAudioAndDestroy reach the superclass onDestroy.
     */
    private void super$onDestroy(){
        super.onDestroy();
    }
}
