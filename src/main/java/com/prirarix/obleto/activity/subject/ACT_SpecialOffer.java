/*
 * Builds a special-offer screen: a RecyclerView whose header holds a banner carousel, up to five
 * category shortcuts, featured items and subject cards, followed by a paged list of hot items. One
 * home request fills the header. Its success path adds the header and then asks for hot-item page
 * 0, and later pages come from the load-more wrapper or a tap on the footer. A background
 * TimerThread ticks about once a second. Each tick refreshes the countdown text of visible
 * category-1 rows and advances those items' current time. Screen-off and user-present events pause
 * the timer and add the time that passed while it was off. The fields datas, pageIndex,
 * isLoadComplete and isTimerRunning are shared by the request callbacks, the adapter and the timer
 * thread.
 */
package com.prirarix.obleto.activity.subject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.diamond.NetworkImageHolderView;
import com.prirarix.obleto.activity.itemlist.ACT_ItemListSerach;
import com.prirarix.obleto.activity.itemlist.ACT_NewItemList;
import com.prirarix.obleto.activity.myshop.ACT_MyShopBrandItems;
import com.prirarix.obleto.activity.spellgroup.ACT_SpellGroup;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.prirarix.obleto.bo.BannerInfo;
import com.prirarix.obleto.bo.CategoryInfo;
import com.prirarix.obleto.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.prirarix.obleto.bo.SpecialHomeResponse;
import com.prirarix.obleto.bo.SubjectInfo;
import com.prirarix.obleto.listener.DownImgCallback;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.view.BigNetworkImageView;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.prirarix.obleto.view.TimeTextView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.prirarix.obleto.view.YJMoneyView;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecycleFootView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.view.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.prirarix.yunjicore.view.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own back, search, share and "more" clicks through onClick, using the clicked view's
 * id.
 */
public class ACT_SpecialOffer extends ACT_Base implements View.OnClickListener{

    /**
     * Created in initData; in the shown code it is used only to download category icon bitmaps.
     */
    private HttpHelper httpHelper;

    /**
     * True while the share popup is open. It is flipped when the popup is shown and again on
     * dismiss, so a second tap while it is open does not stack another popup.
     */
    private boolean show;

    /**
     * Inflated with no parent in initView and added as a header only when the home data arrives,
     * which shifts every hot-item row down by one adapter position.
     */
    private View mHeadView;
    /**
     * Footer whose state (loading, load more, retry, end) is also read through isLoading() to
     * block duplicate page requests.
     */
    private RecycleFootView mFootView;
    private LinearLayout mLoadMore;
    private ConvenientBanner mConvenientBanner;
    private LinearLayout mCategoryLayout;
    private LinearLayout mItemsLayout;
    private LinearLayout mSubjectLayout;
    private LinearLayout mSubjectContainer;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first home response with non-null data, and the footer click uses that
     * to choose between retrying the home request and loading the next hot page.
     */
    protected SpecialHomeResponse.TData responseTopData;
    private LinearLayoutManager linearManager;
    /**
     * Backing list of mAdapter, holding hot items in page order; it is cleared only when page 0
     * arrives and is also read by the timer thread.
     */
    private List<ItemBo> datas;
    private CommonAdapter<ItemBo> mAdapter;
    /**
     * The adapter chain is mAdapter inside this header/footer wrapper inside mLoadMoreWrapper;
     * only the outermost wrapper is set on the RecyclerView, so refreshes go through
     * mLoadMoreWrapper.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private SpecialModel mModel;
    protected ShareBo shareInfo;
    private WeChatPopuWindow popuWindow;
    private LinearLayout mHotGoodTitle;

    public static final String ACTION = "com.obleto.timer.alarmreciver";
    private ScreenListener mScreenListener;
    /**
     * Wall-clock time at which the screen went off, with 0 meaning "not paused". It is static, so
     * it is shared by every instance and is reset in initData and onDestroy.
     */
    protected static long mScrrenTime = 0;

