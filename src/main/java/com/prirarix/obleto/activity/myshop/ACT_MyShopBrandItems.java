/*
 * Shows one brand's items in a scrolling list under a collapsing brand header, with paging, share
 * popups and an add/remove brand toggle that appears only for sellers who arrive with tag 0.
 * initView reads the ShopBrandBo from the intent, builds the header and list, then starts two
 * requests: brand details, which refresh the header and seller count, and the first page of items.
 * Each page arrives in shopItemsCallback and is appended by appendShopItems, which advances
 * pageIndex and requests restock data and item marks for that page. The endless scroll listener
 * asks for further pages until itemList reaches totalCount. The list footer's state is shared
 * between loadItems and the scroll listener so that two page requests do not overlap, and EventBus
 * events from elsewhere refresh the header or the list.
 */
package com.prirarix.obleto.activity.myshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.itemlist.AddedManagerItem;
import com.prirarix.obleto.activity.itemlist.ItemListModel;
import com.prirarix.obleto.activity.itemlist.fragment.CommItemView;
import com.prirarix.obleto.activity.welcome.WelcomeLinkView;
import com.prirarix.obleto.bo.BrandSellerCountBo;
import com.obleto.prirarix.personalized.eventbusbo.CommEventBo;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.taskcenter.contract.FirstOrderContract;
import com.obleto.prirarix.market.activity.taskcenter.presenter.FirstOrderPresenter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BrandBo;
import com.obleto.prirarix.personalized.bo.GetShopItemResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.bo.RestoreResponse;
import com.obleto.prirarix.personalized.bo.SelectItemBo;
import com.obleto.prirarix.personalized.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.itemlist.BaseItemListModel;
import com.obleto.prirarix.personalized.itemlist.ItemSelectedCallBack;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.LabelRuleUtils;
import com.obleto.prirarix.personalized.view.LoadingFooter;
import com.obleto.prirarix.personalized.view.RecyclerViewScrollDetector;
import com.obleto.prirarix.personalized.view.RecyclerViewStateUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.obleto.prirarix.personalized.view.recyclerview.NetWorkErrorListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 品牌商品列表
 */
@Route(path = "/v2/myshop/branditems")
public class ACT_MyShopBrandItems extends YJSwipeBackActivity implements FirstOrderContract.MarkFlagView {

    /**
     * Read once, when the page object is built; the share popup puts it into the ShopBrandBo it
     * shares.
     */
    public int shopId = Authentication.getInstance().getShopId();

    /**
     * Zero-based index of the next page to request. appendShopItems advances it only when a page
     * comes back with items, so a failed or empty response leaves it unchanged and the same page
     * is asked for again.
     */
    public int pageIndex = 0;

    public int pageSize = 10;

    public Activity activity;

    public List<ItemBo> itemList;

    /**
     * Item count reported by the server in the latest response; the scroll listener compares it
     * with itemList.size() to decide whether another page exists.
     */
    public int totalCount = 0;

