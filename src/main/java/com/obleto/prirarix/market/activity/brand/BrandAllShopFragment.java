/*
 * Shows every product of one brand counter in a paged list, with sort buttons for default order,
 * commission or price, and opens item details or a share popup from a row. initView2 reads the
 * brand id, builds the adapter with its loading footer, registers the presenter and wires the sort
 * buttons. After that, lazyLoad, scrolling, retry clicks and sort clicks request a page, and the
 * presenter answers through showShops on success or finishShopsLoad on failure. pageIndex,
 * totalCount and itemList are shared between these paths. pageIndex is the next page to ask for,
 * totalCount is the server's total, and itemList is the same list the adapter renders.
 */
package com.obleto.prirarix.market.activity.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.wrapper.PicassoScrollListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.adapter.BrandAllShopAdapter;
import com.obleto.prirarix.market.activity.brand.contract.BrandContract;
import com.obleto.prirarix.market.activity.brand.presenter.BrandPresenter;
import com.obleto.prirarix.market.entitys.BrandAllShopBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 品牌店中全部商品
 */

public class BrandAllShopFragment extends BaseYJFragment implements BrandContract.BrandAllShopView
{
    /**
     * Anchor view the share popup is shown against; the share path skips the popup when this is
     * null.
     */
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * 排序view
     */
    @BindView(R.id.grop)
    LinearLayout llSort;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    @BindView(R.id.btn_defult)
    TextView btnDefult;
    @BindView(R.id.btn_profit)
    TextView btnProfit;
    @BindView(R.id.btn_price)
    TextView btnPrice;

    //品牌id
    public int brandCounterId = -1;
    /**
     * Stays null when the brand id is -1, because initView2 returns before initPresenter runs.
     */
    public BrandPresenter presenter = null;
    // 排序字段名称 ：默认按商品排序，净利润：commission 价格：price
    public String sortField = "item_order_id";
    // 排序顺序
    public String sortOrder = "desc";
    // 页数
    public int pageIndex = 0;
    /**
     * Built over itemList itself, so the rows it shows are whatever showShops leaves in that list.
     */
    public BrandAllShopAdapter adapter = null;
    // 配置footer
    public HeaderAndFooterRecyclerViewAdapter wrapperAdapter = null;
    /**
     * Cleared and appended in showShops, which then calls notifyDataSetChanged on the wrapper
     * rather than on this adapter.
     */
    public List<ItemBo> itemList = null;
    // 总数
    public int totalCount = 0;
    /**
     * Direction of the commission sort. It is flipped before each commission request, so from
     * false the first click asks for desc and the next one for asc.
     */
    public boolean profitDesc = false;
    /**
     * Direction of the price sort. Only applySortHighlight with the default button resets it, so a
     * commission click leaves it as it was.
     */
    public boolean priceDesc = false;
    public WeChatPopuWindow weChatPopup = null;
    /**
     * Holds -1 until the end of initView2 and is copied into every ShopItemBo built for sharing.
     */
    public int shopId = -1;
    /**
     * 分享来源
     */
    public String trackTag = "";

    /**
     * Puts the id into the arguments under the same key initView2 reads, with -1 as the fallback
     * when it is absent.
     */
    public static BrandAllShopFragment newInstance(int brandCounterId)
    {
        Bundle b = new Bundle();
        b.putInt("brandCounterId", brandCounterId);
        BrandAllShopFragment f = new BrandAllShopFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.yj_market_allshop;
    }

