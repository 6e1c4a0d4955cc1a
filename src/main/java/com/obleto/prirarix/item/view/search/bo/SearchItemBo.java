/*
 * Models a search response as plain nested holders. The outer object carries one DataBean, which
 * holds a general result (ItemSearch) and an exact-match result (SpecialSearch). ItemSearch
 * carries most of the data: the item list, appended items and blocks, brand, store, filter,
 * arrival-notification and display switches. The nested static classes below give shape to its
 * parts. Almost every method reads or writes one field; only getABtestId, getRelatedWords,
 * getSubdivideWords, getItemList and getLessResultData change or substitute what they return.
 */
package com.obleto.prirarix.item.view.search.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.CenterResBitItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.FoodGroupBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.HotListBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.LessResultBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.StoreInfoBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.SubjectItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.ThirdFilterBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.TrySearchOrFilterBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.VideoSearchResponse;
import com.obleto.prirarix.item.view.search.widget.SearchBrandView;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果实体类
 */
public class SearchItemBo extends BaseYJBo {

    /**
     * The single payload of the response. It stays null until set, so callers must check it before
     * reaching either search result.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps both result shapes. Each field stays null unless set, and nothing here requires either
     * one to be present, so readers must handle one, both or neither being filled.
     */
    public static class DataBean {
        /**
         * 综合查询
         */
        private ItemSearch itemSearchResp;

        /**
         * 精确查询
         */
        private SpecialSearch specialSearchResponse;

        public ItemSearch getItemSearchResp() {
            return itemSearchResp;
        }

        public void setItemSearchResp(ItemSearch itemSearchResp) {
            this.itemSearchResp = itemSearchResp;
        }

        public SpecialSearch getSpecialSearchResponse() {
            return specialSearchResponse;
        }

        public void setSpecialSearchResponse(SpecialSearch specialSearchResponse) {
            this.specialSearchResponse = specialSearchResponse;
        }
    }

    /**
     * 精确查询
     */
    public static class SpecialSearch {
        /**
         * SpecialSearch has getters only, so no shown method ever writes these three fields. They
         * keep null and 0 unless written from outside its methods.
         */
        private String copywriterName;
        private String generalLink;
        /**
         * A plain int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
         */
        private int generalType;

        public String getCopywriterName() {
            return copywriterName;
        }

        public String getGeneralLink() {
            return generalLink;
        }

        public int getGeneralType() {
            return generalType;
        }
    }

    /**
     * 综合查询
     */
    public static class ItemSearch {

        /**
         * These two fields share one type. Their getters stamp type 1 or 2 on the held object, so
         * the two objects carry distinct type values only after a getter has run.
         */
        private TrySearchOrFilterBo relatedWords;
        private TrySearchOrFilterBo subdivideWords;
        private FoodGroupBo foodGroupSearchResponse;
        private StoreInfoBo storeVo;
        private List<BrandInfo> brandHouseRedisBos;
        /**
         * Starts at 2 rather than 0, so an instance that never has this set reports 2 from
         * getSearchWay.
         */
        private int searchWay = 2;
        /**
         * Kept as free text; nothing here checks it against a fixed set of values.
         */
        private String resultType;   //界面，状态类型
        private String feedbackUrl;
        private String pageTrackData;
        /**
         * Both A/B ints default to 0 when unset.
         */
        private int itemNewBornAb;
        private int appendMiddleAb;
        /**
         * fewResultText has no accessor of its own; getLessResultData is the only method that
         * reads it.
         */
        private String fewResultText;
        /**
         * Starts at -1 rather than 0, so an unset switch can be told apart from an explicit 0 by
         * whoever reads it.
         */
        private int showPopBrandHouseSwitch = -1;
        /**
         * 搜索结果展示样式
         */
        private int searchItemDisplayStyle = 1;
        /**
         * 一列时底部按钮栏展示开关
         */
        private int oneColBottomButtonBarShowSwitch;
        /**
         * 两列时底部按钮栏展示开关
         */
        private int twoColBottomButtonBarShowSwitch;

