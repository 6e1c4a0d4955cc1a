/*
 * Builds a tab strip and pager of material-list pages from channel entries loaded for
 * getChannelType(), then keeps the selection in step with RxBus events. loadChoiceness fetches the
 * entries; if they differ from the current list, setupTabs rebuilds one page fragment per entry,
 * and otherwise only the visible page is refreshed. The fields fragments, choicenessList and the
 * tab positions share one index order, and every handler assumes this. initView2 must run first
 * because it binds the views that the subscriptions and the error view use. The share popup turns
 * the current entry into a WeChat mini-program share, a QR share dialog or a copied link.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.activity.main.videoshop.data.MaterialRepository;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.obleto.activity.main.videoshop.followsell.FollowSellFragment;
import com.prirarix.obleto.activity.main.videoshop.followsell.FollowSellMaterialListFragment;
import com.prirarix.obleto.activity.main.videoshop.view.StateLayout;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.slidingtab.YjSlidingTabLayout;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BaseExtendYJFragment;
import com.obleto.prirarix.personalized.bo.ChoicenessBo;
import com.obleto.prirarix.personalized.bo.ChoicenessResp;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.MiniProgramShare;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.view.poupwin.CustomPopWindow;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSmallShopFragment extends BaseExtendYJFragment implements IRefreshView {
    /**
     * One page fragment per tab, in the same order as choicenessList and the tab strip. setupTabs
     * clears and refills it on each rebuild.
     */
    public List<BaseExtendYJFragment> fragments = new ArrayList();
    public StateLayout stateLayout;
    public YjSlidingTabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public RelativeLayout tipGoHomeLayout;
    public TextView searchView;
    public ImageView tipCloseView;
    /**
     * Last list that loadChoiceness applied. It is compared with each new response to decide
     * between rebuilding the tabs and refreshing the current page.
     */
    public List<ChoicenessBo> choicenessList;
    /**
     * Subscription of the running loadChoiceness request, kept so that cancelRequest can dispose
     * it before a new request starts or on destroy.
     */
    public Disposable disposable;

    public void subscribeEvents() {
        // A posted ChoicenessBo selects the tab whose id matches. If that entry's first content id
        // changed, the new id is pushed into the page before it refreshes.
        RxBus.getInstance().toAutoLifecycleObservable(this, ChoicenessBo.class).subscribe(new Consumer<ChoicenessBo>() {
            public void accept(ChoicenessBo bo) throws Throwable {
                if (bo != null) {
                    if (BaseSmallShopFragment.this.choicenessList != null && !BaseSmallShopFragment.this.choicenessList.isEmpty()) {
                        for (int i = 0; i < BaseSmallShopFragment.this.choicenessList.size(); i++) {
                            ChoicenessBo temp = BaseSmallShopFragment.this.choicenessList.get(i);
                            String contentId = temp.getFirstContentId();
                            if (temp.getId().equals(bo.getId())) {
                                if (BaseSmallShopFragment.this.fragments.size() > i) {
                                    BaseExtendYJFragment fragment = BaseSmallShopFragment.this.fragments.get(i);
                                    // The new first content id is handed over only when it differs
                                    // from the one held in the stored entry. The page is refreshed
                                    // in either case.
                                    if (!contentId.equals(bo.getFirstContentId())) {
                                        if (fragment instanceof CategoryMaterialListFragment) {
                                            ((CategoryMaterialListFragment) fragment).setFirstContentId(bo.getFirstContentId());
                                        } else if (fragment instanceof FollowSellMaterialListFragment) {
                                            ((FollowSellMaterialListFragment) fragment).setContentId(bo.getFirstContentId());
                                        }
                                    }
                                    if (fragment instanceof IRefreshView) {
                                        ((IRefreshView) fragment).refresh();
                                    }
                                }
                                // The tab is selected even when no page fragment exists yet at
                                // this index.
                                BaseSmallShopFragment.this.tabLayout.setCurrentTab(i);
                                if (BaseSmallShopFragment.this.getArguments() != null) {
                                    // Arguments are cleared so that a later setupTabs does not
                                    // reapply an old channel or first content id.
                                    BaseSmallShopFragment.this.setArguments(null);
                                }
                                return;
                            }
                        }
                        // When no entry id matches, the first page is refreshed and selected
                        // instead.
                        if (BaseSmallShopFragment.this.tabLayout.getTabCount() > 0) {
                            BaseExtendYJFragment fragment = BaseSmallShopFragment.this.fragments.get(0);
                            if (fragment instanceof IRefreshView) {
                                ((IRefreshView) fragment).refresh();
                            }
                            BaseSmallShopFragment.this.tabLayout.setCurrentTab(0);
                        }
                    }
                }
            }
        });
        RxBus.getInstance().toAutoLifecycleObservable(this, String.class).subscribe(new Consumer<String>() {
            public void accept(String o) throws Throwable {
                // Reacts only to the string that equals getEventTag(), only when there is more
                // than one tab, and not while the first tab is showing. Example with 4 tabs and
                // tab 3 current: nextTab becomes 4, which is past the end, so it becomes 1.
                if (BaseSmallShopFragment.this.getEventTag().equals(o) && BaseSmallShopFragment.this.tabLayout.getTabCount() > 1 && BaseSmallShopFragment.this.tabLayout.getCurrentTab() != 0) {
                    // Move to the next tab, wrapping back to the second tab after the last one
                    int nextTab = BaseSmallShopFragment.this.tabLayout.getCurrentTab() + 1;
                    if (nextTab >= BaseSmallShopFragment.this.tabLayout.getTabCount()) {
                        nextTab = 1;
                    }
                    BaseExtendYJFragment fragment = BaseSmallShopFragment.this.fragments.get(nextTab);
                    if (fragment instanceof IRefreshView) {
                        ((IRefreshView) fragment).refresh();
                    }
                    BaseSmallShopFragment.this.tabLayout.setCurrentTab(nextTab);
                }
            }
        });
    }

    /**
     * Styles the state layout's retry text as an outlined pill with 24dp horizontal and 10dp
     * vertical padding. Tapping it reruns loadChoiceness.
     */
    public final void setupErrorView() {
        TextView errorView = this.stateLayout.getErrorRefreshView();
        errorView.setTextColor(ResUtils.getColor(R.color.dark_third_text_color));
        errorView.setText("重新加载");
        errorView.setPadding(CommonTools.dpToPx(24), CommonTools.dpToPx(10), CommonTools.dpToPx(24), CommonTools.dpToPx(10));
        errorView.setBackground(new ShapeBuilder().corner(21.0f).stroke(R.color.color_cecece, 0.5f).build());
        this.stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                BaseSmallShopFragment.this.loadChoiceness();
            }
        });
    }

    public void notifyParentReload() {
        // Only a VideoMainFragment parent is told to update its share button; any other parent is
        // ignored.
        if (getParentFragment() instanceof VideoMainFragment) {
            ((VideoMainFragment) getParentFragment()).updateShareButton();
        }
    }

    /**
     * Shares the entry under the current pager page. Nothing happens if the page index is outside
     * choicenessList.
     */
    public void onShareClicked() {
        int currentPosition = this.viewPager.getCurrentItem();
        if (currentPosition >= 0 && currentPosition < this.choicenessList.size()) {
            ChoicenessBo choiceness = this.choicenessList.get(currentPosition);
            String simpleName = getClass().getSimpleName();
            String topTabType = "1";
            // topTabType becomes "2" only when the runtime class's simple name is
            // FollowSellFragment; otherwise it stays "1". The popup gets "0" for type "1" and "1"
            // otherwise, so a FollowSellFragment passes "1".
            if (simpleName.equals(CategoryMaterialListFragment.class.getSimpleName())) {
                topTabType = "1";
            } else if (simpleName.equals(FollowSellFragment.class.getSimpleName())) {
                topTabType = "2";
            }
            VideoShopTrack.reportTabClick(topTabType, choiceness.getId());
            showSharePopup(topTabType.equals("1") ? "0" : "1", choiceness);
        }
    }

    /**
     * Inflates the share sheet and wires four actions: cancel, WeChat timeline (QR dialog), copy
     * link, and WeChat friend (mini program). Each share action sends topTabId together with the
     * entry id.
     */
    public void showSharePopup(final String topTabId, final ChoicenessBo choiceness) {
        View contentView = LayoutInflater.from(this.activity2).inflate(R.layout.popup_category_channel_share_layout, (ViewGroup) this.rootView, false);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this.activity2).setView(contentView).setOutsideTouchable(false).setFocusable(true).setBgDarkAlpha(0.5f).enableBackgroundDark(true).setAnimationStyle(R.style.popuwindow_style).size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
        LinearLayout wechatFriendLayout = (LinearLayout) contentView.findViewById(R.id.wechat_friend_layout);
        LinearLayout wechatTimeLineLayout = (LinearLayout) contentView.findViewById(R.id.wechat_time_line_layout);
        LinearLayout copyLinkLayout = (LinearLayout) contentView.findViewById(R.id.copy_link_layout);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        ((TextView) contentView.findViewById(R.id.tvTabShareTitle)).setText(choiceness.getTabShareTitle());
        // This view model is scoped to the activity. The copy-link handler below gets its own view
        // model scoped to this fragment.
        final VideoShopViewModel model = ViewModelProviders.of(this.activity2).get(VideoShopViewModel.class);
        ClicksUtils.setOnclickListener(cancelButton, new Consumer() {
            public void accept(Object o) throws Throwable {
                popWindow.dismiss();
            }
        });
        // Starts the tab-content load and closes the popup at once. The share dialog opens later,
        // when the LiveData emits.
        ClicksUtils.setOnclickListener(wechatTimeLineLayout, new Consumer() {
            public void accept(Object o) throws Throwable {
                VideoShopViewModel videoShopViewModel = model;
                if (videoShopViewModel != null) {
                    ChoicenessBo choicenessBo = choiceness;
                    if (choicenessBo != null) {
                        // Each tap adds another observer bound to the activity lifecycle.
                        videoShopViewModel.loadTabContent(choicenessBo.getId(), topTabId).observe(BaseSmallShopFragment.this.activity2, new Observer<String>() {
                            public void onChanged(String s) {
                                applyQrcodeAndShare(choiceness, s);
                            }
                        });
                    }
                }
                popWindow.dismiss();
            }

            private void applyQrcodeAndShare(ChoicenessBo choiceness, String qrcode) {
                // An empty result leaves the entry's existing QR code in place, and the dialog is
                // still shown.
                if (StringUtils.isNotEmpty(qrcode)) {
                    choiceness.setTabShareMiniQrcode(qrcode);
                }
                VideoShareItemListDialog.showDialog(BaseSmallShopFragment.this.activity2, choiceness);
            }
        });
        ClicksUtils.setOnclickListener(copyLinkLayout, new Consumer() {
            public void accept(Object o) throws Throwable {
                // The popup stays open until the link result arrives. A non-empty link is copied,
                // and the popup closes either way.
                ViewModelProviders.of(BaseSmallShopFragment.this).get(VideoShopViewModel.class).loadSubTab(topTabId, choiceness.getId()).observe(BaseSmallShopFragment.this, new Observer<String>() {
                    public void onChanged(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            StringUtils.copyTextWithMessage(BaseSmallShopFragment.this.activity2, s, "链接已复制");
                        }
                        popWindow.dismiss();
                    }
                });
            }
        });
        ClicksUtils.setOnclickListener(wechatFriendLayout, new Consumer() {
            public void accept(Object o) throws Throwable {
                // The mini-program info comes from the server. A failed request shows the server
                // message as a toast when there is one.
                new BaseWechatUtils().requestMiniApplet("5", 0, new BaseYJSubscriber<MiniAppletResponse>() {
                    public void doNextError(int code, String message) {
                        if (!StringUtils.isNullOrEmpty(message)) {
                            CommonTools.showToastMessage(Cxt.get(), message);
                        }
                    }

                    public void doNext(MiniAppletResponse actionCancelResponse) {
                        MiniAppletResponse.MiniAppletInfo miniAppletInfo = actionCancelResponse.getData();
                        if (miniAppletInfo != null) {
                            // The same topTabId/tabId query map is added to both the mini-program
                            // path and the web fallback URL.
                            Map<String, String> ret = new HashMap<>();
                            ret.put("topTabId", topTabId);
                            ret.put("tabId", choiceness.getId());
                            MiniProgramShare miniProgramShare = new MiniProgramShare();
                            miniProgramShare.setHdImageURL(choiceness.getShareCardImage());
                            miniProgramShare.setAppid(miniAppletInfo.getWeixinAppId());
                            miniProgramShare.setDescription(miniAppletInfo.getDescription());
                            miniProgramShare.setPath(ShareOtherUtils.buildShareUrl(miniAppletInfo.getPath(), ret));
                            // Mini-program type 2 is set only when
                            // AppUrlConfig.pendingRequestCount equals 1; otherwise the builder
                            // default is kept.
                            if (AppUrlConfig.pendingRequestCount == 1) {
                                miniProgramShare.setMiniProgramType(2);
                            }
                            miniProgramShare.setTitle(choiceness.getShareTitle());
                            miniProgramShare.setUserName(miniAppletInfo.getUserName());
                            miniProgramShare.setWebpageUrl(ShareOtherUtils.buildShareUrl(miniAppletInfo.getWebPageUrl(), ret));
                            miniProgramShare.setScene(0);
                            ShareOtherUtils.sendMiniApplet4Web(miniProgramShare);
                        }
                    }
                });
                // Dismissed right after the request is sent, without waiting for its response.
                popWindow.dismiss();
            }
        });
        if (this.activity2 instanceof ACT_Main) {
            // Place the popup just above the main activity's bottom bar
            int[] location = new int[2];
            ((ACT_Main) this.activity2).getBottomTabBar().getLocationOnScreen(location);
            // Gravity 80 is Gravity.BOTTOM, so y is measured up from the screen bottom. Example:
            // screen height 2000, bar top at 1850 and a scaled value of 58 give y = 2000 - 1908 =
            // 92.
            popWindow.showAtLocation(this.rootView, 80, 0, PhoneUtils.getRealScreenHeight(this.activity2) - (location[1] + ViewModifyUtils.scaleValueWithDesign(58)));
            return;
        }
        // Outside the main activity, the offset subtracts the root view height, the status bar and
        // 44dp from the real screen height.
        popWindow.showAtLocation(this.rootView, 80, 0, PhoneUtils.getRealScreenHeight(this.activity2) - this.rootView.getHeight() - PhoneUtils.getStatusBarHeight(Cxt.get()) - PhoneUtils.dp2px(44.0f));
    }

    /**
     * Hook for subclasses. setupTabs calls it with the initially selected index after each
     * rebuild.
     */
    public void onTabSelected(int position) {
    }

    @Override
    public void initView2() {
        // The views are bound before subscribeEvents and setupErrorView, because both of those use
        // tabLayout and stateLayout.
        this.searchView = (TextView) this.rootView.findViewById(R.id.tv_shop_search);
        this.tipCloseView = (ImageView) this.rootView.findViewById(R.id.tip_close_iv);
        this.tipGoHomeLayout = (RelativeLayout) this.rootView.findViewById(R.id.tip_go_home);
        this.searchView.setBackground(new ShapeBuilder().solid(R.color.f6f6f6).corner(16.0f).build());
        this.stateLayout = (StateLayout) this.rootView.findViewById(R.id.shop_state_layout);
        this.tabLayout = (YjSlidingTabLayout) this.rootView.findViewById(R.id.tab_layout);
        this.viewPager = (NoScrollViewPager) this.rootView.findViewById(R.id.view_pager);
        // Page changes come from the tab strip and the bus handlers.
        this.viewPager.setNoScroll(true);
        subscribeEvents();
        setupErrorView();
    }

    /**
     * Called once per tab in setupTabs. Each call must return a new fragment, because each page
     * gets its own argument bundle.
     */
    public abstract BaseExtendYJFragment createFragment();

    public abstract PagerAdapter createPagerAdapter(List<ChoicenessBo> list);

    /**
     * Compared with every String posted on RxBus to decide whether to advance to the next tab.
     */
    @NonNull
    public abstract String getEventTag();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_shop_choice;
    }

    /**
     * Passed to VideoShopViewModel.loadChoiceness to choose which channel list is fetched.
     */
    public abstract int getChannelType();

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The channel list is first requested when the fragment is lazily shown.
        loadChoiceness();
    }

    @Override
    public void refresh() {
        loadChoiceness();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any channel request that is still running.
        cancelRequest();
    }

    public boolean hasChoiceness() {
        return this.choicenessList != null && this.choicenessList.size() > 0;
    }

    public final void cancelRequest() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    /**
     * Does nothing on a null or empty list. Example: ids [a, b, c] with argument channel "b" give
     * defaultIndex 1, and only page b receives first_contentId. If several ids matched, the last
     * one would win.
     */
    public final void setupTabs(List<ChoicenessBo> choiceness) {
        if (choiceness != null && choiceness.size() != 0) {
            this.fragments.clear();
            String[] mTitles = new String[choiceness.size()];
            int defaultIndex = 0;
            String firstContentId = "";
            // The arguments are read once and then cleared, so only the first rebuild after
            // opening honours the requested channel.
            String channel = getArguments() != null ? getArguments().getString("channel", "") : "";
            if (getArguments() != null) {
                firstContentId = getArguments().getString("first_contentId", "");
                setArguments(null);
            }
            for (int i = 0; i < choiceness.size(); i++) {
                BaseExtendYJFragment fragment = createFragment();
                Bundle bundle = new Bundle();
                bundle.putString("channel", choiceness.get(i).getId());
                bundle.putInt("tab_index", i);
                // Every tab except the first is allowed to switch onward when it runs out of data.
                if (i != 0) {
                    bundle.putBoolean("can_switch_next_when_nomore_data", true);
                }
                if (choiceness.get(i).getId().equals(channel)) {
                    bundle.putString("first_contentId", firstContentId);
                    defaultIndex = i;
                }
                fragment.setArguments(bundle);
                this.fragments.add(fragment);
                mTitles[i] = choiceness.get(i).getName();
            }
            this.viewPager.setAdapter(createPagerAdapter(choiceness));
            // The offscreen limit equals the page count, so every page fragment stays attached
            // while the user switches tabs.
            this.viewPager.setOffscreenPageLimit(this.fragments.size());
            this.tabLayout.setSmoothScroll(false);
            this.tabLayout.setViewPager(this.viewPager);
            this.tabLayout.setCurrentTab(defaultIndex);
            onTabSelected(defaultIndex);
        }
    }

    public final void loadChoiceness() {
        // Any earlier request is cancelled first, so only the newest response updates the tabs.
        cancelRequest();
        ViewModelProviders.of(this).get(VideoShopViewModel.class).loadChoiceness(getChannelType()).compose(RxLife.bindOnDestroy(this)).subscribe(new io.reactivex.rxjava3.core.Observer<ChoicenessResp>() {
            public void onComplete() {
            }

            public void onSubscribe(@NonNull Disposable d) {
                BaseSmallShopFragment.this.disposable = d;
            }

            public void onNext(@NonNull ChoicenessResp res) {
                // An error code, a null response or empty data shows the empty state, and the
                // existing tabs are left untouched.
                if (res == null || res.getErrorCode() != 0 || res.getData() == null || res.getData().isEmpty()) {
                    BaseSmallShopFragment.this.stateLayout.showEmpty();
                    return;
                }
                BaseSmallShopFragment.this.stateLayout.showCustom();
                // Uses the list's equals. A changed list rebuilds the tabs, publishes the list to
                // MaterialRepository and asks the parent to update its share button.
                if (!res.getData().equals(BaseSmallShopFragment.this.choicenessList)) {
                    BaseSmallShopFragment.this.choicenessList = res.getData();
                    BaseSmallShopFragment.this.setupTabs(res.getData());
                    MaterialRepository.INSTANCE.setMaterialList(BaseSmallShopFragment.this.choicenessList);
                    BaseSmallShopFragment.this.notifyParentReload();
                    return;
                }
                // For an unchanged list, only the page currently shown is refreshed.
                BaseExtendYJFragment fragment = BaseSmallShopFragment.this.fragments.get(BaseSmallShopFragment.this.viewPager.getCurrentItem());
                if (fragment instanceof IRefreshView) {
                    ((IRefreshView) fragment).refresh();
                }
            }

            public void onError(@NonNull Throwable e) {
                // Shows the error state; its reload button from setupErrorView calls
                // loadChoiceness again.
                BaseSmallShopFragment.this.stateLayout.showError();
            }
        });
    }
}
