package com.obleto.prirarix.market.activity.brand;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.hotzone.HotZoneManager;
import com.prirarix.yunjicore.hotzone.HotZoneModel;
import com.prirarix.yunjicore.hotzone.HotZoneProcessor;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.adapter.BrandListAdapter;
import com.obleto.prirarix.market.activity.brand.contract.BrandContract;
import com.obleto.prirarix.market.activity.brand.eventbo.CounterPaySuccessBo;
import com.obleto.prirarix.market.activity.brand.item.HotBrandItemView;
import com.obleto.prirarix.market.activity.brand.presenter.BrandPresenter;
import com.obleto.prirarix.market.activity.brand.view.BrandPopWindow;
import com.obleto.prirarix.market.entitys.BrandHostBo;
import com.obleto.prirarix.market.entitys.BrandSellBo;
import com.obleto.prirarix.market.entitys.BrandUnOpenListRsp;
import com.obleto.prirarix.market.entitys.CounterConfigBo;
import com.obleto.prirarix.market.entitys.HotBrandListBo;
import com.obleto.prirarix.market.entitys.MyBrandListBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;
import com.obleto.prirarix.personalized.bo.NewBrandInitResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.BrandRedDotEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class NewBrandMainFragment extends BaseYJFragment implements BrandContract.BrandMainView, BrandContract.IActBrandHostView {
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_sell_info)
    TextView tvSellInfo;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.brand_main_unopen_ly)
    RelativeLayout mUnOpenLayout;
    @BindView(R.id.brand_main_unopen_title_ly)
    RelativeLayout mUnOpenTitleContainer;
    @BindView(R.id.brand_main_unopen_tv_title)
    TextView mUnOpenTvTitle;
    @BindView(R.id.brand_main_open_layout)
    LinearLayout mOpenBrandLayout;
    @BindView(R.id.brand_main_unopen_more_tv)
    TextView mUnOpenMoreTv;
    @BindView(R.id.recyler)
    RecyclerView mChioceAndMyBrandRecyle;
    @BindView(R.id.brand_main_unopen_cutline)
    View mUnOpenCutline;
    @BindView(8224)
    LinearLayout mErrorLayout;
    @BindView(R.id.iv_backerror)
    ImageView iv_errorback;
    @BindView(R.id.iv_hot)
    ImageView iv_hot;
    @BindView(R.id.brand_main_error_ly)
    LinearLayout mErrorClickLy;
    @BindView(R.id.iv_unopen_img)
    ImageView ivUnopenImg;
    @BindView(R.id.brand_main_head_layout)
    FrameLayout mHeadOpenlayout;
    @BindView(R.id.brand_main_head_list)
    RecyclerView mHeadRecyclerview;
    @BindView(R.id.id_un_open_coordinator_layout)
    CoordinatorLayout mUnOpenCoordinatorLayout;
    @BindView(R.id.id_un_open_appbar_layout)
    AppBarLayout mUnOpenAppBarLayout;
    @BindView(R.id.id_un_open_collapse_layout)
    CollapsingToolbarLayout mUnOpenCollapseToolbar;
    @BindView(R.id.rlRoot)
    RelativeLayout brandMainRoot;

    public int pageNo = 0;
    public int pageSize = 5;
    public LoadViewHelper loadViewHelper;
    public BrandPresenter presenter;
    public WeChatPopuWindow weChatPopup;
    public int loadedCount = 0;
    public List<BrandCounterListBo> counterList;
    public List<BrandCounterListBo> popWindowList;
    public List<BrandCounterListBo> headList;
    public List<BrandCounterListBo> hotBrandList;
    public BrandListAdapter listAdapter;
    public HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    public CommonAdapter headAdapter;
    public LoadingFooterMore loadingFooter;
    public String counterIds;//已盘侍的专柜id
    public int totalCount = 0;
    public int isOpen;
    public String moreCounterImg;
    public MyBrandListBo.DataBean myBrandData;
    public View hotHeadView;//热销头部
    public CommonAdapter hotAdapter;
    public boolean statusBarInited;

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_new_brand_main;
    }

    @Override
    public void initView2() {
        if (statusBarInited == false) {
            statusBarInited = true;
            YjLog.appInfoLog("NewBrandMainFragment", "initView, 状态栏高度加载");
            SmartStatusBarUtil.addStatusBarHeightAndPadding(context, brandMainRoot);
        }

        EventBus.getDefault().register(this);
        iv_back.setVisibility(View.GONE);
        iv_errorback.setVisibility(View.GONE);
        weChatPopup = new WeChatPopuWindow(activity);
        this.hotBrandList = new ArrayList<>();
        this.counterList = new ArrayList<>();
        this.headList = new ArrayList<>();
        this.popWindowList = new ArrayList<>();
        initPresenter(1280);
    }

    @Override
    public void lazyLoad() {
        //初始化
        loadViewHelper = new LoadViewHelper(mUnOpenLayout);
        loadViewHelper.showLoadingFromContext(activity, R.string.new_loading);
        presenter.loadMyBrandList();
        presenter.loadCounterConfig();
    }

    public final void addAppBarListener() {
        mUnOpenAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset)
                        < appBarLayout.getTotalScrollRange()) {
                    int alpha = Math.abs((int) (((float) Math.abs(verticalOffset)
                            / appBarLayout.getTotalScrollRange()) * 255));
                    appBarLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    mUnOpenTitleContainer.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    mUnOpenTvTitle.setTextColor(Color.argb(alpha, 37, 37, 37));
                    mUnOpenMoreTv.setVisibility(View.GONE);
                    mUnOpenCutline.setVisibility(View.GONE);
                } else {
                    appBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mUnOpenTitleContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mUnOpenTvTitle.setTextColor(getResources().getColor(R.color.text_212121));
                    mUnOpenMoreTv.setVisibility(isOpen == 1 ? View.VISIBLE : View.GONE);
                    mUnOpenCutline.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public final void updateOpenState(int isOpen) {
        addAppBarListener();
        if (mHeadOpenlayout != null) {
            ViewGroup.LayoutParams layoutParams = mHeadOpenlayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = PhoneUtils.dpToPx(activity, isOpen == 1 ? 279.0F : 215.0F);
            mHeadOpenlayout.setLayoutParams(layoutParams);
        }
        if (isOpen == 0 ) {
            mUnOpenLayout.setVisibility(View.VISIBLE);
            mOpenBrandLayout.setVisibility(View.GONE);
            ivUnopenImg.setVisibility(View.VISIBLE);
            tvOrderInfo.setText("云集邀您成为品牌掌柜！");
            mErrorLayout.setVisibility(View.GONE);
            presenter.loadHotBrandList(counterIds);
            presenter.loadActBrandHost();

        } else if (isOpen == 1) {
            mUnOpenLayout.setVisibility(View.VISIBLE);
            mOpenBrandLayout.setVisibility(View.VISIBLE);
            ivUnopenImg.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            presenter.loadHotBrandList(counterIds);
            presenter.loadActBrandHost();
            presenter.loadBrandSell();

        } else if (isOpen == -1) {
            showErrorState();
        }

    }

    public final void initPresenter(int viewCoed) {
        this.presenter = (BrandPresenter) this.putPresenter(viewCoed, new BrandPresenter(context, viewCoed));
        this.presenter.putView(viewCoed, this);
    }

    /**
     * @param fromCache 是否从缓存取数据
     */
    public void updateDynamicNum(boolean fromCache, int labelId, int num) {
        HashMap<String, Integer> unReadMap = new HashMap<>();
        try {
            if (fromCache) {
                unReadMap = MarketPreference.getInstance8().getHashMapData("brand_discoverunreadcount", Integer.class);
            }
            if (!CollectionUtils.isEmpty(counterList)) {
                for (int i = 0; i < counterList.size(); i++) {
                    BrandCounterListBo brandCounterListBo = counterList.get(i);
                    if (brandCounterListBo.getItemType() == 0 && brandCounterListBo.getLabelId() == labelId) {
                        if (fromCache && unReadMap != null && unReadMap.containsKey("" + labelId)) {
                            brandCounterListBo.setDynamicNum(num - (unReadMap.get("" + labelId) == null ? 0 : unReadMap.get("" + labelId)));
                        } else {
                            brandCounterListBo.setDynamicNum(num);
                        }
                    }
                }
                wrapperAdapter.notifyDataSetChanged();
            }

            if (!CollectionUtils.isEmpty(headList)) {
                for (int i = 0; i < headList.size(); i++) {
                    BrandCounterListBo brandCounterListBo = headList.get(i);
                    if (brandCounterListBo.getItemType() == 0 && brandCounterListBo.getLabelId() == labelId) {
                        if (fromCache && unReadMap != null && unReadMap.containsKey("" + labelId)) {
                            brandCounterListBo.setDynamicNum(num - (unReadMap.get("" + labelId) == null ? 0 : unReadMap.get("" + labelId)));
                        } else {
                            brandCounterListBo.setDynamicNum(num);
                        }
                    }
                }
                headAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMainConfig(CounterConfigBo bo) {
        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }
        boolean success = false;
        if (bo != null && bo.getData() != null) {
            success = true;
            //未开柜底部图片
            String intersetImgUtl = bo.getData().getInterestPointImg();//未开柜兴趣点图片
            if (isOpen == 0 && !TextUtils.isEmpty(intersetImgUtl)) {
                ivUnopenImg.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImage(intersetImgUtl, ivUnopenImg);
                ivUnopenImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewBrandInitResponse.NewBrandInit newBrandInit = AppPreference.getInstance().getNewBrandInitBo();
                        if (newBrandInit != null) {
                            ACTLaunch.getInstance().openSpecialTopicById(newBrandInit.getCounterIntroSubjectId() + "");
                        }
                    }
                });
            } else {
                ivUnopenImg.setVisibility(View.GONE);
            }

            moreCounterImg = bo.getData().getMoreBrandCounterImg();
        } else {
            ivUnopenImg.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(moreCounterImg)) {
            success = false;
            moreCounterImg = "";
        }
        saveBrandInfo(success, moreCounterImg);
    }

    public final void saveBrandInfo(boolean isSuccess, String moreCounterImg) {
        SharedPreferences brandinfo = activity.getSharedPreferences("brandinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = brandinfo.edit();
        edit.putBoolean("isSuccess", isSuccess);
        edit.putString("moreBrandCounterImg", moreCounterImg);
        edit.apply();
    }

    @Override
    public void hideMainLoading() {
        YjLog.appInfoLog("NewBrandMainFragment", "loadHotBrandFaild");
        if (listAdapter != null) {
            listAdapter.setShowHeader(false);
        }
        presenter.loadBrandUnOpenList(pageNo, counterIds);
    }

    @Override
    public void showActHost(BrandHostBo bo) {
        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }
        double hotWidth = bo.getData().getHotspotConfigBo().getHotspotW();
        double hotHeight = bo.getData().getHotspotConfigBo().getHotspotH();
        double screenWidth = PhoneUtils.getScreenWidth(activity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_hot.getLayoutParams();
        layoutParams.width = (int) screenWidth;
        layoutParams.height = (int) (screenWidth / hotWidth * hotHeight);
        iv_hot.setLayoutParams(layoutParams);
        iv_hot.setVisibility(View.VISIBLE);
        ImageLoaderUtils.loadImg(bo.getData().getHotspotConfigBo().getHotspotImage(), iv_hot);
        HotZoneModel model = HotZoneProcessor.of(hotWidth, hotHeight, bo.getData().getHotspotDetailConfigBos())
                .setHandler(new HotZoneProcessor.OnDataHandleListener<BrandHostBo.DataBean.HotspotDetailConfigBosBean>() {
                    @Override
                    public HotZoneModel.HotZone<BrandHostBo.DataBean.HotspotDetailConfigBosBean> handle(BrandHostBo.DataBean.HotspotDetailConfigBosBean bean) {
                        return new HotZoneModel.HotZone<>(bean.getHotspotXPoint(), bean.getHotspotYPoint(), bean.getHotspotW(),
                                bean.getHotspotH(), bean);
                    }
                }).process();
        if (model != null) {
            HotZoneManager.create(iv_hot, model).setListener(new HotZoneManager.OnHotZoneClickListener() {
                @Override
                public void onClickBlack(View view) {
                }

                @Override
                public void onHotZoneClick(View view, HotZoneModel.HotZone zone, int position) {
                    BrandHostBo.DataBean.HotspotDetailConfigBosBean bean = (BrandHostBo.DataBean.HotspotDetailConfigBosBean) zone.getData();
                    if (bean.getHotspotType() == 1) {
                        int itemId;
                        try {
                            itemId = Integer.parseInt(bean.getHotspotContent());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            itemId = -1;
                        }
                        if (-1 != itemId) {
                            ACTLaunch.getInstance().openItemDetailById(itemId);
                        } else {
                            YjLog.appInfoLog("NewBrandMainFragment", "分会场itemId有问题");
                        }
                    } else if (bean.getHotspotType() == 2) {
                        if (!TextUtils.isEmpty(bean.getHotspotContent())) {
                            ACTLaunch.getInstance().openSpecialTopicById("" + bean.getHotspotContent());
                        }
                    } else if (bean.getHotspotType() == 3 && !TextUtils.isEmpty(bean.getHotspotContent())) {
                        ACTLaunch.getInstance().openUrlOrSubject(bean.getHotspotContent());
                    }
                }
            });
        }
    }

    @Override
    public void showHotBrands(HotBrandListBo bo) {
        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }
        YjLog.appInfoLog("NewBrandMainFragment", "loadHotBrandSuccess");
        if ((bo != null && bo.getData() != null) && (!CollectionUtils.isEmpty(bo.getData().getList()))) {
            hotBrandList.addAll(bo.getData().getList());
            if (listAdapter != null) {
                listAdapter.setShowHeader(true);
            }
            setupHotList(hotBrandList);
        } else {
            if (listAdapter != null) {
                listAdapter.setShowHeader(false);
            }
        }
        presenter.loadBrandUnOpenList(pageNo, counterIds);
    }

    @Override
    public void showMainEmpty() {
        ivUnopenImg.setVisibility(View.GONE);
        saveBrandInfo(false, "");
    }

    @Override
    public void showMainError() {
        YjLog.appInfoLog("NewBrandMainFragment", "loadChoiceListFaild, 获取精选专柜失败");
    }

    @Override
    public void onMainRefresh() {
        pageNo = 0;
        loadedCount = 0;
        counterList.clear();
        popWindowList.clear();
        headList.clear();
        hotBrandList.clear();

        loadViewHelper.restore();
        showErrorState();
    }

    @Override
    public void onMainDone() {
        setSellInfo(new BrandSellBo.DataBean());
    }

    @Override
    public void showMyBrands(MyBrandListBo bo) {
        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }
        loadedCount = 0;
        pageNo = 0;
        counterList.clear();
        popWindowList.clear();
        headList.clear();
        hotBrandList.clear();
        setupRecyclerView();
        if (bo != null && bo.getData() != null) {
            counterIds = bo.getData().getCounterIds();
            isOpen = bo.getData().getIsOpen();
            myBrandData = bo.getData();
            List<BrandCounterListBo> myBrandList = myBrandData.getBrandCounterList();
            if (isOpen == 1 && !CollectionUtils.isEmpty(myBrandList)) {
                initOpenItems(myBrandList);
                counterList.addAll(myBrandList);
                popWindowList.addAll(myBrandList);
                headList.addAll(myBrandList);
                listAdapter.setItemCount(myBrandList.size());
            }

            saveBrandPrefs(bo);
            loadAccountNickname();
            updateOpenState(isOpen);
        } else {
            showErrorState();
            loadViewHelper.restore();
            MarketPreference.getInstance8().saveInt("brand_isopen", -1);
        }
    }

    public final void loadAccountNickname() {
        new AccountInfoUtils().getCachedAccountInfo(new AccountInfoUtils.AccountBoL() {
            @Override
            public void onSuccess(AccountBo bo) {
                String nickName = null;
                if (bo != null && bo.getData() != null) {
                    nickName = bo.getData().getNickName();
                }
                if (!TextUtils.isEmpty(nickName)) {
                    tvNickName.setText("Hi," + (isOpen == 1 ? nickName + "掌柜" : nickName));
                } else {
                    tvNickName.setText("Hi,");
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                tvNickName.setText("Hi,");
            }
        });
    }

    public void saveBrandPrefs(MyBrandListBo bo) {
        /** 更新之前已开柜的key */
        if (!TextUtils.isEmpty(bo.getData().getCounterIds())) {
            List<String> newBrandList = Arrays.asList(bo.getData().getCounterIds().split(","));
            MarketPreference.getInstance8().saveBrandList(newBrandList);
        } else {
            MarketPreference.getInstance8().clearBrandList(MarketPreference.getInstance8().getBrandList());
        }
        /** 是否已开柜 */
        if (bo.getData().getIsOpen() == 0) {
            MarketPreference.getInstance8().saveInt("brand_isopen", 0);
        } else if (bo.getData().getIsOpen() == 1) {
            MarketPreference.getInstance8().saveInt("brand_isopen", 1);
        }
        /** 开关 */
        if (bo.getData().getSwitcher() == 2) {
            MarketPreference.getInstance8().saveInt("brand_switch", 2);
        } else if (bo.getData().getSwitcher() == 3) {
            MarketPreference.getInstance8().saveInt("brand_switch", 3);
        }
    }

    public final void initOpenItems(List<BrandCounterListBo> itemList) {
        HashMap<String, Integer> unReadMap = MarketPreference.getInstance8().getHashMapData("brand_discoverunreadcount", Integer.class);
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setItemType(0);
            String labelId = itemList.get(i).getLabelId() + "";
            int dynamicNum = itemList.get(i).getDynamicNum();
            if (unReadMap == null || unReadMap.isEmpty()) {
                itemList.get(i).setDynamicNum(0);
            } else {
                if (unReadMap.containsKey(labelId)) {
                    int oldCount = unReadMap.get(labelId) == null ? 0 : unReadMap.get(labelId);
                    int newNum = dynamicNum;
                    if (newNum >= oldCount) {
                        itemList.get(i).setDynamicNum(newNum - oldCount);
                    }
                }
            }

        }

    }

    @Override
    public void showUnOpenBrands(BrandUnOpenListRsp bo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if ((bo != null && bo.getData() != null) && !CollectionUtils.isEmpty(bo.getData().getList())) {
            //列表
            List<BrandCounterListBo> list = bo.getData().getList();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setItemType(1);
            }
            totalCount = bo.getData().getTotalCount();
            listAdapter.setBrandIndex(totalCount);
            //列表
            loadedCount += list.size();
            counterList.addAll(list);
            //列表头数据
            if (pageNo == 0) {
                headList.addAll(list);
            }
            wrapperAdapter.notifyDataSetChanged();
            if (!CollectionUtils.isEmpty(headList)) {
                setupHeadList(headList);
            }
        } else {
            if (!CollectionUtils.isEmpty(headList)) {
                setupHeadList(headList);
                wrapperAdapter.notifyDataSetChanged();
            } else {
                showErrorState();
            }
        }
    }


    @Override
    public void showSellBrands(BrandSellBo bo) {
        if ((bo != null && bo.getData() != null)) {
            setSellInfo(bo.getData());
        } else {
            setSellInfo(new BrandSellBo.DataBean());
        }

    }

    public void showErrorState() {
        pageNo = 0;
        loadedCount = 0;
        mUnOpenLayout.setVisibility(View.GONE);
        mOpenBrandLayout.setVisibility(View.GONE);
        ivUnopenImg.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActHostEmpty() {
        iv_hot.setVisibility(View.GONE);
    }

    public final void setSellInfo(BrandSellBo.DataBean mBrandSellBrandBo) {
        if (isOpen == 0) {
            tvOrderInfo.setText("云集邀您成为品牌掌柜！");
        } else if (isOpen == 1) {
            int dailyOrder = mBrandSellBrandBo.getDailyOrder();
            if (dailyOrder > 0) {
                tvOrderInfo.setText(Html.fromHtml(Cxt.getStr(R.string.yj_market_order_info, mBrandSellBrandBo.getMonthlyOrder(), dailyOrder)));
            } else {
                tvOrderInfo.setText(Html.fromHtml(Cxt.getStr(R.string.yj_market_order_info2, mBrandSellBrandBo.getMonthlyOrder())));
            }
            String price = CommonTools.formatDecimal(mBrandSellBrandBo.getSaleAmount());
            String profit = CommonTools.formatDecimal(mBrandSellBrandBo.getAllProfit());
            tvSellInfo.setText(Html.fromHtml(Cxt.getStr(R.string.yj_market_sell_info, mBrandSellBrandBo.getCounterNum(), price, profit)));
        }
    }

    @OnClick({R.id.brand_main_unopen_more_tv, R.id.brand_main_error_more_tv, R.id.brand_main_error_ly})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.brand_main_unopen_more_tv) {
            BrandPopWindow brandPopWindow = new BrandPopWindow(activity, popWindowList);
            brandPopWindow.showAsDropDown(v, 0, 0);
        } else if (id == R.id.brand_main_error_more_tv) {
            NewBrandInitResponse.NewBrandInit newBrandInitBo = AppPreference.getInstance().getNewBrandInitBo();
            if (newBrandInitBo != null) {
                ACTLaunch.getInstance().openSpecialTopicById(newBrandInitBo.getCounterIntroSubjectId() + "");
            }
        } else if (id == R.id.brand_main_error_ly) {
            loadViewHelper.showLoadingFromContext(activity, R.string.new_loading);
            presenter.loadMyBrandList();
        }
    }

    public final void setupHeadList(List<BrandCounterListBo> headList) {
        if (CollectionUtils.isEmpty(headList)) {
            return;
        }
        mHeadRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mHeadRecyclerview.setNestedScrollingEnabled(false);
        mHeadRecyclerview.setFocusableInTouchMode(false);
        mHeadRecyclerview.requestFocus();
        headAdapter = new CommonAdapter<BrandCounterListBo>(activity, R.layout.yj_market_head_brand_list_item, headList) {
            @Override
            public void convert(ViewHolder holder, BrandCounterListBo bo, int position) {
                RelativeLayout rlRootLayout = holder.getView(R.id.rl_brand_head_root_layout);
                TextView ivLogoReddot = holder.getView(R.id.iv_head_logo_reddot);
                ImageView ivHeadLogo = holder.getView(R.id.iv_head_brand_logo);
                ImageView ivHeadState = holder.getView(R.id.iv_head_brand_state);
                ImageView ivTranCover = holder.getView(R.id.iv_tran_cover);
                TextView ivHeadPrice = holder.getView(R.id.iv_head_brand_money);

                if (position == 0) {
                    rlRootLayout.setBackgroundResource(headList.size() == 1 ? R.drawable.yj_market_logo_onlyone_shadow : R.drawable.yj_market_logo_left_shadow);
                } else {
                    if (headList.size() == position + 1) {
                        rlRootLayout.setBackgroundResource(R.drawable.yj_market_logo_right_shadow);
                    } else {
                        rlRootLayout.setBackgroundResource(R.drawable.yj_market_logo_middle_shadow);
                    }
                }

                ImageLoaderUtils.setImageDefault(bo.getBrandLogo(), ivHeadLogo, R.drawable.brand_placeholder_120_120);
                if (bo.getItemType() == 0) {
                    ivHeadState.setBackgroundResource(R.drawable.yj_market_open_icon);
                    ivHeadPrice.setVisibility(View.GONE);
                    ivTranCover.setVisibility(View.GONE);
                    if (bo.getDynamicNum() > 0) {
                        ivLogoReddot.setVisibility(View.VISIBLE);
                        int left = -20;
                        if (bo.getDynamicNum() >= 10 && bo.getDynamicNum() <= 99) {
                            left = -25;
                        } else if (bo.getDynamicNum() > 99) {
                            left = -30;
                        }
                        PhoneUtils.setViewMargins(ivLogoReddot, PhoneUtils.dpToPx(activity, left), PhoneUtils.dpToPx(activity, 5.0F), 0, 0);
                        ivLogoReddot.setText(bo.getDynamicNum() > 99 ? "99+" : bo.getDynamicNum() + "");
                    } else {
                        ivLogoReddot.setVisibility(View.GONE);
                    }
                } else {
                    ivHeadState.setBackgroundResource(R.drawable.yj_market_unopen_icon);
                    ivHeadPrice.setVisibility(View.VISIBLE);
                    ivTranCover.setVisibility(View.VISIBLE);
                    ivLogoReddot.setVisibility(View.GONE);
                    if (bo.getPayStatus() == 0) {
                        ivHeadPrice.setText(CommonTools.formatDecimal(bo.getSmallPackageItemPrice()) + "元开通");
                    } else {
                        ivHeadPrice.setText("免费开通");
                    }
                }

                ivHeadLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YJReportTrack.trackEnterShoppeDefault("1", (position + 1) + "", bo.getBrandCounterId() + "");
                        ACT_BrandDetails.start(activity, bo.getBrandCounterId(), 1, 6001);
                    }
                });
            }
        };
        mHeadRecyclerview.setAdapter(headAdapter);

    }

    public final void setupHotList(List<BrandCounterListBo> hotList) {
        hotHeadView = LayoutInflater.from(activity).inflate(R.layout.yj_market_new_brand_hot_head_layout, mChioceAndMyBrandRecyle, false);
        RecyclerView recyclerView = hotHeadView.findViewById(R.id.hot_recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        hotAdapter = new CommonAdapter<BrandCounterListBo>(activity, R.layout.yj_market_new_brand_hot_item, hotList) {
            @Override
            public void convert(ViewHolder holder, BrandCounterListBo bo, int position) {
                HotBrandItemView view = new HotBrandItemView(activity, holder);
                view.bind(bo, position, hotList.size(), 0, true, true);
            }
        };
        recyclerView.setAdapter(hotAdapter);
        wrapperAdapter.addHeaderView(hotHeadView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6000 && data != null) {
            List<BrandCounterListBo> sortBoList = (List<BrandCounterListBo>) data.getSerializableExtra("sortBoList");
            if (!CollectionUtils.isEmpty(sortBoList)) {
                if (!CollectionUtils.isEmpty(popWindowList)) {
                    popWindowList.clear();
                    popWindowList.addAll(sortBoList);
                }
                if (!CollectionUtils.isEmpty(counterList)) {
                    for (int i = counterList.size() - 1; i >= 0; i--) {
                        if (counterList.get(i).getItemType() == 0) {
                            counterList.remove(counterList.get(i));
                        }
                    }
                    counterList.addAll(0, sortBoList);
                    wrapperAdapter.notifyDataSetChanged();
                }

                if (!CollectionUtils.isEmpty(headList)) {
                    for (int i = headList.size() - 1; i >= 0; i--) {
                        if (headList.get(i).getItemType() == 0) {
                            headList.remove(headList.get(i));
                        }
                    }
                    headList.addAll(0, sortBoList);
                    headAdapter.notifyDataSetChanged();
                }

            }
        }

        if (requestCode == 6001 && data != null) {
            int num = data.getIntExtra("count", 0);
            int labelId = data.getIntExtra("labelId", 0);
            updateDynamicNum(true, labelId, num);
        }
    }

    public final void setupRecyclerView() {
        mChioceAndMyBrandRecyle.setLayoutManager(new LinearLayoutManager(mChioceAndMyBrandRecyle.getContext()));
        // avoid stacking the same listener on every reload
        mChioceAndMyBrandRecyle.removeOnScrollListener(scrollListener);
        mChioceAndMyBrandRecyle.addOnScrollListener(scrollListener);
        listAdapter = new BrandListAdapter(activity, counterList, weChatPopup);
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(listAdapter);
        mChioceAndMyBrandRecyle.setAdapter(wrapperAdapter);
        loadingFooter = new LoadingFooterMore(activity);
        //设置默认的loadingView view
        RecyclerViewUtils.addFooterView(mChioceAndMyBrandRecyle, loadingFooter);
    }


    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View currentView) {
            pageNo++;
            if (loadedCount < totalCount) {
                RecyclerViewStateUtilsMore.setFooterState(mChioceAndMyBrandRecyle, LoadingFooterMore.State.Loading);
                presenter.loadBrandUnOpenList(pageNo, counterIds);
            } else {
                RecyclerViewStateUtilsMore.showFooterInternal(activity, mChioceAndMyBrandRecyle, true, pageSize, LoadingFooterMore.State.TheEnd, null, 8, true);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YjLog.appInfoLog("NewBrandMainFragment", "onDestroyView");
        statusBarInited = false;
        EventBus.getDefault().unregister(this);
        if (weChatPopup != null) {
            if (weChatPopup.isShowing()) {
                weChatPopup.dismiss();
            }
            weChatPopup = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(CounterPaySuccessBo successBo) {
        if (presenter != null && successBo != null) {
            if (successBo.getSuccess()) {
                if (mUnOpenAppBarLayout != null) {
                    mUnOpenAppBarLayout.setExpanded(true);
                }
                presenter.loadMyBrandList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRedHotState(BrandRedDotEventBo event) {
        if (event != null) {
            updateDynamicNum(false, event.labelId, 0);
        }
    }


}
