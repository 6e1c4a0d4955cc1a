/*
 * Shows the material screen for one shop item: a pager of eleven or twelve child list pages, with
 * a row of text tabs that choose which page is shown. initView2 builds the pages in a fixed order
 * and registers this fragment as their callback. loadTabCounts then fetches per-tab counts and
 * show flags once, labels the tabs and picks the starting page. A tab click restyles the tabs,
 * moves currentIndex and the pager together, and asks that page to load. Child callbacks refresh
 * counts and hook scrolling to the back-to-top button; the publish popup leads to media capture,
 * whose result returns in onActivityResult.
 */
package com.obleto.found.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.matteredit.dialog.EditMatterDailog;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.view.RecyclerViewScrollDetector;
import com.obleto.live.popwin.MarketPublishpw;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interface of each child page type, so setCallbacks can hand this one
 * instance to each page that takes a callback, and those pages can push their totals back into the
 * tab labels.
 */
public class Fragment_Material extends BaseYJFragment implements
        MineMaterialFragment.MineMaterialCallBack,
        ShopkeeperMatterFragment.ShopkeeperMatterCallBack,
        CollectMatterFragment.ItemCollectCallBack,
        SelectionHeartFragment.SelectionHeartCallBack,
        LatestFragment.LatestCallBack,
        VideoFragment.VideoCallBack,
        CircleFragment.CircleCallBack,
        OfficialMaterialFragment.OffcialMaterialCallBack{

    /**
     * Item read from the arguments. It is passed to every child page, to the publish popup and to
     * the count URL. When it is null, loadTabCounts sends no request, so the tabs keep their
     * layout defaults.
     */
    public ShopItemBo shopItemBo;
    /**
     * Page order defines pager positions. For a non-seller the indices run from colligation at 0
     * through headline at 10. For a seller, the official page is inserted at index 4 and each
     * later page shifts up by one, so headline sits at 11. Positions are therefore always looked
     * up with indexOf, never hard-coded.
     */
    public List<Fragment> fragments;
    public FragmentAdapter<Fragment> adapter;
    @BindView(R2.id.mAppBar)
    AppBarLayout mAppBar;
    //底部发布弹窗
    public MarketPublishpw publishPw;
    /**
     * Defaults to an empty string. It is sent as sub_page_id with each tab-click tracking event,
     * returned by getSubPageKey, and copied into the publish popup when that popup is first
     * created.
     */
    public String subPageId = "";
    @BindView(R2.id.tv_official_selection)
    TextView mTvOfficialSelection;
    @BindView(R2.id.tv_official_material)
    TextView  mTvOfficialMaterial;
    @BindView(R2.id.tv_hottest)
    TextView mTvHotest;
    @BindView(R2.id.tv_synthetical)
    TextView mTvSynthetical;
    @BindView(R2.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R2.id.iv_top)
    ImageView mIvTop;
    @BindView(R2.id.tv_video)
    TextView mTvVideo;
    @BindView(R2.id.tv_img)
    TextView mTvImg;
    @BindView(R2.id.titleLayout)
    View titleLayout;
    @BindView(R2.id.titleLayoutLine)
    View titleLayoutLine;
    @BindView(R2.id.new_topnav_back)
    AppCompatImageView mNewTopnavBack;
    @BindView(R2.id.new_topnav_title)
    TextView mNewTopnavTitle;
    @BindView(R2.id.tv_selection_heart)
    TextView mTvSelectionHeart;
    @BindView(R2.id.tv_selection_community)
    TextView mTvSelectionCommunity;
    @BindView(R2.id.tv_mine_material)
    TextView mTvMineMaterial;
    @BindView(R2.id.tv_mine_collect)
    TextView mTvMineCollect;
    @BindView(R2.id.tv_shopkeeper_material)
    TextView mTvShopkeeperMaterial;
    @BindView(R2.id.tv_circle)
    TextView mTvCircle;
    @BindView(R2.id.tv_edit_wenan)
    TextView mEditButton;

    /**
     * Page instances created in initView2. officialMaterialFragment is only created for a seller,
     * so it stays null otherwise. selectionCommunityFragment and mineCollectFragment are both
     * CollectMatterFragment, told apart by the collect type 1 or 0 passed at creation.
     */
    public MineMaterialFragment mineMaterialFragment;
    public ShopkeeperMatterFragment shopkeeperFragment;
    public CollectMatterFragment mineCollectFragment;
    public CollectMatterFragment selectionCommunityFragment;
    public SelectionHeartFragment selectionHeartFragment;
    public ColligationFragment colligationFragment;
    public HeadlineFragment headlineFragment;
    public TohitFragment tohitFragment;
    public LatestFragment latestFragment;
    public VideoFragment videoFragment;
    public CircleFragment circleFragment;
    public OfficialMaterialFragment officialMaterialFragment;

    /**
     * Lists that already have a scroll listener attached by addScrollListener.
     */
    private final Map<RecyclerView, Boolean> scrollListenerViews = new WeakHashMap<>();

    /**
     * One-shot guard for loadTabCounts. It is cleared before the request is sent, and nothing in
     * this class sets it back to true, so counts are fetched at most once per instance unless
     * outside code resets it.
     */
    public boolean loadEnabled = true;

    /**
     * 当前显示页
     */
    public int currentIndex = 0;
    /**
     * 是否显示最热 (1:显示)
     */
    public int sortType;
    /**
     * 是否显示综合 (1:显示)
     */
    public int colligationFlag;
    /**
     * Read from the arguments, with -1 when absent. The value 274 gates lazyLoad and is passed to
     * each page as a boolean. The publish button reacts only when this is 273 or 274.
     */
    public int from;
    /**
     * Empty when not supplied, as with newInstance. Only the value "videoShop" makes initView2
     * show the title bar.
     */
    public String pageSource;
    /**
     * Set by markInitialized and not read anywhere in this class.
     */
    public boolean initialized;

    /**
     * Pulls the item, from and pageSource out of the arguments. If there are no arguments, from
     * keeps its field default of 0 rather than -1, and pageSource stays null. initView2's equals
     * check still works in that case, because it is called on the literal.
     */
    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            shopItemBo = (ShopItemBo) arguments.getSerializable("mShopItemBo");
            from = arguments.getInt("from",-1);
            pageSource = arguments.getString("pageSource", "");
        }
    }

    /**
     * Builds the fragment without a pageSource, so handleArguments falls back to "" and the title
     * bar stays hidden.
     */
    public static Fragment_Material newInstance(ShopItemBo shopItemBo, int from) {
        Fragment_Material fragment = new Fragment_Material();
        Bundle args = new Bundle();
        args.putSerializable("mShopItemBo", shopItemBo);
        // from is boxed to an Integer here, so the getInt call in handleArguments still finds it
        // under the same key.
        args.putSerializable("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores pageSource, which is how a caller turns on the title
     * bar with "videoShop".
     */
    public static Fragment_Material newInstanceWithSource(ShopItemBo shopItemBo, int from, String pageSource) {
        Fragment_Material fragment = new Fragment_Material();
        Bundle args = new Bundle();
        args.putSerializable("mShopItemBo", shopItemBo);
        args.putSerializable("from", from);
        args.putString("pageSource", pageSource);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Must run before setCallbacks and loadTabCounts, because both of those rely on the page
     * instances and the fragments list created here.
     */
    @Override
    public void initView2() {
        if ("videoShop".equals(pageSource)){
            titleLayout.setVisibility(View.VISIBLE);
            titleLayoutLine.setVisibility(View.GONE);
        }else{
            titleLayout.setVisibility(View.GONE);
        }

        // The back arrow finishes the host activity rather than popping this fragment.
        CommonTools.setClickListener(mNewTopnavBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                activity.finish();
            }
        });
        mNewTopnavTitle.setText("素材圈");

        // A fresh list is built on each call. The page fields are reassigned as well, so earlier
        // instances are dropped from this fragment's references.
        fragments = new ArrayList<>();
        mineMaterialFragment = MineMaterialFragment.newInstance(shopItemBo,from == 274);
        shopkeeperFragment = ShopkeeperMatterFragment.newInstance(shopItemBo,from == 274);
        mineCollectFragment = CollectMatterFragment.newInstance(shopItemBo, 0,from == 274);
        selectionCommunityFragment = CollectMatterFragment.newInstance(shopItemBo, 1,from == 274);
        selectionHeartFragment = SelectionHeartFragment.newInstance(shopItemBo,from == 274);
        colligationFragment = ColligationFragment.newInstance(shopItemBo,from == 274);
        headlineFragment = HeadlineFragment.newInstance(shopItemBo,from == 274);
        tohitFragment = TohitFragment.newInstance(shopItemBo,from == 274);
        videoFragment = VideoFragment.newInstance(shopItemBo,from == 274);
        circleFragment = CircleFragment.newInstance(shopItemBo,from == 274);
        latestFragment = LatestFragment.newInstance(shopItemBo,from == 274);

        //品牌素材Fragment
        if (Authentication.getInstance().isSeller()){
            officialMaterialFragment = OfficialMaterialFragment.newInstance(shopItemBo,from == 274);
        }

        fragments.add(colligationFragment);
        fragments.add(tohitFragment);
        fragments.add(latestFragment);
        fragments.add(videoFragment);
        // The seller check is repeated here. It controls the official page's place in the list and
        // whether the publish button is visible. INVISIBLE is used instead of GONE, so the button
        // keeps its space in the layout.
        if (Authentication.getInstance().isSeller()){
            fragments.add(officialMaterialFragment);
            mEditButton.setVisibility(View.VISIBLE);
        }else{
            mEditButton.setVisibility(View.INVISIBLE);
        }
        fragments.add(selectionHeartFragment);
        fragments.add(selectionCommunityFragment);
        fragments.add(circleFragment);
        fragments.add(mineMaterialFragment);
        fragments.add(mineCollectFragment);
        fragments.add(shopkeeperFragment);
        fragments.add(headlineFragment);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state; the others stay started.
        adapter = new FragmentAdapter<>(getChildFragmentManager(), fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The limit equals the page count, so the pager keeps every page alive instead of
        // recreating them as the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Runs after the pages exist. Colligation, tohit and headline are not wired here, so their
        // counts never reach the tabs.
        setCallbacks();
    }

    /**
     * Loads only when from is 274. For any other value, neither the base lazy load nor the count
     * request runs here.
     */
    @Override
    public void lazyLoad() {
        if(from == 274){
            super.lazyLoad();
            loadData();
        }
    }

    public void loadData() {
        loadTabCounts();
    }

    /**
     * Fetches the tab summary for the item and applies it on the main thread. The response sets
     * each label and each tab's visibility, records colligationFlag and sortType, and selects the
     * start page. The order of preference is colligation when its flag is 1, otherwise hottest
     * when sortType is 1, otherwise latest.
     */
    public final void loadTabCounts() {
        if(shopItemBo != null && loadEnabled){
            // Cleared before the request goes out, so a repeated call made while this one is still
            // in flight is ignored.
            loadEnabled = false;
            String countUrl = BaseYJConstants.textAllCountUrl(shopItemBo.getItemId());
            // The request runs on the io scheduler and is observed on the Android main thread,
            // because doNext writes straight to views.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    YJApiNetTools.getInstance().getStringSimple(countUrl, emitter);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseJsonSubscriber<String>() {
                        @Override
                        public void doNext(JSONObject json) {
                            try {
                                // JSONObject.getInt throws when a key is missing or not numeric.
                                // The first such key aborts all the updates after it, including
                                // page selection, and control lands in the catch block.
                                JSONObject data = json.getJSONObject("data");
                                //我的收藏
                                int collectTextCount = data.getInt("collectTextCount");
                                // Counts above 99 are capped for display: 150 becomes the label
                                // plus "99+", while 42 becomes the label plus "42".
                                if(collectTextCount > 99){
                                    mTvMineCollect.setText(Cxt.getStr(R.string.yj_market_mine_collect)+ "99+");
                                }else{
                                    mTvMineCollect.setText(Cxt.getStr(R.string.yj_market_mine_collect)+ collectTextCount);
                                }
                                //我的素材
                                int myMaterialCount = data.getInt("myMaterialCount");
                                if(myMaterialCount > 99){
                                    mTvMineMaterial.setText(Cxt.getStr(R.string.yj_market_my_material)+ "99+");
                                }else{
                                    mTvMineMaterial.setText(Cxt.getStr(R.string.yj_market_my_material)+ myMaterialCount);
                                }
                                //店主素材
                                int shopTextCount = data.getInt("shopTextCount");
                                if(shopTextCount > 99){
                                    mTvShopkeeperMaterial.setText(Cxt.getStr(R.string.yj_market_shopkeeper_material)+ "99+");
                                }else{
                                    mTvShopkeeperMaterial.setText(Cxt.getStr(R.string.yj_market_shopkeeper_material)+ shopTextCount);
                                }
                                // Server flag for the shopkeeper tab: 1 shows it and any other
                                // value hides it. Unlike the heart and community tabs, a zero
                                // count does not force it hidden.
                                int isShow = data.getInt("isShow");
                                mTvShopkeeperMaterial.setVisibility(isShow == 1? View.VISIBLE: View.GONE);
                                //精选心得
                                int selectedHeartCount = data.getInt("selectedHeartCount");
                                int isShowSelectedHeartCace = data.getInt("isShowSelectedHeart");
                                if(selectedHeartCount > 99){
                                    mTvSelectionHeart.setText(Cxt.getStr(R.string.yj_market_selection_heart) + "99+");
                                }else{
                                    mTvSelectionHeart.setText(Cxt.getStr(R.string.yj_market_selection_heart) + selectedHeartCount);
                                    // A zero count overrides the server flag and hides the tab. A
                                    // count above 99 leaves the flag as the server sent it.
                                    if(selectedHeartCount == 0){
                                        isShowSelectedHeartCace = 0;
                                    }
                                }
                                mTvSelectionHeart.setVisibility(isShowSelectedHeartCace == 1? View.VISIBLE: View.GONE);
                                //社群精选
                                int isShowCommunitySelectedCase = data.getInt("isShowCommunitySelected");
                                int communitySelectedCount = data.getInt("communitySelectedCount");
                                if(communitySelectedCount > 99){
                                    mTvSelectionCommunity.setText(Cxt.getStr(R.string.yj_market_selection_community)+ "99+");
                                }else{
                                    mTvSelectionCommunity.setText(Cxt.getStr(R.string.yj_market_selection_community)+ communitySelectedCount);
                                    if(communitySelectedCount == 0){
                                        isShowCommunitySelectedCase = 0;
                                    }
                                }
                                mTvSelectionCommunity.setVisibility(isShowCommunitySelectedCase == 1? View.VISIBLE: View.GONE);

                                // optInt returns 0 for a missing key, so from here on an absent
                                // flag or count hides its tab or shows 0 instead of aborting.
                                colligationFlag = data.optInt("isShowColligation");
                                UIUtil.setViewVisibility(mTvSynthetical, colligationFlag == 1? UIUtil.ViewState.VISIBLE: UIUtil.ViewState.GONE);
                                // The colligation page wins when its flag is 1. currentIndex is
                                // set before setCurrentItem, so the back-to-top button later
                                // targets the same page.
                                if(1 == colligationFlag){
                                    currentIndex = fragments.indexOf(colligationFragment);
                                    BaseFoundCircleFragment cf =  colligationFragment;
                                    if (null != cf) {
                                        cf.loadIfNeeded();
                                    }
                                    mViewPager.setCurrentItem(currentIndex);
                                    //分类tab展示切换，修改被选中样式
                                    switchTab(mTvSynthetical);
                                    // The reported position is one-based: colligation at index 0
                                    // is sent as "1".
                                    YJReportTrack.trackCategoryTab("10008", "", currentIndex + 1 + "", "", "综合", null);
                                }

                                sortType = data.optInt("isShowHot");
                                // The latest page receives the sort mode before any page is
                                // chosen. The tab click on latest passes it again.
                                latestFragment.setSortType(sortType);
                                UIUtil.setViewVisibility(mTvHotest, sortType == 1? UIUtil.ViewState.VISIBLE: UIUtil.ViewState.GONE);

                                // Reached only when colligation is off, in which case the hottest
                                // tab is chosen if sortType is 1.
                                if (0 == colligationFlag) {
                                    if (1 == sortType) {
                                        currentIndex = fragments.indexOf(tohitFragment);
                                        BaseFoundCircleFragment cf = tohitFragment;
                                        if (null != cf) {
                                            cf.loadIfNeeded();
                                        }
                                        mViewPager.setCurrentItem(currentIndex);
                                        switchTab(mTvHotest);
                                        YJReportTrack.trackCategoryTab("10008", "", currentIndex + 1 + "", "", "最热", null);
                                    }
                                }

                                int newestCount = data.optInt("newestCount");
                                // The newest count is shown uncapped, so 150 appears as 150. Its
                                // tab has no show flag in this response.
                                mTvOfficialSelection.setText(Cxt.getStr(R.string.yj_market_newest) + newestCount);
                                // Final fallback: with both colligation and hottest off, the
                                // latest page is selected, which matches what the error path does.
                                if (0 == colligationFlag) {
                                    if (0 == sortType) {
                                        currentIndex = fragments.indexOf(latestFragment);
                                        BaseFoundCircleFragment cf = latestFragment;
                                        if (null != cf) {
                                            cf.loadIfNeeded();
                                        }
                                        mViewPager.setCurrentItem(currentIndex);
                                        switchTab(mTvOfficialSelection);
                                        YJReportTrack.trackCategoryTab("10008", "", currentIndex + 1 + "", "", "最新", null);
                                    }
                                }


                                int isShowVideo = data.optInt("isShowVideo");
                                int videoCount = data.optInt("videoCount");
                                mTvVideo.setText(Cxt.getStr(R.string.yj_market_video)+ videoCount);
                                // A zero video count hides the tab whatever isShowVideo says. The
                                // count itself is not capped at 99.
                                if (videoCount == 0) {
                                    isShowVideo = 0;
                                }
                                UIUtil.setViewVisibility(mTvVideo, isShowVideo == 1? UIUtil.ViewState.VISIBLE: UIUtil.ViewState.GONE);

                                // The image tab drives the headline page. Its count is capped at
                                // "99+" like the first group, and a zero count hides it.
                                int isShowHeadline = data.optInt("isShowImage");
                                int imageCount = data.optInt("imageCount");
                                if(imageCount > 99){
                                    mTvImg.setText(Cxt.getStr(R.string.yj_market_img)+ "99+");
                                }else{
                                    mTvImg.setText(Cxt.getStr(R.string.yj_market_img)+ imageCount);
                                }
                                if (imageCount == 0) {
                                    isShowHeadline = 0;
                                }
                                UIUtil.setViewVisibility(mTvImg, isShowHeadline == 1? UIUtil.ViewState.VISIBLE: UIUtil.ViewState.GONE);

                                int isShowCircle = data.optInt("isShowCircle");
                                int circleCount = data.optInt("circleCount");
                                mTvCircle.setText(Cxt.getStr(R.string.yj_market_circle)+circleCount);
                                if (circleCount == 0) {
                                    isShowCircle = 0;
                                }
                                UIUtil.setViewVisibility(mTvCircle, isShowCircle == 1? UIUtil.ViewState.VISIBLE: UIUtil.ViewState.GONE);


                                // A zero official count forces the flag to 0 before the visibility
                                // check below.
                                int isShowOfficial = data.optInt("isShowOfficial");
                                int officialCount = data.optInt("officialCount");
                                if (officialCount == 0) {
                                    isShowOfficial = 0;
                                }
                                mTvOfficialMaterial.setText(Cxt.getStr(R.string.yj_market_official_material)+officialCount);
                                // Visible only when the flag is 1 and the user is a seller, since
                                // only sellers have the official page in the pager.
                                UIUtil.setViewVisibility(mTvOfficialMaterial, isShowOfficial == 1 && Authentication.getInstance().isSeller()? UIUtil.ViewState.VISIBLE: UIUtil.ViewState.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void doNextError(int code, String message) {
                            selectLatestTab();
                        }
                    });
        }
    }

    //发布按钮弹窗
    public void showPublishPopup() {
        // The popup is created once, on first use, and reused after that. Item, subPageId and
        // theme are set only at creation, so a later setSubPageId call updates this fragment's
        // field but not the value already handed to the popup.
        if (publishPw == null) {
            publishPw = new MarketPublishpw(activity, true, 3,false);
            publishPw.setShopItem(shopItemBo);
            publishPw.setSubPageId(subPageId);
            publishPw.applyThemeColors();
            publishPw.setSelectCallback(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Throwable {
                    // The selection object is turned into its string form, and
                    // handlePublishSelection matches that string.
                    String value = o.toString();
                    handlePublishSelection(value);
                }
            });
        }
        // Anchored to the app bar on each call, whether the popup was just built or is being
        // reused.
        publishPw.show(mAppBar);
    }

    /**
     * Call it before the first showPublishPopup, or the popup will keep the earlier id. Tracking
     * events and getSubPageKey read the field directly, so they always see the latest value.
     */
    public void setSubPageId(String subPageId) {
        this.subPageId = subPageId;
    }

    //选中样式
    public final void selectTab(TextView tab){
        // Selected look: pressed background with white text. switchTab pairs it with
        // resetTabStyles, so only one tab looks selected at a time.
        tab.setBackground(getResources().getDrawable(R.drawable.yj_market_material_top_button_pressed_shop_circle));
        tab.setTextColor(getResources().getColor(R.color.white));
    }

    //未选中样式
    public final void deselectTab(TextView tab){
        // Normal look for a tab that is not selected. Applied to all twelve tabs by
        // resetTabStyles.
        tab.setBackground(getResources().getDrawable(R.drawable.yj_market_material_top_button_normal_shop_circle));
        tab.setTextColor(getResources().getColor(R.color.text_212121));
    }

    /**
     * Handles clicks from one listener for every tab, the back-to-top icon and the publish button,
     * telling them apart by view id.
     */
    @OnClick({R2.id.iv_top, R2.id.tv_edit_wenan,R2.id.tv_synthetical, R2.id.tv_hottest, R2.id.tv_official_selection, R2.id.tv_video, R2.id.tv_official_material, R2.id.tv_selection_heart,
            R2.id.tv_selection_community, R2.id.tv_circle, R2.id.tv_mine_material, R2.id.tv_mine_collect, R2.id.tv_shopkeeper_material,R2.id.tv_img})
    public void onClickView(View view) {
        // Scrolls whichever page currentIndex points at. It checks the concrete type because the
        // pages share no scrollToTop method that is visible here.
        if (view.getId() == R.id.iv_top) {
            // Guards the list lookup. A null list or an out-of-range index skips the scroll, but
            // the app bar still expands and the icon still hides.
            if(fragments != null && fragments.size() > currentIndex){
                Fragment currentFragment = fragments.get(currentIndex);
                if(currentFragment instanceof MineMaterialFragment){
                    ((MineMaterialFragment) currentFragment).scrollToTop();
                }else if(currentFragment instanceof ShopkeeperMatterFragment){
                    ((ShopkeeperMatterFragment) currentFragment).scrollToTop();
                }else if(currentFragment instanceof CollectMatterFragment){
                    ((CollectMatterFragment) currentFragment).scrollToTop();
                }else if(currentFragment instanceof SelectionHeartFragment){
                    ((SelectionHeartFragment) currentFragment).scrollToTop();
                }else if (currentFragment instanceof ColligationFragment){
                    ((ColligationFragment) currentFragment).scrollToTop();
                }else if(currentFragment instanceof HeadlineFragment){
                    ((HeadlineFragment) currentFragment).scrollToTop();
                }else if(currentFragment instanceof LatestFragment){
                    ((LatestFragment) currentFragment).scrollToTop();
                }else if(currentFragment instanceof CircleFragment){
                    ((CircleFragment) currentFragment).scrollToTop();
                }else if(currentFragment instanceof TohitFragment){
                    ((TohitFragment) currentFragment).scrollToTop();
                }else if (currentFragment instanceof VideoFragment){
                    ((VideoFragment) currentFragment).scrollToTop();
                }else if (currentFragment instanceof OfficialMaterialFragment){
                    ((OfficialMaterialFragment) currentFragment).scrollToTop();
                }
            }
            // The app bar is expanded too, so the header and tabs return along with the list top.
            mAppBar.setExpanded(true);
            mIvTop.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_edit_wenan) {
            //发布
            if (from == 273 || from == 274) {
                // Only when from is 273 or 274. Any other value ignores the button, even though a
                // seller can see it.
                showPublishPopup();
                if (shopItemBo != null) {
                    // Reported only when an item is present, with the item id joined to the
                    // PREFIX_ITEM key.
                    YJReportTrack.trackPublishMatterDefault("21", YJPID.PREFIX_ITEM.getKey() + shopItemBo.getItemId(), "");

                }
            }
        }
        // A separate if chain from the one above. View ids are distinct, so only one branch in
        // either chain runs per click.
        if (view.getId() == R.id.tv_synthetical) {
            //综合
            switchTab(mTvSynthetical);
            // Each tab branch follows the same order: restyle, point currentIndex at the page, ask
            // it to load, hide the back-to-top icon, then move the pager with smooth scrolling
            // off.
            currentIndex = fragments.indexOf(colligationFragment);
            BaseFoundCircleFragment cf = colligationFragment;
            if (null != cf) {
                cf.loadIfNeeded();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "综合");
            map.put("sub_page_id",subPageId );
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        } else if (view.getId() == R.id.tv_hottest) {
            //最热
            switchTab(mTvHotest);
            currentIndex = fragments.indexOf(tohitFragment);
            BaseFoundCircleFragment cf = tohitFragment;
            if (null != cf) {
                cf.loadIfNeeded();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "最热");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        } else if (view.getId() == R.id.tv_official_selection) {
            //最新
            switchTab(mTvOfficialSelection);
            currentIndex = fragments.indexOf(latestFragment);
            // Before loading, the latest page receives the sortType stored from the count
            // response, which is 0 if that response never arrived.
            if(null != latestFragment){
                latestFragment.setSortType(sortType);
                latestFragment.loadIfNeeded();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "最新");
            map.put("sub_page_id",subPageId );
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        }else if(view.getId() == R.id.tv_video){
            //视频
            switchTab(mTvVideo);
            currentIndex = fragments.indexOf(videoFragment);
            BaseFoundCircleFragment cf = videoFragment;
            if (null != cf) {
                cf.loadIfNeeded();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "视频");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        }else if(view.getId() == R.id.tv_img){
            //图文
            switchTab(mTvImg);
            // The image tab opens the headline page. Unlike the other tabs, this branch sends no
            // tracking event.
            currentIndex = fragments.indexOf(headlineFragment);
            BaseFoundCircleFragment cf = headlineFragment;
            if(null != cf){
                cf.loadIfNeeded();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex,false);
        }else if (view.getId() == R.id.tv_official_material) {
            //品牌素材
            switchTab(mTvOfficialMaterial);
            currentIndex = fragments.indexOf(officialMaterialFragment);
            BaseFoundCircleFragment cf = officialMaterialFragment;
            if (null != cf) {
                cf.loadIfNeeded();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "品牌素材");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        } else if (view.getId() == R.id.tv_selection_heart) {
            //精选心得
            switchTab(mTvSelectionHeart);
            currentIndex = fragments.indexOf(selectionHeartFragment);
            SelectionHeartFragment llf = selectionHeartFragment;
            if (null != llf) {
                // Each page type exposes its own load entry: this one uses loadIfEnabled, the
                // collect and mine pages use loadMore, and the shopkeeper page uses
                // loadNextPageIfEnabled.
                llf.loadIfEnabled();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "精选心得");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        } else if (view.getId() == R.id.tv_selection_community) {
            //社群精选
            switchTab(mTvSelectionCommunity);
            currentIndex = fragments.indexOf(selectionCommunityFragment);
            CollectMatterFragment cmf = selectionCommunityFragment;
            if (null != cmf) {
                cmf.loadMore();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "社群精选");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        } else if (view.getId() == R.id.tv_circle) {
            //已发圈
            switchTab(mTvCircle);
            currentIndex = fragments.indexOf(circleFragment);
            BaseFoundCircleFragment cf = circleFragment;
            if (null != cf) {
                cf.loadIfNeeded();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "已发圈");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        } else if (view.getId() == R.id.tv_mine_material) {
            //我的素材
            switchTab(mTvMineMaterial);
            currentIndex = fragments.indexOf(mineMaterialFragment);
            MineMaterialFragment cmf = mineMaterialFragment;
            if (null != cmf) {
                cmf.loadMore();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "我的");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        } else if (view.getId() == R.id.tv_mine_collect) {
            //收藏
            switchTab(mTvMineCollect);
            currentIndex = fragments.indexOf(mineCollectFragment);
            CollectMatterFragment cmf = mineCollectFragment;
            if (null != cmf) {
                cmf.loadMore();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "收藏");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        } else if (view.getId() == R.id.tv_shopkeeper_material) {
            //店主素材
            switchTab(mTvShopkeeperMaterial);
            currentIndex = fragments.indexOf(shopkeeperFragment);
            ShopkeeperMatterFragment cmf = shopkeeperFragment;
            if (null != cmf) {
                cmf.loadNextPageIfEnabled();
            }
            mIvTop.setVisibility(View.GONE);
            mViewPager.setCurrentItem(currentIndex, false);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", "店主素材");
            map.put("sub_page_id", subPageId);
            YJReportTrack.trackOthersMap("10008", "23513", "素材圈-分类Tab", map);

        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base class. It must contain every view id bound above.
        return R.layout.layout_material_fragment;
    }

    /**
     * Handles the result of both media flows started with request code 1000: video recording from
     * openVideoRecord, and image picking from the Material choice. A non-empty image list opens
     * the copywriting editor; otherwise the extras are read as a recorded video and passed to the
     * video editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // The picker's paths arrive as a serializable "data" extra. The video flow does not
            // provide it, so the cast yields null and control goes to the video branch.
            ArrayList<String> tmpImgList = (ArrayList<String>) data.getSerializableExtra("data");

            boolean allowJump = true;
            int i = 0;
            // Editor navigation is disabled only when from is 274 and the item's package type is
            // 2. In every other case allowJump stays true.
            if (from == 274 && shopItemBo != null && shopItemBo.getPackageType() == 2) {
                allowJump = false;
            }

            if (tmpImgList != null && !CollectionUtils.isEmpty(tmpImgList)) {
                RouteActivityLaunch.getInstance().openCopywritingEditWithShopItem(0, "", tmpImgList, 0, "label_detail", shopItemBo, allowJump, "");

            } else {
                //是视频的话就要跳转到剪辑的页面
                int musicId = 0;
                // Each video extra falls back to 0 or null when absent, so a sparse result still
                // reaches the null-or-empty check on videoUrl below.
                String videoUrl = data.getStringExtra("videoUrl");
                musicId = data.getIntExtra("musicId", 0);
                double videoTime = data.getDoubleExtra("playTime", 0);
                int videoFramerate = data.getIntExtra("frameRate", 0);
                int videoWidth = data.getIntExtra("videoWidth", 0);
                long videoSize = data.getLongExtra("fileSize", 0);
                int videoRate = data.getIntExtra("bitrate", 0);
                int videoHeight = data.getIntExtra("videoHeight", 0);
                long startTime = data.getLongExtra("firstPageTimeMs", 0);
                String uploadVideoUrl = data.getStringExtra("uploadVideoUrl");
                String uploadCoverImgUrl = data.getStringExtra("uploadCoverImgUrl");
                String videoId = data.getStringExtra("videoId");
                String coverImg = data.getStringExtra("coverImg");
                ArrayList<String> videoList = new ArrayList<>();

                // The list always gets this url, even when it is null. The check below stops the
                // editor from opening in that case.
                videoList.add(videoUrl);
                if (!StringUtils.isNullOrEmpty(videoUrl)) {
                    // Here i is still 0 and musicId comes from the extras. The 0 and 1 literals
                    // are fixed editor arguments.
                    ActMarketLaunch.getInstance().openVideoEditWithShopItem(musicId, i, "", videoList, 1, "label_detail", videoTime, videoFramerate, videoWidth, videoSize, videoRate, videoHeight, 0, startTime, 1, coverImg, shopItemBo, allowJump, "");

                }
            }
        }
    }

    //打开视频录视频
    public final void openVideoRecord() {
        // Uses request code 1000, so the result comes back through onActivityResult's video
        // branch.
        ACTLaunch.getInstance().openVideoRecordForResult(activity, 1000);
    }

    /**
     * Maps the popup's choice string to an action. "Tips_video" and "Video" both open video
     * recording, "Tips" opens the edit dialog, "Material" opens the image picker with code 1000,
     * and "LIVE" opens the anchor page. Any other string does nothing.
     */
    public final void handlePublishSelection(String type) {
        if ("Tips_video".equals(type)) {//选择小贴士
            openVideoRecord();
        } else if ("Tips".equals(type)) {//选择小贴士
            new EditMatterDailog(context).checkAndShow();
        } else if ("Video".equals(type)) {//选择带货视频
            openVideoRecord();
        } else if ("Material".equals(type)) {//选择精选素材
            PickOrTakeImageActivity.startForResult(activity, 0, false,  1, 1000);
        } else if ("LIVE".equals(type)) {//选择直播带货
            ACTLaunch.getInstance().openAnchorMain(activity);
        }
    }

    /**
     * Sets the shopkeeper label, capped at "99+", and shows the tab only when hasVideo is true.
     * This replaces the visibility that loadTabCounts set from the server flag.
     */
    @Override
    public void onListUpdated(int newTotalCount, boolean hasVideo, RecyclerView v) {
        if (newTotalCount > 99) {
            mTvShopkeeperMaterial.setText(Cxt.getStr(R.string.yj_market_shopkeeper_material) + "99+");
        } else {
            mTvShopkeeperMaterial.setText(Cxt.getStr(R.string.yj_market_shopkeeper_material) + newTotalCount);
        }
        if (hasVideo) {
            mTvShopkeeperMaterial.setVisibility(View.VISIBLE);
        } else {
            mTvShopkeeperMaterial.setVisibility(View.GONE);
        }
        addScrollListener(v);
    }

    @Override
    public void onTotalCountChanged(int newTotalCount, RecyclerView v) {
        // Only positive counts overwrite the label, so zero keeps the previous text. The same
        // holds in onItemAction, onContentOffsetChanged and onPlayItem.
        if (newTotalCount > 0) {
            mTvOfficialMaterial.setText(Cxt.getStr(R.string.yj_market_official_material) + newTotalCount);
        }
        addScrollListener(v);
    }

    /**
     * Updates the selection-heart label with the 99+ cap. Unlike loadTabCounts, it leaves the
     * tab's visibility alone.
     */
    @Override
    public void onTotalCountChanged2(int newTotalCount, RecyclerView v) {
        if (newTotalCount > 99) {
            mTvSelectionHeart.setText(Cxt.getStr(R.string.yj_market_selection_heart) + "99+");
        } else {
            mTvSelectionHeart.setText(Cxt.getStr(R.string.yj_market_selection_heart) + newTotalCount);
        }
        addScrollListener(v);
    }

    /**
     * Updates the my-material label with the same 99+ cap, for example 100 as "99+" and 7 as "7".
     */
    @Override
    public void onTotalCountChanged3(int newTotalCount, RecyclerView v) {
        if (newTotalCount > 99) {
            mTvMineMaterial.setText(Cxt.getStr(R.string.yj_market_my_material) + "99+");
        } else {
            mTvMineMaterial.setText(Cxt.getStr(R.string.yj_market_my_material) + newTotalCount);
        }
        addScrollListener(v);
    }


    /**
     * collectType picks the label: 0 is the mine-collect tab and 1 is the community tab, matching
     * the types used in initView2. Any other type updates no label, but the list still gets its
     * scroll listener.
     */
    @Override
    public void onCollectCountChanged(int collectType, int newTotalCount, RecyclerView v) {
        if (newTotalCount > 99) {
            if (collectType == 0) {
                mTvMineCollect.setText(Cxt.getStr(R.string.yj_market_mine_collect) + "99+");
            } else if (collectType == 1) {
                mTvSelectionCommunity.setText(Cxt.getStr(R.string.yj_market_selection_community) + "99+");
            }
        } else {
            if (collectType == 0) {
                mTvMineCollect.setText(Cxt.getStr(R.string.yj_market_mine_collect) + newTotalCount);
            } else if (collectType == 1) {
                mTvSelectionCommunity.setText(Cxt.getStr(R.string.yj_market_selection_community) + newTotalCount);
            }
        }
        addScrollListener(v);
    }

    /**
     * Updates the circle label. onContentOffsetChanged below sets the newest label, and onPlayItem
     * sets the video label from its state value.
     */
    @Override
    public void onItemAction(int newTotalCount, RecyclerView v) {
        if (newTotalCount > 0) {
            mTvCircle.setText(Cxt.getStr(R.string.yj_market_circle) + newTotalCount);
        }
        addScrollListener(v);
    }
    @Override
    public void onContentOffsetChanged(int newTotalCount, RecyclerView v) {
        if (newTotalCount > 0) {
            mTvOfficialSelection.setText(Cxt.getStr(R.string.yj_market_newest) + newTotalCount);
        }
        addScrollListener(v);
    }
    @Override
    public void onPlayItem(int state, RecyclerView v) {
        if (state > 0) {
            mTvVideo.setText(Cxt.getStr(R.string.yj_market_video) + state);
        }
        addScrollListener(v);
    }

    /**
     * Attaches at most one scroll detector per list, however many callbacks report the same list.
     * The WeakHashMap only marks lists already handled and drops the entry once a list is garbage
     * collected, so it does not keep old lists alive.
     */
    public final void addScrollListener(final RecyclerView recyclerView) {
        if (scrollListenerViews.containsKey(recyclerView)) {
            return;
        }
        scrollListenerViews.put(recyclerView, Boolean.TRUE);
        // The same recomputation runs for both scroll directions, so the icon follows the current
        // position rather than the direction of travel.
        recyclerView.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrolledUp() {
                //向上滑动
                updateTopButton(recyclerView);
            }

            @Override
            public void onScrolledDown() {
                //向下滑动
                updateTopButton(recyclerView);
            }
        });
    }

    /**
     * Puts all twelve tabs, hidden ones included, back to the normal look.
     */
    public final void resetTabStyles() {
        deselectTab(mTvSynthetical);
        deselectTab(mTvHotest);
        deselectTab(mTvOfficialSelection);
        deselectTab(mTvVideo);
        deselectTab(mTvImg);
        deselectTab(mTvOfficialMaterial);
        deselectTab(mTvSelectionHeart);
        deselectTab(mTvSelectionCommunity);
        deselectTab(mTvCircle);
        deselectTab(mTvMineMaterial);
        deselectTab(mTvMineCollect);
        deselectTab(mTvShopkeeperMaterial);
    }

    /**
     * Restyles the tabs only. Callers must update currentIndex and the pager themselves.
     */
    public final void switchTab(TextView tabView) {
        resetTabStyles();
        selectTab(tabView);
    }

    /**
     * Shows the back-to-top icon once the list is scrolled far enough. Linear lists use an
     * estimate of how much content is above the view, compared with the screen height; staggered
     * lists use the row of the first visible item.
     */
    public final void updateTopButton(RecyclerView v) {
        View firstChild = v.getChildAt(0);
        RecyclerView.LayoutManager layoutManager = v.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) v.getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            //lastVisibleItemPosition是可见第一条的下一条，
            int lastVisibleItemPosition = firstVisibleItemPosition + 1;
            // Estimates the content above the view as (first visible + 1) × child height, minus
            // the first child's decorated bottom. For example, first = 3, height = 200 and bottom
            // = 50 gives 4 × 200 - 50 = 750, which shows the icon only if the screen is shorter
            // than 750.
            int hiddenHeight = (lastVisibleItemPosition) * firstChild.getHeight() - linearLayoutManager.getDecoratedBottom(firstChild);
            if (hiddenHeight > PhoneUtils.getScreenHeight(context)) {
                mIvTop.setVisibility(View.VISIBLE);
            } else {
                mIvTop.setVisibility(View.GONE);
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] firstVisibleItemPositions = staggeredLayoutManager.findFirstVisibleItemPositions(null);
            if (firstVisibleItemPositions != null) {
                // Only the first span's position is used. With columnCount at 6, position 5 gives
                // 5/6 + 1 = 1 and hides the icon, while position 6 gives 2 and shows it.
                int firstVisibleItemPosition = firstVisibleItemPositions[0];
                //列数
                int columnCount = 6;
                int firstVisibleRowPosition = firstVisibleItemPosition / columnCount + 1;
                if (firstVisibleRowPosition > 1) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fallback selection used on request failure. It moves to the latest page with the default
     * pager animation, loads it and restyles the tabs.
     */
    public final void selectLatestTab(){
        resetTabStyles();
        currentIndex = fragments.indexOf(latestFragment);
        mViewPager.setCurrentItem(currentIndex);
        latestFragment.loadIfNeeded();
        switchTab(mTvOfficialSelection);
    }

    /**
     * Each call is null-checked, so the official page, which is null for a non-seller, is skipped
     * safely.
     */
    public final void setCallbacks() {
        if (null != mineMaterialFragment) {
            mineMaterialFragment.setCallBack(this);
        }
        if (null != shopkeeperFragment) {
            shopkeeperFragment.setCallBack(this);
        }
        if (null != mineCollectFragment) {
            mineCollectFragment.setItemCollectCallBack(this);
        }
        if (null != selectionHeartFragment) {
            selectionHeartFragment.setCallBack(this);
        }
        if (null != selectionCommunityFragment) {
            selectionCommunityFragment.setItemCollectCallBack(this);
        }
        if (null != latestFragment){
            latestFragment.setCallBack(this);
        }
        if(null != circleFragment){
            circleFragment.setCircleCallBack(this);
        }
        if(null != videoFragment){
            videoFragment.setCallBack(this);
        }
        if(null != officialMaterialFragment){
            officialMaterialFragment.setCallBack(this);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        YJReportTrack.trackTabLoad("page-10172", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(publishPw != null && publishPw.isShowing()){
            publishPw.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public String getSubPageKey() {
        return subPageId;
    }

    /**
     * Jumps to a record inside the default page: colligation when the server flag was 1, otherwise
     * latest. Before the count response arrives, colligationFlag is still 0, so latest is used.
     * The app bar is expanded so the scrolled-to record is not hidden under a collapsed header.
     */
    public void selectSubTab(int recId) {
        if (1 == colligationFlag) {
            switchTab(mTvSynthetical);
            if (null != colligationFragment){
                currentIndex = fragments.indexOf(colligationFragment);
                mViewPager.setCurrentItem(currentIndex);
                colligationFragment.scrollToRecId(recId);
                mAppBar.setExpanded(true);
            }
        } else {
            switchTab(mTvOfficialSelection);
            if (null != latestFragment) {
                currentIndex = fragments.indexOf(latestFragment);
                mViewPager.setCurrentItem(currentIndex);
                latestFragment.scrollToRecId(recId);
                mAppBar.setExpanded(true);
            }
        }
    }

    /**
     * Only sets the initialized flag. Nothing else happens in this class.
     */
    public  void markInitialized(){
        this.initialized = true;

    }
}