        /**
         * 一列时,是否展示店铺组件 默认不展示
         */
        private int oneColumnItemListPopShopShowSwitch = 0;

        /**
         * May be null. getItemList hides that by handing back an empty list, but code that reads
         * the field in any other way must still handle null.
         */
        private List<ItemBo> itemList;
        /**
         * The three supermarket texts are independent strings with no defaults; each is null until
         * set.
         */
        private String superMarketBannerText;
        private String superMarketHaveToNoItemText;
        private String superMarketNoItemText;
        /**
         * 评论取标配还是沙盒
         */
        private int commentPlanType = 1;

        /**
         * Holds the A/B test id exactly as stored. getABtestId may overwrite it with "-", so this
         * field can change on a read.
         */
        private String ABtestId;

        public int getShowOnlyStockBtn() {
            return showOnlyStockBtn;
        }

        public void setShowOnlyStockBtn(int showOnlyStockBtn) {
            this.showOnlyStockBtn = showOnlyStockBtn;
        }

        /**
         * Declared below its accessors. Field placement has no effect in Java, which is why fields
         * and accessors are mixed through this class.
         */
        private int showOnlyStockBtn;
        /**
         * Kept apart from itemList and returned as stored, so unlike itemList its getter can
         * return null.
         */
        private List<ItemBo> appendItems;
        public int getAppendMiddleAb() {
            return appendMiddleAb;
        }

        public void setAppendMiddleAb(int appendMiddleAb) {
            this.appendMiddleAb = appendMiddleAb;
        }

        public HotListBo getAppendMiddleInfo() {
            return appendMiddleInfo;
        }

        public void setAppendMiddleInfo(HotListBo appendMiddleInfo) {
            this.appendMiddleInfo = appendMiddleInfo;
        }

        /**
         * A HotListBo block kept alongside appendMiddleAb. The two are set and read separately,
         * and nothing links their values.
         */
        private HotListBo appendMiddleInfo;


        public List<ItemBo> getAppendItems() {
            return appendItems;
        }

        public void setAppendItems(List<ItemBo> appendItems) {
            this.appendItems = appendItems;
        }

        /**
         * A SubjectItemBo. It is a different type from appendMiddleSubjectInfo, which is a
         * CenterResBitItemBo, so the two cannot be swapped.
         */
        private SubjectItemBo appendSubjectInfo;


        public CenterResBitItemBo getAppendMiddleSubjectInfo() {
            return appendMiddleSubjectInfo;
        }

        public void setAppendMiddleSubjectInfo(CenterResBitItemBo appendMiddleSubjectInfo) {
            this.appendMiddleSubjectInfo = appendMiddleSubjectInfo;
        }

        private CenterResBitItemBo appendMiddleSubjectInfo;

        public SubjectItemBo getAppendSubjectInfo() {
            return appendSubjectInfo;
        }

        public void setAppendSubjectInfo(SubjectItemBo appendSubjectInfo) {
            this.appendSubjectInfo = appendSubjectInfo;
        }

        /**
         * 顶部专场配置
         */
        private SubjectInfo searchTopSubjectConfigAppVo;

        /**
         * 是否展示反馈
         */
        private int showFeedback;

        //一列是否展示视频banner
        private List<VideoSearchResponse> videoSearchResponse;

        /**
         * 到货通知服务管理信息
         */
        private ArrivalNotify itemArrivalNotifyFrontVo;

        /**
         * 记录3级搜索结构，处理不同情况使用不同布局
         */
        private int queryHandleType;

        /**
         * 记录3级搜索中间结果，使用它搜索商品
         */
        private List<String> queryHandleMiddleResult;

        /**
         * Returned as stored, so it may be null or empty.
         */
        public List<VideoSearchResponse> getVideoSearchResponse() {
            return videoSearchResponse;
        }