    public CommonAdapter<ItemBo> itemAdapter = null;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.img_back)
    ImageView iv_back;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_brand_title)
    TextView tv_brand_title;

    @BindView(R.id.iv_brand_action)
    ImageView iv_brand_action;

    @BindView(R.id.iv_brand_share)
    ImageView iv_brand_share;

    @BindView(R.id.brand_collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.brand_appbar)
    AppBarLayout brand_appbar;

    @BindView(R.id.brand_iv_header)
    ImageView brand_iv_header;

    @BindView(R.id.brand_item_logo)
    ImageView brand_item_logo;

    @BindView(R.id.brandlist_item_name)
    TextView brand_tv_name;

    @BindView(R.id.brandlist_item_manysell)
    TextView brand_tv_sell;

    @BindView(R.id.brandlist_item_share)
    ImageView brandlist_item_share;

    @BindView(R.id.ll_share_layout)
    LinearLayout ll_share_layout;

    @BindView(R.id.layout_line)
    View lineview;

    @BindView(R.id.layout_bottom2)
    LinearLayout layoutBottom2;

    @BindView(R.id.brand_item_bottom_layout)
    View brand_item_bottom_layout;

    public AddedManagerItem addedManagerItem;

    public ShopBrandBo shopBrandBo;

    public ItemListModel itemListModel;

    public ItemListModel brandModel;

    public GetShopItemResponse shopItemResponse;

    public LoadViewHelper loadViewHelper;

    public HeaderAndFooterRecyclerViewAdapter headerAdapter;

    @BindView(R.id.brand_loading)
    CoordinatorLayout mLayout;

    /**
     * Retry handler attached to the NetWorkError footer. It reloads only when the device has a
     * connection and otherwise shows a timeout toast, leaving the error footer in place.
     */
    public NetWorkErrorListener networkErrorListener = new NetWorkErrorListener() {
        @Override
        public void onClick(View v) {
            if(CommonTools.isNetworkConnected(activity)) {
                try {
                    // The footer is set to Loading before the request is sent, so the scroll
                    // listener's Loading check ignores scrolls while this retry is in flight.
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false , pageSize, LoadingFooter.State.Loading, null);
                    loadItems();
                }catch (Exception e){
                    e.printStackTrace();
                    // If anything in the retry throws, the error footer is put back with this same
                    // listener so the user can tap to try again.
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false , pageSize, LoadingFooter.State.NetWorkError, networkErrorListener);
                    YjLog.appInfoLog("ACT_MyShopBrandItems", "这里有可能数组下标越界: " + e);
                }
            }else{
                CommonTools.showToastFromResource(activity, R.string.timeout_error);
            }
        }
    };

    /**
     * Receives each page of items from itemListModel.loadShopItems.
     */
    public LoadCallback2<GetShopItemResponse> shopItemsCallback = new LoadCallback2<GetShopItemResponse>() {
        @Override
        public void onSuccess(GetShopItemResponse response) {
            // pageIndex is still 0 here only for the first page, because appendShopItems
            // increments it afterwards, so the full-screen loading view is cleared just once.
            if(loadViewHelper != null && pageIndex == 0) {
                loadViewHelper.restore();
            }
            shopItemResponse = response;
            totalCount = shopItemResponse.getTotalCount();
            appendShopItems();
        }

        @Override
        public void onFailed() {
            if(activity != null){
                if (recyclerview != null) {
                    if (loadViewHelper != null) {
                        loadViewHelper.restore();
                    }
                    try {
                        // A failure after at least one page keeps the loaded items and shows a
                        // tappable error footer. A failure on the first page shows the empty
                        // layout instead.
                        if (pageIndex > 0) {
                            RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false , pageSize, LoadingFooter.State.NetWorkError, networkErrorListener);
                        } else {
                            setEmptyVisible(true);
                            RecyclerViewStateUtils.updateFooterState(recyclerview, LoadingFooter.State.Normal);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Item rows and the brand toggle report a selection here; any selection opens the bottom
     * "added" panel through showAddedManager.
     */
    public ItemSelectedCallBack itemSelectedCallBack = new ItemSelectedCallBack() {
        @Override
        public void BrandSelected(int isSelected, BrandBo brandBo) {
            showAddedManager();
        }
    };

    public int brandId = 0;


    /**
     * Set while an add or remove brand request is in flight; BrandOnClickListener ignores taps
     * until one of the request's callbacks clears it.
     */
    public boolean busy = false;

    /**
     * Fades the toolbar from transparent to opaque white as the app bar collapses, and switches
     * the toolbar controls when it is fully collapsed.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int temp = Math.abs(verticalOffset);
            if (temp < appBarLayout.getTotalScrollRange()) {
                // Alpha grows with the collapsed fraction. With a scroll range of 300 and an
                // offset of -150, rate = 150 / 300 * 255 = 127.5, which becomes alpha 127.
                float rate = (float) temp / (float) appBarLayout.getTotalScrollRange() * 255;
                toolbar.setBackgroundColor(Color.argb((int) rate, 255, 255, 255));
                updateToolbarState(false);
            } else {
                toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                updateToolbarState(true);
            }
        }
    };

    /**
     * True while a share popup is open; the share listeners use it to avoid opening a second
     * popup. It is flipped back when the popup is dismissed.
     */
    public boolean popupShowing = false;

    /**
     * Called by the endless scroll listener when the list nears its end; it either requests the
     * next page or shows the end-of-list footer.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            if(recyclerview == null){
                return;
            }

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterState(recyclerview);
            // A page request is already running (loadItems sets Loading before it sends), so this
            // scroll must not start another.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example with totalCount 25 and pageSize 10: after the first page itemList holds 10
            // and the next page is requested. After three pages it holds 25, so the else branch
            // shows TheEnd.
            if (itemList.size() < totalCount) {
                RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false , pageSize, LoadingFooter.State.Loading, null);
                loadItems();
            } else {
                //all items are loaded
                if (totalCount == 0) {
                    //no data at all
                    return;
                }

                // When everything fits in one page, the scroll helper is given totalCount instead
                // of pageSize as the list size.
                if (totalCount <= pageSize) {
                    //the end is only one page
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false , totalCount, LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.showFooter(activity, recyclerview, pageSize, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };


    /**
     * Opens a brand from the app's own brand lists (shop brands, search, found posts, special
     * offers); tag 0 lets sellers add or remove the brand from here.
     */
    public static void launch(Context context, int discoverId, com.prirarix.obleto.bo.ShopBrandBo brand, int tag) {
        // The intent carries the ShopBrandBo type that setupViews casts the extra to, so the
        // fields of the other ShopBrandBo type are copied into a new object first.
        ShopBrandBo shopBrandBo = new ShopBrandBo();
        shopBrandBo.setBrandId(brand.getBrandId());
        shopBrandBo.setBrandName(brand.getBrandName());
        shopBrandBo.setBrandImgs(brand.getBrandImgs());
        shopBrandBo.setBrandPoster(brand.getBrandPoster());
        shopBrandBo.setBrandObjImg(brand.getBrandObjImg());
        shopBrandBo.setShopId(brand.getShopId());
        shopBrandBo.setSellPersons(brand.getSellPersons());
        Intent intent = new Intent(context, ACT_MyShopBrandItems.class);
        intent.putExtra("shopBrandBo", shopBrandBo);
        // Read back into entryTag, which decides whether the add/remove action icon is shown in
        // the collapsed toolbar.
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /** The same, from a found post. */
    public static void launch(Context context, int discoverId, com.prirarix.obleto.bo.ShopBrandBo brand, int tag, com.prirarix.obleto.bo.FoundBo foundBo) {
        launch(context, discoverId, brand, tag);
    }

    /**
     * Sends no "tag" extra, so entryTag falls back to its default of 0.
     */
    public static void start(Context context, ShopBrandBo shopBrandBo){
        Intent intent = new Intent();
        intent.setClass(context, ACT_MyShopBrandItems.class);
        intent.putExtra("shopBrandBo", shopBrandBo);
        context.startActivity(intent);
    }

    /**
     * The order matters: itemList must exist before setupViews hands it to the adapter, and
     * setupViews must read shopBrandBo from the intent before bindListeners and loadBrandInfo
     * dereference it. The loading view is shown before the first loadItems call.
     */
    @Override
    public void initView() {
        // Paired with the unregister call in onDestroyMonitor.
        EventBus.getDefault().register(this);
        itemListModel = new ItemListModel(this);
        itemList = new ArrayList<>();
        initPresenter(1792);
        setupViews();
        bindListeners();
        loadBrandInfo(shopBrandBo);
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        loadItems();
    }

    /**
     * Does nothing when the brand id is 0. Otherwise it fetches brand details, copies them onto
     * shopBrandBo, redraws the header and rebinds the click listeners, then loads the brand's
     * seller count.
     */
    public final void loadBrandInfo(@NonNull ShopBrandBo shopBrandBo){
        if(shopBrandBo.getBrandId() != 0){
            brandId = shopBrandBo.getBrandId();
            // Per RxJava, the request is subscribed on the io scheduler and its result is
            // delivered on the main thread, where the header views are changed.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String url = Constants.getShopBrandInfoUrl(brandId + "");
                    url = BaseYJConstants.appendAppCont(url);
                    YJApiNetTools.getInstance().getStringAsync(url, emitter);
                }
            }).compose(RxLife.bindOnDestroyByContext(context)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseJsonSubscriber<String>() {
                        @Override
                        public void doNext(JSONObject jsonObject) {
                            try {
                                // The brand object is read from the response's "data" field; any
                                // parse or lookup error is caught below, and the header then keeps
                                // the values it got from the intent.
                                BrandBo brandBo = GsonUtils.getInstance().fromJson(jsonObject.getJSONObject("data").toString(), BrandBo.class);
                                ACT_MyShopBrandItems.this.shopBrandBo.setBrandObjImg(brandBo.getBrandObjImg());
                                ACT_MyShopBrandItems.this.shopBrandBo.setBrandImgs(brandBo.getBrandImgs());
                                ACT_MyShopBrandItems.this.shopBrandBo.setBrandName(brandBo.getBrandName());
                                ACT_MyShopBrandItems.this.shopBrandBo.setBrandId(brandBo.getBrandId());
                                brandId = brandBo.getBrandId();
                                refreshHeader();
                                // bindListeners builds its BrandBo from the current shopBrandBo
                                // fields, so it is called again here so that share and toggle use
                                // the refreshed brand.
                                bindListeners();
                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                // Runs in finally, so the seller count is requested even when the
                                // brand details could not be parsed, using whichever brandId is
                                // current.
                                itemListModel.loadBrandSellerCount(brandId + "", new BaseYJSubscriber<BrandSellerCountBo>(){
                                    @Override
                                    public void doNext(BrandSellerCountBo brandSellerCountBo) {
                                        List<BrandSellerCountBo.SellerCount> sellerCountList = brandSellerCountBo.getData();
                                        // Only the first entry's count is used; a null or empty
                                        // list leaves the seller text unchanged.
                                        if(sellerCountList != null && sellerCountList.size() > 0){
                                            BrandSellerCountBo.SellerCount sellerCount = sellerCountList.get(0);
                                            ACT_MyShopBrandItems.this.shopBrandBo.setSellPersons(sellerCount.getCount());
                                            if(Authentication.getInstance().isSeller()){
                                                brand_tv_sell.setText(String.format(getString(R.string.itemlist_item_manysell), ACT_MyShopBrandItems.this.shopBrandBo.getSellPersons()));
                                            }else{
                                                brand_tv_sell.setText(String.format(getString(R.string.itemlist_item_manysell_vip), ACT_MyShopBrandItems.this.shopBrandBo.getSellPersons()));
                                            }
                                        }
                                    }

                                    @Override
                                    public void doNextError(int code, String msg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void doNextError(int code, String codeHead) {

                        }
                    });
        }
    }

    /**
     * The Loading footer state set here is what the scroll listener checks, so it must be set
     * before the request goes out. Nothing is requested when shopBrandBo is null.
     */
    public final void loadItems() {
        if (shopBrandBo != null) {
            RecyclerViewStateUtils.updateFooterState(recyclerview, LoadingFooter.State.Loading);
            itemListModel.loadShopItems(shopBrandBo.getBrandId(), pageSize, pageIndex, shopItemsCallback);
        }
    }

    /**
     * Estimates how far the list has scrolled, assuming all rows share the first visible child's
     * height. Example: first visible position 3, row height 200, decorated bottom 120 gives (3 +
     * 1) * 200 - 120 = 680 pixels.
     */
    public final int computeScrollOffset() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
        View firstChild = recyclerview.getChildAt(0);
        int itemHeight = firstChild.getHeight();
        int firstPositon = linearLayoutManager.findFirstVisibleItemPosition();
        int offsetY = (firstPositon + 1) * itemHeight - linearLayoutManager.getDecoratedBottom(firstChild);
        return offsetY;
    }

    public FirstOrderPresenter presenter;

    /**
     * Registers a FirstOrderPresenter under the given flag, with this page as its MarkFlagView.
     * appendShopItems later calls presenter.loadItemMarks, and showItemMark is this page's
     * callback on that interface.
     */
    public final void initPresenter(int flag) {
        presenter = addPresenter(flag, new FirstOrderPresenter(context, flag));
        presenter.putView(flag, this);
    }

    /**
     * Builds a fresh BrandBo from the current shopBrandBo fields and attaches new listeners to the
     * share buttons, the action icon, the app bar and the back button.
     */
    public final void bindListeners() {
        BrandBo brandBo = new BrandBo();
        brandBo.setBrandObjImg(shopBrandBo.getBrandObjImg());
        brandBo.setBrandId(shopBrandBo.getBrandId());
        brandBo.setBrandImgs(shopBrandBo.getBrandImgs());
        brandBo.setBrandName(shopBrandBo.getBrandName());
        brandlist_item_share.setOnClickListener(new BrandShareOnClickListener(brandBo));
        iv_brand_share.setOnClickListener(new BrandShareOnClickListener(brandBo));
        iv_brand_action.setOnClickListener(new BrandOnClickListener(brandBo));
        brand_appbar.addOnOffsetChangedListener(offsetListener);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Must run after setContentView has bound the views, because it sizes the header and installs
     * the adapter, footer and scroll listeners.
     */
    public final void setupViews() {
        // Set first because the adapter, callbacks and popups all use the activity field.
        activity = this;
        brandModel = new ItemListModel(activity);
        Intent intent = getIntent();
        shopBrandBo = (ShopBrandBo) intent.getSerializableExtra("shopBrandBo");
        if(shopBrandBo != null) {
            brandId = shopBrandBo.getBrandId();
        }
        entryTag = intent.getIntExtra("tag", 0);
        int screenWidth = PhoneUtils.getScreenWidth(this);

        // Keeps the cover at a 375:170 ratio of the screen width; for a width of 1080, 1080 * 170
        // / 375 = 489 pixels after integer division.
        int brandCoverHeight = screenWidth * 170 /375;
        brand_iv_header.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtils.getScreenWidth(this), brandCoverHeight));
        refreshHeader();

        recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
        // The adapter wraps the same itemList that appendShopItems appends to, so
        // notifyDataSetChanged is enough to show new pages.
        itemAdapter = new CommonAdapter<ItemBo>(this, R.layout.yj_item_item_fragmentselectitemlist, itemList) {
            @Override
            public void convert(ViewHolder holder, ItemBo itemBo, int position) {
                CommItemView commItemView = new CommItemView(ACT_MyShopBrandItems.this, holder, itemListModel);
                commItemView.setImageWidth(PhoneUtils.dpToPx(Cxt.get(), 100.0F));
                commItemView.setImageHeight(PhoneUtils.dpToPx(Cxt.get(), 100.0F));
                commItemView.bindView(itemBo, position, 1);
                commItemView.setItemSelectedCallBack(itemSelectedCallBack);
                // Sellers see the price and bottom-action layouts. Everyone else sees the buy
                // layout with item price and VIP price, and the VIP price is struck through.
                if (Authentication.getInstance().isSeller()) {
                    CommonTools.showView(holder.getView(R.id.ll_price_layout));
                    CommonTools.showView(holder.getView(R.id.item_bottom_layout));
                    CommonTools.hideView(holder.getView(R.id.item_layout_ll));
                    CommonTools.hideView(holder.getView(R.id.special_buynow));
                } else {
                    CommonTools.hideView(holder.getView(R.id.ll_price_layout));
                    CommonTools.hideView(holder.getView(R.id.item_bottom_layout));
                    CommonTools.showView(holder.getView(R.id.item_layout_ll));
                    CommonTools.showView(holder.getView(R.id.special_buynow));

                    //设置售价和会员价
                    String shwoMoney = activity.getResources().getString(R.string.show_money);
                    holder.<TextView>getView(R.id.tv_money_two).setText(String.format(shwoMoney , CommonTools.formatDecimal(itemBo.getItemPrice())));
                    holder.<TextView>getView(R.id.tv_money_three).setText(String.format(shwoMoney , CommonTools.formatDecimal(itemBo.getItemVipPrice())));
                    // The strike flag is OR'd into the existing paint flags so the other text
                    // flags are kept.
                    holder.<TextView>getView(R.id.tv_money_three).getPaint().setFlags(holder.<TextView>getView(R.id.tv_money_three).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //文字上打横线
                }
            }
        };

        // Wrapped in a header/footer adapter so the LoadingFooter can sit below the items;
        // RecyclerViewStateUtils then switches that footer between states.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(itemAdapter);
        recyclerview.setAdapter(headerAdapter);
        RecyclerViewUtils.addFooterView(recyclerview, new LoadingFooter(recyclerview.getContext()));

        // Re-checks the up-to-top button on every scroll in either direction.
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrolledUp() {
                updateScrollTopButton(false);
            }

            @Override
            public void onScrolledDown() {
                updateScrollTopButton(true);
            }
        });

        recyclerview.addOnScrollListener(scrollListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDataListener(CommEventBo commEventBo) {
        // The two checks are independent: type 4 redraws the header and type 3 redraws the list;
        // other types are ignored.
        if (commEventBo.getFromType() == 4) {
            //add change for  header ui
            refreshHeader();
        }
        if (commEventBo.getFromType() == 3) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showItemMark(@NonNull ItemMarkBo itemMarkBo) {
        // Marks are applied to the adapter's own data list, then every row is rebound.
        LabelRuleUtils.applyMarks(itemMarkBo, itemAdapter.getDatas());
        itemAdapter.notifyDataSetChanged();
    }

    public static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point for onDestroy that each onDestroy call reuses when it creates
     * its JoinPoint.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_MyShopBrandItems.java", ACT_MyShopBrandItems.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.prirarix.obleto.activity.myshop.ACT_MyShopBrandItems", "",
                        "", "", "void"), 785);
    }

    /**
     * Teardown is not done here directly: it is wrapped in a closure and passed to
     * RenderAspect.aspectOnDestroy, so the cleanup in onDestroyMonitor, including super.onDestroy,
     * runs only when the aspect invokes that closure.
     */
    @Override
    public void onDestroy() {
        // runs the cleanup through the render monitor aspect
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(
                new ACT_MyShopBrandItems$AjcClosure1(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Entry point that the closure's run calls to reach the page's private teardown.
     */
    public static final void releaseOnDestroy(ACT_MyShopBrandItems items, JoinPoint point) {
        items.onDestroyMonitor();
    }

    /**
     * Detaches the app bar and scroll listeners, lets the superclass destroy the page, then
     * unregisters from EventBus.
     */
    private void onDestroyMonitor(){
        if(brand_appbar != null){
            brand_appbar.removeOnOffsetChangedListener(offsetListener);
        }
        if (recyclerview != null) {
            recyclerview.clearOnScrollListeners();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any brand or item selection posted on EventBus, including this page's own addBrand and
     * removeBrand posts, rebinds all rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelectedEvent(SelectItemBo bo) {
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Toggles the brand in the shop: if the brand is already in the shop's brand list it is
     * removed, otherwise it is added.
     */
    public class BrandOnClickListener implements View.OnClickListener {

        public BrandBo brandBo;

        public BrandOnClickListener(BrandBo brandBo) {
            this.brandBo = brandBo;
        }

        @Override
        public void onClick(View view) {
            // Drops taps while an earlier add or remove request is still pending.
            if (busy == true)
                return;
            busy = true;
            if (checkBrandInList(brandBo)) {
                removeBrand(brandBo);
            } else {
                addBrand(brandBo);
            }
        }
    }

    @Override
    public String getPageId() {
        return "page-10010";
    }

    /**
     * On success it clears busy, redraws the action icon from the updated shop-brand list, posts a
     * SelectItemBo with 1 for this brand and opens the "added" panel. On failure it clears busy
     * and resets the brand's selected value to 0.
     */
    public final void addBrand(final BrandBo brandBo) {
        brandModel.addItem(brandBo, new LoadCallback2() {
            @Override
            public void onSuccess(Object data) {
                busy = false;
                updateActionIcon(checkBrandInList(brandBo), iv_brand_action);
                EventBus.getDefault().post(new SelectItemBo(1, shopBrandBo.getBrandId()));
                if (null != itemSelectedCallBack) {
                    itemSelectedCallBack.BrandSelected(1, brandBo);
                }
            }

            @Override
            public void onFailed() {
                busy = false;
                brandBo.setSelected(0);
            }
        });
    }

    /**
     * Mirrors addBrand: on success it posts a SelectItemBo with 0; on failure it resets the
     * brand's selected value to 1.
     */
    public final void removeBrand(final BrandBo brandBo) {
        brandModel.deleteItem(brandBo, new LoadCallback2() {
            @Override
            public void onSuccess(Object data) {
                busy = false;
                updateActionIcon(checkBrandInList(brandBo), iv_brand_action);
                EventBus.getDefault().post(new SelectItemBo(0, shopBrandBo.getBrandId()));
                if (null != itemSelectedCallBack) {
                    itemSelectedCallBack.BrandSelected(0, brandBo);
                }
            }

            @Override
            public void onFailed() {
                busy = false;
                brandBo.setSelected(1);
            }
        });
    }

    /**
     * Opens a share popup for the brand, built with the current shop's id, unless a popup is
     * already showing.
     */
    public class BrandShareOnClickListener implements View.OnClickListener {

        public BrandBo brandBo;

        public BrandShareOnClickListener(BrandBo brandBo) {
            this.brandBo = brandBo;
        }

        @Override
        public void onClick(View v) {
            if (null == brandBo) {
                return;
            }
            if (!popupShowing) {
                ShopBrandBo shopBrandBo = new ShopBrandBo();
                shopBrandBo.setBrandId(brandBo.getBrandId());
                shopBrandBo.setBrandName(brandBo.getBrandName());
                shopBrandBo.setBrandImgs(brandBo.getBrandImgs());
                shopBrandBo.setShopId(shopId);
                final WeChatPopuWindow popup = new WeChatPopuWindow(activity);
                popup.showBrandShare(shopBrandBo, false, null);
                popup.show(v);
                // popupShowing is flipped here and flipped back in onDismiss, so only one popup
                // can be open at a time.
                popupShowing = !popupShowing;
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        popup.popuwindowDismiss();
                        popupShowing = !popupShowing;
                    }
                });
            }
        }
    }

    /**
     * Linear scan of the shared shop-brand list, matching on brand id; a null or empty list counts
     * as not found.
     */
    public final boolean checkBrandInList(BrandBo brandBo) {
        List<com.prirarix.obleto.bo.ShopBrandBo> shopBrandBeans = BaseItemListModel.getShopBrands();
        if (shopBrandBeans != null && shopBrandBeans.size() > 0) {
            for (int i = 0; i < shopBrandBeans.size(); i++) {
                if (shopBrandBeans.get(i).getBrandId() == brandBo.getBrandId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as checkBrandInList, but for a ShopBrandBo argument.
     */
    public final boolean isShopBrandInList(ShopBrandBo brandBo) {
        List<com.prirarix.obleto.bo.ShopBrandBo> shopBrandBeans = BaseItemListModel.getShopBrands();
        if (shopBrandBeans != null && shopBrandBeans.size() > 0) {
            for (int i = 0; i < shopBrandBeans.size(); i++) {
                if (shopBrandBeans.get(i).getBrandId() == brandBo.getBrandId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_branditems;
    }

    /**
     * Handles one page response. A page with items advances pageIndex, appends the items, hides
     * the empty view, asks to restore data for out-of-stock items and loads marks for every item
     * of the page. An empty page sets the TheEnd footer and shows the empty layout, and a null
     * response shows the empty layout.
     */
    public void appendShopItems() {
        if (shopItemResponse != null) {
            if (shopItemResponse.getData() != null && shopItemResponse.getData().size() > 0) {
                if (shopItemResponse.getData().size() > 0) {
                    // Incremented before the restore request, so restoreItems receives the
                    // already-advanced index.
                    pageIndex++;
                    itemList.addAll(shopItemResponse.getData());
                    itemAdapter.notifyDataSetChanged();
                    setEmptyVisible(false);

                    List<Integer> itemIdList = new ArrayList<>();
                    List<Integer> brandIdList = new ArrayList<>();
                    List<ItemBo> itemListTemp = shopItemResponse.getData();
                    for (int i = 0; i < itemListTemp.size(); i++) {
                        // Only items with zero stock are sent to restoreItems; the ids of every
                        // item in the page go into brandIdList for the mark request.
                        if (itemListTemp.get(i).getStock() == 0) {
                            itemIdList.add(itemListTemp.get(i).getItemId());
                        }
                        brandIdList.add(itemListTemp.get(i).getItemId());
                    }

                    if (itemIdList.size() > 0) {
                        ItemListModel model = new ItemListModel(this);
                        model.restoreItems(pageIndex, itemIdList, new LoadCallback2<RestoreResponse>() {
                            @Override
                            public void onSuccess(RestoreResponse restoreResponse) {
                                for (int i = 0; i < restoreResponse.getRestockItemList().size(); i++) {
                                    RestoreResponse.RestockItemList itemList = (RestoreResponse.RestockItemList) restoreResponse.getRestockItemList().get(i);
                                    // Scans one page's span of adapter positions named by the
                                    // response's page index: with page index 2 and pageSize 10
                                    // that is positions 20 to 29. The bound check stops at the
                                    // adapter's item count.
                                    for (int j = restoreResponse.getPageIndex() * pageSize; j < (restoreResponse.getPageIndex() + 1) * pageSize; j++) {
                                        if (j < itemAdapter.getItemCount()) {
                                            ItemBo itemBo = (ItemBo) itemAdapter.getDatas().get(j);
                                            // A restock entry updates only the row whose item id
                                            // matches it; entries with no matching row are
                                            // ignored.
                                            if (itemBo != null && itemBo.getItemId() == itemList.getItemId()) {
                                                itemBo.setRestockStatus(itemList.getRestockStatus());
                                                itemBo.setRestockTotal(itemList.getRestockTotal());
                                            }
                                        }
                                    }
                                }
                                itemAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                    if (brandIdList.size() > 0) {
                        presenter.loadItemMarks(brandIdList);
                    }
                    RecyclerViewStateUtils.updateFooterState(recyclerview, LoadingFooter.State.Normal);
                }
            } else {
                //表示当前是最后一页，没有数据
                RecyclerViewStateUtils.updateFooterState(recyclerview, LoadingFooter.State.TheEnd);
                setEmptyVisible(true);
            }
        } else {
            setEmptyVisible(true);
        }
    }

    /**
     * true shows the icon_good_soudout drawable and false shows icon_good_added.
     */
    public final void updateActionIcon(boolean is_brand_selected, ImageView iv_brand_action) {
        if (is_brand_selected) {
            iv_brand_action.setImageResource(R.drawable.icon_good_soudout);
        } else {
            iv_brand_action.setImageResource(R.drawable.icon_good_added);
        }
    }

    /**
     * When collapsed, shows the dark back arrow, title and share icon, and shows the action icon
     * only for sellers who opened the page with entryTag 0. When expanded, the title is gone and
     * the share and action icons stay invisible.
     */
    public final void updateToolbarState(boolean is_collapsed) {
        if (is_collapsed) {
            iv_back.setImageResource(R.drawable.left_black_arrow_icon);
            tv_brand_title.setVisibility(View.VISIBLE);
            iv_brand_share.setVisibility(View.VISIBLE);
            if (entryTag == 0 && Authentication.getInstance().isSeller()) {
                iv_brand_action.setVisibility(View.VISIBLE);
            } else {
                iv_brand_action.setVisibility(View.INVISIBLE);
            }
            // The icon is redrawn on each collapse so it matches the shop-brand list even after
            // changes made elsewhere.
            updateActionIcon(isShopBrandInList(shopBrandBo), iv_brand_action);
        } else {
            iv_back.setImageResource(R.drawable.common_back_icon_blackbg);
            iv_brand_action.setVisibility(View.INVISIBLE);
            tv_brand_title.setVisibility(View.GONE);
            iv_brand_share.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Taken from the launch intent's "tag" extra; it defaults to 0 when the extra is missing.
     */
    public int entryTag = 0;

    /**
     * Blank image or name values leave the current views untouched, so a partial brand update does
     * not wipe what the intent supplied.
     */
    public final void refreshHeader() {
        if (!TextUtils.isEmpty(shopBrandBo.getBrandObjImg())) {
            ImageLoaderUtils.setImageDefault(shopBrandBo.getBrandObjImg(), brand_iv_header, R.drawable.placeholde_rectangle);
        }

        if (!TextUtils.isEmpty(shopBrandBo.getBrandImgs())) {
            ImageLoaderUtils.setImageDefault(shopBrandBo.getBrandImgs(), brand_item_logo, R.drawable.placeholde_square);
        }

        if (!TextUtils.isEmpty(shopBrandBo.getBrandName())) {
            brand_tv_name.setText(shopBrandBo.getBrandName());
            tv_brand_title.setText(shopBrandBo.getBrandName());
        }

        updateActionIcon(isShopBrandInList(shopBrandBo), iv_brand_action);

        // Sellers get the seller-count text with no icon and visible share controls; other users
        // get the VIP wording with a hot-flag icon, and the share controls are hidden.
        if (Authentication.getInstance().isSeller()) {
            brand_tv_sell.setText(String.format(getString(R.string.itemlist_item_manysell), shopBrandBo.getSellPersons()));
            brand_tv_sell.setCompoundDrawables(null, null, null, null);
            CommonTools.showView(brandlist_item_share);
            CommonTools.showView(ll_share_layout);
        } else {
            brand_tv_sell.setText(String.format(getString(R.string.itemlist_item_manysell_vip), shopBrandBo.getSellPersons()));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_hotflag);
            // setCompoundDrawables draws nothing without bounds
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            brand_tv_sell.setCompoundDrawables(drawable, null, null, null);
            CommonTools.hideView(brandlist_item_share);
            CommonTools.hideView(ll_share_layout);

        }
    }

    /**
     * The panel object is created once and reused; the listener is replaced on every call, and
     * both closing it and tapping it hide the panel.
     */
    public void showAddedManager() {
        if (addedManagerItem == null) {
            addedManagerItem = new AddedManagerItem(this);
        }
        addedManagerItem.showLayout(layoutBottom2);
        addedManagerItem.setListener(new AddedManagerItem.AddedItemListener() {
            @Override
            public void onClose() {
                addedManagerItem.hideLayout(layoutBottom2);
            }

            @Override
            public void onLayoutClick() {
                addedManagerItem.hideLayout(layoutBottom2);
            }
        });
    }

    /**
     * Swaps between the list and the empty layout, changing a view's visibility only when it
     * differs from the target.
     */
    public final void setEmptyVisible(boolean isEmpty) {
        RelativeLayout layoutEmpty = findViewById(R.id.empty_branditems_layout);
        if (isEmpty) {
            if (recyclerview.getVisibility() != View.GONE) {
                recyclerview.setVisibility(View.GONE);
            }
            if (layoutEmpty.getVisibility() != View.VISIBLE) {
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (recyclerview.getVisibility() != View.VISIBLE) {
                recyclerview.setVisibility(View.VISIBLE);
            }
            if (layoutEmpty.getVisibility() != View.GONE) {
                layoutEmpty.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the up-to-top button once the estimated scroll offset exceeds one screen height.
     * Tapping it hides the button and jumps to the first row; the down argument plays no part.
     */
    public final void updateScrollTopButton(boolean down) {
        int offSetY = computeScrollOffset();
        if (offSetY > PhoneUtils.getScreenHeight(this)) {
            findViewById(R.id.image_uptotop).setVisibility(View.VISIBLE);
            findViewById(R.id.image_uptotop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.image_uptotop).setVisibility(View.GONE);
                    recyclerview.scrollToPosition(0);
                }
            });
        } else {
            findViewById(R.id.image_uptotop).setVisibility(View.GONE);
        }
    }

    @Override
    public void finish(){
        // Runs on every finish, including the back button's, before the activity actually
        // finishes.
        WelcomeLinkView.consumeWelcomeLink(this);
        super.finish();
    }
}
