/*
 * Shows two challenge rank lists in one container, an ad banner, a rules panel over a blurred
 * background, and a flow that records a show video. initView casts the binding, creates the
 * presenter, wires clicks, requests the ad config, then adds both rank fragments and shows only
 * the left one; leftSelected tracks which one is visible. Tapping the photo entry asks the
 * presenter whether the user may join, and onCanJoinShowLoaded stores the answer and calls
 * joinShow, which opens the recorder with request code 1002. onActivityResult reads the recorder's
 * extras and passes the video on to the edit screen.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.databinding.YjFoundLayoutShowChallengeBinding;
import com.obleto.found.ui.fragment.ChallengeRankFragment;
import com.obleto.found.view.TalentRankingRuleView;
import com.obleto.foundlib.bo.CanJoinShowResponse;
import com.obleto.foundlib.bo.ShowAdConfigResponse;
import com.obleto.foundlib.bo.ShowChallengeRuleBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 征集页
 */
@Route(path = "/found/show_challenge")
public class ShowChallengeActivity extends BaseActivity implements ShoppingAroundContract.ChallengeAdView, ShoppingAroundContract.CanJoinShowView, ShoppingAroundContract.ShowChallengeRuleView {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.title_container)
    RelativeLayout mTitleContainer;
    @BindView(R2.id.jy_show_leader_appbarlayout)
    AppBarLayout mAppbarlayout;
    @BindView(R2.id.iv_show_ad)
    ImageView mIvShowAd;
    @BindView(R2.id.iv_left_help)
    ImageView mIvLeftHelp;
    @BindView(R2.id.ll_choose_left)
    LinearLayout mLlChooseLeft;
    @BindView(R2.id.tv_choose_left)
    TextView mTvChooseLeft;
    @BindView(R2.id.tv_choose_right)
    TextView mTvChooseRight;
    @BindView(R2.id.iv_right_help)
    ImageView mIvRightHelp;
    @BindView(R2.id.ll_choose_right)
    LinearLayout mLlChooseRight;
    @BindView(R2.id.challenge_rule_layout)
    ViewStub mRuleLayoutView;
    @BindView(R2.id.ll_take_photo)
    LinearLayout mLLTakePhoto;
    @BindView(R2.id.iv_eat_entry)
    ImageView mIvEatEntry;
    @BindView(R2.id.tv_eat_entry)
    TextView mTvEatEntry;
    @BindView(R2.id.iv_wear_entry)
    ImageView mIvWearEntry;
    @BindView(R2.id.tv_wear_entry)
    TextView mTvWearEntry;
    @BindView(R2.id.iv_beauty_entry)
    ImageView mIvBeautyEntry;
    @BindView(R2.id.tv_beauty_entry)
    TextView mTvBeautyEntry;
    @BindView(R2.id.iv_play_entry)
    ImageView mIvPlayEntry;
    @BindView(R2.id.tv_play_entry)
    TextView mTvPlayEntry;
    @BindView(R2.id.tv_start_challenge)
    TextView mTvStartChallenge;
    @BindView(R2.id.fl_begin_challenge)
    FrameLayout mFlBeginChallenge;
    @BindView(R2.id.ll_eat_entry)
    LinearLayout mLlEatEntry;
    @BindView(R2.id.ll_wear_entry)
    LinearLayout mLlWearEntry;
    @BindView(R2.id.ll_beauty_entry)
    LinearLayout mLlBeautyEntry;
    @BindView(R2.id.ll_play_entry)
    LinearLayout mLlPlayEntry;
    /**
     * Cast of mBinding in initView; the layout reads setLeftSelected to style the two tab headers.
     */
    public YjFoundLayoutShowChallengeBinding binding;
    /**
     * Registered under key 1001, and its ad, join and rule results come back through this
     * activity's view callbacks.
     */
    public ShoppingAroundPresenter presenter;
    public String ruleText;
    /**
     * Stays null until showRule inflates the stub; applyBlurBackground dereferences it without a
     * check, so it may only run after showRule has set it.
     */
    public TalentRankingRuleView ruleView;
    /**
     * Built once from a blurred screenshot and reused for every later rule display.
     */
    public BitmapDrawable blurredBackground;
    public Fragment leftRankFragment;
    public Fragment rightRankFragment;
    // 新秀榜Fragment选中
    public boolean leftSelected = true;
    /**
     * Only the value 1 lets joinShow open the recorder; the default 0, before any response, falls
     * into the message branch.
     */
    public int allCanJoin;
    public String allJoinMsg;
    public List<CanJoinShowResponse.ShowCanJoinBo> showList;
    /**
     * 0 to 3 for the eat, wear, beauty and play entries, set in onEntrySelected.
     */
    public int selectedIndex;
    /**
     * Last tapped entry, null until the first tap; compared by reference to ignore repeat taps.
     */
    public View selectedView;

    /**
     * Plain explicit-Intent start, besides the route path declared on the class.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShowChallengeActivity.class));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_layout_show_challenge;
    }

    @Override
    public ImmersionBar getImmersionBar() {
        // Status bar tinted c_1d1a22 and content kept below it by fitsSystemWindows.
        return ImmersionBar.with(this).fitsSystemWindows(true, R.color.c_1d1a22);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public boolean isDataBinding() {
        return true;
    }

    @Override
    public void initView() {
        // 默认选中新秀榜
        binding = (YjFoundLayoutShowChallengeBinding) mBinding;
        // Matches the leftSelected field default, so header styling and the visible fragment agree
        // at start.
        binding.setLeftSelected(true);
        // 初始化Presenter
        initPresenter();
        // 初始化UI点击事件
        initClicks();
        // 加载UI元素
        presenter.loadShowAdConfig();
        // 加载两个排行榜Fragment
        leftRankFragment = ChallengeRankFragment.newInstance(1);
        // Argument 1 gives the left list, 2 the right one.
        rightRankFragment = ChallengeRankFragment.newInstance(2);
        // Both fragments live in the same container and are then toggled with show/hide, so
        // switching tabs keeps each list alive instead of recreating it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_show_challenge_content, leftRankFragment)
                .add(R.id.fl_show_challenge_content, rightRankFragment)
                .commit();
        // Must follow the add transaction, since show and hide only act on fragments already
        // added.
        showRankFragment(true);
    }

    public final void initClicks() {
        // 退出
        ClicksUtils.setOnclickListener(mIvBack, v -> finish());
        // 新秀榜
        ClicksUtils.setOnclickListener(mLlChooseLeft, v -> {
            // Tapping the tab that is already selected reloads its list; tapping the other tab
            // switches and sends a tracking event.
            if (leftSelected) {
                ChallengeRankFragment.reload((ChallengeRankFragment) leftRankFragment);    // 刷新
            } else {
                showRankFragment(true);
                YJReportTrack.trackChannelOthers("80106", "20985", "秀场榜单-新秀榜", "");
            }
            // Updated after the branch because the branch reads the old value.
            leftSelected = true;
            binding.setLeftSelected(leftSelected);
        });
        // 签约榜
        ClicksUtils.setOnclickListener(mLlChooseRight, v -> {
            // Mirror of the left tab: a repeat tap reloads the right list, otherwise it switches
            // and tracks.
            if (!leftSelected) {
                ChallengeRankFragment.reload((ChallengeRankFragment) rightRankFragment);    // 刷新
            } else {
                showRankFragment(false);
                YJReportTrack.trackChannelOthers("80106", "20987", "秀场榜单-签约榜", "");
            }
            leftSelected = false;
            binding.setLeftSelected(leftSelected);
        });
        // 拍摄秀
        ClicksUtils.setOnclickListener(mLLTakePhoto, v -> {
            YJReportTrack.trackChannelOthers("80106", "20965", "榜单拍摄按钮", "");
            // Nothing opens here; the decision waits for onCanJoinShowLoaded.
            presenter.loadCanJoinShow();  // 获取可拍摄秀信息
        });
        // 点击隐藏开始征集界面
        ClicksUtils.setOnclickListener(mFlBeginChallenge, v -> {
            mFlBeginChallenge.setVisibility(View.GONE);
        });
        // 吃喝玩乐UI交互
        mLlEatEntry.setOnClickListener(this::onEntrySelected);
        mLlWearEntry.setOnClickListener(this::onEntrySelected);
        mLlBeautyEntry.setOnClickListener(this::onEntrySelected);
        mLlPlayEntry.setOnClickListener(this::onEntrySelected);
        // 发起秀点击
        ClicksUtils.setOnclickListener(mTvStartChallenge, v -> joinShow());
    }

    /**
     * 显示Fragment和取消显示Fragment
     */
    public final void showRankFragment(boolean showLeft) {
        if (showLeft) {
            getSupportFragmentManager().beginTransaction()
                    .show(leftRankFragment).hide(rightRankFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(rightRankFragment).hide(leftRankFragment)
                    .commit();
        }
    }

    public final void initPresenter() {
        // The same key 1001 is used for construction, addPresenter and putView.
        presenter = new ShoppingAroundPresenter(this, 1001);
        addPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    @Override
    public void onChallengeAdLoaded(ShowAdConfigResponse response) {
        // The image is set only when data is present, yet the click listener is always installed
        // and repeats the check, so a null response gives a tap that does nothing.
        if (response != null && response.getData() != null) {
            ImageLoaderUtils.setImageRandomRound2(8.0f, response.getData().getShowRankHeadImg(), mIvShowAd);
        }
        // 秀场广告点击事件
        ClicksUtils.setOnclickListener(mIvShowAd, v -> {
            if (response != null && response.getData() != null) {
                ACTLaunch.getInstance().openWebUrl(response.getData().getShowRankHeadUrl());
            }
        });
    }

    @Override
    public void onChallengeAdFailed(int errorCode, String error) {
        // INVISIBLE keeps the banner's space in the layout, unlike GONE.
        mIvShowAd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onChallengeRuleLoaded(ShowChallengeRuleBo ruleBo) {
        if (ruleBo != null && ruleBo.getData() != null) {
            ruleText = ruleBo.getData().getRule();
            // Empty or missing rule text shows no panel but still updates ruleText.
            if (!TextUtils.isEmpty(ruleText)) {
                showRule(ruleText, 1);
            }
        }
    }

    @Override
    public void onChallengeRuleFailed(int errorCode, String error) {
        CommonTools.showToastFromResource(context, R.string.network_error);
    }

    public void showRule(String ruleText, int type) {
        // Looks the stub up again if the field was cleared, which unbind does.
        if (mRuleLayoutView == null) {
            mRuleLayoutView = (ViewStub) findViewById(R.id.challenge_rule_layout);
        }
        // A ViewStub inflates only once; later calls skip this and reuse the ruleView from the
        // first inflation.
        if (!CommonTools.isStubDetached(mRuleLayoutView)) {
            ruleView = (TalentRankingRuleView) mRuleLayoutView.inflate();
        }
        if (ruleView != null) {
            ruleView.showRule(ruleText, type);
            // Moved far off-screen until applyBlurBackground sets the background and brings it
            // back to 0.
            ruleView.setTranslationY(10000);
        }
        applyBlurBackground();
    }

    public void applyBlurBackground() {
        try {
            // The screenshot is blurred only on the first call; later rule displays reuse it even
            // if the screen has changed.
            if (blurredBackground == null) {
                blurredBackground = new BitmapDrawable(getResources(), BlurUtil.blur(this, BlurUtil.captureScreen(this)));
            }
        } catch (Exception e) {
            YjLog.appInfoLog("ShowChallengeActivity", "activity 高斯模糊异常");
            blurredBackground = null;
        }
        if (blurredBackground != null) {
            ruleView.setBackground(blurredBackground);
        }
        // Always run, blurred or not, so the panel never stays off-screen.
        ruleView.setTranslationY(0f);
    }

    /**
     * 可发起秀信息返回
     */
    @Override
    public void onCanJoinShowLoaded(CanJoinShowResponse response) {
        // A null response or data stores nothing and does not call joinShow.
        if (response != null && response.getData() != null) {
            showList = response.getData().getShowList();
            allCanJoin = response.getData().getAllCanJoin();
            allJoinMsg = response.getData().getAllJoinMsg();
            joinShow();
        }
    }

    @Override
    public void onCanJoinShowFailed(int errorCode, String error) {
        // Offline gives a fixed network message; otherwise the presenter's error text is shown.
        if (!CommonTools.isNetworkConnected(ShowChallengeActivity.this)) {
            CommonTools.showGlobalToastMessage("网络好像有问题哦");
        } else {
            CommonTools.showGlobalToastMessage(error);
        }
    }

    /**
     * 拍摄秀/发起秀
     */
    public final void joinShow() {
        // Request code 1002 is what onActivityResult matches to route the recording on to the
        // editor.
        if (allCanJoin == 1) {
            // 页面跳转
            ACTLaunch.getInstance().openVideoRecordForResult(this, 1002);
        } else {
            if (!TextUtils.isEmpty(allJoinMsg)) {
                CommonTools.showGlobalToastMessage(allJoinMsg);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 跳转视频编辑界面
        if (resultCode == RESULT_OK) {
            // A cancelled or empty result stops here.
            if (data == null) return;
            if (requestCode == 1002 && resultCode == RESULT_OK) {
                String videoPath = data.getStringExtra("videoUrl");
                // Any missing extra falls back to 0.
                double playTime = data.getDoubleExtra("playTime", 0);
                int frameRate = data.getIntExtra("frameRate", 0);
                int videoWidth = data.getIntExtra("videoWidth", 0);
                long fileSize = data.getLongExtra("fileSize", 0);
                long firstPageTimeMs = data.getLongExtra("firstPageTimeMs", 0L);
                int videoBitRate = data.getIntExtra("bitrate", 0);
                int videoHeight = data.getIntExtra("videoHeight", 0);
                int musicId = data.getIntExtra("musicId", 0);
                // With an empty path the editor is not opened.
                if (!StringUtils.isNullOrEmpty(videoPath)) {
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(videoPath);
                    // The recording goes in as a single-item path list.
                    ACTLaunch.getInstance().openVideoEdit(musicId, 0, "",
                            pathList, 1, "show", playTime,
                            frameRate, videoWidth, fileSize, videoBitRate,
                            videoHeight, 1, firstPageTimeMs,1, "");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * 选中分类入口
     */
    public final void onEntrySelected(View v) {
        // 已选中则不处理
        if (v == selectedView) {
            // A repeat tap on the selected entry is ignored, so it is not animated again.
            return;
        }
        // Set before the reset block so that block skips the newly chosen entry.
        selectedView = v;
        // 当前View回弹放大
        v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).start();
        // Enabled on the first choice; nothing here disables it again.
        mTvStartChallenge.setEnabled(true);
        // 根据resId判断当前点击View
        if(v.getId() == R.id.ll_eat_entry) {
            mIvEatEntry.setBackgroundResource(R.drawable.yj_found_eat_entry_color);
            mTvEatEntry.setTextColor(ContextCompat.getColor(this, R.color.c_FFFFE02C));
            selectedIndex = 0;
        } else if(v.getId() == R.id.ll_wear_entry) {
            mIvWearEntry.setBackgroundResource(R.drawable.yj_found_wear_entry_color);
            mTvWearEntry.setTextColor(ContextCompat.getColor(this, R.color.c_FFFFE02C));
            selectedIndex = 1;
        } else if(v.getId() == R.id.ll_beauty_entry) {
            mIvBeautyEntry.setBackgroundResource(R.drawable.yj_found_beauty_entry_color);
            mTvBeautyEntry.setTextColor(ContextCompat.getColor(this, R.color.c_FFFFE02C));
            selectedIndex = 2;
        } else if(v.getId() == R.id.ll_play_entry) {
            mIvPlayEntry.setBackgroundResource(R.drawable.yj_found_play_entry_color);
            mTvPlayEntry.setTextColor(ContextCompat.getColor(this, R.color.c_FFFFE02C));
            selectedIndex = 3;
        }
        // 重置其他选项到未激活状态
        if (selectedView != mLlEatEntry) {
            mLlEatEntry.animate().scaleX(1.0f).scaleY(1.0f).setDuration(20).start();
            mIvEatEntry.setBackgroundResource(R.drawable.yj_found_eat_entry);
            mTvEatEntry.setTextColor(Color.WHITE);
        }
        if (selectedView != mLlWearEntry) {
            mLlWearEntry.animate().scaleX(1.0f).scaleY(1.0f).setDuration(20).start();
            mIvWearEntry.setBackgroundResource(R.drawable.yj_found_wear_entry);
            mTvWearEntry.setTextColor(Color.WHITE);
        }
        if (selectedView != mLlBeautyEntry) {
            mLlBeautyEntry.animate().scaleX(1.0f).scaleY(1.0f).setDuration(20).start();
            mIvBeautyEntry.setBackgroundResource(R.drawable.yj_found_beauty_entry);
            mTvBeautyEntry.setTextColor(Color.WHITE);
        }
        if (selectedView != mLlPlayEntry) {
            mLlPlayEntry.animate().scaleX(1.0f).scaleY(1.0f).setDuration(20).start();
            mIvPlayEntry.setBackgroundResource(R.drawable.yj_found_play_entry);
            mTvPlayEntry.setTextColor(Color.WHITE);
        }
    }
}
