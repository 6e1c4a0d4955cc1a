/*
 * Shows the detail page for one shopping-circle label: a collapsible header with the label's
 * image, description, participant count and follow buttons, and a fragment that lists the label's
 * content. The static launch methods pass the label id, name and an optional source page as
 * extras. initView reads them, and the presenter then loads the label detail. On success,
 * onLabelDetailLoaded builds the fragment and fills the header; on failure, onLabelDetailFailed
 * shows a retry page. App-bar scrolling fades the toolbar, and pull-to-refresh reloads both the
 * fragment and the detail. onActivityResult sends picked images, videos or recordings on to the
 * matching edit screen.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.LabelActivityFragment;
import com.obleto.found.ui.fragment.LabelShopkeeperFragment;
import com.obleto.found.ui.fragment.LabelShopkeeperHotFragment;
import com.obleto.found.ui.matteredit.ACT_MatterEdit;
import com.obleto.found.ui.matteredit.dialog.EditMatterDailog;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.utils.StringHelper;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.view.SimpleClassicsHeader;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物圈标签详情
 */
@Route(path = "/found/label_detail_black")
public class ACT_LabelDetailBlack extends YJSwipeBackActivity implements View.OnClickListener, ShoppingAroundContract.LabelDetailView, IMarketEventListener<MarketEventBo> {
    /**
     * Label id read from the "labelId" extra, 0 when absent; it drives every detail load, the
     * fragment arguments and the page name.
     */
    public int labelId;
    /**
     * Starts as the "labelName" extra; bindLabelInfo replaces it with the server name when that
     * name is non-empty.
     */
    public String labelName;
    @BindView(R2.id.ll_pulish) LinearLayout mLlPulish;
    @BindView(R2.id.rl_pulish) RelativeLayout mRlPulish;
    @BindView(R2.id.rl_main_layout) RelativeLayout rlMainLayout;
    @BindView(R2.id.iv_img_back) ImageView mIvImgBack;
    @BindView(R2.id.iv_publish) ImageView mIvPublish;
    @BindView(R2.id.label_title_cutline) View mLabelTitleCutline;  //标题分隔线
    @BindView(R2.id.toolbar) Toolbar toolbar;
    @BindView(R2.id.tv_title) TextView mTvTitle;  //操作频道的名称
    @BindView(R2.id.tv_lable_name) TextView mTvLableName;
    @BindView(R2.id.tv_lable_detail) AppCompatTextView mTvLableDetail;
    @BindView(R2.id.item_sort_container) RelativeLayout mItemSortContainer;
    @BindView(13024) TextView mAllLabelNum;
    @BindView(13027) TextView mHottestLabel;   //最热频道
    @BindView(13029) TextView mLatestLabel;  //最新频道
    @BindView(R2.id.appbar) AppBarLayout appbar;
    @BindView(R2.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
    @BindView(9407) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(10529) ImageView mOfflineBack;
    @BindView(13028) ImageView mIvSmallIcon;  //频道Bannner图片
    @BindView(R2.id.tv_fans_num) TextView mTvFansNum;  //参与人数
    @BindView(R2.id.yja_view) YJAttentionView mYJAttentionView;  //关注按钮
    @BindView(R2.id.yja_view_top) YJAttentionView mYJAttentionViewTop;  //顶部关注按钮
    @BindView(R2.id.net_error_container) RelativeLayout mNetErrorContainer; //网络出错时
    @BindView(10530) RelativeLayout mOfficeLayout;
    @BindView(R2.id.coordinator_ly) CoordinatorLayout coordinatorLy;
    @BindView(R2.id.iv_share) ImageView mIvShare;
    @BindView(R2.id.tv_share) TextView mTvShare;
    @BindView(R2.id.rl_label_container) RelativeLayout mRlLabelContainer;

    public int statusBarHeight;
    public ShoppingAroundPresenter presenter;
    /**
     * Source page from the "fromPage" extra, 0 when absent; 1 or 2 shows the publish entry, and 1
     * also selects tab 0 and the ACT_MatterEdit route after picking media.
     */
    public int fromPage;
    /**
     * Null until onLabelDetailLoaded sets it from the response; the share clicks check it, but the
     * follow binding, the fans click and the 1001/2031 result branches read it directly, so they
     * rely on a detail load having completed.
     */
    public LabelBo labelBo;
    /**
     * Created once in initView around the refresh layout; it shows the loading state until
     * restore() on success or the error layout on failure.
     */
    public LoadViewHelper loadViewHelper; //加载异常处理类
    public FragmentManager fragmentManager;
    /**
     * Holds the content fragments in tab order; createFragments fills it only while it is empty,
     * so its size stays fixed after the first successful load.
     */
    public List<Fragment> fragments;
    public StringHelper stringHelper = new StringHelper();
    /**
     * Index of the selected tab, 0 for hottest and 1 for latest; it picks which fragment
     * pull-to-refresh reloads.
     */
    public int currentTab = 0;
    @BindView(10293) View mLabelDescDividerLine;  //频道描述下的分割线

    /**
     * @param context   上下文
     * @param labelId   频道id
     * @param labelName 频道名称
     */
    public static void launch(Context context, int labelId, String labelName) {
        // Both launch methods set FLAG_ACTIVITY_NEW_TASK, so a non-Activity Context such as an
        // application context can start this screen.
        Intent intent = new Intent(context, ACT_LabelDetailBlack.class);
        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", labelName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param context      上下文
     * @param labelId      频道id
     * @param labelName    频道名称
     * @param fromActivity 来源页面
     */
    public static void launchFromPage(Context context, int labelId, String labelName, int fromActivity) {
        Intent intent = new Intent(context, ACT_LabelDetailBlack.class);
        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", labelName);
        // Only this launcher sets "fromPage"; a screen opened through launch() reads 0 and keeps
        // the publish entry hidden.
        intent.putExtra("fromPage", fromActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        // The window is switched to a translucent pixel format while the layout id is handed to
        // the base class.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.yj_market_act_label_detail_black;
    }

    @Override
    public void initView() {
        // Registers for market events here; onDestroy removes the same listener, so the two must
        // stay paired.
        MarketEventManager.getInstance().addListener(this);
        fragments = new ArrayList<>();
        mIvImgBack.setContentDescription(getResources().getString(R.string.blind_mode_back));
        // Must run before updatePublishEntry, because that method reads fromPage; it also starts
        // the first detail request.
        parseIntentExtras();
        updatePublishEntry();
        setupListeners();
        adjustToolbarPadding();
        fragmentManager = getSupportFragmentManager();
        // The null check keeps the helper from being rebuilt, so the loading overlay is shown only
        // on the first initView call.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
            loadViewHelper.showLoadingBlack(R.string.new_loading);
        }

        // Both tab handlers return early when the tapped tab is already selected, so restyling and
        // fragment switching run only on a real change.
        CommonTools.setClickListener(mHottestLabel, o -> {
            //标签最热的切换
            if (currentTab == 0) {
                return;
            }
            currentTab = 0;
            updateTabStyle(currentTab);
        });

        CommonTools.setClickListener(mLatestLabel, o -> {
            //标签最新的切换
            if (currentTab == 1) {
                return;
            }
            currentTab = 1;
            updateTabStyle(currentTab);
        });

        // This back button becomes visible only after a failed detail load, and isFinishing()
        // guards against finishing twice.
        CommonTools.setClickListener(mOfflineBack, o -> {
            if (!isFinishing()) {
                finish();
            }
        });

        //顶部分享
        CommonTools.setClickListener(mTvShare, o -> {
            if (labelBo != null) {
                // The click is reported with the label's rec id and the current consumer id, both
                // turned into strings by concatenation.
                YJReportTrack.trackButtonClick("btn_分享", "分享", labelBo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                ShareBo shareBo = new ShareBo();
                // The top share button trims the label name for the share title, while the icon
                // button below uses the name as is.
                shareBo.setTitle(labelBo.getLabelName().trim());
                shareBo.setDesc(labelBo.getLabelDesc());
                shareBo.setImg(labelBo.getLabelBackgroundImg());
                shareBo.setMustContent(false);
                // The link is the H5 prefix plus the label id; for label id 42 it becomes the
                // prefix followed by "labelId=42".
                final String shareUrl = IBaseUrl.LABELSHAREH5PATH + "labelId=" + labelBo.getLabelId();
                shareBo.setUrl(shareUrl);
                final WeChatPopuWindow popu = new WeChatPopuWindow(activity);
                popu.setWechatShareBlocked(true);
                popu.showCopyLinkFriend(shareBo);
                popu.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int type) {
                        // Type 1 only marks the popup item as clicked; type 3 copies the share
                        // URL, and a thrown exception shows a "复制失败" toast in place of the success
                        // message.
                        if (type == 1) {
                            popu.setItemClicked(true);
                        } else if (type == 3) {//复制链接
                            try {
                                StringUtils.copyTextWithMessage(activity, shareUrl, "复制成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonTools.showToastNow(activity, "复制失败");
                            }
                        }
                    }
                });
                popu.show(mTvShare);
            }
        });

        // Same share flow as the top text button, anchored to the icon that appears only when the
        // app bar is fully collapsed.
        CommonTools.setClickListener(mIvShare, o -> {
            if (labelBo != null) {
                YJReportTrack.trackButtonClick("btn_分享", "分享", labelBo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                ShareBo shareBo = new ShareBo();
                shareBo.setTitle(labelBo.getLabelName());
                shareBo.setDesc(labelBo.getLabelDesc());
                shareBo.setImg(labelBo.getLabelBackgroundImg());
                shareBo.setMustContent(false);
                final String shareUrl = IBaseUrl.LABELSHAREH5PATH + "labelId=" + labelBo.getLabelId();
                shareBo.setUrl(shareUrl);
                final WeChatPopuWindow popu = new WeChatPopuWindow(activity);
                popu.setWechatShareBlocked(true);
                popu.showCopyLinkFriend(shareBo);
                popu.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int type) {
                        if (type == 1) {
                            popu.setItemClicked(true);
                        } else if (type == 3) {//复制链接
                            try {
                                StringUtils.copyTextWithMessage(activity, shareUrl, "复制成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonTools.showToastNow(activity, "复制失败");
                            }
                        }
                    }
                });
                popu.show(mIvShare);
            }
        });

    }