    @Override
    public void initView2()
    {
        // The sort bar is shown only for sellers when the config flag is on; hiding it does not
        // change the default sort sent with requests.
        if (Authentication.getInstance().isSeller() && ConfigUtil.enabled)
        {
            CommonTools.showView(llSort);
        } else
        {
            CommonTools.hideView(llSort);
        }

        if (getArguments() != null)
        {
            this.brandCounterId = getArguments().getInt("brandCounterId", -1);
        }

        // With no brand id, the list, adapter and presenter are never set up; loadPage checks the
        // same -1 value, so a later lazyLoad does not reach the null presenter.
        if (brandCounterId == -1)
        {
            return;
        }

        // Also resets both direction flags, so sorting starts from the default state.
        applySortHighlight(btnDefult);

        itemList = new ArrayList<>();
        rcv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BrandAllShopAdapter(activity, itemList);
        adapter.setShareListener(shareListener);
        adapter.setItemClickListener(itemClickListener);
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        // This footer is the view that RecyclerViewStateUtilsMore later switches between the
        // Loading, Normal, TheEnd and NetWorkError states.
        RecyclerViewUtils.addFooterView(rcv, new LoadingFooterMore(activity));
        rcv.setAdapter(wrapperAdapter);
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addOnScrollListener(scrollListener);
        rcv.addOnScrollListener(new PicassoScrollListener());
        // Must run before any request, because loadPage and the sort clicks call the presenter
        // field it sets.
        initPresenter(1281);
        bindSortListeners();
        initWeChatPopup();

        shopId = Authentication.getInstance().getShopId();
    }

    @SuppressWarnings("ConstantConditions")
    public final void initWeChatPopup()
    {
        // Created once and reused for every share.
        if (weChatPopup == null)
        {
            weChatPopup = new WeChatPopuWindow(activity);
        }
    }

    public final void initPresenter(int requestId)
    {
        // Registers a new presenter under the request id, reads it back by that id, and attaches
        // this fragment as its view under the same id.
        putPresenter(requestId, new BrandPresenter(context, requestId));
        presenter = getPresenter13(requestId, BrandPresenter.class);
        presenter.putView(requestId, this);
    }

    public void setTrackTag(String trackTag)
    {
        this.trackTag = trackTag;
    }

    /**
     * 设置空页面的显示情况
     *
     * @param isShow 可见性
     */
    public final void setEmptyVisibility(int isShow)
    {
        if (rootView != null)
        {
            // Does nothing once the root view is gone, so late callbacks after the view is
            // destroyed are ignored.
            rootView.findViewById(R.id.layout_empty).setVisibility(isShow);
        }
    }

    /**
     * 设置加载失败页面的显示情况
     *
     * @param isShow 可见性
     */
    public final void setErrorVisibility(int isShow)
    {
        if (rootView != null)
        {
            rootView.findViewById(R.id.layout_erroe).setVisibility(isShow);
            TextView errorView = (TextView) rootView.findViewById(R.id.load_error_txt);
            errorView.setText(activity.getResources().getString(R.string.load_error_retry));
            CommonTools.setDrawablesByFlags(errorView, R.drawable.common_empty_icon, 0, 1, 0, 0);
            // The retry calls loadPage with the current pageIndex; pageIndex only advances on
            // success, so the failed page is asked for again.
            CommonTools.setClickListener(rootView.findViewById(R.id.loading_again), new Consumer()
            {
                @Override
                public void accept(Object o) throws Exception
                {
                    //点击后 重新加载该页面
                    loadPage();
                }
            });
        }
    }

