/*
 * Shows one brand's page: a collapsing header with the brand's info, then a paged, sortable list
 * of its items, with list-exposure tracking and several ways to share. initView sends
 * presenter.loadBrands; showBrands fills the header and share data and asks for the first item
 * page. showBrandItem then appends pages and requests labels, which come back through
 * showMarkFlag. The scroll listener loads more pages by moving pageIndex, and the sort buttons
 * reset it to 0. Sharing runs popup callback → shareBrandInfo → shareBrand (short URL and QR
 * encoding) → shareToPlatform. The QR channel waits on qrHandler until the QR bitmap has arrived
 * before it renders the long image.
 */
package com.obleto.prirarix.item.view.brand.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirarix.utils.YJCache;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.BrandsBo;
import com.obleto.prirarix.item.comm.ItemPath;
import com.obleto.prirarix.item.model.presenter.ClassPresenter;
import com.obleto.prirarix.item.protocol.interfaces.ClassContract;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.widget.BrandLongImgView;
import com.obleto.prirarix.item.widget.itemlist.ItemPageType;
import com.obleto.prirarix.item.widget.itemview.BaseItemView;
import com.obleto.prirarix.item.widget.itemview.OnItemViewClickList;
import com.obleto.prirarix.item.widget.itemview.SmallGraphItemView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.LoadingFooter;
import com.obleto.prirarix.personalized.view.RecyclerViewStateUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌专场
 */
@Route(path = "/item/brands")
public class ACT_Brands extends YJSwipeBackActivity implements ClassContract.IBrandsView, ClassContract.MarkFlagView {

