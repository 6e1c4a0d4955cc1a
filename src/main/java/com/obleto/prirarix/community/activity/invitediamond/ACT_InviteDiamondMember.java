/*
 * Shows an invite-rewards screen: a pull-to-refresh list stacked from four single-row adapters, a
 * header strip whose scroll position follows the list, a totals line in the top bar, and a popup
 * menu. initView registers the presenter, sets up the refresh layout and the list, shows a loading
 * overlay and fires five requests. The presenter answers through the show* callbacks, which pass
 * data to the adapters. Only the member-reward callbacks clear the overlay or swap it for a retry
 * view. onDestroy is routed through RenderAspect with an OnDestroyAdviceClosure, which in the end
 * calls the superclass onDestroy and dismisses the popup.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.R2;
import com.obleto.prirarix.community.activity.invitediamond.net.InviteDiamondMemberContract;
import com.obleto.prirarix.community.activity.invitediamond.net.InviteDiamondMemberPresenter;
import com.obleto.prirarix.community.entitys.InvitDPlanMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitDarkHorseMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitMemberGoodsBo;
import com.obleto.prirarix.community.entitys.InvitMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitTotalMemberRewardBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.dialog.DaySignDialog;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.prirarix.personalized.view.poupwin.CustomPopWindow;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reached by this route path; storeId and jumpValue come from the launching intent's extras.
 */
@Route(path = "/yjcommunity/invitediamondmember")
public class ACT_InviteDiamondMember extends YJSwipeBackActivity implements InviteDiamondMemberContract.InviteDiamondMemberView {

    // Join point of onDestroy, handed to RenderAspect
    public static JoinPoint.StaticPart onDestroyStaticPart;

    /**
     * These views are assigned by ACT_InviteDiamondMember_ViewBinding and set back to null when it
     * unbinds, so they are usable only between bind and unbind.
     */
    @BindView(R2.id.new_topnav_back)
    ImageView mNewTopnavBack;
    @BindView(R2.id.new_topnav_title)
    TextView mNewTopnavTitle;
    @BindView(R2.id.new_topnav_desc)
    TextView mNewTopnavDesc;
    @BindView(R2.id.new_topnav_more)
    ImageView mNewTopnavMore;
    @BindView(R2.id.yj_user_invite_title)
    RelativeLayout mYjUserInviteTitle;
    @BindView(R2.id.yj_user_invite_head_layout)
    LinearLayout mYjUserInviteHeadLayout;
    @BindView(R2.id.yj_user_invite_head_scroll)
    ScrollView mYjUserInviteHeadScroll;
    @BindView(R2.id.invite_diamond_ry)
    RecyclerView mInviteRecycleView;
    @BindView(R2.id.invite_diamond_content)
    FrameLayout mContentView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    public String storeId;
    public String jumpValue;
    /**
     * Set by the first member reward that carries data; after that, errors leave the shown content
     * in place instead of swapping in the retry view.
     */
    public boolean rewardLoaded=false;
    /**
     * Added to the DelegateAdapter in this order, so the list shows the member, dark horse, plan
     * and bottom rows top to bottom.
     */
    public InviteDiamondMemberAdapter diamondMemberAdapter;
    public InviteDarkHorseAdapter darkHorseAdapter;
    public InviteDPlanAdapter dPlanAdapter;
    public InviteBottomAdapter bottomAdapter;
    /**
     * Holds one empty string; an adapter given this list has a single entry to bind, and the
     * adapters built with null get it only when their reward qualifies.
     */
    public List<String> dataList = new ArrayList<>();