    /**
     * Set once the server's total count is reached; after that getHotItemData returns without
     * requesting.
     */
    private boolean isLoadComplete = false;
    private boolean isLoading = false;
    /**
     * Next hot page to request. While it is 0 the first page has not arrived, and the load-more
     * listener leaves that first request to the home success path.
     */
    private int pageIndex = 0;
    private Activity mContext;

    /**
     * Volatile because the UI thread writes it (screen off, onDestroy) while the timer thread
     * reads it in its loop.
     */
    private volatile boolean isTimerRunning = false;
    /**
     * Holds the newest timer thread; an older thread's loop ends once this no longer points to it.
     */
    private volatile TimerThread timerThread;


    private boolean isScrooling = false;

    /**
     * Starts this screen with an explicit intent and no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ACT_SpecialOffer.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before initView looks up views, and mModel must
        // exist before initData starts the home request.
        this.setContentView(R.layout.act_specialoffer);
        mContext = this;
        mModel = new SpecialModel(this);
        initView();
        initData();
    }

    /**
     * Wires the toolbar clicks and looks up the header's sub-views inside mHeadView rather than
     * the activity layout, because the header lives in the adapter.
     */
    private void initView() {

        this.findViewById(R.id.public_back_layout).setOnClickListener(this);
        this.findViewById(R.id.search_edit).setOnClickListener(this);
        this.findViewById(R.id.public_right_layout).setOnClickListener(this);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.specail_recyclerview);
        // A null parent means no layout params come from a container; the view is attached later
        // by the header wrapper.
        mHeadView = getLayoutInflater().inflate(R.layout.itemlist_special_head, null);

        mConvenientBanner = (ConvenientBanner) mHeadView.findViewById(R.id.convenientBanner);
        mCategoryLayout = (LinearLayout) mHeadView.findViewById(R.id.special_category_layout);
        mItemsLayout = (LinearLayout) mHeadView.findViewById(R.id.items_layout);
        mSubjectLayout = (LinearLayout) mHeadView.findViewById(R.id.subject_layout);
        mLoadMore = (LinearLayout) mHeadView.findViewById(R.id.special_more_layout);
        mSubjectContainer = (LinearLayout) mHeadView.findViewById(R.id.subject_container);
        mHotGoodTitle = (LinearLayout) mHeadView.findViewById(R.id.hotgood_title_layout);

