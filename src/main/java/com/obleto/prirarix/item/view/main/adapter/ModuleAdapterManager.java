/*
 * Keeps a vlayout DelegateAdapter's module adapters in step with a list of module descriptions.
 * setModules copies the list and sends each entry by its moduleType to an add method. That method
 * parses the entry's JSON resourceData with GsonUtils, then updates the matching adapter in place,
 * creates one and adds it to both the shared adapters list and the delegate, or removes it. After
 * the pass, removeStaleModules drops adapters that the new list no longer backs. The delegate is
 * then rebuilt from the adapters list, with HomeItemAdapter put back last. setMallSkin and
 * setCtaModuleCallback only affect modules handled by later setModules calls.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
import com.obleto.prirarix.item.bo.NewPeopleBo;
import com.obleto.prirarix.item.bo.RubiksCubeBo;
import com.obleto.prirarix.item.bo.TodayHotStyleBo;
import com.obleto.prirarix.item.bo.main.HeadlinesBo;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.item.db.MallSkinVO;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;
import com.obleto.prirarix.personalized.bo.ExplosiveMoneyBo;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.utils.GrayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 模块运营
 */

public class ModuleAdapterManager {

    private Context context;
    /**
     * Shared with the caller through the constructor. Every add and remove path changes both this
     * list and delegateAdapter, and setModules rebuilds the delegate from this list, so the two
     * must stay in agreement.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;
    private HomeBannerAdapter bannerAdapter;
    private HomeCtaAdapter ctaAdapter;
    private HomePitPositionAdapter pitPositionAdapter;
    private HomeExplosiveAdapter explosiveAdapter;
    private AbstractNewPeopleAdapter newPeopleAdapter;
    private HomeHeadlinesAdapter headlinesAdapter; // 头条
    private TodayHotStyleAdapter todayHotStyleAdapter;           // 今日热款
    /**
     * Hot zone and rubiks cube modules can appear several times, so these keep one adapter per
     * moduleId rather than a single field.
     */
    private List<HomeHotZoneAdapter> hotZoneAdapters = new ArrayList<>();
    private List<HomeRubiksCubeAdapter> rubiksCubeAdapters = new ArrayList<>();
    /**
     * Copy of the last list given to setModules, plus an appended type-9 entry.
     * removeMissingTypes, hasCtaModule and getCtaModuleId read it.
     */
    private List<HomeModuleBo.ModuleBo> moduleBos = new ArrayList<>();
    /**
     * Module ids seen during the current setModules pass. They are cleared at the start of each
     * pass and read by removeUnlistedAdapters to find adapters whose module has gone.
     */
    private List<Integer> hotZoneModuleIds = new ArrayList<>();
    private List<Integer> rubiksCubeModuleIds = new ArrayList<>();
    /**
     * Passed to HomeBannerAdapter when it is created.
     */
    private int gridSpan;
    /**
     * Chooses whether each banner's image URL comes from its bannerImg or its freshImg.
     */
    private boolean useBannerImage;
    private String pageKey;

    private HomeHotZoneAdapter hotZoneAdapter;
    /**
     * Replaced on every successful CTA parse, and kept when the CTA adapter is later removed.
     */
    private NewActivityCTABo newActivityCta;
    private CtaModuleCallback ctaModuleCallback;

    private HomeModuleBo.ModuleBo newPeopleModuleBo;
    private HomeModuleBo.ModuleBo hotspotModuleBo;
    /**
     * Set only by addHotZone for hotspotType 3 when the GrayUtils check returns false. Nothing in
     * this class clears it.
     */
    private HomeModuleBo.ModuleBo grayHotZoneModuleBo;
    private String bannerTag;
    /**
     * Read by addPitPosition. A skin set after setModules takes effect on the next pass.
     */
    private MallSkinVO mallSkin;
    private String pitPositionTag;

    public ModuleAdapterManager(String pageKey,Context context, List<DelegateAdapter.Adapter> adapters, DelegateAdapter delegateAdapter, int gridSpan, boolean useBannerImage) {
        this.context = context;
        this.adapters = adapters;
        this.delegateAdapter = delegateAdapter;
        this.pageKey = pageKey;
        this.gridSpan = gridSpan;
        this.useBannerImage = useBannerImage;
    }

    public AbstractNewPeopleAdapter getNewPeopleAdapter() {
        return newPeopleAdapter;
    }

