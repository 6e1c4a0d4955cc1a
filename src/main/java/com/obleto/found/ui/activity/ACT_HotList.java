/*
 * Shows a swipe-back screen with two tabbed pages. initView builds the tab list, binds it to a
 * ViewPager and tab strip, and wires the back button. Each page pairs a title from a string-array
 * resource with a fragment, and the "selectTab" launch extra picks the first page shown. A
 * ranking-rule overlay lives in a ViewStub: showRuleView inflates it lazily and parks it
 * off-screen, and applyBlurBackground later gives it a blurred screenshot background and moves it
 * back into place, so the two must run in that order.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.LabelListFragment;
import com.obleto.found.ui.fragment.TalentUserListFragment;
import com.obleto.found.view.TalentRankingRuleView;
import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;
import com.obleto.foundlib.adapter.CommonTabAdapter;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能：爆款榜单
 */

public class ACT_HotList extends YJSwipeBackActivity {

    // Join point of the woven exception handler in applyBlurBackground
    public static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Cached blurred screenshot. Once built it is reused by later applyBlurBackground calls, and
     * it is reset to null when blurring throws.
     */
    public BitmapDrawable blurBackground;
    public CommonTabAdapter tabAdapter;
    /**
     * Filled by initTabData and handed to the adapter in initTabAdapter; position i holds title i
     * with fragment i.
     */
    public List<BaseTabFragmentAdapter.Tab<String>> tabs;
    public List<Fragment> fragments;
    /**
     * Null until showRuleView inflates the stub; applyBlurBackground relies on it being set.
     */
    public TalentRankingRuleView rankingRuleView;
    public ViewStub ruleLayoutStub;

    @BindView(R2.id.title_container)
    LinearLayout titleContainer;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.hot_list_tab)
    PagerSlidingTabStrip hotListTab;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    static {
        ajc$preClinit();
    }

    /**
     * Runs from the static initializer, so ajc$tjp_0 exists before any instance can reach the
     * catch block in applyBlurBackground, which turns it into a runtime join point for
     * TryCatchAspect.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_HotList.java", ACT_HotList.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.found.ui.activity.ACT_HotList", "java.lang.Exception", "e"), 175);
    }

    /**
     * initTabAdapter reads the extra back; ViewPager clamps a value outside the page range.
     */
    public static void launchWithTab(Context context, int selectTab) {
        Intent intent = new Intent(context, ACT_HotList.class);
        intent.putExtra("selectTab", selectTab);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_hot_list;
    }

    /**
     * initTabData must run before initTabAdapter, because the adapter is built from the tabs list
     * it fills.
     */
    @Override
    public void initView() {
        initTabData();
        initTabAdapter();
        initBackButton();

    }

    @Override
    public boolean isSetStatusBar() {
        // Applies the ImmersionBar setting as a side effect before returning true.
        ImmersionBar.with(this).fitsSystemWindows(true, R.color.bg_1D1A22);
        return true;
    }

    public final void initBackButton() {
        CommonTools.setClickListener(ivBack, new Consumer<Object>() {
            @Override
            public void accept(Object o)throws Exception {
                finish();
            }
        });
    }

    public final void initTabData() {
        tabs = new ArrayList<>();
        // Titles are read by fragment position, so the array needs at least as many entries as
        // there are fragments, or the loop throws ArrayIndexOutOfBoundsException.
        String[] tabTitles = getResources().getStringArray(R.array.yj_market_hot_list_tab);
        fragments = new ArrayList<>();
        fragments.add(LabelListFragment.newInstance());
        fragments.add(TalentUserListFragment.newInstance());

        for(int i = 0; i < fragments.size(); i++) {
            BaseTabFragmentAdapter.Tab<String> tab = new BaseTabFragmentAdapter.Tab<>(tabTitles[i], fragments.get(i));
            tabs.add(tab);
        }
    }

    public final void initTabAdapter(){
        tabAdapter = new CommonTabAdapter(context, getSupportFragmentManager(), tabs);
        tabAdapter.setTabSpace(26);
        // Tab width is the screen width minus 180 dp converted to pixels; for example, a 1080 px
        // screen where 180 dp converts to 540 px gives 540 px.
        tabAdapter.setTabWidth(CommonTools.getScreenWidth(activity)- CommonTools.dpToPxWithContext(context, 180));
        tabAdapter.setUnderLineRatio(0.375f);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(tabAdapter);
        hotListTab.setViewPager(viewPager);
        // Falls back to the first page when the extra is absent.
        int selectTab = getIntent().getIntExtra("selectTab", 0);
        viewPager.setCurrentItem(selectTab, false);
        tabAdapter.setOnTabClickListener(new CommonTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int index) {
                // Jumps to the page without a smooth scroll, then reports a click event for the
                // tapped index, tagged with the current consumer id.
                viewPager.setCurrentItem(index, false);

                if (index == 0) {
                    YJReportTrack.trackButtonClick("btn_热搜详细榜单", "热搜详细榜单", "", "" + BoHelp.getInstance().getConsumerId());
                } else if(1 == index){
                    YJReportTrack.trackButtonClick("btn_话题详细榜单", "话题详细榜单", "", "" + BoHelp.getInstance().getConsumerId());
                } else if(2 == index){
                    YJReportTrack.trackButtonClick("btn_达人详细榜单", "达人详细榜单", "", "" + BoHelp.getInstance().getConsumerId());
                }
            }
        });

    }

    /**
     * The stub is looked up once and cached. inflate is tried only while CommonTools reports the
     * stub still attached, because a ViewStub inflates once; later calls reuse rankingRuleView.
     */
    public void showRuleView(String title, int style){
        if(null == ruleLayoutStub) {
            ruleLayoutStub = (ViewStub) findViewById(R.id.rule_layout);
        }
        if(!CommonTools.isStubDetached(ruleLayoutStub)) {
            rankingRuleView = (TalentRankingRuleView) ruleLayoutStub.inflate();
        }
        if(null != rankingRuleView) {
            rankingRuleView.showRule(title, style);
            // Pushes the rule view far below the screen so it stays hidden until
            // applyBlurBackground resets its translation to 0.
            rankingRuleView.setTranslationY(10000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Must follow showRuleView, because rankingRuleView is dereferenced here. The blur is computed
     * only on the first call. If screen capture or blurring throws, the exception goes to
     * TryCatchAspect and is logged, and the view is still shown, without the blurred background.
     */
    public void applyBlurBackground() {
        try {
            if(null == blurBackground) {
                blurBackground = new BitmapDrawable(getResources(), BlurUtil.blur(ACT_HotList.this, BlurUtil.getScreenBitmap(ACT_HotList.this)));
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            YjLog.appInfoLog(TAG, "activity 高斯模糊异常");
            blurBackground = null;
        }

        if(null != blurBackground) {
            rankingRuleView.setBackground(blurBackground);
        }

        rankingRuleView.setTranslationY(0);
    }
}