        public void setVideoSearchResponse(List<VideoSearchResponse> videoSearchResponse) {
            this.videoSearchResponse = videoSearchResponse;
        }

        public SubjectInfo getSearchTopSubjectConfigAppVo() {
            return searchTopSubjectConfigAppVo;
        }

        public void setSearchTopSubjectConfigAppVo(SubjectInfo searchTopSubjectConfigAppVo) {
            this.searchTopSubjectConfigAppVo = searchTopSubjectConfigAppVo;
        }


        /**
         * Replaces a null id, or the literal text "null", with "-" and writes that back into the
         * field. The getter therefore has a side effect: later reads also see "-". Example: a
         * stored "null" returns "-" and the field becomes "-"; a stored "A12" is returned
         * unchanged. The null check runs first, though TextUtils.equals would also accept null.
         */
        public String getABtestId() {
            if (ABtestId == null || TextUtils.equals(ABtestId, "null")) {
                ABtestId = "-";
            }
            return ABtestId;
        }

        public void setABtestId(String ABtestId) {
            this.ABtestId = ABtestId;
        }

        /**
         * recommendItemText, like fewResultText, has no getter or setter; only getLessResultData
         * reads it.
         */
        private String recommendItemText;


        public long getInvokeCostTime() {
            return invokeCostTime;
        }

        public void setInvokeCostTime(long invokeCostTime) {
            this.invokeCostTime = invokeCostTime;
        }

        /**
         * A long, so the default is 0L when unset.
         */
        private long invokeCostTime;

        public String getPageTrackData() {
            return pageTrackData;
        }

        public void setPageTrackData(String pageTrackData) {
            this.pageTrackData = pageTrackData;
        }

        public int getOneColBottomButtonBarShowSwitch() {
            return oneColBottomButtonBarShowSwitch;
        }

        public void setOneColBottomButtonBarShowSwitch(int oneColBottomButtonBarShowSwitch) {
            this.oneColBottomButtonBarShowSwitch = oneColBottomButtonBarShowSwitch;
        }

        public int getTwoColBottomButtonBarShowSwitch() {
            return twoColBottomButtonBarShowSwitch;
        }

        public void setTwoColBottomButtonBarShowSwitch(int twoColBottomButtonBarShowSwitch) {
            this.twoColBottomButtonBarShowSwitch = twoColBottomButtonBarShowSwitch;
        }

        public int getSearchWay() {
            return searchWay;
        }

        public void setSearchWay(int searchWay) {
            this.searchWay = searchWay;
        }

        /**
         * Builds a new LessResultBo on every call, passing fewResultText then recommendItemText;
         * either may be null. Nothing is cached, so edits to the returned object are not seen by
         * the next call. Two calls give two different objects holding the same texts.
         */
        public LessResultBo getLessResultData() {
            return new LessResultBo(fewResultText,recommendItemText);
        }

        /**
         * Sets type to 1 on the stored object before returning it, so the tag comes from reading
         * rather than setting. If the same object is also stored as subdivideWords, whichever
         * getter ran last decides its type: getRelatedWords then getSubdivideWords leaves it at 2.
         */
        public TrySearchOrFilterBo getRelatedWords() {
            if(relatedWords != null){
                relatedWords.type = 1;
            }
            return relatedWords;
        }

        public void setRelatedWords(TrySearchOrFilterBo relatedWords) {
            this.relatedWords = relatedWords;
        }

        /**
         * The counterpart of getRelatedWords: it stamps type 2 on the stored object, and null is
         * returned untouched.
         */
        public TrySearchOrFilterBo getSubdivideWords() {
            if(subdivideWords != null){
                subdivideWords.type = 2;
            }
            return subdivideWords;
        }

        public void setSubdivideWords(TrySearchOrFilterBo subdivideWords) {
            this.subdivideWords = subdivideWords;
        }