    /**
     * Toolbar back icon; offsetChangedListener swaps it between a white and a dark drawable as the
     * header collapses.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapseToolbar;
    @BindView(R.id.new_topnav_back)
    ImageView new_topnav_back;
    @BindView(R.id.iv_head_bg)
    ImageView iv_head_bg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_share)
    ImageView imgShare;

    /**
     * Back-to-top button. It starts hidden and is shown by the scroll listener once the list has
     * scrolled at least a screen height or position 0 is no longer the first visible item.
     */
    @BindView(R.id.iv_top)
    ImageView mFab;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.root)
    CoordinatorLayout root;
    @BindView(R.id.layout_Filter)
    LinearLayout layoutFilter;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.btn_comprehensive)
    TextView btnComprehensive;
    @BindView(R.id.btn_profit)
    TextView btnProfit;
    @BindView(R.id.btn_on_the_new)
    TextView btnOnTheNew;
    @BindView(R.id.btn_price)
    LinearLayout btnPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Hidden container passed to BrandLongImgView; the long share image is rendered from it in
     * saveLongImageAndShare.
     */
    @BindView(R.id.layout_hind_view)
    RelativeLayout layout_hind_view;
    @BindView(R.id.lauout_head)
    RelativeLayout lauoutHead;
    @BindView(R.id.rl_root_view)
    RelativeLayout rlRootView;
    //品牌logo
    @BindView(R.id.brand_iv_head)
    ImageView brandHead;
    @BindView(R.id.brand_iv_head_two)
    ImageView brandHeadTwo;
    @BindView(R.id.iv_guoqi)
    ImageView ivGuoqi;
    @BindView(R.id.tv_guojia_name)
    TextView tvGuojiaName;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_brand_desc)
    TextView tvBrandDesc;
    /**
     * Contract entry. It is visible only when the brand's contract-button flag is nonzero, and
     * bindBrandInfo gives it its click handler.
     */
    @BindView(R.id.tv_brand_qianyue)
    RelativeLayout tvBrandQianyue;
    @BindView(R.id.tv_shop_num)
    TextView tvShopNum;
    @BindView(R.id.tv_shop_new)
    TextView tvShopNew;
    /**
     * Expand/collapse toggle for the brand description; it is shown only when the measured
     * description runs past two lines.
     */
    @BindView(R.id.tv_row)
    TextView tvRow;

    //品牌描述的行数
    private int descLineCount = 1;
    /**
     * Used only as the count given to showFooterAndScroll, through Math.min(pageSize, totalCount);
     * the page requests themselves pass only brandId, sortType and pageIndex.
     */
    private final int pageSize = 12;
    /**
     * Flipped on every price tap and reset to true by the other sort buttons. So the first price
     * tap after another sort turns it true → false and selects "pricedown" (button state 5); a
     * second tap gives "priceup".
     */
    private boolean isPriceUp = true;

    /**
     * Empty means the comprehensive sort. The other values set here are "commissdown",
     * "onlinetimedown", "priceup" and "pricedown", and each is passed straight to loadBrandItems.
     */
    private String sortType = "";
    private ClassPresenter presenter;
    private View newTitleView;
    private LoadViewHelper loadViewHelper;

    /**
     * Collapse distance, 84dp in pixels, over which the toolbar fades from transparent to opaque
     * white.
     */
    private int headerScrollRange;
    private WeChatPopuWindow weChatPopuWindow = null;
    private LoadingDialog loadingDialog = null;
    /**
     * 长页面专场图
     */
    private BrandLongImgView longImgView;
    /**
     * Channel id picked in the share popup; it selects the branch in shareToPlatform. The popup
     * callback ignores id 0.
     */
    private int shareChannel = 0;
    /**
     * Starts as the long brand URL built in showBrands and is overwritten with the short URL once
     * shareBrand's request returns.
     */
    private String shareUrl = "";
    //商品总数
    private int totalCount = 0;
    /**
     * Built in showBrands only when brand info is present. While it is null, choosing a share
     * channel just shows an error toast.
     */
    private ShareBo shareBo = null;
    private CommonAdapter<ItemBo> itemAdapter;
    /**
     * The same list object handed to itemAdapter. showBrandItem clears or appends to it and then
     * notifies wrapperAdapter, and the load-more and exposure logic read its size.
     */
    private List<ItemBo> itemList;
    /**
     * Wraps itemAdapter so the list can carry the LoadingFooter added in initRecycler; footer
     * visibility is switched through this wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    private boolean isShowAllContent;
    /**
     * Holds Authentication.isGuest(). When it is true, the share icon is invisible and
     * offsetChangedListener does not change its drawable.
     */
    private boolean isManager;
    /**
     * Seller flag. Together with ConfigUtil.enabled it decides whether the profit sort button is
     * shown and how the sort index is reported.
     */
    private boolean isSeller;
    /**
     * 品牌信息
     */
    private BrandsBo.DataBean.BrandInfoBean brandInfo;
    private int preloadCount = 2;

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_brands;
    }

    @Override
    public String getPageId() {
        return "page-10146";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flushes exposure for items scrolled past so far whenever the page leaves the foreground.
        reportExposedItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending QR messages, including the one-second polling message, so none reaches the
        // views after destroy.
        if (qrHandler != null) {
            qrHandler.removeCallbacksAndMessages(null);
        }
        // The listener is detached and the field nulled only when both are non-null; appbar is
        // cleared in the same branch.
        if (appbar != null) {
            if (null != offsetChangedListener) {
                appbar.removeOnOffsetChangedListener(offsetChangedListener);
                this.offsetChangedListener = null;
                this.appbar = null;
            }
        }

        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            this.loadingDialog = null;
        }
        if (null != weChatPopuWindow) {
            if (weChatPopuWindow.isShowing())
                weChatPopuWindow.dismiss();

            this.weChatPopuWindow = null;
        }

    }

    /**
     * Sets up a single-column list whose rows are bound by bindItemView, then appends a
     * LoadingFooter for the loading, normal and end states.
     */
    private void initRecycler() {
        itemList = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        itemAdapter = new CommonAdapter<ItemBo>(activity, R.layout.yj_item_item_small_graph_view, itemList) {
            @Override
            public void convert(ViewHolder holder, ItemBo itemBo, int position) {
                bindItemView(holder, itemBo, position);
            }
        };
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(itemAdapter);
        recycler.setAdapter(wrapperAdapter);
        LoadingFooter footerView = new LoadingFooter(recycler.getContext());
        RecyclerViewUtils.addFooterView(recycler, footerView);
    }

    /**
     * Sends an already shortened share to the channel in shareChannel. Ids 1, 9 and 10 go to
     * external apps only if the installed check passes, 3 copies the short URL, and 4 builds the
     * brand long image. Any other id just closes the popup.
     */
    private void shareToPlatform(String shortUrl, ShareBo shareBo) {
        switch (shareChannel) {
            case 1:
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                    ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                }
                break;
            case 3://复制链接
                try {
                    StringUtils.copyTextWithMessage(activity, shortUrl, "复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastNow(activity, "复制失败");
                }
                break;
            // The QR image comes from shareBrand's encodeQrToHandler call, which can still be
            // running. If it isn't ready, message 1 is posted and qrHandler re-posts it every
            // second until message 0 has set isQrCodeReady. The loading dialog stays up until
            // saveLongImageAndShare dismisses it.
            case 4://品牌二维码
                if (null == loadingDialog)
                    loadingDialog = new LoadingDialog(activity);

                loadingDialog.show();

                if (isQrCodeReady) {
                    saveLongImageAndShare();
                } else {
                    if (qrHandler != null) {
                        qrHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                if (null != weChatPopuWindow) weChatPopuWindow.dismiss();
                break;
            case 9://发送给qq好友
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                    ShareOtherUtils.shareToQQ(activity, shareBo);
                }
                break;
            case 10:
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                    ShareOtherUtils.shareToSina(activity, shareBo);
                }
                break;
            default:
                if (null != weChatPopuWindow) weChatPopuWindow.dismiss();
                break;
        }
    }

    /**
     * Read from the "brandId" intent extra, defaulting to 0. It is used in every brand and item
     * request and in tracking page ids.
     */
    private int brandId;
    /**
     * Zero-based page number. Sort clicks reset it to 0, and loadMoreListener increments it before
     * each request; showBrandItem treats 0 as a fresh list.
     */
    private int pageIndex = 0;//当前请求的页码
    private int screenHeight;
    /**
     * Human-readable sort label sent with exposure, tab and item-click tracking; it starts as the
     * comprehensive label.
     */
    private String sortName = "综合";

    /**
     * Pages when the list nears its end. Requests are skipped while the footer is already Loading.
     * If fewer items are loaded than totalCount, the next page is requested; otherwise the end
     * footer is shown. Example: totalCount 30 and 24 items after pages 0 and 1, so pageIndex
     * becomes 2 and that page is requested.
     */
    private PreloadRecyclerOnScrollListener loadMoreListener = new PreloadRecyclerOnScrollListener(2, 0, true) {
        @Override
        public void onLoadNextPage(View view) {
            if (RecyclerViewStateUtils.getFooterState(recycler) == LoadingFooter.State.Loading) {
                return;
            }
            if (itemList.size() < totalCount) {
                setLoading(false);
                // 加载中...
                RecyclerViewStateUtils.showFooterAndScroll(activity, recycler, false, Math.min(pageSize, totalCount), LoadingFooter.State.Loading, null);
                pageIndex++;
                presenter.loadBrandItems(brandId, sortType, pageIndex);
            } else {
                // When the brand has no items at all, the end footer is not shown.
                if (totalCount == 0) return;
                setLoading(true);
                RecyclerViewStateUtils.showFooterAndScroll(activity, recycler, false, Math.min(pageSize, totalCount), LoadingFooter.State.TheEnd, null);
            }
        }
    };
    /**
     * Together with lastVisiblePosition and maxVisiblePosition, marks the slice of positions not
     * yet reported; showBrandItem resets all three when page 0 arrives.
     */
    private int exposedStart = 0;//已经曝光的商品的上一次下标
    private int lastVisiblePosition = 0;//当前可见的最后位置
    private int maxVisiblePosition = 0;//当前曝光到的最大位置
    /**
     * Added to exposedStart before the slice is read and subtracted again before reporting, so the
     * reported start position and the next exposedStart are measured without it.
     */
    private static int exposureOffset; //曝光下标的偏移量

    /**
     * 曝光商品添加
     */
    public void reportExposedItems() {
        try {
            if (null == itemList || itemList.size() <= 0) return;
            if (null == recycler) return;
            exposedStart += exposureOffset;
            // Stops when nothing new has been seen, or when the recorded position is past the
            // current list, for example after the list was replaced.
            if (maxVisiblePosition - exposedStart <= 0 || maxVisiblePosition > itemList.size()) return;

            StringBuilder sb = new StringBuilder();
            // Caps one report at positions exposedStart through exposedStart+50. Example:
            // exposedStart 0 and maxVisiblePosition 80 gives a loop that ends at index 50.
            int maxLoop = (maxVisiblePosition - exposedStart) > 50 ? exposedStart + 50 : maxVisiblePosition;
            for (int index = exposedStart; index <= maxLoop && index < itemList.size(); index++) {
                int itemId;
                try {
                    ItemBo bo = itemList.get(index);
                    // A null entry is reported as I_0 instead of being skipped, so positions stay
                    // aligned.
                    itemId = null == bo ? 0 : bo.getItemId();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    break;
                }
                // Only the first id in the slice is written without a leading comma.
                if (index == exposedStart) {
                    sb.append("I_").append(itemId);
                } else {
                    sb.append(",I_").append(itemId);
                }
            }

            exposedStart -= exposureOffset;
            // The start position is sent 1-based.
            YJReportTrack.trackListExposure(brandName, sortName, "" + (exposedStart + 1), sb.toString());
            exposedStart = maxVisiblePosition - exposureOffset;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to true only by qrHandler's message 0 and never cleared in this class; shareToPlatform
     * and the polling message check it before rendering the long image.
     */
    private boolean isQrCodeReady = false;
    // 0: 二维码已生成；1: 等待二维码生成后保存长图
    private final Handler qrHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                isQrCodeReady = true;
                Bitmap bitmap = (Bitmap) msg.obj;
                longImgView.setQrCodeImg(bitmap);
            } else if (msg.what == 1) {
                if (isQrCodeReady) {
                    saveLongImageAndShare();
                } else {
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };


    /**
     * Order matters here. The presenter must be registered before loadBrands is called, and the
     * header is sized before data arrives. The loading overlay shown here stays until showBrands
     * restores it or showError replaces it.
     */
    @Override
    public void initView() {

        isManager = Authentication.getInstance().isGuest();
        isSeller = Authentication.getInstance().isSeller();

        loadViewHelper = new LoadViewHelper(root);
        loadViewHelper.showLoadingFromContext(this, R.string.loading);

        screenHeight = PhoneUtils.getScreenHeight(activity);

        mFab.setVisibility(View.GONE);
        newTitleView = findViewById(R.id.layout_newtitle);
        longImgView = new BrandLongImgView(layout_hind_view);
        layoutFilter.setBackgroundColor(getResources().getColor(R.color.white));

        weChatPopuWindow = new WeChatPopuWindow(this);

        if (isManager) {
            imgShare.setVisibility(View.INVISIBLE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }
        // Registers the presenter and binds this activity as its view under the same id, so the
        // loadBrands call below has a presenter and a view to report to.
        initPresenter(1048837);
        brandId = getIntent().getIntExtra("brandId", 0);

        int screenWidth = PhoneUtils.getScreenWidth(this);
        //根据布局设置图片的比率
        headerScrollRange = PhoneUtils.dpToPx(this, 84);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) rl_head.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 115 / 375;
        rl_head.setLayoutParams(layoutParams);

        presenter.loadBrands(brandId);
        initRecycler();
        bindListeners();
        // The profit sort is offered only to sellers with ConfigUtil.enabled; sortClickListener's
        // tracking index depends on the same condition.
        if (isSeller && ConfigUtil.enabled) {
            btnProfit.setVisibility(View.VISIBLE);
        } else {
            btnProfit.setVisibility(View.GONE);
        }

    }

    /**
     * Adds a ClassPresenter, reads it back by id, and attaches this activity as its view so the
     * contract callbacks land here.
     */
    private void initPresenter(int presenterId) {
        addPresenter(presenterId, new ClassPresenter(context, presenterId));
        presenter = getPresenter(presenterId, ClassPresenter.class);
        presenter.putView(presenterId, this);
    }

    /**
     * Resets all four sort labels to the default color and the price arrow to its neutral icon,
     * then highlights the chosen state: 1 comprehensive, 2 profit, 3 new arrivals, 4 price
     * ascending, 5 price descending.
     */
    private void updateSortButtons(View view, int id) {
        btnComprehensive.setTextColor(ContextCompat.getColor(activity, R.color.text_212121));
        btnProfit.setTextColor(ContextCompat.getColor(activity, R.color.text_212121));
        btnOnTheNew.setTextColor(ContextCompat.getColor(activity, R.color.text_212121));
        tvPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_212121));

        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.item_filter_price_default);
        switch (id) {
            case 1:
                btnComprehensive.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            case 2:
                btnProfit.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            case 3:
                btnOnTheNew.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            case 4:
                drawable = ContextCompat.getDrawable(activity, R.drawable.item_filter_price_ascending);
                tvPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            case 5:
                drawable = ContextCompat.getDrawable(activity, R.drawable.item_filter_price_descending);
                tvPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
        }
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
        // or the arrow may not show.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        }
        tvPrice.setCompoundDrawables(null, null, drawable, null);
    }

    private void bindListeners() {

        CommonTools.setClickListener(new_topnav_back, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        CommonTools.setClickListener(mFab, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                recycler.scrollToPosition(0);
                appbar.setExpanded(true);
                mFab.setVisibility(View.GONE);
            }
        });

        // Two scroll listeners: loadMoreListener handles paging, and the one below records
        // exposure depth and toggles the back-to-top button.
        recycler.addOnScrollListener(loadMoreListener);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling settles is the last visible position recorded, and
                // maxVisiblePosition only grows, so reportExposedItems covers the deepest point
                // reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() != null) {
                    LinearLayoutManager layoutManager = null;
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        layoutManager = (LinearLayoutManager) lm;
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        if (lastVisiblePosition >= maxVisiblePosition) {
                            maxVisiblePosition = lastVisiblePosition;
                        }
                    }
                }

                int offset = RecyclerViewUtils.getScrollOffset(recyclerView);
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int headFirst = 0;
                if (null != linearManager) {
                    headFirst = linearManager.findFirstVisibleItemPosition();
                }
                // The button stays hidden while the scroll offset is under one screen height and
                // the first visible position is 0.
                if (offset < screenHeight && headFirst < 1) {
                    mFab.setVisibility(View.GONE);
                } else {
                    mFab.setVisibility(View.VISIBLE);
                }

            }
        });

        // The field is initialized at declaration, so it is non-null here; onDestroy removes it.
        appbar.addOnOffsetChangedListener(offsetChangedListener);

        btnComprehensive.setOnClickListener(sortClickListener);
        btnProfit.setOnClickListener(sortClickListener);
        btnOnTheNew.setOnClickListener(sortClickListener);
        btnPrice.setOnClickListener(sortClickListener);

        CommonTools.setClickListener(
                imgShare,
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        YJReportTrack.trackOperation("btn_品牌分享");
                        // Each tap reconfigures the same popup created in initView and sets its
                        // dismiss and item-click handlers before the user picks.
                        weChatPopuWindow.setWechatShareBlocked(true);
                        weChatPopuWindow.showBrandShop(isSeller);
                        weChatPopuWindow.show(imgShare);
                        weChatPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                weChatPopuWindow.popuwindowDismiss();
                            }
                        });
                        weChatPopuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                            @Override
                            public void callBack(int id) {
                                shareChannel = id;
                                // Id 0 is ignored. Other ids are mapped to a display name only for
                                // tracking, and the share itself is chosen later by shareChannel
                                // in shareToPlatform.
                                if (id != 0) {
                                    String shareName = "";
                                    if (id == 1) {
                                        shareName = "微信";
                                    } else if (id == 9) {
                                        shareName = "QQ";
                                    } else if (id == 10) {
                                        shareName = "微博";
                                    } else if (id == 4) {
                                        shareName = "品牌二维码";
                                    } else if (id == 3) {
                                        shareName = "复制链接";
                                    }
                                    YJReportTrack.trackBrandShareDefault(YJPID.PREFIX_BRAND.getKey() + brandId, brandName, shareName);
                                    // shareBo exists only after showBrands received brand info, so
                                    // an early tap shows an error toast.
                                    if (shareBo != null) {
                                        shareBrandInfo(shareBo);
                                    } else {
                                        CommonTools.showToastMessage(activity, "分享数据错误");
                                    }
                                }
                            }
                        });
                    }
                });
        //返回
        CommonTools.setClickListener(
                imgBack,
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });

        tvRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded uses the line count measured in bindBrandInfo; collapsed goes back to
                // two lines and swaps the arrow icon and label.
                isShowAllContent = !isShowAllContent;
                if (isShowAllContent) {
                    tvBrandDesc.setMaxLines(descLineCount);
                    CommonTools.setDrawablesByFlags(tvRow, R.drawable.brand_row_close, 1, 0, 0, 0);
                    tvRow.setText("点击收起");
                } else {
                    tvBrandDesc.setMaxLines(2);
                    CommonTools.setDrawablesByFlags(tvRow, R.drawable.brand_row_open, 1, 0, 0, 0);
                    tvRow.setText("点击展开");
                }
            }
        });
    }

    /**
     * The offset is the app bar's vertical offset, zero when fully expanded and negative as it
     * collapses. Alpha is |offset|/headerScrollRange*255; example: range 252 px and offset −126
     * give alpha 127. Past the range, the toolbar turns opaque white with a dark title and dark
     * icons.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            int totalScrollRange = Math.abs(i);
            if (totalScrollRange < headerScrollRange) {
                float alpha = ((float) totalScrollRange / headerScrollRange) * 255;
                toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                tvTitle.setVisibility(View.GONE);
                tvTitle.setTextColor(Color.WHITE);
                imgBack.setImageResource(R.drawable.brand_detail_back);
                if (!isManager) {
                    imgShare.setImageResource(R.drawable.icon_good_share_white);
                }
            } else {
                toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(Color.argb(255, 0x25, 0x25, 0x25));
                imgBack.setImageResource(R.drawable.left_black_arrow_icon);
                if (!isManager) {
                    imgShare.setImageResource(R.drawable.icon_good_share);
                }
            }
        }
    };
    /**
     * Flushes exposure for the old order first. A repeated tap on the active comprehensive, profit
     * or new-arrivals sort is ignored, while price always toggles direction. Then the tab is
     * tracked, pageIndex goes back to 0 and page 0 is requested.
     */
    public View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            reportExposedItems();
            int sort = 1;
            if (v.getId() == R.id.btn_comprehensive) {

                if (TextUtils.isEmpty(sortType)) return;

                isPriceUp = true;
                updateSortButtons(v, 1);
                sortType = "";
                sort = 1;
                sortName = "综合";
            } else if (v.getId() == R.id.btn_profit) {

                if ("commissdown".equals(sortType)) return;

                isPriceUp = true;
                updateSortButtons(v, 2);
                sortType = "commissdown";

                sort = 2;
                sortName = "利润";
            } else if (v.getId() == R.id.btn_on_the_new) {//上新

                if ("onlinetimedown".equals(sortType)) {
                    return;
                }
                isPriceUp = true;
                updateSortButtons(v, 3);
                sortType = "onlinetimedown";

                sort = 3;
                sortName = "上新";
            } else if (v.getId() == R.id.btn_price) {
                isPriceUp = !isPriceUp;

                if (isPriceUp) {
                    updateSortButtons(v, 4);
                    sortType = "priceup";

                } else {
                    updateSortButtons(v, 5);
                    sortType = "pricedown";
                }
                sort = 4;
                sortName = "价格";
            }
            // When the profit button is hidden, indexes above 1 shift down by one to match the
            // visible tabs. Example: price (4) is reported as "3" for non-sellers and "4" for
            // sellers with ConfigUtil.enabled.
            YJReportTrack.trackCatalogTabDefault("", String.valueOf(isSeller && ConfigUtil.enabled ? sort : (sort > 1 ? --sort : sort)), "", sortName);
            pageIndex = 0;
            presenter.loadBrandItems(brandId, sortType, pageIndex);
        }
    };

    private String brandName;

    /**
     * 计算字体个数占用字体大小
     *
     * @param textView
     * @param tag
     */
    private void styleCountText(TextView textView, String tag) {
        String txt = textView.getText().toString();
        if (!txt.contains(tag)) return;

        SpannableString spannableString = new SpannableString(txt);

        int idx = txt.indexOf(tag);

        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), idx + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new StyleSpan(Typeface.BOLD), idx + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_9a9a9a)), 0, idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_0F0F0F)), idx + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 绑定专场信息
     *
     * @param b
     */
    private void bindBrandInfo(final BrandsBo.DataBean.BrandInfoBean b) {
        if (null == b) return;

        brandInfo = b;

        //品牌描述
        if (!TextUtils.isEmpty(b.getBrandDesc())) {
            CommonTools.showView(tvBrandDesc);
            tvBrandDesc.setText(b.getBrandDesc());
            // The line count is only known after layout. The listener measures it once, removes
            // itself, and if the text runs over two lines it clamps to two and shows the expand
            // toggle.
            ViewTreeObserver observer = tvBrandDesc.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout() {
                    YjLog.appInfoLog(TAG, "行数" + tvBrandDesc.getLineCount());
                    tvBrandDesc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (tvBrandDesc.getLineCount() > 0) {
                        descLineCount = tvBrandDesc.getLineCount();
                        if (descLineCount > 2) {
                            CommonTools.showView(tvRow);
                            CommonTools.setDrawablesByFlags(tvRow, R.drawable.brand_row_open, 1, 0, 0, 0);
                            tvRow.setText("点击展开");
                            tvBrandDesc.setMaxLines(2);
                        } else {
                            CommonTools.hideView(tvRow);
                        }
                        tvBrandDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        // A zero line count hides the toggle and leaves the listener attached for
                        // the next layout pass.
                        CommonTools.hideView(tvRow);
                    }
                }
            });
        } else {
            CommonTools.hideView(tvBrandDesc);
            CommonTools.hideView(tvRow);
        }

        //长页面专场图
        brandName = b.getBrandName();
        // The long share image gets brand info here; its item list comes from the first item page
        // in showBrandItem.
        longImgView.setBrandInfoData(b);

        if (!TextUtils.isEmpty(brandName)) {
            tvTitle.setText(brandName);
            tvBrandName.setText(brandName);
        }

        //国家名称
        if (TextUtils.isEmpty(b.getCountryName())) {
            CommonTools.hideView(tvGuojiaName);
        } else {
            CommonTools.showView(tvGuojiaName);
            tvGuojiaName.setText(b.getCountryName());
        }

        //在售
        if (0 != b.getOnlineItemNum()) {
            tvShopNum.setText(String.format(getResources().getString(R.string.yj_item_brands_sale), b.getOnlineItemNum()));
            styleCountText(tvShopNum, "品");
            tvShopNum.setVisibility(View.VISIBLE);
        } else {
            tvShopNum.setVisibility(View.GONE);
        }

        //新品
        if (0 != b.getWeekOnlineNum()) {
            tvShopNew.setText(String.format(getResources().getString(R.string.yj_item_brands_new), b.getWeekOnlineNum()));
            styleCountText(tvShopNew, "新");
            tvShopNew.setVisibility(View.VISIBLE);
        } else {
            tvShopNew.setVisibility(View.GONE);
        }

        //签约按钮是否显示
        tvBrandQianyue.setVisibility(b.getContractButton() == 0 ? View.GONE : View.VISIBLE);
        CommonTools.setClickListener(this.tvBrandQianyue, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                saveBrandLogo();
                ACT_BrandShare.launchBrandShare(activity, 0, b);
            }
        });

        ImageLoaderUtils.setImageRound(2.0F, b.getBrandLogoImg(), brandHead, R.drawable.placeholde_square);

        //国旗
        if (TextUtils.isEmpty(b.getCountryImg())) {
            CommonTools.hideView(ivGuoqi);
        } else {
            CommonTools.showView(ivGuoqi);
        }

        // When the flag is not visible, the brand name gets 10dp of top padding instead of sitting
        // beside the flag.
        if (ivGuoqi.getVisibility() != View.VISIBLE && ivGuoqi.getVisibility() != View.VISIBLE) {
            tvBrandName.setPadding(0, PhoneUtils.dpToPx(activity, 10), 0, 0);
        } else {
            tvBrandName.setPadding(0, 0, 0, 0);
        }

        ImageLoaderUtils.setImage(b.getCountryImg(), ivGuoqi);

        //头图
        ImageLoaderUtils.setImage(b.getBrandHeadImg(), iv_head_bg);

    }

    /**
     * Hides layout_newtitle and swaps the loading view for a retry prompt; tapping it shows
     * loading again and re-requests only the brand info.
     */
    @Override
    public void showError(int tag, final String errMsg) {
        if (null != loadViewHelper) {
            newTitleView.setVisibility(View.GONE);

            loadViewHelper.showErrorSimple("网络异常，单击重试", R.drawable.common_empty_icon, 8, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingFromContext(context, R.string.loading);
                    presenter.loadBrands(brandId);
                }
            });
        }
    }

    @Override
    public void showBrandError(int tag, final String errMsg) {
        // Only hides the list footer; items already loaded stay.
        wrapperAdapter.getFooterView().setVisibility(View.GONE);
    }

    @Override
    public void showBrands(BrandsBo brandsBo) {
        boolean showedError = false;
        try {
            // Page 0 (or the current pageIndex) with the comprehensive sort is requested before
            // the brand data is checked, so items load even if the header fails.
            presenter.loadBrandItems(brandId, "", pageIndex);
            newTitleView.setVisibility(View.GONE);
            if (brandsBo != null && brandsBo.getData() != null && brandsBo.getData().getBrandInfo() != null) {
                BrandsBo.DataBean.BrandInfoBean brandInfo = brandsBo.getData().getBrandInfo();

                if (shareBo == null) {
                    shareBo = new ShareBo();
                }
                shareBo.setTitle(brandInfo.getBrandName());
                shareBo.setDesc(brandsBo.getData().getShareDesc());
                shareBo.setImg(brandInfo.getBrandLogoImg());
                shareBo.setMustContent(false);

                // If the base URL already carries a shopId, only brandId is appended; otherwise
                // the current user's shop id is added too. Either way, "&brandHouse=" is then
                // appended for the share URL.
                if (IBaseUrl.BASE_BRAND_INDEX_URL.contains("shopId")) {
                    shareUrl = IBaseUrl.BASE_BRAND_INDEX_URL + "brandId=" + brandsBo.getData().getBrandInfo().getBrandId();
                } else {
                    int shopId = Authentication.getInstance().getShopId();
                    shareUrl = IBaseUrl.BASE_BRAND_INDEX_URL + "brandId=" + brandsBo.getData().getBrandInfo().getBrandId() + "&shopId=" + shopId;
                }
                shareBo.setUrl(shareUrl + "&brandHouse=");
                bindBrandInfo(brandInfo);

            } else {
                showedError = true;
                showError(-1, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // When the error view was shown, the restore is skipped so the retry prompt stays; a
            // caught exception still restores the page.
            if (loadViewHelper != null && !showedError) loadViewHelper.restore();
        }
    }

    /**
     * 循环标记商品的标签
     *
     * @param markFlagBo
     */
    @Override
    public void showMarkFlag(@NonNull MarkAnalysis markFlagBo) {
        if (markFlagBo == null || CollectionUtils.isEmpty(markFlagBo.data)) {
            return;
        }
        if (itemAdapter == null || CollectionUtils.isEmpty(itemAdapter.getDatas())) {
            return;
        }

        LabelLoadUtils.applyLabelRulesToItems(markFlagBo, itemAdapter.getDatas());
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Handles one item page. Page 0 resets exposure positions, clears the list and, when msg is
     * empty, gives the long image a copy of the first page. Non-empty pages are appended and
     * labels requested. An empty page shows the end footer if items exist, or hides the footer.
     */
    @Override
    public void showBrandItem(BrandItemBo bo, String msg) {
        if(bo == null || bo.getData() == null){
            showBrandError(-1,"");
            return ;
        }
        totalCount = bo.getData().getTotalCount();
        //数据重新请求的时候需要更新曝光角标
        if (pageIndex == 0) {
            exposedStart = 0;
            lastVisiblePosition = 0;
            maxVisiblePosition = 0;
        }

        if (bo.getData().getList().size() > 0) {

            if (pageIndex == 0) {
                itemList.clear();

                if (TextUtils.isEmpty(msg)) {
                    if (null != longImgView) {
                        List<ItemBo> list = new ArrayList<>();
                        list.addAll(bo.getData().getList());
                        longImgView.setItemListData(list);//为图片专场设置数据源
                    }
                }
            }
            itemList.addAll(bo.getData().getList());
            wrapperAdapter.notifyDataSetChanged();
            //标签
            List<Integer> itemIds = new ArrayList<>();
            // Ids are gathered from the whole list, so each new page asks for labels on earlier
            // pages again.
            for (ItemBo itemBo : itemList) {
                itemIds.add(itemBo.getItemId());
            }
            if (itemIds.size() > 0) {
                presenter.loadMarkFlags(itemIds);
            }
        } else {
            if (itemAdapter.getItemCount() > 0) {
                wrapperAdapter.getFooterView().setVisibility(View.VISIBLE);
                RecyclerViewStateUtils.showFooterAndScroll(activity, recycler, false, Math.min(pageSize, totalCount), LoadingFooter.State.TheEnd, null);
            } else {
                wrapperAdapter.getFooterView().setVisibility(View.GONE);
            }

        }

        // Example: totalCount 30 and 12 items after page 0, so loading is re-enabled, the list
        // scrolls to the top, and the footer goes to Normal. Once all 30 are loaded, loading is
        // blocked and the footer shows the end state.
        if (itemList.size() < totalCount && totalCount != 0) {
            if (null != loadMoreListener) loadMoreListener.setLoading(false);
            if (null != recycler) {
                if (pageIndex == 0) {
                    recycler.scrollToPosition(0);
                    mFab.setVisibility(View.GONE);
                }
            }
            RecyclerViewStateUtils.showFooterAndScroll(activity, recycler, false, Math.min(pageSize, totalCount), LoadingFooter.State.Normal, null);
        } else {
            if (null != loadMoreListener) loadMoreListener.setLoading(true);
            RecyclerViewStateUtils.showFooterAndScroll(activity, recycler, false, Math.min(pageSize, totalCount), LoadingFooter.State.TheEnd, null);
        }
    }

    /**
     * Binds one row through SmallGraphItemView and hooks its click callbacks into tracking; click
     * type 1 also sends a list-click event.
     */
    private void bindItemView(ViewHolder holder, final ItemBo bo, int position) {
        SmallGraphItemView init = SmallGraphItemView.init(holder, bo, position, 1, false, ItemPageType.BRAND);
        init.setOnItemViewClickList(new OnItemViewClickList() {
            @Override
            public void onItemViewClick(int viewType, ItemBo bo, int position) {
                if (viewType == 1) {
                    YjReportEvent.clickList()
                            .withPointId("22365")
                            .send();
                }
            }
        });
        init.setCallBack(new BaseItemView.CallBack() {
            // Built from brandId once for each bound row's callback and shared by its click and
            // share reports.
            private String pageId = YJPID.PREFIX_BRAND.getKey() + brandId;

            @Override
            public void onItemClick(int ei, int index) {
                YJReportTrack.reportItemClick("",
                        "3",
                        brandName,//brandName
                        pageId,
                        sortName,
                        bo.getItemName(),
                        String.valueOf(index + 1),
                        String.valueOf(ei), "");
            }

            @Override
            public void onShareType(int innerEi, int viewType) {
                String shareType = WeChatPopuWindow.getShareTypeName(viewType);
                YJReportTrack.reportShareType("", String.valueOf(innerEi), shareType, pageId);
            }
        });
    }

    public void shareBrandInfo(ShareBo vBo) {
        if (null != vBo) {
            shareBrand(vBo);
        } else {
            CommonTools.showToastMessage(activity, "分享数据错误");
        }
    }

    /**
     * Normalizes the share URL through adjustNetworkUrl, adds the shop id if it is missing, and
     * requests a short URL. The callback builds a new ShareBo around the short URL, starts QR
     * encoding into qrHandler for every channel, then dispatches through shareToPlatform. An empty
     * URL shows a network-failure toast.
     */
    private void shareBrand(final ShareBo shareBo) {
        if (null != shareBo && !TextUtils.isEmpty(shareBo.getUrl())) {
            shareBo.setUrl(BaseYJConstants.adjustNetworkUrl(shareBo.getUrl()));
            String originShareUrl = shareBo.getUrl();
            if (!shareBo.getUrl().contains("shopId")) {
                int shopId = Authentication.getInstance().getShopId();
                originShareUrl = shareBo.getUrl() + "&shopId=" + shopId;
            }
            ShareUrlUtils.getInstance().requestShortUrl(originShareUrl, "brandshop", new ShareUrlUtils.ShortUrlIntercept() {
                @Override
                public void onResult(String shortUrl, boolean isRefresh) {
                    ShareBo shareBoNew = new ShareBo();
                    if (!TextUtils.isEmpty(shareBo.getTitle())) {
                        shareBoNew.setTitle(shareBo.getTitle());
                    }
                    shareBoNew.setBitmapID(R.drawable.logo_share_108);
                    shareBoNew.setDesc(shareBo.getDesc());
                    shareBoNew.setImg(shareBo.getImg());
                    shareUrl = shortUrl;
                    shareBoNew.setUrl(shortUrl);
                    shareBoNew.setMustContent(false);

                    YJQrcodeUtils.encodeQrToHandler(context, BaseYJConstants.adjustNetworkUrl(shortUrl), 0, 0, 0, 120, qrHandler);

                    shareToPlatform(shortUrl, shareBoNew);
                }
            });
        } else {
            CommonTools.showToastNow(activity, activity.getResources().getString(R.string.network_failure));
        }
    }

    /**
     * Drawing cache is enabled only long enough to read the logo bitmap. The bitmap is stored
     * under "brand_logo" in the YJCache at ItemPath.cachePath before ACT_BrandShare is launched.
     */
    private void saveBrandLogo() {
        brandHead.setDrawingCacheEnabled(true);
        Bitmap temBmp = brandHead.getDrawingCache();
        YJCache memCache = YJCache.get(ItemPath.cachePath);
        memCache.put("brand_logo", temBmp);
        brandHead.setDrawingCacheEnabled(false);
    }

    /**
     * Renders the long image from the hidden container, caches it as "savelong", closes the
     * loading dialog opened in shareToPlatform, and opens ACT_BrandShare with type 2 and the
     * stored brandInfo.
     */
    private void saveLongImageAndShare() {
        Bitmap temBmp = longImgView.getLongImgBitmap(layout_hind_view);
        YJCache memCache = YJCache.get(ItemPath.cachePath);
        memCache.put("savelong", temBmp);

        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

        ACT_BrandShare.launchBrandShare(activity, 2, brandInfo);
    }

}