    //解析传递过来的参数
    public final void parseIntentExtras() {
        Intent data = getIntent();
        if (data == null) {
            return;
        }
        // Missing extras fall back to 0 for ints and null for the name; a null Intent returns
        // before any load or broadcast.
        labelId = data.getIntExtra("labelId", 0);
        labelName = data.getStringExtra("labelName");
        fromPage = data.getIntExtra("fromPage", 0);

        //调用接口，获取数据
        initPresenter(1002);
        // A local "labelUpdate" broadcast carrying isGone=true is sent each time the extras are
        // parsed; only receivers in this process get it.
        Intent intentLabelUpdate = new Intent("labelUpdate");
        intentLabelUpdate.putExtra("isGone", true);
        LocalBroadcastManager.getInstance(ACT_LabelDetailBlack.this).sendBroadcast(intentLabelUpdate);
    }

    //设置监听器
    public final void setupListeners() {
        //滑动监听
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Overscroll drag is switched off again on every offset change.
                mRefreshLayout.setEnableOverScrollDrag(false);
                // Scales how strongly the status bar uses dark icons: the full factor on Android M
                // and later, and 0.1 on older versions.
                float defaultts = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0.1f;
                // Any offset short of the total scroll range counts as not fully collapsed,
                // including the fully expanded state at offset 0.
                if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    // 不是完全展开。
                    //随着滑动，伸缩部分title的渐变
                    float alphaPercent = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                    float alpha = 255 * alphaPercent;
                    // The ellipsized text is kept in a local, so labelName keeps the full name for
                    // later uses of the field, including the publish routes in onActivityResult.
                    String shortName = stringHelper.ellipsizeText(labelName, 5, "话题详情");
                    // Falls back to "话题详情" when the shortened name is empty, which covers a null
                    // labelName.
                    mTvTitle.setText(!TextUtils.isEmpty(shortName) ? shortName.trim() : "话题详情");
                    mLabelTitleCutline.setVisibility(View.GONE);
                    mTvTitle.setTextColor(Color.argb((int) alpha, 238, 238, 238));
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    mIvImgBack.setImageResource(R.drawable.common_back_icon_blackbg);
                    // While the header is visible, the in-header follow button shows and the
                    // toolbar copy hides; the collapsed branch swaps them.
                    mYJAttentionView.setVisibility(View.VISIBLE);
                    mYJAttentionViewTop.setVisibility(View.GONE);
                    // The dark-font amount grows with the scroll fraction, so the status bar icons
                    // darken as the toolbar turns opaque.
                    ImmersionBar.with(ACT_LabelDetailBlack.this).statusBarDarkFont(true, alphaPercent * defaultts).init();
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mIvShare.setVisibility(View.GONE);
                } else {
                    String shortName = stringHelper.ellipsizeText(labelName, 5, "话题详情");
                    mTvTitle.setText(!TextUtils.isEmpty(shortName) ? shortName.trim() : "话题详情");
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mLabelTitleCutline.setVisibility(View.GONE);
                    mTvTitle.setTextColor(getResources().getColor(R.color.black));
                    mIvImgBack.setImageResource(R.drawable.left_black_arrow_icon);
                    mYJAttentionViewTop.setVisibility(View.VISIBLE);
                    mYJAttentionView.setVisibility(View.GONE);
                    ImmersionBar.with(ACT_LabelDetailBlack.this).statusBarDarkFont(true, defaultts).init();
                    mIvShare.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_label_detail_top_tv);
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mTvTitle.setCompoundDrawablePadding(CommonTools.dpToPxWithContext(ACT_LabelDetailBlack.this, 3));
                }
                // Pull-to-refresh is allowed only at offset 0, when the header is fully expanded,
                // so the pull gesture does not fight app-bar collapsing.
                if (verticalOffset >= 0) {
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mRefreshLayout.setEnableRefresh(false);
                }

            }
        });

        //发布按钮
        CommonTools.setClickListenerWithId(mIvPublish, 2, o -> {
            // Request code 2031 matches the recording branch of onActivityResult, which forwards
            // the recorded video to the music edit screen.
            ACTLaunch.getInstance().openVideoRecordForResult(ACT_LabelDetailBlack.this, 2031);
            YJReportTrack.trackButtonClick("btn_参与话题", "参与话题", "", BoHelp.getInstance().getConsumerId() + "");
        });

        CommonTools.setClickListenerWithId(mRlPulish, 2, o -> {
            //发布
            ACTLaunch.getInstance().openVideoRecordForResult(ACT_LabelDetailBlack.this, 2031);
            YJReportTrack.trackButtonClick("btn_参与话题", "参与话题", "", BoHelp.getInstance().getConsumerId() + "");
        });

    }

    /**
     * Registers a presenter under the task id, gets it back typed, attaches this view for
     * callbacks, then requests the detail; the result arrives in onLabelDetailLoaded or
     * onLabelDetailFailed.
     */
    public final void initPresenter(int taskId) {
        addPresenter(taskId, new ShoppingAroundPresenter(context, taskId));
        presenter = getPresenter(taskId, ShoppingAroundPresenter.class);
        presenter.putView(taskId, this);
        //调用接口，获取数据
        presenter.loadLabelDetail(labelId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, so the refresh header and listener are rebuilt each time the
        // window regains focus, not just once.
        if (hasFocus) {
            setupRefresh();
        }
    }

    public final void setupRefresh() {
        SimpleClassicsHeader mClassicsHeader = new SimpleClassicsHeader(this);
        // The header is given the main layout as its target.
        mClassicsHeader.setTarget(rlMainLayout);

        // Header height 200 with a max drag rate of 1 caps the pull at the header height; a
        // rebound of 250 ms with deceleration eases it back.
        mRefreshLayout.setHeaderHeight(200);
        mRefreshLayout.setHeaderMaxDragRate(1f);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setReboundDuration(250);
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh targets the selected tab: on tab 0 the fragment type depends on
                // fromPage, and on tab 1 the index is bounds-checked against the fragment list
                // first.
                if (currentTab == 0) {
                    if (fromPage == 1) {
                        if (fragments.get(currentTab) instanceof LabelActivityFragment) {
                            ((LabelActivityFragment) fragments.get(currentTab)).reloadFirstPage();
                        }
                    } else {
                        if (fragments.get(currentTab) instanceof LabelShopkeeperHotFragment) {
                            ((LabelShopkeeperHotFragment) fragments.get(currentTab)).refresh();
                        }
                    }

                } else if (currentTab == 1) {
                    if (currentTab < fragments.size() && fragments.get(currentTab) instanceof LabelShopkeeperFragment) {
                        ((LabelShopkeeperFragment) fragments.get(currentTab)).reload();
                    }
                } else {
                    if (fragments.get(currentTab) instanceof LabelShopkeeperFragment) {
                        ((LabelShopkeeperFragment) fragments.get(currentTab)).reload();
                    }
                }
                //重新加载话题详情
                presenter.loadLabelDetail(labelId);
                // The header closes after 1500 ms whether or not the reloaded detail has arrived.
                mRefreshLayout.finishRefresh(1500);
            }
        });
    }

    public final void updatePublishEntry() {
        // Sources 1 and 2 make the publish bar visible; the GONE state comes from the layout,
        // since nothing here hides it.
        if (fromPage == 1 || fromPage == 2) {
            mLlPulish.setVisibility(View.VISIBLE);
        }
    }

    public final void adjustToolbarPadding() {
        // Posting defers the work until the toolbar has been attached and measured, so the status
        // bar height and the layout params can be read.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                statusBarHeight = CommonTools.getStatusBarHeight(ACT_LabelDetailBlack.this);
                toolbar.setPadding(0, statusBarHeight, 0, 0);

                int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.yj_market_label_tool_height);
                // The toolbar grows by the status bar height; a 132 px toolbar dimen with a 72 px
                // status bar gives 204 px, with the top 72 px used as padding.
                int offset = toolbarHeight + statusBarHeight;
                toolbar.getLayoutParams().height = offset;
                toolbar.requestLayout();
            }
        });
    }

    /**
     * Called from onLabelDetailLoaded; the app-bar offset listener sets the title again on its
     * next change.
     */
    public void updateTitleText(boolean isHide) {
        // true clears the title. false shows the current labelName.
        mTvTitle.setText(isHide ? "" : labelName);
    }

    public void updateTabStyle(int tabIndex) {
        // The selected tab turns bold black and the other normal grey before its fragment is
        // shown.
        if (tabIndex == 0) {
            mHottestLabel.setTextColor(this.getResources().getColor(R.color.text_000000));
            mHottestLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLatestLabel.setTextColor(this.getResources().getColor(R.color.text_9a9a9a));
            mLatestLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            //显示最热的标签
            showFragment(0);
        } else {
            mHottestLabel.setTextColor(this.getResources().getColor(R.color.text_9a9a9a));
            mHottestLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLatestLabel.setTextColor(this.getResources().getColor(R.color.text_000000));
            mLatestLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            //显示最新的标签
            showFragment(1);
        }
    }

    public final void showFragment(int index) {
        // Out-of-range indexes return without changes; with a single fragment, index 1 only
        // restyles the tabs.
        if (index < 0 || index >= fragments.size()) return;
        Fragment show = fragments.get(index);
        // Every other fragment is hidden and the chosen one shown, each in its own transaction
        // after popping the back stack; commitAllowingStateLoss lets these commits go through
        // after the state has been saved.
        for (Fragment fragment : fragments) {
            if (fragment != show) {
                fragmentManager.popBackStack();
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction().show(show).commitAllowingStateLoss();
    }

    @Override
    public void onLabelDetailLoaded(LabelDetailBo labelDetailBo) {
        if (labelDetailBo == null) {
            return;
        } else {
            // Publish controls are shown first; updatePublishVisibility below may hide them again.
            mOfflineBack.setVisibility(View.GONE);
            mIvPublish.setVisibility(View.VISIBLE);
            mRlPulish.setVisibility(View.VISIBLE);
        }
        // Stops binding once the activity is finishing, though the views above have already been
        // toggled.
        if (isFinishing()) {
            return;
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        //创建Fragment
        createFragments(1);

        labelBo = labelDetailBo.getLabelBo();

        //顶部填充 文案
        bindLabelInfo(labelBo);
        if (labelBo != null) {
            // Label status 1 shows the coordinator content and clears the title, while any other
            // status shows the office layout and keeps the name as title.
            if (labelBo.getLabelStatus() == 1) {
                mOfficeLayout.setVisibility(View.GONE);
                coordinatorLy.setVisibility(View.VISIBLE);
                mYJAttentionView.setVisibility(View.VISIBLE);
                updateTitleText(true);
            } else {
                mYJAttentionView.setVisibility(View.GONE);
                mOfficeLayout.setVisibility(View.VISIBLE);
                coordinatorLy.setVisibility(View.GONE);
                updateTitleText(false);
            }
            // Shows the total item count in the tab label, for example 37 becomes "全部(37)".
            mAllLabelNum.setText("全部(" + labelBo.getUsertextCount() + ")");
            // Binding the follow views after labelBo is assigned is required, since they read its
            // id and follow state.
            bindAttentionViews();

            // The isWhite flag from the response and the label status together decide whether
            // publishing is offered.
            updatePublishVisibility(labelDetailBo.getIsWhite(), labelBo.getLabelStatus());
        }
    }

    public final void createFragments(int count) {
        if (fragments.size() > 0) {
            return;
        }
        // 添加频道Fragment
        for (int i = 0; i < count; i++) {
            // Each fragment receives the label id and adapter_style 1, then goes into the fragment
            // container in its own transaction.
            LabelActivityFragment fragment = new LabelActivityFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("labelId", labelId);
            bundle.putInt("adapter_style", 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            fragmentManager.beginTransaction().add(R.id.label_fragment_container, fragment).commitAllowingStateLoss();
        }

        //从首页进入默认第一个tab，其它来源默认第二个tab
        currentTab = fromPage == 1 ? 0 : 1;
        // Only source 0 restyles the tabs right away; other sources keep the current styling.
        if (fromPage == 0) {
            updateTabStyle(1);
        }

        //设置内容为空的监听
        for (int index = 0; index < fragments.size(); index++) {
            Fragment fragment = fragments.get(index);
            if (index == 0 && fragment instanceof LabelShopkeeperHotFragment) {
                ((LabelShopkeeperHotFragment) fragment).setOnLabelIsEmptyListener(new LabelShopkeeperHotFragment.OnLabelIsEmptyListener() {
                    @Override
                    public void onEmptyStateChanged(boolean isLabelEmpty) {
                        setItemSortHidden(isLabelEmpty);
                    }
                });
            } else if (index == 1 && fragment instanceof LabelShopkeeperFragment) {
                ((LabelShopkeeperFragment) fragment).setOnLabelIsEmptyListener(new LabelShopkeeperFragment.OnLabelIsEmptyListener() {
                    @Override
                    public void onLabelEmptyChanged(boolean isLabelEmpty) {
                        setItemSortHidden(isLabelEmpty);
                    }
                });
            }
        }

    }

    /**
     * Configures the header follow button (style 9) and the toolbar copy (style 5) from labelBo,
     * which must be non-null; onMarketEvent calls it again to resync both after a follow change.
     */
    public final void bindAttentionViews() {
        YJAttentionView.Builder.of(mYJAttentionView)
                .withLabelId(labelBo.getLabelId())
                .withAttentionLabel(true)
                .withConsumerId(BoHelp.getInstance().getConsumerId())
                .withIsFocused(labelBo.getIsFollow())
                .withStyle(9);
        mYJAttentionView.updateStyleLayouts();
        mYJAttentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocus) {
                // isFocus 1 is reported as unfollow and any other value as follow, both for the
                // content operation and the button click.
                YJReportTrack.trackContentOperation(YJPID.PREFIX_TOP.getKey() + labelBo.getLabelId(), isFocus == 1 ?
                        "btn_取消关注" : "btn_关注");
                YJReportTrack.trackButtonClick(isFocus == 1 ? "btn_取消关注" : "btn_关注", isFocus == 1 ? "取消关注" : "关注", "", BoHelp.getInstance().getConsumerId() + "");
            }
        });

        YJAttentionView.Builder.of(mYJAttentionViewTop)
                .withLabelId(labelBo.getLabelId())
                .withAttentionLabel(true)
                .withConsumerId(BoHelp.getInstance().getConsumerId())
                .withIsFocused(labelBo.getIsFollow())
                .withStyle(5);
        mYJAttentionViewTop.updateStyleLayouts();
        mYJAttentionViewTop.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocus) {
                YJReportTrack.trackContentOperation(YJPID.PREFIX_TOP.getKey() + labelBo.getLabelId(), isFocus == 1 ?
                        "btn_取消关注" : "btn_关注");
                YJReportTrack.trackButtonClick(isFocus == 1 ? "btn_取消关注" : "btn_关注", isFocus == 1 ? "取消关注" : "关注", "", BoHelp.getInstance().getConsumerId() + "");
            }
        });

    }

    //更新发布按钮的可见性
    public final void updatePublishVisibility(int isWhiteList, int labelStatus) {
        // Publishing is shown only when both flags are 1; isWhiteList 1 with labelStatus 0, for
        // example, hides both publish views.
        UIUtil.setViewVisibility(mIvPublish, (isWhiteList == 1 && labelStatus == 1) ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(mRlPulish, (isWhiteList == 1 && labelStatus == 1) ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
    }

    @Override
    public void onLabelDetailFailed(String msg) {
        mOfflineBack.setVisibility(View.VISIBLE);
        mIvPublish.setVisibility(View.GONE);
        mRlPulish.setVisibility(View.GONE);

        if (loadViewHelper != null) {
            // 加载数据失败，显示错误页，点击重试
            loadViewHelper.showErrorLayout(R.layout.load_error, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    presenter.loadLabelDetail(labelId);
                }
            });
        }
    }

    public final void bindLabelInfo(LabelBo labelBo) {
        if (labelBo == null) {
            return;
        }

        // The follow count is shown with a "人参与" suffix, for example 120 becomes "120人参与".
        mTvFansNum.setText(labelBo.getFollowCount() + "人参与");
        //频道顶部图片
        ImageLoaderUtils.setImageExactlySize(labelBo.getLabelBackgroundImg(), mIvSmallIcon, PhoneUtils.getScreenWidth(context),
                PhoneUtils.dpToPx(context, 170),R.drawable.placeholde_square);

        //频道描述字段
        if (!TextUtils.isEmpty(labelBo.getLabelDesc())) {
            mTvLableDetail.setVisibility(View.VISIBLE);
            // The description is built as a collapsed span with arguments 2 and 40; the action
            // swaps in the full text, and LinkMovementMethod below lets the clickable span receive
            // taps.
            mTvLableDetail.setText(ShoppingCircleUtil.buildClickableExpandText(mTvLableDetail,
                    labelBo.getLabelDesc(), 2,40, new Action() {
                @Override
                public void run() throws Exception {
                    mTvLableDetail.setText(labelBo.getLabelDesc());
                }
            }, context.getResources().getColor(R.color.bg_8F8996)));
            mTvLableDetail.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // With an empty description, both the text and its divider line are hidden.
            mTvLableDetail.setVisibility(View.GONE);
            mLabelDescDividerLine.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(labelBo.getLabelName())) {
            // Updating the field here means later title updates and publish routes use the server
            // name.
            labelName = labelBo.getLabelName();
            mTvLableName.setText(labelName);
        }

        //顶部title
        mTvTitle.setText(TextUtils.isEmpty(labelName) ? getResources().getString(R.string.yj_market_label_detail_name) : labelName);
    }

    //隐藏频道分类
    public final void setItemSortHidden(boolean isLabelEmpty) {
        // Called by the fragments' empty-state listeners; an empty list hides the sort row and a
        // non-empty one shows it again.
        if (isLabelEmpty) {
            mItemSortContainer.setVisibility(View.GONE);
        } else {
            mItemSortContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        if (marketEventBo == null) {
            return;
        }
        // Applies only to follow-refresh events for a non-zero label id that matches the loaded
        // label; events for other labels are ignored.
        if (marketEventBo.isRefreshAttention() && marketEventBo.getLabelId() != 0 && labelBo != null && labelBo.getLabelId() == marketEventBo.getLabelId()) {
            // The new follow state is stored before rebinding, since bindAttentionViews reads it
            // from labelBo.
            labelBo.setIsFollow(marketEventBo.getIsFocused());
            bindAttentionViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 routes selected media to the copywriting editor using the labelId and
        // labelName fields.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            ArrayList<String> selectedImages = data.getStringArrayListExtra("data");
            String videoPath = data.getStringExtra("videoUrl");

            //跳转发布界面
            if (selectedImages != null && !CollectionUtils.isEmpty(selectedImages)) {
                // Only the first selected path is examined; a file name containing ".mp4" sends
                // the list as type 1, anything else as type 0.
                Uri uri = Uri.parse(selectedImages.get(0));
                String suffix = FileUtils.getFileName(uri);

                if (suffix.contains(".mp4")) {
                    RouteActivityLaunch.getInstance().openCopywritingEdit(labelId, labelName, selectedImages, 1 , "label_detail");
                } else {
                    // Images from source 1 go to ACT_MatterEdit; other sources use the copywriting
                    // editor with type 0.
                    if (fromPage == 1) {
                        //跳转发布动态
                        ACT_MatterEdit.launchWithLabel(context, false, selectedImages, labelId, labelName);
                    } else {
                        RouteActivityLaunch.getInstance().openCopywritingEdit(labelId, labelName, selectedImages,  0, "label_detail");
                    }
                }

            } else {
                // With no image list, a non-empty videoUrl alone is wrapped in a one-item list and
                // sent as type 1.
                if (!StringUtils.isNullOrEmpty(videoPath)) {
                    ArrayList<String> videos = new ArrayList<>();
                    videos.add(videoPath);

                    RouteActivityLaunch.getInstance().openCopywritingEdit(labelId, labelName, videos, 1, "label_detail");

                }
            }
        }
        // Request 1001 follows the same image/video split, but takes the id and name from labelBo
        // and opens the video editor.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            ArrayList<String> selectedImages = data.getStringArrayListExtra("data");
            String videoPath = data.getStringExtra("videoUrl");
            //跳转发布界面
            if (selectedImages != null && !CollectionUtils.isEmpty(selectedImages)) {
                Uri uri = Uri.parse(selectedImages.get(0));
                String suffix = FileUtils.getFileName(uri);

                if (suffix.contains(".mp4")) {
                    ActMarketLaunch.getInstance().openVideoEditWithLabel(labelBo.getLabelId(), labelBo.getLabelName(), selectedImages, 1, "label_detail");
                } else {
                    ActMarketLaunch.getInstance().openVideoEditWithLabel(labelBo.getLabelId(), labelBo.getLabelName(), selectedImages, 0, "label_detail");
                }

            } else {
                if (!StringUtils.isNullOrEmpty(videoPath)) {
                    ArrayList<String> video = new ArrayList<>();
                    video.add(videoPath);
                    ActMarketLaunch.getInstance().openVideoEditWithLabel(labelBo.getLabelId(), labelBo.getLabelName(), video, 1, "label_detail");
                }
            }
        }

        // Missing video extras default to 0; only a non-empty videoUrl opens the music edit
        // screen, tagged "main" rather than "label_detail".
        if (requestCode == 2031 && resultCode == Activity.RESULT_OK) {  //录制视频编辑界面
            if (data == null) {
                return;
            }
            String videoUrl = data.getStringExtra("videoUrl");
            double playTime = data.getDoubleExtra("playTime", 0);
            int frameRate = data.getIntExtra("frameRate", 0);
            int videoWidth = data.getIntExtra("videoWidth", 0);
            long fileSize = data.getLongExtra("fileSize", 0);
            long firstPageTimeMs = data.getLongExtra("firstPageTimeMs", 0);
            int videoBitrate = data.getIntExtra("bitrate", 0);
            int videoHeight = data.getIntExtra("videoHeight", 0);
            //音乐id
            int musicId = data.getIntExtra("musicId", 0);

            if (!StringUtils.isNullOrEmpty(videoUrl)) {
                ArrayList<String> video = new ArrayList<>();
                video.add(videoUrl);
                ActMarketLaunch.getInstance().openVideoEditWithMusic(musicId, labelBo.getLabelId(), labelBo.getLabelName(), video, 1, "main", playTime, frameRate, videoWidth, fileSize, videoBitrate, videoHeight, firstPageTimeMs);
            }
        }
    }


    /**
     * ButterKnife binds these four ids to onClick; tv_fans_num opens the fans list for labelBo's
     * id, so it needs a loaded label.
     */
    @OnClick({R2.id.iv_img_back, R2.id.iv_publish, R2.id.iv_img_back_for_neterror, R2.id.tv_fans_num})
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_img_back || vId == R.id.iv_img_back_for_neterror) { //返回
            finish();
        } else if (vId == R.id.iv_publish) {//发布按钮
            // The publish icon is also bound by setupListeners; this handler opens the edit dialog
            // through checkAndShow.
            new EditMatterDailog(context).checkAndShow();
        } else if (vId == R.id.tv_fans_num) {  //参与人数列表
            ACTLaunch.getInstance().openMineFans(labelBo.getLabelId(), 1);
        }

    }


    @Override
    public void onDestroy() {
        // Unregisters the listener added in initView, so events are no longer delivered to this
        // screen once it is destroyed.
        super.onDestroy();
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public String getPageName() {
        // The page name embeds the label id, for example labelId 42 gives "page-10290-42".
        return "page-10290-" + labelId;
    }

}