        // The "more" row is handled in onClick and opens the subject list.
        mLoadMore.setOnClickListener(this);
    }

    /**
     * Builds the adapter chain, the load-more and footer handlers and the screen listener, then
     * starts the home request; the adapter is attached before any data, so the list starts empty.
     */
    private void initData() {
        // Clears any screen-off time left in the static field, so the first user-present event
        // does not add a stale gap.
        mScrrenTime = 0;
        httpHelper = new HttpHelper(mContext);
        datas = new ArrayList<>();
        linearManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(linearManager);
        // Binds one hot item per row. Rows are recycled, so each branch below sets visibility both
        // ways rather than only once.
        mAdapter = new CommonAdapter<ItemBo>(this,R.layout.itemlist_special, datas) {
            @Override
            protected void convert(ViewHolder holder, final ItemBo info, int position) {
                CommonTools.showImage(mContext,info.getItemImgSmall(),(NetworkImageView)holder.getView(R.id.special_good_imgid));
                holder.setText(R.id.special_good_name, info.getItemName());
                // When the two-decimal text ends in .00 the last three characters are cut, so
                // 12.00 shows as "12" while 12.50 stays "12.50".
                String money = CommonTools.doubleToString(2, info.getItemPrice());
                if (money.endsWith(".00")) {
                    money = money.substring(0, money.length() - 3);
                }
                holder.setText(R.id.special_good_money, money);
                // The VIP price gets the currency string as a prefix before the same .00 trimming,
                // and is then drawn struck through.
                String tempMoney = mContext.getResources().getString(R.string.deal_yuan) + CommonTools.doubleToString(2, info.getItemVipPrice());
                if (tempMoney.endsWith(".00")) {
                    tempMoney = tempMoney.substring(0, tempMoney.length() - 3);
                }
                holder.setText(R.id.special_good_money_ref, tempMoney);
                TextView moneyRefTv = holder.getView(R.id.special_good_money_ref);
                // OR-ing the strike-through bit into the current flags keeps the paint's other
                // flags set.
                moneyRefTv.getPaint().setFlags(moneyRefTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                TextView focusTxt = holder.getView(R.id.special_focus_num);
                // Text and colours of the focus badge come from setRoundFucesView, which also
                // decides the in-stock or ended look.
                setRoundFucesView(info,holder.getView(R.id.focus_layout),holder.getView(R.id.special_buynow),focusTxt);

                TextView mTimeView = (TextView) holder.getView(R.id.special_good_time);
                // Only category 1 items show a countdown; that TextView is the one the timer
                // thread later updates by id.
                if(info.getItemCategory() == 1){
                    mTimeView.setVisibility(View.VISIBLE);
                    mTimeView.setText(info.getShowTimers());
                }else{
                    mTimeView.setVisibility(View.GONE);
                }
                // The sold-out flag is hidden only when there is stock and the item is not a
                // category 1 item with status 3; for example category 1, stock 5, status 3 shows
                // it, and any item with stock 0 shows it.
                if (info.getStock() > 0 && (info.getItemCategory() != 1 || info.getActivityItemStatus() != 3)) {
                    holder.getView(R.id.special_good_flg).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.special_good_flg).setVisibility(View.VISIBLE);
                }

                // The listener captures this row's info, so a recycled row always opens the item
                // it is currently bound to.
                holder.getView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ACT_ItemDetail.launch(mContext, info.getItemId(), 0, false);
                    }
                });
            }

        };
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mFootView = new RecycleFootView(mContext, mRecyclerView);
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        // The footer view is shared by the load-more wrapper and the RecycleFootView state helper.
        mLoadMoreWrapper.setLoadMoreView(mFootView.getFooterView());
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips while a request is in flight and before page 0 has loaded, because page 0
                // is requested only after the home data succeeds.
                if (!mFootView.isLoading() && pageIndex > 0) {
                    getHotItemData();
                }
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);

        // A tap on the footer (for example in its retry state) redoes whichever step has not yet
        // succeeded: the home request if responseTopData is null, otherwise the next hot page.
        mFootView.getFooterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mFootView.isLoading()) {
                    if (responseTopData == null) {
                        getSepcialTopData();
                    }else{
                        getHotItemData();
                    }
                }
            }
        });

        mScreenListener = new ScreenListener(this);
        mScreenListener.setStateListener(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                // Acts only if a screen-off time was recorded, so repeated unlock events do not
                // add the gap twice.
                if(mScrrenTime != 0) {
                    // Example: screen off at 10:00:00 and unlocked 90 s later adds 90000 ms to
                    // every category-1 item's current time, then a new timer thread starts, since
                    // onScreenOff had cleared isTimerRunning.
                    final long t = System.currentTimeMillis() - mScrrenTime;
                    updateCurrentTime(t);
                    startTimerThead();
                    mScrrenTime = 0;
                }
            }

            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Only the first off event is stored, so a second one before unlock keeps the
                // earlier start of the gap.
                if(mScrrenTime == 0) {
                    mScrrenTime = System.currentTimeMillis();
                    // Clearing the flag lets the timer loop end after its current tick while the
                    // screen is off.
                    isTimerRunning = false;
                }
            }
        });
        // First load; hot items follow from its success callback.
        getSepcialTopData();
    }

    /**
     * Requests the home data and, on success, fills banner, categories, items and subjects in the
     * header, then requests hot-item page 0. Any exception during binding is only printed, and
     * then no hot page is requested.
     */
    private void getSepcialTopData(){
        mModel.loadSpecialHome(new LoadCallback2<SpecialHomeResponse>() {
            @Override
            public void onSuccess(SpecialHomeResponse data) {
                try {
                    if (data != null && data.getData() != null) {
                        // The header is added before its sections are filled; a response with null
                        // data adds nothing and leaves responseTopData null.
                        mHeaderAndFooterWrapper.addHeaderView(mHeadView);
                        responseTopData = data.getData();
                        // Built here for the share popup; showPopuWindow does nothing until
                        // shareInfo is set.
                        shareInfo = new ShareBo();
                        shareInfo.setTitle(getResources().getString(R.string.special_home_title));
                        shareInfo.setDesc(responseTopData.getShareContent());
                        shareInfo.setUrl(responseTopData.getShareUrl());
                        final List<BannerInfo> goods = responseTopData.getBannerList();
                        // With an empty banner list the carousel is hidden; otherwise one image
                        // URL per banner is passed in the same order, so a click position indexes
                        // goods directly.
                        if (goods.size() > 0) {
                            mConvenientBanner.setVisibility(View.VISIBLE);
                            List<String> urls = new ArrayList<>();
                            for (int i = 0; i < goods.size(); i++) {
                                urls.add(goods.get(i).getImg());
                            }
                            mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, urls)
                                    //设置两个点图片作为翻页指示器
                                    .setPageIndicator(new int[]{R.drawable.indicator_uncheck_bg, R.drawable.indicator_select_bg}, 3)
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setOnItemClickListener(new com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            BannerInfo good = goods.get(position);
                                            // Banner types other than the four listed are ignored
                                            // on click.
                                            switch (good.getType()) {
//                                                1-商品详情  2-url详情    3-拼团   4-品牌
                                                case 1:
                                                    ACT_ItemDetail.launch(mContext, good.getBizId().intValue(), 0, false);
                                                    break;
                                                case 2:
                                                    FoundBo bo = new FoundBo();
                                                    bo.setDiscoverTitle(good.getName());
                                                    bo.setContentUrl(good.getUrl());
                                                    bo.setShareImg(good.getSmallImg());
                                                    ACT_WebView.subjectLaunch(mContext, bo);
                                                    break;
                                                case 3:
                                                    try {
                                                        // Type 3 passes the banner URL to the group screen;
                                                        // errors while launching are printed and the click
                                                        // does nothing else.
                                                        ACT_SpellGroup.lanch(mContext, good.getUrl(), 2);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                                case 4:
                                                    try {
                                                        ShopBrandBo brandBo = new ShopBrandBo();
                                                        brandBo.setBrandId(good.getBizId());
                                                        brandBo.setBrandName(good.getName());
                                                        brandBo.setBrandImgs(good.getImg());
                                                        ACT_MyShopBrandItems.launch(mContext, 0, brandBo, 2);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                            // Paging dots, looping and auto-turning every 3000 ms are used only
                            // with more than one banner; a single banner stays fixed.
                            if (goods.size() > 1) {
                                mConvenientBanner.setPointViewVisible(true);
                                mConvenientBanner.setCanLoop(true);
                                mConvenientBanner.startTurning(3000);
                            } else {
                                mConvenientBanner.setPointViewVisible(false);
                                mConvenientBanner.setCanLoop(false);
                            }
                        } else {
                            mConvenientBanner.setVisibility(View.GONE);
                        }
                        final List<CategoryInfo> categorys = responseTopData.getCategoryList();
                        // An empty category list leaves any old views in place, because
                        // removeAllViews runs only when there are categories.
                        if (categorys.size() > 0) {
                            mCategoryLayout.removeAllViews();
                            final int dp9 = PhoneUtil.dip2px(mContext, 9);
                            // Six 9 dp gaps are taken from the screen width and the rest split
                            // over five columns; for example a 1080 px screen with 9 dp = 27 px
                            // gives (1080 - 162) / 5 = 183 px per square icon.
                            int imgWidth = (PhoneUtil.getScreenWidth(mContext) - (dp9 * 6)) / 5;
                            for (int i = 0; i < categorys.size(); i++) {
                                // At most five categories are shown, matching the five columns
                                // used for imgWidth.
                                if (i == 5) {
                                    break;
                                }
                                final CategoryInfo info = categorys.get(i);
                                LinearLayout layout = new LinearLayout(mContext);
                                layout.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                // The gap is added unless i is the last index of the whole list,
                                // so with exactly five categories the fifth has none.
                                if (i < categorys.size() - 1) {
                                    lp.rightMargin = dp9;
                                }
                                layout.setLayoutParams(lp);
                                layout.setGravity(Gravity.CENTER);
                                View v = mContext.getLayoutInflater().inflate(R.layout.itemlist_special_category, null);
                                final CustomNewNetworkImageView iv = (CustomNewNetworkImageView) v.findViewById(R.id.special_category_imgid);
                                TextView tv = (TextView) v.findViewById(R.id.special_category_name);
                                // The icon is sized to a square of imgWidth by changing its
                                // existing layout params before the view is added.
                                ViewGroup.LayoutParams tlp = iv.getLayoutParams();
                                tlp.width = imgWidth;
                                tlp.height = imgWidth;
                                layout.addView(v);
                                tv.setText(info.getName());

                                // The icon bitmap is fetched asynchronously; on failure the image
                                // is left as it was.
                                httpHelper.getBitmapFromUrl(info.getImg(), new DownImgCallback() {
                                    @Override
                                    public void onSuccess(Bitmap bitmap) {
                                        if (iv != null) {
                                            iv.setLocalImageBitmap(bitmap);
                                        }
                                    }

                                    @Override
                                    public void onFailed(VolleyError error) {

                                    }
                                });
                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The category's type chooses the target screen; types
                                        // outside 1 to 5 do nothing on click.
                                        switch (info.getType()) {
                                            //1-抢购  2-url详情   3-主题  4-新品上市  5-拼团
                                            case 1:
                                                ACT_LimitActivities.launch(mContext);
                                                break;
                                            case 2:
                                                FoundBo bo = new FoundBo();
                                                bo.setDiscoverTitle(info.getName());
                                                bo.setContentUrl(info.getUrl());
                                                bo.setShareImg(info.getImg());
                                                ACT_WebView.subjectLaunch(mContext, bo);
                                                break;
                                            case 3:
                                                ACT_SubjectList.launch(mContext);
                                                break;
                                            case 4:
                                                ACT_NewItemList.lanuch(mContext,1);
                                                break;
                                            case 5:
                                                ACT_SpellGroup.lanch(mContext, "", 1);
                                                break;
                                        }
                                    }
                                });
                                mCategoryLayout.addView(layout);
                            }
                        }

                        final List<ItemBo> items = responseTopData.getItemList();
                        // Each featured item gets its own inflated card; like the categories, old
                        // cards are cleared only when the new list is not empty.
                        if (items.size() > 0) {
                            mItemsLayout.removeAllViews();
                            for (int i = 0; i < items.size(); i++) {
                                final ItemBo info = items.get(i);
                                View v = mContext.getLayoutInflater().inflate(R.layout.itemlist_special_items, null);
                                BigNetworkImageView iv = (BigNetworkImageView) v.findViewById(R.id.special_items_imgid);
                                TextView tv = (TextView) v.findViewById(R.id.special_items_name);
                                TextView view = (TextView) v.findViewById(R.id.special_items_money);
                                TextView moneyRefTv = (TextView) v.findViewById(R.id.special_items_money_ref);
                                TextView focusTv = (TextView) v.findViewById(R.id.special_items_focus_num);
                                TextView buynowTv = (TextView) v.findViewById(R.id.special_items_buynow);
                                TimeTextView mTimeView = (TimeTextView) v.findViewById(R.id.special_items_time);
                                ImageView globalFlag = (ImageView) v.findViewById(R.id.special_items_flag);
                                LinearLayout focusLayout = (LinearLayout) v.findViewById(R.id.items_focus_layout);
                                LinearLayout limitLayout = (LinearLayout) v.findViewById(R.id.special_items_limitlayout);
                                iv.setDefaultImageResId(R.drawable.found_bg);
                                // Each countdown view is handed the shared screen listener.
                                mTimeView.setScreenListener(mScreenListener);

                                YJMoneyView moneyTv2 = (YJMoneyView) v.findViewById(R.id.special_items_money2);
                                moneyTv2.setPointEndStatue(true);
                                moneyTv2.setText(info.getItemPrice());
                                // Same currency prefix and .00 trimming as in the hot list, drawn
                                // struck through.
                                String tempMoney = mContext.getResources().getString(R.string.deal_yuan) + CommonTools.doubleToString(2, info.getItemVipPrice());
                                if (tempMoney.endsWith(".00")) {
                                    tempMoney = tempMoney.substring(0, tempMoney.length() - 3);
                                }
                                moneyRefTv.setText(tempMoney);
                                moneyRefTv.getPaint().setFlags(moneyRefTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                CommonTools.showImage(mContext, info.getItemImg(), iv);
                                tv.setText(info.getItemName());

                                if (info.isGlobalOnline()) {
                                    globalFlag.setVisibility(View.VISIBLE);
                                } else {
                                    globalFlag.setVisibility(View.GONE);
                                }
                                // Only category 1 items show the time block, driven by the item's
                                // own start, end and current times and status.
                                if (info.getItemCategory() == 1) {
                                    limitLayout.setVisibility(View.VISIBLE);
                                    mTimeView.setActivityTime(info.getStartTime(), info.getEndTime(), info.getCurrentTime(), info.getActivityItemStatus());
                                } else {
                                    limitLayout.setVisibility(View.GONE);
                                }
                                setRoundFucesView(info, focusLayout, buynowTv, focusTv);
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ACT_ItemDetail.launch(mContext, info.getItemId(), 0, false);
                                    }
                                });
                                mItemsLayout.addView(v);
                            }
                        }

                        final List<SubjectInfo> subjects = responseTopData.getSubjectList();
                        if (subjects.size() > 0) {
                            mSubjectContainer.setVisibility(View.VISIBLE);
                            mSubjectLayout.removeAllViews();
                            for (int i = 0; i < subjects.size(); i++) {
                                final SubjectInfo info = subjects.get(i);
                                View v = mContext.getLayoutInflater().inflate(R.layout.itemlist_special_subject, null);
                                BigNetworkImageView iv = (BigNetworkImageView) v.findViewById(R.id.special_subject_imgid);
                                TimeTextView mTimeView = (TimeTextView) v.findViewById(R.id.special_subject_time);
                                View blankView = v.findViewById(R.id.special_subject_blank);
                                iv.setDefaultImageResId(R.drawable.found_bg);
                                mTimeView.setScreenListener(mScreenListener);
                                // The spacer below each subject card is hidden only on the last
                                // card.
                                if (i == subjects.size() - 1) {
                                    blankView.setVisibility(View.GONE);
                                } else {
                                    blankView.setVisibility(View.VISIBLE);
                                }
                                CommonTools.showImage(mContext,info.getListImg(),iv);
                                int activityStatus;
                                // A subject status of 3 is passed to the countdown as 4; every
                                // other status is passed unchanged.
                                if (info.getStatus() == 3) {
                                    activityStatus = 4;
                                } else {
                                    activityStatus = info.getStatus();
                                }
                                // Subjects use the response-level current time, while featured
                                // items use each item's own current time.
                                mTimeView.setActivityTime(info.getStartTime(), info.getEndTime(), responseTopData.getCurrentTime(), activityStatus);
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String url = info.getUrl();
                                        FoundBo bo = new FoundBo();
                                        bo.setContentUrl(url);
                                        bo.setDiscoverType(4);
                                        bo.setDiscoverTitle(info.getTitle());
                                        bo.setDiscoverDesc(info.getContent());
                                        bo.setShareImg(info.getSmallImg());
                                        bo.setBizId(info.getSubjectId());
                                        ACT_WebView.subjectLaunch(mContext, bo);
                                    }
                                });
                                mSubjectLayout.addView(v);
                            }
                        } else {
                            // With no subjects the whole subject section is hidden.
                            mSubjectContainer.setVisibility(View.GONE);
                        }
                        // Refreshes the list so the newly added header shows, then asks for
                        // hot-item page 0.
                        mLoadMoreWrapper.notifyDataSetChanged();
                        getHotItemData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                mFootView.showRetry();
            }
        });
    }

    /**
     * Loads hot-item page pageIndex and appends it to datas. It does nothing once isLoadComplete
     * is set, and it advances pageIndex only when the result is processed without an exception.
     */
    private void getHotItemData() {
        if (!isLoadComplete) {
            mFootView.showLoading();
            mModel.loadSpecialHotItem(pageIndex, new LoadCallback2<AllItemsResponse>() {
                @Override
                public void onSuccess(AllItemsResponse data) {
                    try {
                        // Page 0 replaces the whole list and hides the hot-goods title if it is
                        // empty; later pages are appended.
                        if (pageIndex == 0) {
                            if (data.getItemList().size() == 0) {
                                mHotGoodTitle.setVisibility(View.GONE);
                            }
                            datas.clear();
                            datas.addAll(data.getItemList());
                        } else {
                            datas.addAll(data.getItemList());
                        }
                        pageIndex += 1;
                        // Completion compares the server total with the items held so far; for
                        // example pages of 20, 20 and 5 with a total of 45 finish after the third
                        // page and show the end footer.
                        if (data.getTotalCount() <= datas.size()) {
                            isLoadComplete = true;
                            mFootView.showTheEnd();
                        } else {
                            mFootView.showLoadMore();
                        }
                        mLoadMoreWrapper.notifyDataSetChanged();
                        // Starts the countdown thread if none is running; it is a no-op while the
                        // flag is already set.
                        startTimerThead();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After an exception the footer returns to "load more", so the same page
                        // can be requested again.
                        mFootView.showLoadMore();
                    }
                }
                @Override
                public void onFailed() {
                    mFootView.showRetry();
                }
            });
        }
    }

    /**
     * Opens the share popup only when share data has loaded and no popup is showing.
     */
    private void showPopuWindow(View v) {
        if(shareInfo != null && show == false) {
            popuWindow = new WeChatPopuWindow(this);
            popuWindow.showCopyLinkBtn();
            popuWindow.shareSpecial(shareInfo, R.drawable.subject_share_icon_01);
            popuWindow.show(v);
            show = !show;
            popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popuWindow.popuwindowDismiss();
                    // The dismiss listener flips show back, allowing the next tap to open a new
                    // popup.
                    show = !show;
                }
            });
        }
    }
    /**
     * Sets the focus badge's text and its red or gray look for an item; the same method styles
     * both hot-list rows and featured cards.
     */
    private void setRoundFucesView(ItemBo info, View layout, View rview, TextView fview){
        // The default text is the sell-persons count in the focus label; 0 gives the hot-sale text
        // and 100000 or more gives a fixed text, so 250 shows the label with 250.
        String fucusNum = ShowUtils.getLabelAndValue(mContext, R.string.special_focusnow, info.getSellPersons() + "");
        if(info.getSellPersons() == 0){
            fucusNum = mContext.getResources().getString(R.string.special_hotsale);
        }else if(info.getSellPersons() >= 100000) {
            fucusNum = mContext.getResources().getString(R.string.special_focusnow_10);
        }
        Resources res = mContext.getResources();
        Drawable layoutBg;
        Drawable txtBg;
        int txtColor;
        boolean isEndActivity = false;
        // A category 1 item with status 3 or 4 counts as ended and gets the gray style even when
        // it has stock.
        if (info.getItemCategory() == 1 && (info.getActivityItemStatus() == 3 || info.getActivityItemStatus() == 4)) {
            isEndActivity = true;
        }

        // Red only with stock and not ended; an out-of-stock item is gray whatever its category.
        if (info.getStock() > 0 && !isEndActivity) {
            layoutBg = res.getDrawable(R.drawable.round_red_border2);
            txtBg = res.getDrawable(R.drawable.icon_rounded_half_red);
            txtColor = res.getColor(R.color.text_red_05);
        } else {
            layoutBg = res.getDrawable(R.drawable.round_gray_border);
            txtBg = res.getDrawable(R.drawable.icon_rounded_half_gray);
            txtColor = res.getColor(R.color.text_gray_12);
        }
        layout.setBackgroundDrawable(layoutBg);
        rview.setBackgroundDrawable(txtBg);
        fview.setText(fucusNum);
        fview.setTextColor(txtColor);
    }
    @Override
    public void onClick(View v) {
        // Clicks from any other view reaching this listener are ignored.
        switch (v.getId()){
            case R.id.public_back_layout:
                finish();
                break;
            case R.id.search_edit: //搜索
                ACT_ItemListSerach.launchItemSearch(this,1);
                break;
            case R.id.public_right_layout:
                showPopuWindow(v);
                break;
            case R.id.special_more_layout:
                ACT_SubjectList.launch(mContext);
                break;
        }
    }

    /**
     * Starts a timer thread unless the flag says one runs. The flag is set before start, so a
     * second call does not create another thread, and any older thread leaves its loop because it
     * is no longer timerThread.
     */
    private void startTimerThead(){
        if(!isTimerRunning) {
            isTimerRunning = true;
            timerThread = new TimerThread();
            timerThread.start();
        }
    }

    /**
     * One tick of the timer thread: it refreshes visible countdown rows, sleeps a second, then
     * adds 1000 ms to each category-1 item's current time. Exceptions are printed and the loop in
     * TimerThread simply calls it again.
     */
    private void changeTimerByMillis() {
        try {
            if (isTimerRunning) {
                if(linearManager != null) {
                    int firstVisible = linearManager.findFirstVisibleItemPosition();
                    int lastVisible = linearManager.findLastVisibleItemPosition();

                    // An empty list stops the timer; this tick still sleeps and updates, and then
                    // the loop exits.
                    if(datas.size() == 0){
                        isTimerRunning = false;
                    }
                    // adapter position i holds datas[i - 1] because of the header view
                    for (int i = 1; i <= datas.size(); i++) {
                        final ItemBo info = datas.get(i - 1);
                        // Only rows within the visible range are refreshed; rows scrolled back
                        // into view get fresh text from convert.
                        if (info.getItemCategory() == 1 && i >= firstVisible && i <= lastVisible) {
                            final ViewHolder vh = (ViewHolder) mRecyclerView.findViewHolderForPosition(i);
                            // The tick runs on the timer thread, so the TextView update is posted
                            // to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        TextView tv = (TextView) vh.getView(R.id.special_good_time);
                                        if (tv != null) {
                                            tv.setText(info.getShowTimers());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
                // The sleep sets the tick length, and the fixed 1000 ms step assumes it;
                // processing time in a tick is not counted.
                Thread.sleep(1000);
                updateCurrentTime(1000);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds millis to the current time of every category 1 item in datas and leaves other items
     * alone; it is called both per tick and with the whole screen-off gap.
     */
    private void updateCurrentTime(long millis) {
        for (int i = 0; i < datas.size(); i++) {
            final ItemBo info = datas.get(i);
            if (info.getItemCategory() == 1) {
                datas.get(i).setCurrentTime(info.getCurrentTime() + millis);
            }
        }
    }

    /**
     * Loops while isTimerRunning is set and no newer thread has started. Clearing the flag ends the
     * thread after at most one more tick.
     */
    class TimerThread extends Thread {
        /**
         * Each pass runs one tick of about one second.
         */
        @Override
        public void run() {
            while (isTimerRunning && timerThread == this){
                changeTimerByMillis();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Clearing the flag ends the timer thread within one tick, and the static screen-off time
        // is reset so another instance does not inherit it.
        mScrrenTime = 0;
        isTimerRunning = false;
        // Unregistering stops screen events from reaching this finished activity.
        mScreenListener.unregister();
        super.onDestroy();
    }
}