        public FoodGroupBo getFoodGroupSearchResponse() {
            return foodGroupSearchResponse;
        }

        public void setFoodGroupSearchResponse(FoodGroupBo foodGroupSearchResponse) {
            this.foodGroupSearchResponse = foodGroupSearchResponse;
        }

        public StoreInfoBo getStoreVo() {
            return storeVo;
        }

        public void setStoreVo(StoreInfoBo storeVo) {
            this.storeVo = storeVo;
        }


        /**
         * Returned as stored, with no null-to-empty substitution as in getItemList.
         */
        public List<BrandInfo> getBrandHouseRedisBos() {
            return brandHouseRedisBos;
        }

        public void setBrandHouseRedisBos(List<BrandInfo> brandHouseRedisBos) {
            this.brandHouseRedisBos = brandHouseRedisBos;
        }

        /**
         * totalCount and totalCountStr are set independently, and nothing keeps the number and its
         * text in step.
         */
        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getTotalCountStr() {
            return totalCountStr;
        }

        public void setTotalCountStr(String totalCountStr) {
            this.totalCountStr = totalCountStr;
        }


        /**
         * Returns a fresh empty ArrayList when no list is stored, without storing it. Items added
         * to that empty list are therefore lost, and two calls return two separate lists. When a
         * list is stored, that same object is returned, so changing it changes this instance.
         */
        public List<ItemBo> getItemList() {
            if (itemList == null) {
                return new ArrayList<>();
            }
            return itemList;
        }

        public void setItemList(List<ItemBo> itemList) {
            this.itemList = itemList;
        }

        public String getSuperMarketBannerText() {
            return superMarketBannerText;
        }

        public void setSuperMarketBannerText(String superMarketBannerText) {
            this.superMarketBannerText = superMarketBannerText;
        }

        public String getSuperMarketHaveToNoItemText() {
            return superMarketHaveToNoItemText;
        }

        public void setSuperMarketHaveToNoItemText(String superMarketHaveToNoItemText) {
            this.superMarketHaveToNoItemText = superMarketHaveToNoItemText;
        }

        public String getSuperMarketNoItemText() {
            return superMarketNoItemText;
        }

        public void setSuperMarketNoItemText(String superMarketNoItemText) {
            this.superMarketNoItemText = superMarketNoItemText;
        }

