/*
 * Shows a tab strip over a pager that cannot be swiped, holding video-shop content pages. On lazy
 * load it either asks the view model for tab definitions or uses two built-in tabs. In both cases
 * setupViewPager builds one page per tab of channel type 0 or 1, attaches the adapter and picks
 * the first tab to show. Selecting a tab toggles the header background and the share button. A
 * ChoicenessBo event on the RxBus passes this fragment's "channel" argument on to the choice page
 * and switches to the type-0 tab. The "channel" argument is used once: each path that reads it
 * then clears the arguments with setArguments(null).
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.vip.VipACT_Main;
import com.prirarix.vip.user.VipMsgBoxManager;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.activity.main.videoshop.adapter.VideoContentFragAdapter;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.obleto.activity.main.videoshop.followsell.FollowSellFragment;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.listener.OnTabSelectListener;
import com.prirarix.yunjicore.view.slidingtab.YjSlidingTabLayout;
import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.personalized.BaseExtendYJFragment;
import com.obleto.prirarix.personalized.bo.ChoicenessBo;
import com.obleto.prirarix.personalized.bo.SmallShopTabBo;
import com.obleto.prirarix.personalized.bo.SmallShopTabListResp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.vipperson.bo.VipMsgBo;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * refresh is passed on to the page currently shown in the pager.
 */
public class VideoMainFragment extends BaseExtendYJFragment implements IRefreshView {
    public TextView messageView;
    public RelativeLayout myShopLayout;
    public TextView shareView;
    public ImageView backBtn;
    /**
     * Stays null until onLazyLoad fills it, so the tab listener and the event handler check for
     * null first.
     */
    public List<SmallShopTabBo> tabList;
    public YjSlidingTabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public VideoContentFragAdapter<Fragment> adapter;
    public View contentLayout,headBg;
    /**
     * fragments and titles are parallel lists: entry i of each belongs to pager page i.
     * buildFragments clears and refills both in place.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    /**
     * These hold the most recent instances made by buildFragments. choiceFragment is where the
     * "channel" argument is sent.
     */
    public FollowSellFragment followSellFragment;
    public VideoShopChoiceFragment choiceFragment;

