/*
 * Shows a topic page for one label: a collapsing header with the label's background image, icon,
 * name and description, over a ViewPager that holds one or two recommendation fragments. initView
 * reads the label id from the intent, which registers the presenter and starts the first detail
 * load when an intent is present. It then wires the scroll and page listeners, pads the toolbar
 * below the status bar, shows a loading view and gives the pager an adapter over the shared
 * fragments list. The presenter answers through showDetail, which rebuilds that list, re-selects
 * the remembered page and fills the header, or through showMessage, which swaps in a retry view.
 * Pull-to-refresh reloads the detail and the fragment on the current page.
 */
package com.obleto.found.vipmarker.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.base.NotifyFragmentAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.vipmarker.topic.contract.VipTopicContract;
import com.obleto.found.vipmarker.topic.fragment.TopicReferralFragment;
import com.obleto.found.vipmarker.topic.fragment.TopicShopkeeperFragment;
import com.obleto.found.vipmarker.topic.presenter.VipTopicPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.view.SimpleClassicsHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 专题详情Activity(超级会员)
 */
@Route(path = "/found/label_viptopicdetail")
public class ACT_VipTopicDetail extends YJSwipeBackActivity implements View.OnClickListener, VipTopicContract.TopicDetailView {

    @BindView(R2.id.iv_img_back)
    ImageView mIvImgBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.item_middle_container)
    LinearLayout mLinearLayout;//“官方推荐”和“店长推荐”模块
    @BindView(R2.id.yj_market_iv_small_icon)
    ImageView mIvSmallIcon;
    @BindView(R2.id.rl_main_layout)
    RelativeLayout rlMainLayout;//跟布局
    @BindView(R2.id.middle_cutline)
    View mCutLine;//分割线

    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.rb_official)
    RadioButton mRbOffcial;
    @BindView(R2.id.rb_shopkeeper)
    RadioButton mRbShopkeeper;

    @BindView(R2.id.iv_small_icon)
    ImageView mIvIcon;
    @BindView(R2.id.tv_lable_name)
    TextView mTvLableName;
    @BindView(R2.id.tv_lable_detail)
    TextView mTvLableDetail;

    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.collapse_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Stays 0 until the runnable posted by adjustToolbarPadding runs after layout.
     */
    public int statusBarHeight;//状态栏高度
    public int labelId;
    public String labelName;
    public LabelBo labelBo;//标签信息

    public LoadViewHelper loadViewHelper;

    public NotifyFragmentAdapter adapter;
    public VipTopicPresenter presenter;
    /**
     * The same list is handed to the adapter in initView; showDetail clears and refills it, then
     * calls notifyDataSetChanged so the pager picks up the new pages.
     */
    public List<Fragment> fragments;//fragment列表
    /**
     * Starts at 0 and is updated only by onPageSelected. showDetail uses it to restore the tab
     * after a reload, and onRefresh uses it to choose which fragment to reload.
     */
    public int pageIndex;//当前fragment下标
    /**
     * Written only by hideTitle and read by the app bar offset listener, so scrolling does not
     * bring back a title that the label status hid.
     */
    private boolean titleHidden;//标题是否隐藏

    /**
     * These two fields keep the fragment instances across repeated showDetail calls, so a refresh
     * reuses the existing pages instead of creating new ones.
     */
    public TopicReferralFragment referralFragment;
    public TopicShopkeeperFragment shopkeeperFragment;

    //启动Act
    public static void launch(Context context, int labelId) {
        // The id travels under the key "labelId", which readIntent reads back.
        Intent intent = new Intent(context, ACT_VipTopicDetail.class);
        intent.putExtra("labelId", labelId);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
        // start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        // The window is switched to a translucent pixel format before the layout id is returned
        // for inflation.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.yj_market_act_topic_detail_vip;
    }

    @Override
    public void initView() {
        // The list is created first because the adapter below and showDetail both work on this
        // instance.
        fragments = new ArrayList<>();
        //盲人模式适配
        mIvImgBack.setContentDescription(getResources().getString(R.string.blind_mode_back));

        // readIntent sets labelId before the presenter's first load, and the listeners are
        // attached before any offset or page events can arrive.
        readIntent();
        setListeners();
        adjustToolbarPadding();

        // The guard means the loading view is built and shown only once, even if initView runs
        // again.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        adapter = new NotifyFragmentAdapter(getSupportFragmentManager(), fragments, null);
        mViewPager.setAdapter(adapter);
        initRefreshLayout();
    }

    /**
     * 读取跳转的意图信息
     */
    public final void readIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        // A missing extra yields 0, and that value is still passed on to the presenter.
        labelId = intent.getIntExtra("labelId", 0);
        // Registers the presenter under key 1001 and immediately requests the detail for labelId.
        initPresenter(1001);
        // Sends a local broadcast with action "labelUpdate" and isGone=true to receivers
        // registered in this process.
        Intent broadCastIntent = new Intent("labelUpdate");
        broadCastIntent.putExtra("isGone", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent);
    }

    /**
     * 设置监听
     */
    public final void setListeners() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The dark-font strength is 1 on API 23 and above and 0.1 below, and every
                // ImmersionBar call in this listener scales by it.
                final float statusBarLightRatio = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1f : 0.1f;
                // Overscroll drag is switched off again on every offset change.
                mRefreshLayout.setEnableOverScrollDrag(false);
                // verticalOffset is 0 when the app bar is fully expanded and reaches minus the
                // total scroll range when it is fully collapsed. For example, with a range of 300
                // and an offset of -150, alpha is 0.5, so the title and the white toolbar
                // background both get alpha 127.
                if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    //appbar滑动还未到最小范围
                    float offsetAlpha = (Math.abs((float) verticalOffset) / appBarLayout.getTotalScrollRange());
                    mTvTitle.setTextColor(Color.argb((int) (255 * offsetAlpha), 0x25, 0x25, 0x25));
                    mTvTitle.setText(!titleHidden && !TextUtils.isEmpty(labelName) ? labelName : "");
                    toolbar.setBackgroundColor(Color.argb((int) (offsetAlpha * 255), 255, 255, 255));
                    // While the header is still partly visible, the back button uses the icon
                    // drawn for an image background.
                    mIvImgBack.setImageResource(R.drawable.common_back_icon_blackbg);
                    ImmersionBar.with(activity)
                            .statusBarDarkFont(true, offsetAlpha * statusBarLightRatio)
                            .init();
                } else {
                    // This rewrites the title on every offset change, keeping it empty while
                    // hideTitle(true) is in effect.
                    mTvTitle.setText(!titleHidden && !TextUtils.isEmpty(labelName) ? labelName : "");
                    // At full collapse the toolbar is opaque white with a black title and the
                    // plain black back arrow.
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTvTitle.setTextColor(getResources().getColor(R.color.black));
                    mIvImgBack.setImageResource(R.drawable.left_black_arrow_icon);

                    ImmersionBar.with(activity)
                            .statusBarDarkFont(true, statusBarLightRatio)
                            .init();
                }


                // Pull-to-refresh is enabled only at offset 0, with the header fully expanded. Any
                // collapse disables it, so a downward drag first scrolls the app bar.
                if (verticalOffset >= 0) {
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mRefreshLayout.setEnableRefresh(false);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only pages 0 and 1 are handled; this keeps the radio buttons' checked state and
                // colors in step when the user swipes instead of tapping.
                if (i == 0) {
                    mRbOffcial.setTextColor(Cxt.getColor(R.color.text_F10D3B));
                    mRbOffcial.setChecked(true);
                    mRbShopkeeper.setTextColor(Cxt.getColor(R.color.text_595959));
                    mRbShopkeeper.setChecked(false);
                } else if (i == 1) {
                    mRbOffcial.setTextColor(Cxt.getColor(R.color.text_595959));
                    mRbOffcial.setChecked(false);
                    mRbShopkeeper.setTextColor(Cxt.getColor(R.color.text_F10D3B));
                    mRbShopkeeper.setChecked(true);
                }

                pageIndex = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 显示重试视图，点击后重新加载详情
     *
     * @param source
     */
    @Override
    public void showMessage(String source) {
        // On failure the loading area becomes a retry view whose action repeats the detail request
        // for the same labelId.
        if (loadViewHelper != null) {
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    presenter.loadTopicDetail(labelId);
                }
            });
        }
    }

    /**
     * The same position value serves as the presenter's registry key, as a constructor argument
     * and as the view key in putView.
     */
    public final void initPresenter(int position) {
        addPresenter(position, new VipTopicPresenter(context, position));
        presenter = getPresenter(position, VipTopicPresenter.class);
        presenter.putView(position, this);

        presenter.loadTopicDetail(labelId);
    }

    /**
     * 初始化刷新Layout
     */
    public final void initRefreshLayout() {
        SimpleClassicsHeader simpleClassicsHeader = new SimpleClassicsHeader(this);
        simpleClassicsHeader.setTarget(rlMainLayout);
        // The header is 100 tall and can be dragged to 2.5 times that height before it stops.
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setHeaderMaxDragRate(2.5f);
        mRefreshLayout.setRefreshHeader(simpleClassicsHeader);
        mRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setReboundDuration(250);
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadTopicDetail(labelId);

                // The size check skips stale indices. For example, if pageIndex is 1 but the last
                // showDetail left one fragment, 1 > 1 is false and only the detail is reloaded.
                if (!CollectionUtils.isEmpty(fragments) && fragments.size() > pageIndex) {
                    Fragment fragment = fragments.get(pageIndex);
                    if (fragment instanceof TopicReferralFragment) {//官方推荐
                        ((TopicReferralFragment) fragment).reload();
                    } else if (fragment instanceof TopicShopkeeperFragment) {//店长推荐
                        ((TopicShopkeeperFragment) fragment).reload();
                    }
                }

                // The header closes after a fixed 1500 ms delay, whatever the outcome of the
                // reloads.
                mRefreshLayout.finishRefresh(1500);
            }
        });
    }

    /**
     * 为标题栏增加顶部内边距以适应状态栏
     */
    public final void adjustToolbarPadding() {
        // post defers the work until the toolbar has been laid out and has layout params. The
        // final height is the toolbar dimension plus the status bar height, with the status bar
        // height also applied as top padding.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                statusBarHeight = CommonTools.getStatusBarHeight(context);
                toolbar.setPadding(0, statusBarHeight, 0, 0);
                int height = getResources().getDimensionPixelSize(R.dimen.yj_market_label_tool_height) + statusBarHeight;
                toolbar.getLayoutParams().height = height;
                toolbar.requestLayout();
            }
        });
    }

    /**
     * 隐藏标题
     *
     * @param hasHideTitle true:隐藏 false:显示
     */
    public void hideTitle(boolean hasHideTitle) {
        // The flag is stored so the app bar offset listener keeps applying the same choice on
        // later scrolls.
        titleHidden = hasHideTitle;
        mTvTitle.setText(hasHideTitle ? "" : labelName);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }


    /**
     * 点击处理
     */
    @Override
    @OnClick({R2.id.iv_img_back, R2.id.rb_shopkeeper, R2.id.rb_official})
    public void onClick(View view) {
        // ButterKnife routes all three bound views here through the @OnClick binding.
        int id = view.getId();
        if (id == R.id.iv_img_back) {
            finish();
        } else if (id == R.id.rb_official) {
            selectPage(0);
        } else if (id == R.id.rb_shopkeeper) {
            selectPage(1);
        }
    }


    /**
     * 选择页面
     *
     * @param index
     */
    public final void selectPage(int index) {
        // Requests beyond the adapter's count are ignored. For example, selectPage(1) does nothing
        // while only the official page exists.
        if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > index) {
            mViewPager.setCurrentItem(index);
        }
    }


    @Override
    public String getPageId() {
        // The page id ends with labelId, so each label gets its own id.
        return "page-10043-" + labelId;

    }

    @Override
    public void showDetail(LabelDetailBo vipTopicDetailRespBo) {
        // A result that arrives after the activity has started finishing is dropped.
        if (isFinishing()) return;
        fragments.clear();
        // A flag of 1 shows the tab bar with both pages; any other value hides it and keeps only
        // the official page.
        if (vipTopicDetailRespBo.getFlag() == 1) {//显示两个类型：官方推荐，店长推荐
            mLinearLayout.setVisibility(View.VISIBLE);
            mCutLine.setVisibility(View.VISIBLE);


            // An existing fragment is reused; otherwise a new one is created for labelId.
            referralFragment = referralFragment != null ? referralFragment : TopicReferralFragment.newInstance(labelId);
            fragments.add(referralFragment);

            shopkeeperFragment = shopkeeperFragment != null ? shopkeeperFragment : TopicShopkeeperFragment.newInstance(labelId);
            fragments.add(shopkeeperFragment);
            adapter.notifyDataSetChanged();
        } else {//只显示一个类型：官方推荐
            mCutLine.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            referralFragment = referralFragment != null ? referralFragment : TopicReferralFragment.newInstance(labelId);
            fragments.add(referralFragment);
            adapter.notifyDataSetChanged();
        }

        //选择页数
        selectPage(pageIndex);

        // By this point the pager has been rebuilt and pageIndex re-selected where it is still in
        // range. Restoring the helper then removes the loading or error view.
        if (loadViewHelper != null) loadViewHelper.restore();

        // The field is set before updateLabelInfo because that method reads the background image
        // from this.labelBo, not from its parameter.
        labelBo = vipTopicDetailRespBo.getLabelBo();
        updateLabelInfo(labelBo);
        if (labelBo != null) {
            ImageLoaderUtils.setImageRandomRound2(3, labelBo.getLabelImgSmall(), mIvIcon);
        }

        if (labelBo != null) {//设置标题
            // A label status of 1 clears the toolbar title; any other status shows the label name.
            if (labelBo.getLabelStatus() == 1) {
                hideTitle(true);
            } else {
                hideTitle(false);
            }
        }

    }

    /**
     * 更新标签信息
     */
    public final void updateLabelInfo(LabelBo labelBo) {
        // A null label leaves the header as it was.
        if (labelBo == null) return;

        // The background is loaded at screen width by 170 dp, with a square placeholder until the
        // image arrives.
        ImageLoaderUtils.setImageExactlySize(this.labelBo.getLabelBackgroundImg(), mIvSmallIcon, PhoneUtils.getScreenWidth(context), PhoneUtils.dpToPx(context, 170.0F), R.drawable.placeholde_square);
        labelName = labelBo.getLabelName();
        // The fallback string is only displayed. labelName itself stays empty, so the offset
        // listener later shows an empty title.
        mTvLableName.setText(TextUtils.isEmpty(labelName) ? getResources().getString(R.string.yj_market_label_detail_name) : labelName);
        mTvTitle.setText(TextUtils.isEmpty(labelName) ? getResources().getString(R.string.yj_market_label_detail_name) : labelName);

        // The description line is hidden when the text is empty, so no blank row takes up space.
        if (!TextUtils.isEmpty(labelBo.getLabelDesc())) {
            mTvLableDetail.setVisibility(View.VISIBLE);
            mTvLableDetail.setText(labelBo.getLabelDesc());
        } else {
            mTvLableDetail.setVisibility(View.GONE);
        }
    }
}