        public String getResultType() {
            return resultType;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public void setFeedbackUrl(String feedbackUrl) {
            this.feedbackUrl = feedbackUrl;
        }

        public int getShowFeedback() {
            return showFeedback;
        }

        public void setShowFeedback(int showFeedback) {
            this.showFeedback = showFeedback;
        }

        public int getItemNewBornAb() {
            return itemNewBornAb;
        }

        public void setItemNewBornAb(int itemNewBornAb) {
            this.itemNewBornAb = itemNewBornAb;
        }

        /**
         * May be null when no arrival-notification block was set; callers must check before
         * reading its switches or map.
         */
        public ArrivalNotify getItemArrivalNotifyFrontVo() {
            return itemArrivalNotifyFrontVo;
        }

        public void setItemArrivalNotifyFrontVo(ArrivalNotify itemArrivalNotifyFrontVo) {
            this.itemArrivalNotifyFrontVo = itemArrivalNotifyFrontVo;
        }

        /**
         * Defaults to 1 rather than 0 when unset, through the field initializer.
         */
        public int getCommentPlanType() {
            return commentPlanType;
        }

        public void setCommentPlanType(int commentPlanType) {
            this.commentPlanType = commentPlanType;
        }

        /**
         * Returned as stored; it may be null.
         */
        public List<ThirdFilterBo> getCombinedCategoryList() {
            return combinedCategoryList;
        }

        public void setCombinedCategoryList(List<ThirdFilterBo> combinedCategoryList) {
            this.combinedCategoryList = combinedCategoryList;
        }

        /**
         * Defaults to 0 when unset; as its comment says, it chooses among layouts for the
         * three-level search.
         */
        public int getQueryHandleType() {
            return queryHandleType;
        }

        public void setQueryHandleType(int queryHandleType) {
            this.queryHandleType = queryHandleType;
        }

        /**
         * Returned as stored. It may be null or empty when no middle result was set.
         */
        public List<String> getQueryHandleMiddleResult() {
            return queryHandleMiddleResult;
        }

        public void setQueryHandleMiddleResult(List<String> queryHandleMiddleResult) {
            this.queryHandleMiddleResult = queryHandleMiddleResult;
        }

        /**
         * Defaults to 1 through its initializer, so an unset style reads as 1, not 0.
         */
        public int getSearchItemDisplayStyle() {
            return searchItemDisplayStyle;
        }

        public void setSearchItemDisplayStyle(int searchItemDisplayStyle) {
            this.searchItemDisplayStyle = searchItemDisplayStyle;
        }

        /**
         * Defaults to 0 through its initializer, matching the Java default for int.
         */
        public int getOneColumnItemListPopShopShowSwitch() {
            return oneColumnItemListPopShopShowSwitch;
        }

        public void setOneColumnItemListPopShopShowSwitch(int oneColumnItemListPopShopShowSwitch) {
            this.oneColumnItemListPopShopShowSwitch = oneColumnItemListPopShopShowSwitch;
        }

        /**
         * These three fields back getters and setters declared higher up in the class.
         */
        private int totalCount;
        private String totalCountStr;
        private List<ThirdFilterBo> combinedCategoryList;

        public int getShowPopBrandHouseSwitch() {
            return showPopBrandHouseSwitch;
        }

        public void setShowPopBrandHouseSwitch(int showPopBrandHouseSwitch) {
            this.showPopBrandHouseSwitch = showPopBrandHouseSwitch;
        }

        /**
         * A flat list of FilterBo entries. filterPanelOrder holds further FilterBo lists grouped
         * into sections, and the two are stored and read separately.
         */
        private List<FilterBo> menuHoleVos;

        /**
         * Holds one AtmosphereLabelInfo object, returned as stored and possibly null.
         */
        public AtmosphereLabelInfo getAtmosphereLabelButtonInfoMap() {
            return atmosphereLabelButtonInfoMap;
        }

        public void setAtmosphereLabelButtonInfoMap(AtmosphereLabelInfo atmosphereLabelButtonInfoMap) {
            this.atmosphereLabelButtonInfoMap = atmosphereLabelButtonInfoMap;
        }

        // 气氛标签
        private AtmosphereLabelInfo atmosphereLabelButtonInfoMap;

        public List<FilterPanelOrder> getFilterPanelOrder() {
            return filterPanelOrder;
        }

        public void setFilterPanelOrder(List<FilterPanelOrder> filterPanelOrder) {
            this.filterPanelOrder = filterPanelOrder;
        }

        /**
         * Each entry is one filter-panel section. The list is returned in stored order, and
         * nothing here sorts it by sectionOrder.
         */
        private List<FilterPanelOrder> filterPanelOrder;


        public List<FilterBo> getMenuHoleVos() {
            return menuHoleVos;
        }

        public void setMenuHoleVos(List<FilterBo> menuHoleVos) {
            this.menuHoleVos = menuHoleVos;
        }
    }

    /**
     * 返回品牌展示
     */
    public static class BrandInfo implements SearchBrandView.IBrand {
        /**
         * 品牌id
         */
        private int brandId;
        /**
         * 品牌名称
         */
        private String brandName;
        /**
         * 品牌头像
         */
        private String brandHeadImg;
        /**
         * 品牌logo自定义试图
         */
        private String brandLogoImg;
        /**
         * 品牌在售商品数
         */
        private int onlineItemNum;

        @Override
        public String getBrandHeadImg() {
            return brandHeadImg;
        }

        @Override
        public int getBrandId() {
            // An int id, so an unset brand reads as 0.
            return brandId;
        }

