/*
 * Shows a paged list of goods for one consumer and lets an entry open a share popup. consumerId
 * and sex arrive in the bundle built by createWithArgs and read in handleArguments; initView2 then
 * registers the ShoppingAroundPresenter, sets up load-more and the adapter, and requests page 0.
 * Pages arrive in onConsumerItemsLoaded, which adds a header once and appends to goodItems, while
 * pageIndex moves forward on load-more and back on failure. An item click asks the presenter for
 * details, and onItemDataLoaded turns them into a share popup whose choices are reported for
 * tracking.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.GoodItemsFragmentAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.bo.GoodItemsBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class GoodItemsFragment extends BaseYJFragment implements ShoppingAroundContract.GetItemListByConsumerId, ShoppingAroundContract.GetItemData {

    // Join point of initView, passed to AutoPlayAspectj once the view is set up
    public static JoinPoint.StaticPart initViewJoinPoint;

    static {
        // Built once at class load; initView2 makes a fresh JoinPoint from this static part,
        // described as the execution of initView, on each call.
        Factory factory = new Factory("GoodItemsFragment.java", GoodItemsFragment.class);
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.GoodItemsFragment", "", "", "", "void"), 87);
    }

    /**
     * pageIndex starts at 0, grows through load-more and steps back when that page fails. Page 0
     * is the only page that can show the empty view.
     */
    public int consumerId, sex, pageIndex = 0;
    public ShoppingAroundPresenter presenter;
    /**
     * Passed to the adapter in initAdapter; loaded pages are appended here and the adapter is then
     * told to refresh, and this class only ever adds to the list.
     */
    public List<GoodItemsBo.itemBo> goodItems = new ArrayList<>();
    public GoodItemsFragmentAdapter adapter;
    /**
     * Package-private so GoodItemsFragment_ViewBinding in the same package can assign it; these
     * four views are null before binding and after unbind.
     */
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.iv_smooth_top)
    ImageView mIvSmoothTop;
    @BindView(R2.id.rl_empty)
    RelativeLayout mRlEmpty;
    public ItemBo itemBo;
    /**
     * Starts at -1 and is sent as text, such as "-1", with each share-platform tracking report.
     */
    public int reportPosition = -1;
    /**
     * Holds the first ';'-separated image of the loaded item; "a.jpg;b.jpg" gives "a.jpg".
     */
    public String itemImageUrl = "";
    /**
     * Cleared on the first non-empty page, so the header is added at most once however many pages
     * load.
     */
    public boolean headerPending = true;

    public static GoodItemsFragment createWithArgs(int sex, int consumerId) {
        GoodItemsFragment fragment = new GoodItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        bundle.putInt("consumerId", consumerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onConsumerItemsLoaded(GoodItemsBo bo) {
        if (bo == null) {
            return;
        }
        String updateTime = DateUtils.formatUpdateTime(bo.getUpdateTime());
        List<GoodItemsBo.itemBo> goodItemDto;
        goodItemDto = bo.getGoodItemDtoList();
        if (null == goodItemDto || goodItemDto.size() <= 0) {
            if(pageIndex == 0){
                mRlEmpty.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Header text is the self form when BoHelp reports the consumer as self, otherwise the
        // form for sex 1, for sex 2, or a neutral form for any other value such as the default 0.
        if (headerPending) {
            headerPending = false;
            View contentView = View.inflate(activity, R.layout.item_good_item_head_view, null);
            TextView tv_head = contentView.findViewById(R.id.tv_head);
            TextView tv_bottom = contentView.findViewById(R.id.tv_bottom);
            tv_bottom.setText(updateTime);
            if(BoHelp.getInstance().isFoundSelf(consumerId)){
                tv_head.setText("我周围的人都在买");
            }else{
                if(1 == sex){
                    tv_head.setText("他周围的人都在买");
                }else if (2 == sex){
                    tv_head.setText("她周围的人都在买");
                }else {
                    tv_head.setText("TA周围的人都在买");
                }
            }
            adapter.addHeaderView(contentView);
        }

        // Posts up to the first three items of this page to EventBus one by one: a page of two
        // posts items 0 and 1, a page of ten still posts only 0 to 2.
        GoodItemsBo.itemBo item = goodItemDto.get(0);
        EventBus.getDefault().post(item);
        if(goodItemDto.size() > 1){
            item = goodItemDto.get(1);
            EventBus.getDefault().post(item);
        }
        if (goodItemDto.size() > 2) {
            item = goodItemDto.get(2);
            EventBus.getDefault().post(item);
        }

        mRlEmpty.setVisibility(View.GONE);
        goodItems.addAll(goodItemDto);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onConsumerItemsFailed(int code, String message) {
        // Stepping back makes the next load-more ask for the same page: a failure on page 2 leaves
        // pageIndex 1, and load-more raises it to 2 again. Page 0 stays at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            consumerId = bundle.getInt("consumerId", 0);
            sex = bundle.getInt("sex", 0);
        }
    }

    @Override
    public void initView2() {
        // The presenter must exist before fetchGoodItems calls it, and the adapter must be bound
        // before the first page reaches onConsumerItemsLoaded. The finally block hands the join
        // point to AutoPlayAspectj even if a step throws.
        JoinPoint joinPoint = Factory.makeJP(initViewJoinPoint, this, this);
        try {
            initPresenter();
            initRefreshLayout();
            initAdapter();
            fetchGoodItems();
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_goods_rank_fragment;
    }

    @Override
    public void onItemDataLoaded(ItemBo itemBo) {
        this.itemBo = itemBo;
        String[] images;
        if(this.itemBo.getItemImgBig() != null){
            images = this.itemBo.getItemImgBig().split(";");
        }else{
            images = this.itemBo.getItemImgSmall().split(";");
        }

        if (images != null && images.length > 0) {
            this.itemImageUrl = images[0];
        }

        showSharePopup(this.itemBo);
    }

    @Override
    public void onItemDataFailed(int code, String message) {

    }

    /**
     * Copies the given item into a ShopItemBo with the shop id from Authentication and shows the
     * popup at the activity's content root. Fields are read from the parameter; this.itemBo is
     * only filled in when it was still null.
     */
    public void showSharePopup(ItemBo itemBo) {
        if (null == this.itemBo)
            this.itemBo = itemBo;
        ShopItemBo shopItemBo = new ShopItemBo();
        shopItemBo.setSubtitle(itemBo.getSubtitle());
        shopItemBo.setItemId(itemBo.getItemId());
        shopItemBo.setItemName(itemBo.getItemName());
        shopItemBo.setItemMainImg(itemBo.getItemImgSmall());
        shopItemBo.setBigImgList(itemBo.getBigImgList());
        shopItemBo.setPrice(itemBo.getItemPrice());
        shopItemBo.setShopId(Authentication.getInstance().getShopId());

        WeChatPopuWindow weChatPopuWindow = new WeChatPopuWindow(activity);
        String productUrl = itemBo.getQrImg();

        // Share image falls back in order: the QR image, then the first big image, then the plain
        // item image.
        if (TextUtils.isEmpty(productUrl)) {
            if (null != itemBo.getBigImgList() && itemBo.getBigImgList().size() > 0) {
                productUrl = itemBo.getBigImgList().get(0);
            } else {
                productUrl = itemBo.getItemImg();
            }
        }
        shopItemBo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
        shopItemBo.setShopPrice(itemBo.getItemVipPrice());

        shopItemBo.setStartTime(itemBo.getStartTime());
        shopItemBo.setTaxPrice(itemBo.getTaxPrice());
        shopItemBo.setItemChannel(itemBo.getItemChannel());
        shopItemBo.setItemCategory(itemBo.getItemCategory());
        shopItemBo.setActualPrice(itemBo.getActualPrice());
        shopItemBo.setLimitActivityId(itemBo.getLimitActivityId());
        shopItemBo.setSpikeActivityId(itemBo.getSpikeActivityId());
        shopItemBo.setUrlParams(itemBo.getUrlParams());
        weChatPopuWindow.showShopShareWithType(shopItemBo, productUrl, 2, itemBo.isNeedShare());
        weChatPopuWindow.show(CommonTools.getContentRootView(activity));
        // Type 0 is reported as leaving the share; types 4, 1 and 3 get their platform labels, and
        // any other type is reported with an empty platform name.
        weChatPopuWindow.setWeChatClickCallback(new WeChatPopuWindow.IWeChatClickCallback() {
            @Override
            public void onClick(int type, String resultText) {

                String platformName = "";
                if (4 == type) {
                    platformName = "商品二维码";

                } else if (1 == type) {
                    platformName = "微信";
                } else if (3 == type) {
                    platformName = "复制链接";
                }
                if (type == 0){
                    YJReportTrack.trackAreaOperation("9", "btn_" + "退出分享", "");
                }else {
                    YJReportTrack.trackSharePageContent("9", platformName, reportPosition + "");
                }

            }
        });
    }

    public final void initPresenter() {
        // The presenter is stored, read back and given this fragment as its view under the same
        // key 281, so its list and item callbacks land in this class.
        putPresenter(281, new ShoppingAroundPresenter(context, 281));
        presenter = getPresenter13(281, ShoppingAroundPresenter.class);
        presenter.putView(281, this);
    }

    public final void initAdapter() {
        adapter = new GoodItemsFragmentAdapter(goodItems);
        adapter.setFromPage(consumerId);
        adapter.bindToRecyclerView(mRv);
        // The Integer the adapter reports on click goes to loadItemData with two zeros; the answer
        // returns through onItemDataLoaded or onItemDataFailed.
        adapter.setClickListener(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                presenter.loadItemData(integer, 0, 0);
            }

        });
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        mRv.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        // Pull-to-refresh is off and the header has no height, so only load-more at the bottom
        // triggers fetching.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setHeaderHeight(0);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so fetchGoodItems asks for the next page;
                // onConsumerItemsFailed lowers it on error.
                pageIndex++;
                fetchGoodItems();

                // The load-more indicator closes after a fixed 2000 ms whatever the request does;
                // the null check covers unbind clearing the layout meanwhile.
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                }, 2000);
            }
        });
    }

    public final void fetchGoodItems() {
        // Requests pages of 10 items for consumerId at the current pageIndex.
        presenter.loadItemListByConsumerId(pageIndex, 10, consumerId);
    }
}
