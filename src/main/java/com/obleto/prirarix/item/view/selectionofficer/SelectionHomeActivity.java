/*
 * Screen with a bottom tab bar over a pager of two fragments, a web home page and a recommend
 * page, that also exchanges events with React Native through RNHelper. initView injects the launch
 * URL, builds the pages and wires the tab clicks, and changTab then restyles the tabs, sends
 * reports and moves the pager. The my-vote tab has a vote mode and a recommend mode, held in
 * myRecommend and myVoteSource, and each mode change is posted to React Native. Back navigation
 * can also be started by a React Native scheme event, and finishing and picked images are
 * forwarded to the recommend page or to RNHelper.
 */
package com.obleto.prirarix.item.view.selectionofficer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.utils.RNHelper;
import com.obleto.prirarix.item.view.selectionitem.SelectionRecommendFragment;
import com.obleto.prirarix.item.view.selectionitem.listener.OnSelectImageListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.rn.dao.RNSchemeEventBo;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/item/selection/officerMainPage")
@Deprecated
public class SelectionHomeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @BindView(R2.id.home_vp)
    NoScrollViewPager mViewPager;
    @BindView(R2.id.rl_home)
    RelativeLayout mRlHome;
    @BindView(R2.id.rl_my_vote)
    RelativeLayout mRlMyVote;
    @BindView(R2.id.rl_new_product)
    RelativeLayout mRlNewProduct;
    @BindView(R2.id.iv_home)
    ImageView mIvHome;
    @BindView(R2.id.tv_home)
    TextView mTvHome;
    @BindView(R2.id.iv_my_vote)
    ImageView mIvMyVote;
    @BindView(R2.id.tv_my_vote)
    TextView mTvMyVote;
    @BindView(R2.id.iv_new_product)
    ImageView mIvNewProduct;
    @BindView(R2.id.tv_new_product)
    TextView mTvNewProduct;
    @BindView(R2.id.ll_bottom)
    View mLlBottom;
    @BindView(R2.id.line)
    View mLine;

    @Autowired(name = "homeWebUrl")
    public String homeWebUrl;

    public List<Fragment> fragments;
    public SelectionHomeH5Fragment homeFragment;
    public SelectionRecommendFragment recommendFragment;

    public int textColorNormal, textColorSelected;
    /**
     * Pager index of the my-vote tab; updateMyVoteTab also uses it to check whether that tab is
     * the current one.
     */
    public int myVoteTabIndex = 1;
    public boolean myRecommend;
    /**
     * Stays true until the my-vote tab is first opened, and that first opening posts the current
     * mode and source once.
     */
    public boolean needsRnInit = true;
    /**
     * Count sent to RNHelper along with myRecommend; set by updateMyVoteTab.
     */
    public int myVoteSource;
    public OnSelectImageListener selectImageListener;

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_selection_officer_home;
    }

    /**
     * Gives the tapped tab the selected color and icon, gives the others the normal ones, and
     * moves the pager without animation. In every branch the my-vote icon follows myRecommend.
     * Only the my-vote branch sends a report, and its page and point ids depend on the mode. The
     * styling runs even when the pager is already on the target page; only setCurrentItem is
     * skipped.
     */
    @CatchException
    private void changTab(View mTab) {
        textColorNormal = getResources().getColor(R.color.text_aaaaaa);
        textColorSelected = getResources().getColor(R.color.c_f52a45);
        // Stays 0 if the view matches none of the tabs, so an unknown view selects the home page.
        int index = 0;
        if (mTab.getId() == R.id.rl_home) {
            mTvHome.setTextColor(textColorSelected);
            mTvMyVote.setTextColor(textColorNormal);
            mTvNewProduct.setTextColor(textColorNormal);
            mIvHome.setBackgroundResource(R.drawable.icon_selection_home_sel);
            mIvNewProduct.setBackgroundResource(R.drawable.icon_new_product);
            if (myRecommend) {
                mIvMyVote.setBackgroundResource(R.drawable.icon_selection_recomend);
            } else {
                mIvMyVote.setBackgroundResource(R.drawable.icon_selection_vote);
            }
            index = 0;
        } else if (mTab.getId() == R.id.rl_my_vote) {
            index = myVoteTabIndex;
            mIvHome.setBackgroundResource(R.drawable.icon_selection_home);
            mIvNewProduct.setBackgroundResource(R.drawable.icon_new_product);
            mTvHome.setTextColor(textColorNormal);
            mTvMyVote.setTextColor(textColorSelected);
            mTvNewProduct.setTextColor(textColorNormal);

            if (myRecommend) {
                mIvMyVote.setBackgroundResource(R.drawable.icon_selection_recomend_sel);
                YjReportEvent.others().withPageId("80462")
                        .withPointId("24192").send();
            } else {
                mIvMyVote.setBackgroundResource(R.drawable.icon_selection_vote_sel);
                YjReportEvent.others().withPageId("80461")
                        .withPointId("24183").send();
            }

            // Later selections skip this post; updateMyVoteTab posts each mode change itself.
            if (needsRnInit) {
                RNHelper.postRecommenderSwitch(myRecommend, myVoteSource);
                needsRnInit = false;
            }
        } else if (mTab.getId() == R.id.rl_new_product) {
            mIvHome.setBackgroundResource(R.drawable.icon_selection_home);
            mIvNewProduct.setBackgroundResource(R.drawable.icon_new_product_sel);
            mTvHome.setTextColor(textColorNormal);
            mTvMyVote.setTextColor(textColorNormal);
            mTvNewProduct.setTextColor(textColorSelected);

            if (myRecommend) {
                mIvMyVote.setBackgroundResource(R.drawable.icon_selection_recomend);
            } else {
                mIvMyVote.setBackgroundResource(R.drawable.icon_selection_vote);
            }
            index = 2;
        }
        if (mViewPager.getCurrentItem() == index) return;
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    public void initView() {
        // Must come before SelectionHomeH5Fragment.newInstance, which needs homeWebUrl from the
        // intent.
        ARouter.getInstance().inject(this);
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        addObserver(new EventBusObserver(this));

        fragments = new ArrayList<>();
        homeFragment = SelectionHomeH5Fragment.newInstance(homeWebUrl);
        fragments.add(homeFragment);
        recommendFragment = SelectionRecommendFragment.newInstance(0, null);
        fragments.add(recommendFragment);
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(new FragmentAdapter<>(getSupportFragmentManager(), fragments));
        // The limit equals the page count, 2, so both pages stay alive while the other is shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        CommonTools.setClickListener(mRlHome, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                changeTabFromView(SelectionHomeActivity.this, mRlHome);
            }
        });
        CommonTools.setClickListener(mRlMyVote, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                changeTabFromView(SelectionHomeActivity.this, mRlMyVote);
            }
        });

        // Sends the starting mode, which is false unless it was already changed, with a source of
        // 0.
        RNHelper.postRecommenderSwitch(myRecommend, 0);
    }

    public static void changeTabFromView(SelectionHomeActivity selectionHomeActivity, View mTab) {
        selectionHomeActivity.changTab(mTab);
    }

    /**
     * Opens the my-vote tab and, when tabIndex is set, points React Native at a segment and
     * indicator. A non-numeric index or source makes Integer.parseInt throw. Example: with
     * myRecommend false and tabIndex "0", updateMyVoteTab(true, countType) switches to recommend
     * mode first, so postSegmentSwitch(0) also runs, followed by postIndicatorSwitch(0, voteSource
     * or 0).
     */
    @CatchException
    public void changedMyVoteAndRecommendTab(String tabIndex, String voteSource, String recommendSource, int countType) {
        changTab(mRlMyVote);
        if (StringUtils.isNullOrEmpty(tabIndex)) {
            return;
        }
        int index = Integer.parseInt(tabIndex);
        if (!myRecommend && index == 0) {
            updateMyVoteTab(true, countType);
        }
        if (myRecommend) {
            RNHelper.postSegmentSwitch(index);
        }
        if (index == 0) {
            if (StringUtils.isNullOrEmpty(voteSource)) {
                RNHelper.postIndicatorSwitch(index, 0);
            } else {
                RNHelper.postIndicatorSwitch(index, Integer.parseInt(voteSource));
            }
        } else {
            if (StringUtils.isNullOrEmpty(recommendSource)) {
                RNHelper.postIndicatorSwitch(index, 0);
            } else {
                RNHelper.postIndicatorSwitch(index, Integer.parseInt(recommendSource));
            }
        }
    }

    @Override
    public void finish() {
        // Tells the recommend page's React Native side that the page is exiting before the
        // activity finishes.
        if (recommendFragment != null) {
            recommendFragment.sendEvent2RN("exit_page", null);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YjLog.appInfoLog("SelectionHomeActivity", "onActivityResult data= " + data);
        try {
            if (data != null && data.getExtras() != null) {
                List selectImageList = (List) data.getExtras()
                        .getSerializable("data");
                RNHelper.selectImages(selectImageList, selectImageListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the mode and count, relabels the my-vote tab, picks the selected icon only when the
     * pager is on myVoteTabIndex, and posts the new mode to React Native.
     */
    public void updateMyVoteTab(boolean containOne, int recommendCount) {
        myRecommend = containOne;
        myVoteSource = recommendCount;
        mTvMyVote.setText(Cxt.getStr(containOne ? R.string.yj_item_my_recommend : R.string.yj_item_my_vote));
        if (mViewPager.getCurrentItem() == myVoteTabIndex) {
            mIvMyVote.setBackgroundResource(containOne ? R.drawable.icon_selection_recomend_sel : R.drawable.icon_selection_vote_sel);
        } else {
            mIvMyVote.setBackgroundResource(containOne ? R.drawable.icon_selection_recomend : R.drawable.icon_selection_vote);
        }
        RNHelper.postRecommenderSwitch(myRecommend, recommendCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFromRN(RNSchemeEventBo rnSchemeEventBo) {
        if (rnSchemeEventBo != null && !TextUtils.isEmpty(rnSchemeEventBo.getScheme())) {
            if (rnSchemeEventBo.getScheme().contains("obleto://selection/selection_goback")) {
                onBackPressed();
            }
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        //由js调用native方法实现退出activity效果
        super.onBackPressed();
    }

    /**
     * onActivityResult reads this listener, so it must be set before the result arrives.
     */
    public void setOnSelectImageListener(OnSelectImageListener onSelectImageListener) {
        this.selectImageListener = onSelectImageListener;
    }
}