        @Override
        public String getBrandLogoImg() {
            return brandLogoImg;
        }

        @Override
        public String getBrandName() {
            return brandName;
        }

        @Override
        public int getOnlineItemNum() {
            // Defaults to 0 when unset; nothing here checks it for negative values.
            return onlineItemNum;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setBrandHeadImg(String brandHeadImg) {
            this.brandHeadImg = brandHeadImg;
        }

        public void setBrandLogoImg(String brandLogoImg) {
            this.brandLogoImg = brandLogoImg;
        }

        public void setOnlineItemNum(int onlineItemNum) {
            this.onlineItemNum = onlineItemNum;
        }
    }

    /**
     * 专场配置
     */
    public static class SubjectInfo {
        /**
         * 专场配置类型
         */
        private int configType;
        /**
         * 专场跳转链接
         */
        private String jumpUrl;
        /**
         * 搜索词展示标题
         */
        private String searchDisplayTitle;
        /**
         * 专场副标题
         */
        private String subSubjectTitle;
        /**
         * 专场 ID
         */
        private int subjectId;
        /**
         * 专场图片
         */
        private String subjectImgUrl;

        /**
         * Plain accessors follow. The int fields default to 0 and the strings to null, and no
         * value is checked or converted.
         */
        public int getConfigType() {
            return configType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getSearchDisplayTitle() {
            return searchDisplayTitle;
        }

        public String getSubSubjectTitle() {
            return subSubjectTitle;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectImgUrl() {
            return subjectImgUrl;
        }

        public void setConfigType(int configType) {
            this.configType = configType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setSearchDisplayTitle(String searchDisplayTitle) {
            this.searchDisplayTitle = searchDisplayTitle;
        }

        public void setSubSubjectTitle(String subSubjectTitle) {
            this.subSubjectTitle = subSubjectTitle;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectImgUrl(String subjectImgUrl) {
            this.subjectImgUrl = subjectImgUrl;
        }
    }

    /**
     * 气氛标签信息
     */
    public static class AtmosphereLabelInfo {
        /**
         * 开启气氛标签想要准备的文案
         */
        private String onAtmosphereLabelButtonTextPrefix;

        /**
         * 开启气氛标签主题显示的文案
         */
        private String atmosphereLabelButtonTextMiddle;

        /**
         * 开启气氛标签想要后缀的文案
         */
        private String onAtmosphereLabelButtonTextSuffix;


        /**
         * 关闭气氛标签想要准备的文案
         */
        private String offAtmosphereLabelButtonTextPrefix;


        /**
         * 关闭气氛标签想要后缀的文案
         */
        private String offAtmosphereLabelButtonTextSuffix;


        /**
         * 气氛标签主题id
         */
        private String atmosphereLabelId;

        /**
         * Prefix and suffix come in separate on and off fields, while the middle text has a single
         * field with no on/off pair.
         */
        public String getOnAtmosphereLabelButtonTextPrefix() {
            return onAtmosphereLabelButtonTextPrefix;
        }

        public void setOnAtmosphereLabelButtonTextPrefix(String onAtmosphereLabelButtonTextPrefix) {
            this.onAtmosphereLabelButtonTextPrefix = onAtmosphereLabelButtonTextPrefix;
        }

        public String getAtmosphereLabelButtonTextMiddle() {
            return atmosphereLabelButtonTextMiddle;
        }

        public void setAtmosphereLabelButtonTextMiddle(String atmosphereLabelButtonTextMiddle) {
            this.atmosphereLabelButtonTextMiddle = atmosphereLabelButtonTextMiddle;
        }

        public String getOnAtmosphereLabelButtonTextSuffix() {
            return onAtmosphereLabelButtonTextSuffix;
        }

        public void setOnAtmosphereLabelButtonTextSuffix(String onAtmosphereLabelButtonTextSuffix) {
            this.onAtmosphereLabelButtonTextSuffix = onAtmosphereLabelButtonTextSuffix;
        }

        /**
         * The label id is a String, unlike the int ids in BrandInfo and SubjectInfo.
         */
        public String getAtmosphereLabelId() {
            return atmosphereLabelId;
        }

        public void setAtmosphereLabelId(String atmosphereLabelId) {
            this.atmosphereLabelId = atmosphereLabelId;
        }


        public String getOffAtmosphereLabelButtonTextPrefix() {
            return offAtmosphereLabelButtonTextPrefix;
        }

        public void setOffAtmosphereLabelButtonTextPrefix(String offAtmosphereLabelButtonTextPrefix) {
            this.offAtmosphereLabelButtonTextPrefix = offAtmosphereLabelButtonTextPrefix;
        }


        public String getOffAtmosphereLabelButtonTextSuffix() {
            return offAtmosphereLabelButtonTextSuffix;
        }

        public void setOffAtmosphereLabelButtonTextSuffix(String offAtmosphereLabelButtonTextSuffix) {
            this.offAtmosphereLabelButtonTextSuffix = offAtmosphereLabelButtonTextSuffix;
        }
    }

    /**
     * 到货通知的业务信息
     */
    public static class ArrivalNotify {
        /**
         * Holds the button and dialog texts for arrival notification; it is null until set.
         */
        private NotifyTextInfo arrivalNotifyDiamondInfo;
        /**
         * Map<商品id,到货通知信息（{@link ArrivalNotifyStatue})>
         */
        private Map<String, ArrivalNotifyStatue> itemArrivalNotifyMap;
        /**
         * 是否开启到货通知的服务
         */
        private int openItemArrivalNotifySwitch;

        /**
         * 是否展示到货通知人数
         */
        private int showItemArrivalNotifyCountSwitch;

        public NotifyTextInfo getArrivalNotifyDiamondInfo() {
            return arrivalNotifyDiamondInfo;
        }

        /**
         * Returns the stored map itself, which may be null. Per its comment it is keyed by item id
         * as a String. Under the Map contract a missing key gives null, so callers must check each
         * lookup.
         */
        public Map<String, ArrivalNotifyStatue> getItemArrivalNotifyMap() {
            return itemArrivalNotifyMap;
        }

        /**
         * The two switches default to 0 when unset.
         */
        public int getOpenItemArrivalNotifySwitch() {
            return openItemArrivalNotifySwitch;
        }

        public int getShowItemArrivalNotifyCountSwitch() {
            return showItemArrivalNotifyCountSwitch;
        }

        public void setArrivalNotifyDiamondInfo(NotifyTextInfo arrivalNotifyDiamondInfo) {
            this.arrivalNotifyDiamondInfo = arrivalNotifyDiamondInfo;
        }

        public void setItemArrivalNotifyMap(Map<String, ArrivalNotifyStatue> itemArrivalNotifyMap) {
            this.itemArrivalNotifyMap = itemArrivalNotifyMap;
        }

        public void setOpenItemArrivalNotifySwitch(int openItemArrivalNotifySwitch) {
            this.openItemArrivalNotifySwitch = openItemArrivalNotifySwitch;
        }

        public void setShowItemArrivalNotifyCountSwitch(int showItemArrivalNotifyCountSwitch) {
            this.showItemArrivalNotifyCountSwitch = showItemArrivalNotifyCountSwitch;
        }
    }

    /**
     * Per-item arrival-notification state, the value type of itemArrivalNotifyMap. notifyStatus
     * defaults to 0 and the count description to null.
     */
    public static class ArrivalNotifyStatue {
        private int notifyStatus;
        private String arrivalNotifyCountDesc;

        public int getNotifyStatus() {
            return notifyStatus;
        }

        public String getArrivalNotifyCountDesc() {
            return arrivalNotifyCountDesc;
        }

        public void setNotifyStatus(int notifyStatus) {
            this.notifyStatus = notifyStatus;
        }

        public void setArrivalNotifyCountDesc(String arrivalNotifyCountDesc) {
            this.arrivalNotifyCountDesc = arrivalNotifyCountDesc;
        }
    }

    /**
     * Button and dialog texts for arrival notification. All five are plain strings with no
     * defaults, so each is null until set.
     */
    public static class NotifyTextInfo {
        /**
         * 到货通知主按钮文案
         */
        private String arrivalNotifyButtonText;
        /**
         * 已申请到货通知按钮文案
         */
        private String appliedArrivalNotifyButtonText;
        /**
         * 点击到货通知按钮弹窗提示文案
         */
        private String clickArrivalNotifyButtonDialogInfo;
        /**
         * 点击到货通知按钮弹窗提示就去收藏文案
         */
        private String clickArrivalNotifyButtonDialogFavoriteInfo;
        /**
         * 点击查看APP消息通知状态
         */
        private String checkAppNotifyPermissionDialogInfo;

        public String getAppliedArrivalNotifyButtonText() {
            return appliedArrivalNotifyButtonText;
        }

        public String getArrivalNotifyButtonText() {
            return arrivalNotifyButtonText;
        }

        public String getCheckAppNotifyPermissionDialogInfo() {
            return checkAppNotifyPermissionDialogInfo;
        }

        public String getClickArrivalNotifyButtonDialogFavoriteInfo() {
            return clickArrivalNotifyButtonDialogFavoriteInfo;
        }

        public String getClickArrivalNotifyButtonDialogInfo() {
            return clickArrivalNotifyButtonDialogInfo;
        }

        public void setAppliedArrivalNotifyButtonText(String appliedArrivalNotifyButtonText) {
            this.appliedArrivalNotifyButtonText = appliedArrivalNotifyButtonText;
        }

        public void setArrivalNotifyButtonText(String arrivalNotifyButtonText) {
            this.arrivalNotifyButtonText = arrivalNotifyButtonText;
        }

        public void setCheckAppNotifyPermissionDialogInfo(String checkAppNotifyPermissionDialogInfo) {
            this.checkAppNotifyPermissionDialogInfo = checkAppNotifyPermissionDialogInfo;
        }

        public void setClickArrivalNotifyButtonDialogFavoriteInfo(String clickArrivalNotifyButtonDialogFavoriteInfo) {
            this.clickArrivalNotifyButtonDialogFavoriteInfo = clickArrivalNotifyButtonDialogFavoriteInfo;
        }

        public void setClickArrivalNotifyButtonDialogInfo(String clickArrivalNotifyButtonDialogInfo) {
            this.clickArrivalNotifyButtonDialogInfo = clickArrivalNotifyButtonDialogInfo;
        }
    }

    /**
     * One filter-panel section: its order, name, count and FilterBo entries. Nothing here checks
     * sectionNum against the size of filterPanelMenuHoleVos, so the two can differ.
     */
    public static class FilterPanelOrder {
        private int sectionOrder;
        private String sectionName;
        private int sectionNum;
        private List<FilterBo> filterPanelMenuHoleVos;

        /**
         * Returned as stored; it may be null when a section has no entries set.
         */
        public List<FilterBo> getFilterPanelMenuHoleVos() {
            return filterPanelMenuHoleVos;
        }

        public void setFilterPanelMenuHoleVos(List<FilterBo> filterPanelMenuHoleVos) {
            this.filterPanelMenuHoleVos = filterPanelMenuHoleVos;
        }

        /**
         * sectionOrder is only stored and read here; any ordering by it is left to the caller.
         */
        public int getSectionOrder() {
            return sectionOrder;
        }

        public void setSectionOrder(int sectionOrder) {
            this.sectionOrder = sectionOrder;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public int getSectionNum() {
            return sectionNum;
        }

        public void setSectionNum(int sectionNum) {
            this.sectionNum = sectionNum;
        }
    }
}