    public InviteDiamondMemberPresenter presenter;
    public VirtualLayoutManager layoutManager;
    public LoadViewHelper loadViewHelper;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point for onDestroy once, during class initialisation, so each
     * onDestroy call only has to create its own per-call join point from it.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_InviteDiamondMember.java", ACT_InviteDiamondMember.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.obleto.prirarix.community.activity.invitediamond.ACT_InviteDiamondMember", "", "", "", "void"), 377);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_invite_diamond_member;
    }

    @Override
    public void getIntentDatas() {
        super.getIntentDatas();
        // getStringExtra returns null when an extra is absent; storeId is sent with
        // requestGoodsInfo and jumpValue goes to the member adapter in initRecyclerView.
        storeId = getIntent().getStringExtra("storeId");
        jumpValue = getIntent().getStringExtra("jumpValue");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        CommonTools.setClickListener(mNewTopnavBack, throwable -> finish());

        CommonTools.setClickListener(mNewTopnavMore, throwable -> showPopupWindow());
    }

    /**
     * Pull-down refresh only: load-more and over-scroll drag are off, and the header can be
     * dragged to 1.5 times its height.
     */
    public final void initRefreshLayout(){
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        YJRefreshHeader refreshHeader = new YJRefreshHeader(activity);
        refreshHeader.setColorType(1);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData(ACT_InviteDiamondMember.this);
                // Closes the refresh header 3000 ms later whether or not the five requests have
                // answered; their results reach the show* callbacks on their own.
                mRefreshLayout.finishRefresh(3000);
            }
        });
    }

    @Override
    public void initView() {
        // The presenter is registered and read back under tag 60002 before loadAllData, which
        // calls it directly.
        initPresenter(60002);
        initRefreshLayout();
        initRecyclerView();
        // The overlay covers the refresh layout until showMemberReward restores it or
        // showMemberRewardError replaces it with a retry view.
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        // Must come after initRecyclerView, because the callbacks write into the adapters created
        // there.
        loadAllData();
    }

    /**
     * Registers a new presenter under loadTag, reads it back through getPresenter and registers
     * this view with it under the same tag.
     */
    public final void initPresenter(int loadTag) {
        this.addPresenter(loadTag, new InviteDiamondMemberPresenter(this, loadTag));
        this.presenter = getPresenter(loadTag, InviteDiamondMemberPresenter.class);
        this.presenter.putView(loadTag, this);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initRecyclerView() {
        // Only the first call creates and attaches the layout manager; each call still builds a
        // fresh DelegateAdapter and adapters and adds another scroll listener.
        if (layoutManager == null) {
            layoutManager = new VirtualLayoutManager(this);
            mInviteRecycleView.setLayoutManager(layoutManager);
        }
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        RecyclerViewUtil.disableItemAnimations(mInviteRecycleView);
        mInviteRecycleView.setAdapter(delegateAdapter);

        // Both values are in pixels: headHeight is how far the next item travels to move the
        // header by one step, and step is how far the header scrolls per list position.
        int headHeight = PhoneUtils.dpToPx(activity, 57f);
        int step = PhoneUtils.dpToPx(activity, 24f);
        // Consuming every touch stops the header from being scrolled by hand, so it moves only
        // through the list's scroll listener.
        mYjUserInviteHeadScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Reset to a single empty entry so the list holds one item even if this method runs again.
        dataList.clear();
        dataList.add("");

        mInviteRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Position of the item just below the first visible one; its top edge drives the
                // header.
                int firstVisibleItems = layoutManager.findFirstVisibleItemPosition() + 1;

                View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleItems);
                if (firstVisibleChildView != null) {
                    int top = firstVisibleChildView.getTop();
                    // While that item's top is within [0, headHeight], the header scrolls
                    // proportionally between (n-1)*step and n*step. With headHeight 57 and step
                    // 24, first visible position 0 gives n = 1: top 57 scrolls to 24 - 57*24/57 =
                    // 0, top 19 to 24 - 8 = 16, and top 0 to 24.
                    if (top >= 0 && top <= headHeight) {

                        mYjUserInviteHeadScroll.scrollTo(0,
                                (int) (firstVisibleItems * step - (firstVisibleChildView.getTop() * step) * 1.0f / headHeight));

                    } else {
                        // Outside that band the header snaps to the step for the first visible
                        // position; with step 24, n = 3 scrolls to 48.
                        mYjUserInviteHeadScroll.scrollTo(0, (firstVisibleItems - 1) * step);
                    }
                }else {
                    // When the next item is not laid out, the header uses the same snapped offset.
                    mYjUserInviteHeadScroll.scrollTo(0, (firstVisibleItems - 1) * step);
                }
            }
        });

        // Only the member adapter starts with the one-entry list; the other three start with null
        // and receive dataList from the reward callbacks.
        diamondMemberAdapter = new InviteDiamondMemberAdapter(activity, dataList, jumpValue);
        darkHorseAdapter = new InviteDarkHorseAdapter(activity, null);
        dPlanAdapter = new InviteDPlanAdapter(activity, null);
        bottomAdapter = new InviteBottomAdapter(activity, null);

        delegateAdapter.addAdapter(diamondMemberAdapter);
        delegateAdapter.addAdapter(darkHorseAdapter);
        delegateAdapter.addAdapter(dPlanAdapter);
        delegateAdapter.addAdapter(bottomAdapter);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Fires five independent requests, each answered in its own show* callback in whatever order
     * the presenter delivers them; refresh and retry both run through here.
     */
    public final void loadAllData(){
        presenter.requestTotalReward();
        presenter.requestMemberReward();
        presenter.requestDarkHorseReward();
        presenter.requestPlanReward();
        presenter.requestGoodsInfo(storeId);
    }

    /**
     * Static entry used by the refresh listener and by the retry action.
     */
    public static void refreshData(ACT_InviteDiamondMember activity) {
        activity.loadAllData();
    }

    // Teardown runs through RenderAspect's onDestroy advice
    @Override
    public void onDestroy() {
        // Builds this call's join point from the static part, then packs this activity and the
        // join point into the closure state; the superclass teardown happens only when the aspect
        // runs that closure.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.aspectOnDestroy(new OnDestroyAdviceClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Reached from OnDestroyAdviceClosure.run. It calls the superclass onDestroy first, then
     * dismisses the popup if it was created and is still showing.
     */
    public static final void onDestroyAdvice(ACT_InviteDiamondMember activity, JoinPoint joinPoint) {
        activity.superOnDestroy();
        CustomPopWindow popWindow = activity.popWindow;
        if (popWindow != null && popWindow.isShowing()) {
            activity.popWindow.dismiss();
        }
    }

    /**
     * A static method cannot call super.onDestroy for an instance, so onDestroyAdvice reaches it
     * through this private helper.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMemberReward(InvitMemberRewardBo bo) {
        // A reply with null data is ignored, so the loading overlay stays in place.
        if(bo.getData()!=null){
            // Only the first reply with data restores the overlay; later refreshes just update the
            // adapter.
            if(!rewardLoaded){
                loadViewHelper.restore();
            }
            rewardLoaded = true;
            diamondMemberAdapter.setRewardData(bo.getData());
        }
    }

    @Override
    public void showMemberRewardError() {
        // After a success this does nothing, so a failed refresh keeps the old content; before any
        // success it shows the retry view with top margin 100, and retry reruns all five requests.
        if(!rewardLoaded){
            loadViewHelper.setTopMargin(100);
            loadViewHelper.showErrorRetry(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    refreshData(ACT_InviteDiamondMember.this);
                }
            });
        }
    }

    @Override
    public void showGoods(InvitMemberGoodsBo bo) {
        if(bo.getData()!=null){
            diamondMemberAdapter.setGoodsData(bo.getData());
        }
    }

    @Override
    public void showGoodsError() {

    }

    @Override
    public void showDarkHorseReward(InvitDarkHorseMemberRewardBo bo) {
        // Data with an invite count above zero gives the row the one-entry list, and zero or
        // missing data sets its list to null. The bottom adapter gets the list when either this
        // reward or the plan reward qualifies, and it is not cleared here.
        if(bo.getData()!=null&&bo.getData().getInviteNum()>0){
            darkHorseAdapter.setDatas(dataList);
            darkHorseAdapter.setRewardData(bo.getData());
            bottomAdapter.setDatas(dataList);
            bottomAdapter.notifyDataSetChanged();
        }else{
            darkHorseAdapter.setDatas(null);
            darkHorseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDarkHorseError() {

    }

    @Override
    public void showPlanReward(InvitDPlanMemberRewardBo bo) {
        // Same rule, keyed on the year-card invite count; a count of zero leaves the plan row with
        // a null list.
        if(bo.getData()!=null&&bo.getData().getInviteYearCardNum()>0){
            dPlanAdapter.setDatas(dataList);
            dPlanAdapter.setRewardData(bo.getData());
            bottomAdapter.setDatas(dataList);
            bottomAdapter.notifyDataSetChanged();
        }else{
            dPlanAdapter.setDatas(null);
            dPlanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPlanRewardError() {

    }

    @Override
    public void showTotalReward(InvitTotalMemberRewardBo bo) {
        // The four strings are joined without a separator into the top-bar description, which only
        // this method makes visible; a null piece appears as the text null.
        if (bo.getData() != null) {
            InvitTotalMemberRewardBo.DataBean dataBean = bo.getData();
            String text1 = dataBean.getTotalInviteText();
            String text2 = dataBean.getTotalInviteCount();
            String text3 = dataBean.getTotalRewardText();
            String text4 = dataBean.getTotalReward();

            mNewTopnavDesc.setVisibility(View.VISIBLE);
            mNewTopnavDesc.setText(text1 + text2 + text3 + text4);
        }

    }

    @Override
    public void showTotalRewardError() {

    }

    @Override
    public String getPageId() {
        return "page-10085";
    }


    /**
     * Static accessors used by the popup's click lambdas; activity is the host field inherited
     * from the base class.
     */
    public static Activity getHostActivity(ACT_InviteDiamondMember activity) {
        return activity.activity;
    }

    public static CustomPopWindow getPopWindow(ACT_InviteDiamondMember activity) {
        return activity.popWindow;
    }

    /**
     * Created on the first showPopupWindow call and reused after that; onDestroyAdvice dismisses
     * it if it is still showing.
     */
    public CustomPopWindow popWindow = null;

    public final void showPopupWindow() {
        // Inflates and wires the popup only once; every call, including the first, shows it under
        // the more button.
        if (popWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.yj_community_act_invite_diamond_member_pop, null);
            TextView tvInviteBook = (TextView) contentView.findViewById(R.id.tv_invite_book);
            TextView tvOpenStoreSweetLanguage = (TextView) contentView.findViewById(R.id.tv_open_store_sweet_language);
            // The popup wraps its content, takes focus and uses the sort_style animation; its
            // dismiss listener does nothing.
            popWindow = new CustomPopWindow.PopupWindowBuilder(ACT_InviteDiamondMember.this)
                    .setView(contentView).size(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setFocusable(true).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    }).setAnimationStyle(R.style.sort_style).create();

            CommonTools.setClickListener(tvInviteBook, throwable ->{
                ACTUserLaunch.getInstance().openSecretBooks();
                getPopWindow(ACT_InviteDiamondMember.this).dismiss();
            });
            CommonTools.setClickListener(tvOpenStoreSweetLanguage,throwable ->{
                    // Dismissed before the network check, so the popup closes even when the action
                    // ends in the failure toast.
                    getPopWindow(ACT_InviteDiamondMember.this).dismiss();
                    if (CommonTools.isNetworkConnected(Cxt.get())) {
                        // The dialog is built from a capture of the host activity's screen; a null
                        // capture ends the action with no dialog and no message.
                        Bitmap bitmap = BlurUtil.captureScreen(getHostActivity(ACT_InviteDiamondMember.this));
                        if (bitmap == null) return;
                        DaySignDialog daySignDialog = new DaySignDialog(ACT_InviteDiamondMember.this, bitmap);
                        daySignDialog.showDialog();
                    } else {
                        CommonTools.showToastFromResource(Cxt.get(), R.string.network_failure);
                    }
            });
        }
        // Anchored under the more button and shifted 20 dp upward by the negative vertical offset.
        popWindow.showAsDropDown(mNewTopnavMore, 0, PhoneUtils.dpToPx(Cxt.get(), -20f));
    }
}