    /**
     * A null list returns at once and leaves all adapters and stored modules as they were.
     */
    public void setModules(List<HomeModuleBo.ModuleBo> moduleBos) {
        if (moduleBos == null) return;
        this.moduleBos.clear();
        this.moduleBos.addAll(moduleBos);
        // The id lists are cleared so that stale detection sees only the ids recorded in this
        // pass.
        hotZoneModuleIds.clear();
        rubiksCubeModuleIds.clear();
        // An extra module of type 9 is appended after the caller's entries. No branch in the loop
        // matches 9, so it creates no adapter, but it stays in moduleBos for the lookups.
        HomeModuleBo.ModuleBo bo = new HomeModuleBo.ModuleBo();
        bo.setModuleType(9);
        this.moduleBos.add(bo);
        // The loop index becomes each adapter's sort value, counted after any earlier entries. For
        // example, a list of [banner, cta] gives the banner sort 0 and the CTA sort 1.
        for (int i = 0; i < this.moduleBos.size(); i++) {
            HomeModuleBo.ModuleBo moduleBo = this.moduleBos.get(i);
            // Each module has its own try block. A failing module, for example one that throws
            // while parsing, is logged with its index and its JSON, and the loop moves on to the
            // next module.
            try {
                if (moduleBo.getModuleType() == 1) {
                    addBanner(i, moduleBo.getResourceData(),moduleBo.getBottomLineType());
                } else if (moduleBo.getModuleType() == 2) {
                    addCta(i, moduleBo.getResourceData(),moduleBo.getBottomLineType());
                } else if (moduleBo.getModuleType() == 3) {
                    addPitPosition(i,moduleBo);
                } else if (moduleBo.getModuleType() == 4) {
                    addRubiksCube(i, moduleBo);
                } else if (moduleBo.getModuleType() == 5) {
                    addHotZone(i, moduleBo);
                } else if (moduleBo.getModuleType() == 6 || moduleBo.getModuleType() == 10) {
                    // 类型 6、10 在这里不处理
                } else if (moduleBo.getModuleType() == 7) {
                    addExplosive(i, moduleBo);

                } else if (moduleBo.getModuleType() == 8) {
                    addNewPeople(i, moduleBo);
                }else if (moduleBo.getModuleType() == 11) {
                    addHeadlines(i, moduleBo);
                } else if (moduleBo.getModuleType() == 12) {
                    addTodayHotStyle(i, moduleBo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e("ModuleAdapterManager","position:" + i + " log:" + GsonUtils.getInstance().toJson(moduleBo));
            }
        }
        // 判断老的模块，以及是否有对应的需要删除
        removeStaleModules();
        // HomeItemAdapter is looked up before clear() empties the delegate, and is then added back
        // after the module adapters so it sits last.
        HomeItemAdapter homeItemAdapter = findAdapterByType(HomeItemAdapter.class);
        delegateAdapter.clear();
        // The delegate takes the adapters list in its list order. That is insertion order: reused
        // adapters keep their place and new ones go to the end, whatever their sort value.
        delegateAdapter.setAdapters(adapters);
        if (homeItemAdapter != null) {
            delegateAdapter.addAdapter(homeItemAdapter);
        }
        // Adapters that were updated in place get no notify of their own, so this final notify
        // refreshes them too.
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * 今日热款
     * @param sort
     * @param moduleBo
     */
    private void addTodayHotStyle(int sort, HomeModuleBo.ModuleBo moduleBo) {
        if (context == null || moduleBo == null) {
            return;
        }

        TodayHotStyleBo todayHotStyleBo = GsonUtils.getInstance().fromJson(moduleBo.getResourceData(), TodayHotStyleBo.class);
        if (todayHotStyleBo != null && todayHotStyleBo.getItemList() != null && todayHotStyleBo.getItemList().size() >= 3) {
            todayHotStyleBo.setBottomLineType(moduleBo.getBottomLineType());
            todayHotStyleBo.setModuleName(moduleBo.getModuleName());
            if (todayHotStyleAdapter == null) {
                todayHotStyleAdapter = new TodayHotStyleAdapter(context,todayHotStyleBo);
                adapters.add(todayHotStyleAdapter);
                delegateAdapter.addAdapter(todayHotStyleAdapter);
            } else {
                todayHotStyleAdapter.getDatas().clear();
                todayHotStyleAdapter.getDatas().add(todayHotStyleBo);

            }
            todayHotStyleAdapter.setSortType(sort);
            delegateAdapter.notifyDataSetChanged();
        }else {
            removeAdapter(todayHotStyleAdapter);
            todayHotStyleAdapter = null;
        }


    }


    @SuppressWarnings("unchecked")
    public <T> T findAdapterByType(Class<T> type) {
        for (int i = delegateAdapter.getAdaptersCount() - 1; i >= 0; i--) {
            DelegateAdapter.Adapter adapter = delegateAdapter.findAdapterByIndex(i);
            if (type.isInstance(adapter)) {
                return (T) adapter;
            }
        }
        return null;
    }


    /**
     * Empty data, a JsonSyntaxException or an empty list each remove the banner. Otherwise the
     * single banner adapter is updated in place or created. The module's width and height come
     * from the first banner only.
     */
    private void addBanner(int sort, String resourceData,int bottomLineType) {

        if (TextUtils.isEmpty(resourceData)) {
            removeBanner();
            return;
        }
        Type type = new TypeToken<List<ItemBannerInfo>>(){}.getType();

        List<ItemBannerInfo> bannerInfos = null;
        try {
            bannerInfos = (List<ItemBannerInfo>) GsonUtils.getInstance().fromJson(resourceData, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (bannerInfos != null && bannerInfos.size() > 0) {
            // Each banner's image URL is copied from one of two source fields before the adapter
            // sees it, so every banner uses the same field.
            for (ItemBannerInfo info : bannerInfos) {
                if (useBannerImage) {
                    info.setImageUrl(info.getBannerImg());
                } else {
                    info.setImageUrl(info.getFreshImg());
                }
            }
            BannerManageResponse module = new BannerManageResponse();
            module.setBottomLineType(bottomLineType);
            module.setData(bannerInfos);
            module.setMallWidth(bannerInfos.get(0).getImgWidth());
            module.setMallHight(bannerInfos.get(0).getImgHeight());
            if (bannerAdapter != null) {
                bannerAdapter.getDatas().clear();
                bannerAdapter.getDatas().add(module);
                bannerAdapter.setSortType(sort);
                // The reuse path passes the new list through updateBanners as well as replacing
                // the adapter's data. The background image is set again from bannerTag in both
                // paths.
                bannerAdapter.updateBanners(bannerInfos, module);
                bannerAdapter.setBackgroundImg(bannerTag);
            } else {
                bannerAdapter = new HomeBannerAdapter(context, module, gridSpan, useBannerImage, true);
                bannerAdapter.setSortType(sort);
                bannerAdapter.setBackgroundImg(bannerTag);
                adapters.add(bannerAdapter);
                delegateAdapter.addAdapter(bannerAdapter);
                delegateAdapter.notifyDataSetChanged();
            }
        } else {
            removeBanner();
        }

    }

    /**
     * Parses a single ActivityBo and wraps it with refresh set to true. The adapter exists only
     * while the activity switch is on. The callback fires after every successful parse, even when
     * the switch is off and the adapter is removed, but not for empty data or a null parse.
     */
    private void addCta(int sort, String resourceDatas,int bottomLineType) {

        if (TextUtils.isEmpty(resourceDatas)) {
            removeCta();
            return;
        }
        NewActivityCTABo.ActivityBo activityBo = GsonUtils.getInstance().fromJson(resourceDatas, NewActivityCTABo.ActivityBo.class);
        if (activityBo != null) {
            newActivityCta = new NewActivityCTABo(activityBo);
            newActivityCta.setBottomLineType(bottomLineType);
            newActivityCta.setRefresh(true);
            if (newActivityCta.getActivitySwitch()) {
                if (ctaAdapter != null) {
                    ctaAdapter.getDatas().clear();
                    ctaAdapter.getDatas().add(newActivityCta);
                    ctaAdapter.setSortType(sort);
                } else {
                    ctaAdapter = new HomeCtaAdapter(context, newActivityCta);
                    ctaAdapter.setSortType(sort);
                    adapters.add(ctaAdapter);
                    delegateAdapter.addAdapter(ctaAdapter);
                    delegateAdapter.notifyDataSetChanged();
                }
            } else {//入口关闭 直接去除
                removeCta();
            }
            if (ctaModuleCallback != null) {
                ctaModuleCallback.onActivityCtaChanged(newActivityCta);
            }
        } else {
            removeCta();
        }

    }





    /**
     * Builds a ChannelPitPositionBo from the parsed ChannelBo. The adapter is updated or created
     * in the same way as the banner, with the item list rebuilt from getConvertData and the source
     * set from pitPositionTag.
     */
    private void addPitPosition(int sort, HomeModuleBo.ModuleBo pitPositionBo) {
        if (TextUtils.isEmpty(pitPositionBo.getResourceData())) {
            removePitPosition();
            return;
        }

        ChannelPitPositionBo.ChannelBo strategy = GsonUtils.getInstance().fromJson(pitPositionBo.getResourceData(), ChannelPitPositionBo.ChannelBo.class);
        if (strategy != null) {
            ChannelPitPositionBo channelPitPositionBo = new ChannelPitPositionBo(strategy, 0);
            channelPitPositionBo.setBottomLineType(pitPositionBo.getBottomLineType());

            // 设置皮肤相关
            ChannelPitPositionBo.ChannelBo channelBo = channelPitPositionBo.getData();
            // With a skin set, its background URL and colours are copied in. Without one, all four
            // are set to null, so colours from an earlier skin do not carry over into this pass.
            if (channelBo != null && mallSkin != null) {
                channelBo.setBackgroundUrl(mallSkin.getPitBackground());
                channelBo.setCaptionColor(mallSkin.getPitTitleColour());
                channelBo.setScrollBackgroundColor(mallSkin.getPitScrollBackgroundColour());
                channelBo.setScrollColor(mallSkin.getPitScrollColour());
            }else if (channelBo != null){
                channelBo.setBackgroundUrl(null);
                channelBo.setCaptionColor(null);
                channelBo.setScrollBackgroundColor(null);
                channelBo.setScrollColor(null);
            }
            if (pitPositionAdapter != null) {
                pitPositionAdapter.getDatas().clear();
                pitPositionAdapter.getDatas().add(channelPitPositionBo);
                pitPositionAdapter.setItems(channelPitPositionBo.getConvertData());
                pitPositionAdapter.setSortType(sort);
                pitPositionAdapter.setSource(pitPositionTag);
            } else {
                pitPositionAdapter = new HomePitPositionAdapter(true,context, channelPitPositionBo);
                pitPositionAdapter.setSortType(sort);
                pitPositionAdapter.setSource(pitPositionTag);
                adapters.add(pitPositionAdapter);
                delegateAdapter.addAdapter(pitPositionAdapter);
                delegateAdapter.notifyDataSetChanged();
            }
        } else {
            removePitPosition();
        }
    }


    /**
     * 添加魔方广告 逻辑比较复杂了
     *
     * @param sort
     * @param rubiksCubeBo
     */
    private void addRubiksCube(int sort, HomeModuleBo.ModuleBo rubiksCubeBo) {
        // The id is recorded before the empty check, so removeUnlistedAdapters treats this module
        // as still listed. In the empty case the matching adapter is removed here instead.
        rubiksCubeModuleIds.add(rubiksCubeBo.getModuleId());
        if (TextUtils.isEmpty(rubiksCubeBo.getResourceData())) {
            // 移除模块
            List<HomeRubiksCubeAdapter> adapters = new ArrayList<>();
            adapters.addAll(rubiksCubeAdapters);
            for (HomeRubiksCubeAdapter rubiksCubeAdapter : adapters) {
                // Each adapter is matched through its first data item. The update paths in this
                // class clear the data and add exactly one item.
                RubiksCubeBo rubiksCubeBo1 = (RubiksCubeBo) rubiksCubeAdapter.getDatas().get(0);
                if (rubiksCubeBo1 != null && rubiksCubeBo.getModuleId() == rubiksCubeBo1.getModuleId()) {
                    removeRubiksCube(rubiksCubeAdapter);
                    break;
                }
            }

            return;
        }

        // Both resourceData and uniqueData are parsed. The layoutValue string inside the result is
        // parsed again below into rows of LayoutValue.
        RubiksCubeBo rubiksCubeBo1 = GsonUtils.getInstance().fromJson(rubiksCubeBo.getResourceData(), RubiksCubeBo.class);
        RubiksCubeBo.UniqueBo uniqueBo = GsonUtils.getInstance().fromJson(rubiksCubeBo.getUniqueData(), RubiksCubeBo.UniqueBo.class);
        rubiksCubeBo1.setUniqueBo(uniqueBo);
        rubiksCubeBo1.setBottomLineType(rubiksCubeBo.getBottomLineType());
        rubiksCubeBo1.setModuleId(rubiksCubeBo.getModuleId());
        rubiksCubeBo1.setModuleName(rubiksCubeBo.getModuleName());
        if (rubiksCubeBo1 != null) {
            Type layoutType = new TypeToken<List<List<RubiksCubeBo.LayoutValue>>>() {
            }.getType();
            rubiksCubeBo1.setLayoutValues((List<List<RubiksCubeBo.LayoutValue>>) GsonUtils.getInstance().fromJson(rubiksCubeBo1.getLayoutValue(), layoutType));
            // The moduleId decides between refreshing the existing adapter for that module and
            // creating a new adapter with its own view type.
            int index = indexOfRubiksCube(rubiksCubeBo1);
            if (index != -1) {
                HomeRubiksCubeAdapter adapter = rubiksCubeAdapters.get(index);
                adapter.getDatas().clear();
                adapter.getDatas().add(rubiksCubeBo1);
                adapter.refresh(rubiksCubeBo1);
                adapter.setSortType(sort);
            } else {
                HomeRubiksCubeAdapter adapter = new HomeRubiksCubeAdapter(this.context, rubiksCubeBo1);
                adapter.setViewType(nextRubiksViewType());
                adapter.setSortType(sort);
                adapters.add(adapter);
                rubiksCubeAdapters.add(adapter);
                delegateAdapter.addAdapter(adapter);
                delegateAdapter.notifyDataSetChanged();
            }
        } else {
            KLog.e("initHotZoneModule 解析数据失败");
        }
    }

    /**
     * 移除魔方广告
     *
     * @param rubiksCubeAdapter
     */
    private void removeRubiksCube(HomeRubiksCubeAdapter rubiksCubeAdapter) {
        try {
            if (rubiksCubeAdapter != null && adapters != null && hotZoneAdapters != null && delegateAdapter != null) {
                adapters.remove(rubiksCubeAdapter);
                rubiksCubeAdapters.remove(rubiksCubeAdapter);
                delegateAdapter.removeAdapter(rubiksCubeAdapter);
                delegateAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts from the RUBIKS_CUBE value and moves past the highest type already in use. For
     * example, with base B and adapters holding B and B+1, the result is B+2; with no adapters it
     * is B. Gaps left by removed adapters are not reused.
     */
    private int nextRubiksViewType() {
        int type = ItemViewType.RUBIKS_CUBE.getValue();
        for (HomeRubiksCubeAdapter item : rubiksCubeAdapters) {
            if (item.getItemViewType(0) >= type) {
                type = item.getItemViewType(0) + 1;
            }
        }
        return type;
    }

    /**
     * Matches by moduleId against each adapter's first data item, and returns -1 for a null bo, no
     * adapters, or no match.
     */
    private int indexOfRubiksCube(RubiksCubeBo bo) {
        if (rubiksCubeAdapters.size() > 0 && bo != null) {
            for (int i = 0; i < rubiksCubeAdapters.size(); i++) {
                RubiksCubeBo item = (RubiksCubeBo) rubiksCubeAdapters.get(i).getDatas().get(0);
                if (item != null && bo.getModuleId() == item.getModuleId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Both JSON fields are parsed before any check. hotspotType 3 returns early without recording
     * the id, so removeUnlistedAdapters then drops any adapter still shown for that module.
     */
    private void addHotZone(final int sort, final HomeModuleBo.ModuleBo hotzoneBo) {
        HontZoneBo.DataBean dataBean = GsonUtils.getInstance().fromJson(hotzoneBo.getResourceData(), HontZoneBo.DataBean.class);
        HontZoneBo.UniqueBo uniqueBo = GsonUtils.getInstance().fromJson(hotzoneBo.getUniqueData(), HontZoneBo.UniqueBo.class);
        //如果是拼团热区
        if (uniqueBo != null && uniqueBo.getHotspotType() == 3 ){
            // The module is remembered only when the GrayUtils check is false. In either case no
            // adapter is built here.
            if (!GrayUtils.getInstance().isNotNeverVersion()) {
                grayHotZoneModuleBo = hotzoneBo;
            }
            return;
        }
        // The id is recorded before the empty check so that removeUnlistedAdapters keeps the
        // module's adapter. In the empty case the matching adapter is removed directly below.
        hotZoneModuleIds.add(hotzoneBo.getModuleId());
        if (TextUtils.isEmpty(hotzoneBo.getResourceData())) {
            // 移除模块
            List<HomeHotZoneAdapter> adapters = new ArrayList<>();
            adapters.addAll(hotZoneAdapters);
            for (HomeHotZoneAdapter hotZoneAdapter : adapters) {
                HontZoneBo hotZoneBo = (HontZoneBo) hotZoneAdapter.getDatas().get(0);
                if (hotZoneBo != null && hotzoneBo.getModuleId() == hotZoneBo.getModuleId()) {
                    removeHotZone(hotZoneAdapter);
                    break;
                }
            }
            return;

        }
        if (uniqueBo != null) {
            uniqueBo.setModuleName(hotzoneBo.getModuleName());
            // A hotspotType of 1 makes this module the one returned by getHotspotModuleBo.
            if (uniqueBo.getHotspotType() == 1) {
                hotspotModuleBo = hotzoneBo;
            }
        }
        if (dataBean != null) {
            dataBean.setUniqueBo(uniqueBo);
            HontZoneBo hontZoneBo = new HontZoneBo(hotzoneBo.getModuleId(), dataBean);
            hontZoneBo.setBottomLineType(hotzoneBo.getBottomLineType());
            // The countdown is hidden on every new HontZoneBo before it reaches the adapter.
            if (hontZoneBo.getData().getCountdownAppResponse() != null){
                hontZoneBo.getData().getCountdownAppResponse().setShow(false);
            }
            // An existing adapter for the same moduleId gets the new data and reloadImage.
            // Otherwise a new adapter is created with the next hot zone view type.
            int index = indexOfHotZone(hontZoneBo);
            if (index != -1) {
                HomeHotZoneAdapter adapter = hotZoneAdapters.get(index);
                adapter.getDatas().clear();
                adapter.getDatas().add(hontZoneBo);
                adapter.reloadImage(hontZoneBo);
                adapter.setSortType(sort);
            } else {
                HomeHotZoneAdapter adapter = new HomeHotZoneAdapter(this.context, hontZoneBo);
                adapter.setViewType(nextHotZoneViewType());
                adapter.setSortType(sort);
                adapters.add(adapter);
                hotZoneAdapters.add(adapter);
                delegateAdapter.addAdapter(adapter);
                delegateAdapter.notifyDataSetChanged();
            }
        } else {
            KLog.e("initHotZoneModule 解析数据失败");
        }

    }

    /**
     * Returns the position in the shared adapters list, not in the delegate. It returns -1 for a
     * null adapter, an empty list, or an adapter not present.
     */
    public int indexOfAdapter(DelegateAdapter.Adapter adapter) {
        if (adapters != null && adapters.size() > 0 && adapter != null) {
            return adapters.indexOf(adapter);
        }
        return -1;
    }


    /**
     * Same scheme as nextRubiksViewType, starting from the HOT_ZONE value. For example, with base
     * H and an adapter holding H+2, the result is H+3.
     */
    private int nextHotZoneViewType() {
        int type = ItemViewType.HOT_ZONE.getValue();
        for (HomeHotZoneAdapter item : hotZoneAdapters) {
            if (item.getItemViewType(0) >= type) {
                type = item.getItemViewType(0) + 1;
            }
        }
        return type;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface MainVersion {
    }



    /**
     * 头条
     * @param sort
     * @param moduleBo
     */
    private void addHeadlines(int sort, HomeModuleBo.ModuleBo moduleBo) {
        if (context == null) {
            return;
        }

        HeadlinesBo headlinesBo = GsonUtils.getInstance().fromJson(moduleBo.getResourceData(), HeadlinesBo.class);
        if (headlinesBo != null) {
            if (headlinesAdapter == null) {
                headlinesAdapter = new HomeHeadlinesAdapter(context,headlinesBo);
                adapters.add(headlinesAdapter);
                delegateAdapter.addAdapter(headlinesAdapter);
            } else {
                headlinesAdapter.getDatas().clear();
                headlinesAdapter.getDatas().add(headlinesBo);

            }
            headlinesAdapter.setSortType(sort);
            delegateAdapter.notifyDataSetChanged();
        }else {
            removeAdapter(headlinesAdapter);
            headlinesAdapter = null;
        }


    }
    /**
     * Removes the adapter from both the list and the delegate. The caller must null its own field
     * afterwards, as the headline and today-hot-style paths do.
     */
    private void removeAdapter(BaseLinearAdapter adapter){
        if (adapter == null || adapters == null || delegateAdapter == null) {
            return;
        }
        adapters.remove(adapter);
        delegateAdapter.removeAdapter(adapter);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * The uniqueData parse is attached as it comes, even when it is null. The adapter is updated
     * in place or created in the same way as the CTA.
     */
    private void addExplosive(int sort, HomeModuleBo.ModuleBo explosiveBo) {
        if (TextUtils.isEmpty(explosiveBo.getResourceData())) {
            removeExplosive();
            return;
        }
        ExplosiveMoneyBo explosive = GsonUtils.getInstance().fromJson(explosiveBo.getResourceData(), ExplosiveMoneyBo.class);
        ExplosiveMoneyBo.UniqueBo uniqueBo = GsonUtils.getInstance().fromJson(explosiveBo.getUniqueData(), ExplosiveMoneyBo.UniqueBo.class);
        if (explosive != null) {
            explosive.setBottomLineType(explosiveBo.getBottomLineType());
            explosive.setUniqueBo(uniqueBo);
            if (explosiveAdapter != null) {
                explosiveAdapter.getDatas().clear();
                explosiveAdapter.getDatas().add(explosive);
                explosiveAdapter.setSortType(sort);
            } else {
                explosiveAdapter = new HomeExplosiveAdapter(context, explosive);
                explosiveAdapter.setSortType(sort);
                adapters.add(explosiveAdapter);
                delegateAdapter.addAdapter(explosiveAdapter);
                delegateAdapter.notifyDataSetChanged();
            }
        } else {
            removeExplosive();
        }

    }

    /**
     * The module description is stored as soon as the parse succeeds, even when fewer than three
     * items then remove the adapter. For example, two items store the description and remove the
     * adapter.
     */
    private void addNewPeople(int sort, HomeModuleBo.ModuleBo newPeopleBo) {
        if (TextUtils.isEmpty(newPeopleBo.getResourceData())) {
            removeNewPeople();
            return;
        }
        NewPeopleBo newPeopleBo1 = GsonUtils.getInstance().fromJson(newPeopleBo.getResourceData(), NewPeopleBo.class);
        if (newPeopleBo1 != null) {
            this.newPeopleModuleBo = newPeopleBo;
            if (CollectionUtils.isEmpty(newPeopleBo1.getNewerIndexItemList()) || newPeopleBo1.getNewerIndexItemList().size() < 3) {
                removeNewPeople();
                return;
            }
            newPeopleBo1.setBottomLineType(newPeopleBo.getBottomLineType());

            if (newPeopleAdapter != null) {
                newPeopleAdapter.getDatas().clear();
                newPeopleAdapter.getDatas().add(newPeopleBo1);
                newPeopleAdapter.setSortType(sort);
            } else {
                addNewPeopleMulti(sort, newPeopleBo1);
            }
        } else {
            removeNewPeople();
        }
    }

    @SuppressWarnings("unchecked")
    private void addNewPeopleMulti(int sort, NewPeopleBo newPeopleBo1) {
        if (newPeopleBo1 == null || adapters == null || delegateAdapter == null) {
            return;
        }
        newPeopleAdapter = new HomeNewPeopleMultiAdapter(context, newPeopleBo1);
        newPeopleAdapter.setSortType(sort);
        adapters.add(newPeopleAdapter);
        delegateAdapter.addAdapter(newPeopleAdapter);
        delegateAdapter.notifyDataSetChanged();
    }


    /**
     * The type check runs first for single-adapter modules, then the id check for the
     * multi-instance hot zone and rubiks cube adapters.
     */
    private void removeStaleModules() {
        removeMissingTypes();
        removeUnlistedAdapters();
    }

    /**
     * A hot zone adapter survives only when its moduleId was recorded in this pass and its
     * hotspotType is not 3. For example, with ids [5, 7] and adapters for 5 and 9, only 9 is
     * removed. Rubiks cube adapters survive on the id match alone.
     */
    private void removeUnlistedAdapters() {
        // 判断热区模块，是否要删除
        List<HomeHotZoneAdapter> adapters = new ArrayList<>();
        adapters.addAll(hotZoneAdapters);
        for (HomeHotZoneAdapter adapter : adapters) {
            boolean remove = true;
            for (int id : hotZoneModuleIds) {
                HontZoneBo hotZoneBo = (HontZoneBo) adapter.getDatas().get(0);
                //判断条件去掉拼团热区
                boolean isNotgroupBuy = true;
                if (hotZoneBo != null && hotZoneBo.getData() != null && hotZoneBo.getData().getUniqueBo() != null){
                    isNotgroupBuy = hotZoneBo.getData().getUniqueBo().getHotspotType() != 3;
                }
                if (hotZoneBo != null && hotZoneBo.getModuleId() == id && isNotgroupBuy) {
                    remove = false;
                    break;
                }
            }
            if (remove) {
                removeHotZone(adapter);
            }
        }

        // 判断魔方模块，是否要删除
        List<HomeRubiksCubeAdapter> rubiksCubeAdapters = new ArrayList<>();
        rubiksCubeAdapters.addAll(this.rubiksCubeAdapters);
        for (HomeRubiksCubeAdapter adapter : rubiksCubeAdapters) {
            boolean remove = true;
            for (int id : rubiksCubeModuleIds) {
                RubiksCubeBo rubiksCubeBo = (RubiksCubeBo) adapter.getDatas().get(0);
                if (rubiksCubeBo != null && rubiksCubeBo.getModuleId() == id) {
                    remove = false;
                    break;
                }
            }
            if (remove) {
                removeRubiksCube(adapter);
            }
        }
    }

    // 判断老的模块，以及是否有对应的需要删除
    private void removeMissingTypes() {
        int[] moduleTypes = new int[]{1, 2, 3, 7, 8, 11, 12};
        for (int type : moduleTypes) {
            boolean remove = true;
            for (HomeModuleBo.ModuleBo item : moduleBos) {
                if (item.getModuleType() == type) {
                    remove = false;
                    break;
                }
            }

            if (remove) {
                switch (type) {
                    case 1:
                        removeBanner();
                        break;
                    case 2:
                        removeCta();
                        break;
                    case 3:
                        removePitPosition();
                        break;
                    case 7:
                        removeExplosive();
                        break;
                    case 8:
                        removeNewPeople();
                        break;
                    case 11:
                        removeAdapter(headlinesAdapter);
                        headlinesAdapter = null;
                        break;

                    case 12:
                        removeAdapter(todayHotStyleAdapter);
                        todayHotStyleAdapter = null;
                        break;
                }
            }
        }
    }

    /**
     * 移除banner
     */
    private void removeBanner() {
        // Nulling the field means the next banner module builds a new adapter instead of reusing
        // the removed one. The CTA, pit position, explosive and new people removals follow the
        // same rule.
        if (bannerAdapter != null && adapters != null && delegateAdapter != null) {
            adapters.remove(bannerAdapter);
            delegateAdapter.removeAdapter(bannerAdapter);
            delegateAdapter.notifyDataSetChanged();
            bannerAdapter = null;
        }
    }

    /**
     * 移除入口CTA
     */
    private void removeCta() {
        if (ctaAdapter != null && adapters != null && delegateAdapter != null) {
            adapters.remove(ctaAdapter);
            delegateAdapter.removeAdapter(ctaAdapter);
            delegateAdapter.notifyDataSetChanged();
            ctaAdapter = null;
        }
    }


    /**
     * 移除坑位
     */
    private void removePitPosition() {
        if (pitPositionAdapter != null && adapters != null && delegateAdapter != null) {
            adapters.remove(pitPositionAdapter);
            delegateAdapter.removeAdapter(pitPositionAdapter);
            delegateAdapter.notifyDataSetChanged();
            pitPositionAdapter = null;
        }
    }


    /**
     * Based on the module list, so it returns true even when the CTA adapter was removed because
     * its switch was off.
     */
    public boolean hasCtaModule() {
        for (HomeModuleBo.ModuleBo moduleBo : moduleBos) {
            if (moduleBo.getModuleType() == 2) {
                return true;
            }
        }
        return false;
    }

    // 返回CTA模块id，没有则返回-1
    public int getCtaModuleId() {
        for (HomeModuleBo.ModuleBo moduleBo : moduleBos) {
            if (moduleBo.getModuleType() == 2) {
                return moduleBo.getModuleId();
            }
        }
        return -1;
    }


    public HomeModuleBo.ModuleBo getHotspotModuleBo() {
        return hotspotModuleBo;
    }

    // 返回热点模块id，没有则返回-1
    public int getHotspotModuleId() {
        // Based on the live hot zone adapters rather than the module list. It returns the first
        // adapter whose hotspotType is 1.
        for (HomeHotZoneAdapter hotZoneAdapter : hotZoneAdapters) {
            HontZoneBo hontZoneBo = (HontZoneBo) hotZoneAdapter.getDatas().get(0);
            if (hontZoneBo == null || hontZoneBo.getData() == null) continue;
            HontZoneBo.UniqueBo uniqueBo = hontZoneBo.getData().getUniqueBo();
            if (uniqueBo != null && uniqueBo.getHotspotType() == 1) {
                return hontZoneBo.getModuleId();
            }
        }
        return -1;
    }

    public boolean hasHotspotModule() {
        for (HomeHotZoneAdapter hotZoneAdapter : hotZoneAdapters) {
            HontZoneBo hontZoneBo = (HontZoneBo) hotZoneAdapter.getDatas().get(0);
            if (hontZoneBo == null || hontZoneBo.getData() == null) continue;
            HontZoneBo.UniqueBo uniqueBo = hontZoneBo.getData().getUniqueBo();
            if (uniqueBo != null && uniqueBo.getHotspotType() == 1) {
                return true;
            }
        }
        return false;
    }

    public void setCtaModuleCallback(CtaModuleCallback ctaModuleCallback) {
        this.ctaModuleCallback = ctaModuleCallback;
    }

    /**
     * 设置商城皮肤
     *
     * @param mallSkin
     */
    public void setMallSkin(MallSkinVO mallSkin) {
        this.mallSkin = mallSkin;
    }

    /**
     * Stops countdowns, the pit animation and the CTA goods work, but leaves every adapter in
     * place in both the list and the delegate.
     */
    public void releaseAdapters(){
        if (ctaAdapter != null){
            ctaAdapter.destroyGoodsCta();
        }
        if (hotZoneAdapters != null){
            for (HomeHotZoneAdapter hotZoneAdapter : hotZoneAdapters){
                hotZoneAdapter.unsubscribeCountDown();
            }
        }
        if (explosiveAdapter != null){
            explosiveAdapter.unsubscribeCountDown();
        }
        if (pitPositionAdapter != null){
            pitPositionAdapter.stopAnim();
        }
    }

    public boolean isHotZoneVisible() {
        return hotZoneAdapter != null && grayHotZoneModuleBo != null && hotZoneAdapter.getRootLayout() != null && hotZoneAdapter.getRootLayout().getVisibility() == View.VISIBLE;
    }

    /**
     * Called from addCta after each successful parse, with the switch either on or off.
     */
    public interface CtaModuleCallback {
        void onActivityCtaChanged(NewActivityCTABo activityCTABo);
    }

    private void removeExplosive() {
        if (explosiveAdapter != null && adapters != null && delegateAdapter != null) {
            adapters.remove(explosiveAdapter);
            delegateAdapter.removeAdapter(explosiveAdapter);
            delegateAdapter.notifyDataSetChanged();
            explosiveAdapter = null;
        }
    }


    private void removeNewPeople() {
        if (newPeopleAdapter != null && adapters != null && delegateAdapter != null) {
            adapters.remove(newPeopleAdapter);
            delegateAdapter.removeAdapter(newPeopleAdapter);
            // The bitmaps are recycled after the adapter leaves the delegate and before the
            // notify, and the field is nulled last.
            newPeopleAdapter.recycleBitmap();
            delegateAdapter.notifyDataSetChanged();
            newPeopleAdapter = null;
        }
    }

    /**
     * 移除热区装饰
     *
     * @param hotZoneAdapter
     */
    private void removeHotZone(HomeHotZoneAdapter hotZoneAdapter) {
        // Exceptions during removal are printed and swallowed, so a failure here does not stop
        // removeUnlistedAdapters from going on to the next adapter.
        try {
            if (hotZoneAdapter != null && adapters != null && hotZoneAdapters != null && delegateAdapter != null) {
                adapters.remove(hotZoneAdapter);
                hotZoneAdapters.remove(hotZoneAdapter);
                delegateAdapter.removeAdapter(hotZoneAdapter);
                delegateAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same id match as indexOfRubiksCube, over the hot zone adapters.
     */
    private int indexOfHotZone(HontZoneBo hontZoneBo) {
        if (hotZoneAdapters.size() > 0 && hontZoneBo != null) {
            for (int i = 0; i < hotZoneAdapters.size(); i++) {
                HontZoneBo item = (HontZoneBo) hotZoneAdapters.get(i).getDatas().get(0);
                if (item != null && hontZoneBo.getModuleId() == item.getModuleId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public HomeBannerAdapter getBannerAdapter() {
        return bannerAdapter;
    }

    public HomePitPositionAdapter getPitPositionAdapter() {
        return pitPositionAdapter;
    }

    public HomeModuleBo.ModuleBo getNewPeopleModuleBo() {
        return newPeopleModuleBo;
    }

    private HontZoneBo.DataBean hotZoneData;

    public void setHotZoneData(HontZoneBo.DataBean hotZoneData) {
        this.hotZoneData = hotZoneData;
    }
}