    /**
     * 监听加载更多数据
     */
    public EndlessRecyclerOnScrollListener scrollListener
            = new EndlessRecyclerOnScrollListener()
    {
        @Override
        public void onLoadNextPage(View view)
        {
            if (rcv != null)
            {
                // A request is already in flight, so a second scroll event must not start another.
                if (RecyclerViewStateUtilsMore.getFooterState(rcv) == LoadingFooterMore.State.Loading)
                {
                    return;
                }
                // For example, with totalCount 25 and 20 rows loaded, 20 < 25 shows the Loading
                // footer and fetches the next page.
                if (itemList.size() < totalCount)
                {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity,
                            rcv, false, 10, LoadingFooterMore.State.Loading, null, 0);
                    loadPage();
                } else
                {
                    // No total known yet, meaning nothing loaded or an empty brand, so no end
                    // footer is shown.
                    if (totalCount == 0)
                    {
                        return;
                    }

                    // Both branches below pass min(totalCount, 10): a total of 25 gives 10, and a
                    // total of 7 gives 7.
                    int size = totalCount > 10 ? 10 : totalCount;

                    if (totalCount > 10)
                    {
                        RecyclerViewStateUtilsMore.showFooterWithFlag(activity,
                                rcv, false, size, LoadingFooterMore.State.TheEnd, null, 5);

                    } else
                    {
                        RecyclerViewStateUtilsMore.showFooterWithFlag(activity,
                                rcv, false, totalCount, LoadingFooterMore.State.TheEnd, null, 5);
                    }
                }
            }
        }
    };

    /**
     * 打开品牌网页
     */
    public Consumer shareConsumer = new Consumer()
    {
        @Override
        public void accept(Object o) throws Exception
        {
            // Opens the brand's web page built from the current brand id; passed to the share
            // popup as its action.
            ACT_BrandWeb.start(activity, BaseYJConstants.giftListUrl(brandCounterId));
        }
    };

    /**
     * @des 商品分享
     */
    public BiConsumer<ItemBo, Integer> shareListener = new BiConsumer<ItemBo, Integer>()
    {
        @Override
        public void accept(final ItemBo itemBo, Integer integer) throws Exception
        {
            YjLog.appInfoLog("BrandAllShopFragment", "监听分享回调: " + itemBo.toString());
            final int itemId = itemBo.getItemId();
            final ShopItemBo bo = new ShopItemBo();
            // Items of category 3 are shared without a subtitle.
            if (itemBo.getItemCategory() != 3)
            {
                bo.setSubtitle(itemBo.getSubtitle());
            }

            bo.setItemId(itemBo.getItemId());
            bo.setItemName(itemBo.getItemName());
            bo.setItemMainImg(itemBo.getItemImgSmall());
            bo.setBrandCounterId(brandCounterId);
            bo.setBigImgList(itemBo.getBigImgList());
            bo.setPrice(itemBo.getItemPrice());
            bo.setShopId(shopId);

            String qrImg = itemBo.getQrImg();
            // When the item has no QR image, the first large image is used instead, and after that
            // the regular item image.
            if (TextUtils.isEmpty(qrImg))
            {
                if (itemBo.getBigImgList() != null && !itemBo.getBigImgList().isEmpty())
                {
                    qrImg = itemBo.getBigImgList().get(0);
                } else
                {
                    qrImg = itemBo.getItemImg();
                }
            }
            // Commission rounded to two decimals; the same formatted value is given to the popup
            // as well.
            bo.setShareProfit(CommonTools.formatWithScale(2, itemBo.getMathCommission()));
            bo.setShopPrice(itemBo.getItemVipPrice());
            bo.setStartTime(itemBo.getStartTime());
            bo.setTaxPrice(itemBo.getTaxPrice());
            bo.setItemChannel(itemBo.getItemChannel());
            bo.setItemCategory(itemBo.getItemCategory());
            bo.setActualPrice(itemBo.getActualPrice());
            bo.setLimitActivityId(itemBo.getLimitActivityId()); //秒杀活动id
            if (root != null && weChatPopup != null)
            {
                // A stored value of 1 turns into true for the popup; any other value, including a
                // missing one, gives false.
                int ol = MarketPreference.getInstance8().getInt("brand_isopen");
                weChatPopup.showBrandProfitTip(bo, qrImg, ol == 1,
                        getShareSource(),
                        CommonTools.formatWithScale(2, itemBo.getMathCommission()),
                        shareConsumer);
                weChatPopup.show(root);
                // Each channel picked in the popup reports a share event with the item id and the
                // channel's type name.
                weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick()
                {
                    @Override
                    public void callBack(int index)
                    {
                        String shareTypeName = WeChatPopuWindow.getShareTypeName(index);
                        YJReportTrack.trackItemShare("", bo.getItemId() + "", shareTypeName);
                    }
                });
            }
        }
    };

    /**
     * 商品的点击跳转详情
     */
    public BiConsumer<ItemBo, Integer> itemClickListener = new BiConsumer<ItemBo, Integer>()
    {
        @Override
        public void accept(ItemBo itemBo, Integer integer) throws Exception
        {
            int itemId = itemBo.getItemId();
            // At this point brandCounterId still means the fragment field, because the local of
            // the same name is declared below.
            ACTLaunch.getInstance().openItemBoDetail(itemId, 0, false, brandCounterId, trackTag);

            // The adapter position is 0-based; the report gets it 1-based. The string named
            // brandCounterId holds the item id.
            String position = (integer + 1) + "";
            String brandCounterId = itemId + "";
            YJReportTrack.trackSearchBusiness("7","","","","全部商品","",
                    position,brandCounterId,"");

        }
    };

    @Override
    public void lazyLoad()
    {
        // The first load uses pageIndex 0 and the default sort set in the fields.
        loadPage();
    }

    public void loadPage()
    {
        if (brandCounterId == -1)
        {
            return;
        }
        //发起请求
        presenter.loadBrandAllShopPage(brandCounterId, sortField, sortOrder, pageIndex, 10);
    }

    /**
     * 请求成功之后
     */
    @Override
    public void showShops(BrandAllShopBo bo)
    {
        // Resets the footer to Normal first, which releases the Loading guard in the scroll
        // listener; the end check below may then switch it to TheEnd.
        RecyclerViewStateUtilsMore.showFooterWithFlag(activity,
                rcv, false, 10, LoadingFooterMore.State.Normal, null, 5);
        setErrorVisibility(View.GONE);
        BrandAllShopBo.DataBean data = bo.getData();
        // A null body or a non-positive total leaves itemList, pageIndex and totalCount unchanged.
        if (data == null || data.getTotalCount() <= 0)
        {    //展示没有收获过的空页面
        } else if (!CollectionUtils.isEmpty(data.getList()))
        {
            // Page 0 means a first load or a sort change, so old rows are replaced instead of
            // appended.
            if (pageIndex == 0)
            {
                if (itemList != null && itemList.size() > 0)
                {
                    // 刷新动作
                    itemList.clear();
                }
            }
            //刷新数量
            totalCount = data.getTotalCount();
            // Advanced only when the response has rows, so the next scroll asks for the following
            // page.
            pageIndex += 1;
            if (data.getList().size() > 0)
            {
                if (itemList != null)
                {        // 刷新动作
                    itemList.addAll(data.getList());
                }
            }
            wrapperAdapter.notifyDataSetChanged();
            /**
             * 总商品数和当前请求加载到的总数一样就会显示没有更多啦
             */
            if (itemList != null)
            {
                // For example, a total of 25 after three pages of 10, 10 and 5 gives 25 <= 25, so
                // the footer shows the end.
                if (totalCount <= itemList.size())
                {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity,
                            rcv, false, totalCount, LoadingFooterMore.State.TheEnd, null,5);
                }
            }
        }

        // The empty view depends on the stored total, so a later empty response after rows were
        // loaded keeps it hidden.
        if (totalCount == 0)
        {
            //到达的页面是还没有商品的提示（Allshops总商品捕获了为0）
            setEmptyVisibility(View.VISIBLE);
        } else
        {
            setEmptyVisibility(View.GONE);
        }
    }

    /**
     * 请求失败的页面处理
     */
    @Override
    public void finishShopsLoad()
    {
        // With nothing loaded yet the whole page shows the error view. Otherwise the error goes in
        // the footer while loaded rows are still below the total.
        if (totalCount == 0)
        {
            // The empty view is hidden so it cannot sit on top of the error view.
            setErrorVisibility(View.VISIBLE);
            setEmptyVisibility(View.GONE);
        } else
        {
            if (itemList != null)
            {
                if (itemList.size() < totalCount)
                {
                    // The footer retry calls loadPage with the unchanged pageIndex, which repeats
                    // the page that failed.
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity,
                            rcv, false, totalCount, LoadingFooterMore.State.NetWorkError, new View.OnClickListener()
                            {
                                /**
                                 * 网络加载底部出错
                                 * 加载底部增加网络错误提示，点击可重新加载
                                 */
                                @Override
                                public void onClick(View v)
                                {
                                    loadPage();
                                }
                            }, 0);
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (rcv != null)
        {
            // Removes both scroll listeners, so paging is not started after the views are torn
            // down.
            rcv.clearOnScrollListeners();
        }
    }

    /**
     * Each click sets the sort field and order, resets pageIndex to 0 and asks the presenter
     * directly, so the next success replaces the whole list.
     */
    public final void bindSortListeners()
    {
        //默认排序
        CommonTools.setClickListener(btnDefult, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                applySortHighlight(btnDefult);
                //默认排序
                sortField = "item_order_id";
                sortOrder = "desc";
                //清空页码
                pageIndex = 0;
                //发起请求
                presenter.loadBrandAllShopPage(brandCounterId, sortField, sortOrder, pageIndex, 10);
            }
        });
        //利润排序
        CommonTools.setClickListener(btnProfit, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                //点击一次 状态取反
                profitDesc = !profitDesc;
                // The flag is flipped first, so the arrow drawn here already shows the direction
                // about to be requested.
                applySortHighlight(btnProfit);
                //利润排序

                sortField = "commission";

                // For example, after a default click profitDesc is false; the next commission
                // click flips it to true and sends desc.
                if (profitDesc)
                {
                    //降序
                    sortOrder = "desc";
                } else
                {
                    //升序
                    sortOrder = "asc";
                }
                //清空页码
                pageIndex = 0;
                //发起请求
                presenter.loadBrandAllShopPage(brandCounterId, sortField, sortOrder, pageIndex, 10);
            }
        });

        CommonTools.setClickListener(btnPrice, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                //点击一次 状态取反
                priceDesc = !priceDesc;
                // priceDesc keeps its earlier value across commission clicks, so returning to
                // price continues from the last price direction, flipped.
                applySortHighlight(btnPrice);
                //价格排序

                sortField = "price";

                if (priceDesc)
                {
                    //降序
                    sortOrder = "desc";
                } else
                {
                    //升序
                    sortOrder = "asc";
                }
                //清空页码
                pageIndex = 0;
                //发起请求
                presenter.loadBrandAllShopPage(brandCounterId, sortField, sortOrder, pageIndex, 10);
            }
        });
    }

    /**
     * 设置排序样式（默认、利润、价格）
     */
    public final void applySortHighlight(final View view)
    {
        // Chooses by view id: the default button, then the commission button, and any other view
        // is treated as the price button.
        if (view.getId() == R.id.btn_defult)
        {
            // Clears both directions so the next commission or price click starts from descending.
            priceDesc = false;
            profitDesc = false;

            btnDefult.setTextColor(activity.getResources().getColor(R.color.yj_market_text_C7812B));
            btnProfit.setTextColor(activity.getResources().getColor(R.color.text_666666));
            btnPrice.setTextColor(activity.getResources().getColor(R.color.text_666666));

            CommonTools.setDrawablesByFlags(btnProfit, R.drawable.brand_unselect, 0, 0, 1, 0);
            CommonTools.setDrawablesByFlags(btnPrice, R.drawable.brand_unselect, 0, 0, 1, 0);
        } else if (view.getId() == R.id.btn_profit)
        {
            btnDefult.setTextColor(activity.getResources().getColor(R.color.text_666666));
            btnProfit.setTextColor(activity.getResources().getColor(R.color.yj_market_text_C7812B));
            btnPrice.setTextColor(activity.getResources().getColor(R.color.text_666666));

            CommonTools.setDrawablesByFlags(btnPrice, R.drawable.brand_unselect, 0, 0, 1, 0);
            // A down arrow for descending and an up arrow for ascending, following the flag set
            // just before the call.
            if (profitDesc)
            {
                CommonTools.setDrawablesByFlags(btnProfit, R.drawable.brand_select_down, 0, 0, 1, 0);
            } else
            {
                CommonTools.setDrawablesByFlags(btnProfit, R.drawable.brand_select_top, 0, 0, 1, 0);
            }
        } else
        {
            btnDefult.setTextColor(activity.getResources().getColor(R.color.text_666666));
            btnProfit.setTextColor(activity.getResources().getColor(R.color.text_666666));
            btnPrice.setTextColor(activity.getResources().getColor(R.color.yj_market_text_C7812B));

            CommonTools.setDrawablesByFlags(btnProfit, R.drawable.brand_unselect, 0, 0, 1, 0);
            if (priceDesc)
            {
                CommonTools.setDrawablesByFlags(btnPrice, R.drawable.brand_select_down, 0, 0, 1, 0);
            } else
            {
                CommonTools.setDrawablesByFlags(btnPrice, R.drawable.brand_select_top, 0, 0, 1, 0);
            }
        }
    }


    /**
     * 分享来源
     *
     * @return 分享来源标识
     */
    public String getShareSource()
    {
        // Returns the tag set through setTrackTag, or an empty string when it was never set.
        return trackTag;
    }
}