    @Override
    public void initView2() {
        contentLayout =  findView(R.id.small_shop_content_layout);
        headBg = findView(R.id.videoMainHeadBg);
        // The status bar height is added to the root view's top padding, so the content starts
        // below the status bar.
        contentLayout.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + CommonTools.getStatusBarHeight(activity2), rootView.getPaddingRight(), rootView.getPaddingBottom());
        viewPager =  rootView.findViewById(R.id.view_pager);
        backBtn = rootView.findViewById(R.id.back_btn);
        tabLayout = rootView.findViewById(R.id.main_tab);
        messageView = rootView.findViewById(R.id.tv_message);
        // The message entry starts hidden, and nothing here makes it visible again.
        messageView.setVisibility(View.GONE);
        shareView = rootView.findViewById(R.id.tv_share);
        myShopLayout = rootView.findViewById(R.id.my_shop_layout);
        initBackButton();
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_main;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Only the "MaterialServiceB" gray group loads its tabs from the server
        if ("MaterialServiceB".equals(GrayUtils.getInstance().getStoreMaterialServiceAb())){
            requestTabs();
        }else {
            initDefaultTabs();
            setupViewPager();
        }
    }

    public final void initListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Before tabs load, tabList is null. shownTab's result is also checked for null
                // before use.
                SmallShopTabBo tab = tabList != null ? shownTab(position) : null;
                if (tab != null) {
                    // A type 1 page shows the header background and a type 0 page hides it. Any
                    // other type leaves it as it was.
                    if (tab.getChannelType() == Integer.parseInt("1")) {
                        headBg.setVisibility(View.VISIBLE);
                    } else if (tab.getChannelType() == Integer.parseInt("0")) {
                        headBg.setVisibility(View.GONE);
                    }
                    // Share button visibility follows the page that was just selected.
                    updateShareButton();
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }
        });

        ClicksUtils.setOnclickListener(messageView, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // Reads the current message object from the manager at click time and opens the
                // message box with its fields.
                VipMsgBo vipMsgBo = VipMsgBoxManager.getInstance().getVipMsgBo();
                ACTLaunch.getInstance().openMessageBox(activity2,vipMsgBo.getHeadIcon(), vipMsgBo.getMsgName(),vipMsgBo.getFlag(),vipMsgBo.getMsgTime());
                VideoShopTrack.INSTANCE.reportSubTabTwoClick("0", "");
            }
        });

        ClicksUtils.setOnclickListener(shareView, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // Until the pager is set up, fragments is empty and the click does nothing.
                if (fragments.size() > 0) {
                    int currentItem = viewPager.getCurrentItem();
                    if (fragments.get(currentItem) instanceof BaseSmallShopFragment) {
                        ((BaseSmallShopFragment) fragments.get(currentItem)).onShareClicked();
                    }
                }
            }
        });

        ClicksUtils.setOnclickListener(myShopLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                MyShopActivity.Companion.start(getContext());
                VideoShopTrack.INSTANCE.reportSubTabThreeClick("", "");
            }
        });

        // The subscription is tied to this fragment's lifecycle through toAutoLifecycleObservable.
        RxBus.getInstance().toAutoLifecycleObservable(this, ChoicenessBo.class).subscribe(new Consumer<ChoicenessBo>() {
            @Override
            public void accept(ChoicenessBo bo) throws Throwable {
                // Events that arrive before any tabs exist are dropped.
                if (bo == null || tabList == null){
                    return;
                }
                // Copies this fragment's "channel" argument into the choice page's arguments. An
                // existing bundle is reused so its other keys stay. Then this fragment's own
                // arguments are cleared so the value is passed on only once.
                if (getArguments() != null && choiceFragment != null) {
                    Bundle bundle;
                    if (choiceFragment.getArguments() != null) {
                        bundle = choiceFragment.getArguments();
                    } else {
                        bundle = new Bundle();
                    }
                    bundle.putString("channel", getArguments().getString("channel",""));
                    choiceFragment.setArguments(bundle);
                    setArguments(null);
                }
                // Moves to the first type-0 tab. setCurrentTab is skipped when that tab is already
                // current.
                for (int i = 0;i< fragments.size();i++){
                    if (shownTab(i).getChannelType() == Integer.parseInt("0")){
                        if (tabLayout.getCurrentTab() != i) {
                            tabLayout.setCurrentTab(i);
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Expects setupViewPager to have run, so that fragments has an entry at the pager's
        // current index.
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        if (fragment instanceof IRefreshView) {
            ((IRefreshView) fragment).refresh();
        }
    }

    public final void initBackButton() {
        // Inside either main activity the back button is hidden. Anywhere else it is shown and
        // finishes the host activity.
        if (activity2 instanceof ACT_Main||activity2 instanceof VipACT_Main) {
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        try {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity2.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestTabs() {
        // The view model is scoped to this fragment, and RxLife disposes the subscription when the
        // fragment is destroyed.
        ViewModelProviders.of(this).get(VideoShopViewModel.class).loadSmallShopTabs().compose(RxLife.bindOnDestroy(this))
                .subscribe(new BaseObserver<SmallShopTabListResp>() {
                    @Override
                    public void onNext(@NonNull SmallShopTabListResp listResp) {
                        // An error code, null data or an empty list all fall back to the two
                        // default tabs.
                        if (listResp != null && listResp.getErrorCode() == 0 && listResp.getData() != null && !listResp.getData().isEmpty()) {
                            List<SmallShopTabBo> newList = listResp.getData();
                            // An equal list keeps the existing tabList instance.
                            if (!newList.equals(tabList)){
                                tabList = newList;
                            }
                        }else {
                            initDefaultTabs();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The pager is built on completion, not in onNext. onError builds it too,
                        // with the default tabs, so both end paths set it up.
                        setupViewPager();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        initDefaultTabs();
                        setupViewPager();
                    }
                });
    }

    public final void setupViewPager() {
        buildFragments();
        // The adapter is made once and reused. Its fragments and titles are the same list objects
        // that buildFragments refills.
        if (adapter==null) {
            adapter = new VideoContentFragAdapter<>(getChildFragmentManager(), fragments, titles, tabList);
        }
        viewPager.setNoScroll(true);
        viewPager.setAdapter(adapter);
        // Every page stays in memory, so switching tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setSmoothScroll(false);
        tabLayout.setViewPager(viewPager);

        // Starts with the first tab whose select flag is 1, or index 0 if none has it. Example:
        // with select flags 0 and 1 at positions 0 and 1, selectIndex becomes 1.
        int selectIndex = 0;
        for (int i = 0;i< fragments.size();i++){
            if (shownTab(i).getSelect() == 1){
                selectIndex = i;
                break;
            }
        }

        // A non-empty "channel" argument overrides the choice above with the first type-0 tab. The
        // arguments are cleared even when channel is empty, so this runs once.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("channel",""))) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (shownTab(i).getChannelType() == Integer.parseInt("0")) {
                        selectIndex = i;
                        break;
                    }
                }
            }
            setArguments(null);
        }

        // The header background is only hidden here, for a type-0 start. Otherwise it keeps the
        // visibility it already has.
        SmallShopTabBo selectedTab = shownTab(selectIndex);
        if (selectedTab != null && selectedTab.getChannelType() == Integer.parseInt("0")) {
            headBg.setVisibility(View.GONE);
        }

        tabLayout.setCurrentTab(selectIndex);
    }

    public void updateShareButton() {
        // Only pages that extend BaseSmallShopFragment decide share visibility. For other pages
        // the button keeps its last state.
        if (fragments.size() > 0) {
            int currentItem = viewPager.getCurrentItem();
            if (fragments.get(currentItem) instanceof BaseSmallShopFragment) {
                boolean hasChoiceness = ((BaseSmallShopFragment) fragments.get(currentItem)).hasChoiceness();
                shareView.setVisibility(hasChoiceness ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void initDefaultTabs() {
        // Replaces any existing list with two fixed entries: the first of type 1, the second of
        // type 0.
        tabList = new ArrayList<>();
        tabList.add(new SmallShopTabBo("推荐", Integer.parseInt("1"),1));
        tabList.add(new SmallShopTabBo("视频", Integer.parseInt("0"),0));
    }

    public final void buildFragments(){
        // Clearing first stops repeated builds from adding duplicates. Tabs of any type other than
        // 0 or 1 get neither a page nor a title.
        fragments.clear();
        titles.clear();
        for (SmallShopTabBo bo :tabList){
            if (bo.getChannelType() == Integer.parseInt("0")) {
                // Each build makes a new choice page and copies in a non-empty "channel" argument
                // when one is present.
                choiceFragment = new VideoShopChoiceFragment();
                if (getArguments() != null) {
                    String channel = getArguments().getString("channel","");
                    if (!TextUtils.isEmpty(channel)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("channel", channel);
                        choiceFragment.setArguments(bundle);
                    }
                }
                fragments.add(choiceFragment);
                titles.add(bo.getName());
            }else if (bo.getChannelType() == Integer.parseInt("1")){
                followSellFragment = new FollowSellFragment();
                fragments.add(followSellFragment);
                titles.add(bo.getName());
            }
        }
    }

    /**
     * Returns the tab entry shown at the given strip position, counting only types 0 and 1.
     */
    private SmallShopTabBo shownTab(int position) {
        // Uses the adapter's static helper, so the listener, the event handler and setupViewPager
        // all turn a position into a tab the same way.
        return VideoContentFragAdapter.shownTab(tabList, position);
    }
}
