/*
 * Nested value holders for an item search result. SearchItemBo carries one DataBean, which splits
 * into an ItemSearch result and a SpecialSearch result, and ItemSearch in turn points to
 * arrival-notify, atmosphere-label and subject objects. Most accessors store and return references
 * unchanged, so any part never filled in reads as null or 0. Two getters differ: getABtestId
 * rewrites a missing or "null" id to "-" in place, and getItemList substitutes a fresh empty list
 * for null. Several int fields start at non-zero defaults that hold until their setters run.
 */
package com.obleto.foundlib.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Outer object of the result; data stays null until setData runs, so callers check getData()
 * before reading any of its parts.
 */
public class SearchItemBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


   /**
    * Pairs the two result kinds. Either reference may be null independently, and nothing here
    * requires one of them to be present or keeps them consistent with each other.
    */
   public static class DataBean{
       private ItemSearch itemSearchResp ;
       private SpecialSearch specialSearchResponse  ;

       public ItemSearch getItemSearchResp() {
           return itemSearchResp;
       }

       public SpecialSearch getSpecialSearchResponse() {
           return specialSearchResponse;
       }

       public void setItemSearchResp(ItemSearch itemSearchResp) {
           this.itemSearchResp = itemSearchResp;
       }

       public void setSpecialSearchResponse(SpecialSearch specialSearchResponse) {
           this.specialSearchResponse = specialSearchResponse;
       }
   }



   /**
    * Main part of the search result: item lists, display switches, counts and texts. Its getters
    * come first in alphabetical order, followed by the setters in the same order. Apart from
    * getABtestId and getItemList, every accessor is a plain read or write of one field.
    */
   public static class ItemSearch {
       /**
        * Callers normally read this through getABtestId, which replaces null and the literal text
        * "null" before returning it.
        */
       private String ABtestId;
       /**
        * A list kept separately from itemList. Its getter returns the field as is, so, unlike
        * getItemList, it can return null.
        */
       private List<ItemBo> appendItems;
       /**
        * Plain int that defaults to 0 until it is set; no range is enforced here.
        */
       private int appendMiddleAb;
       private AtmosphereLabelInfo atmosphereLabelButtonInfoMap;
       /**
        * The initializer 1 stays in place when setCommentPlanType is never called. The setter
        * accepts any int, not only the three plans listed beside the field.
        */
       private int commentPlanType = 1;//1 旧评论 2 方案二 3 方案三
       private long invokeCostTime; //搜索耗时n毫秒
       private ArrivalNotify itemArrivalNotifyFrontVo; // 商品到货提醒
       private List<ItemBo> itemList; // 商品列表
       private String littleItemText;
       private int oneColBottomButtonBarShowSwitch;
       private int oneColumnItemListPopShopShowSwitch;//是否弹店铺入口(0-不展示 1-展示) 默认0
       private String pageTrackData;
       private List<String> queryHandleMiddleResult;//查询分词结果,没有分词时返回空数组
       /**
        * Starts at 0, and setQueryHandleType does not reject values outside the three types
        * listed, so consumers must handle unknown numbers themselves.
        */
       private int queryHandleType = 0;  //查询识别类型 0:普通查询 1:品牌词查询 2:品类词查询
       private String resultType;//搜索意图（搜品牌词），0-搜索结果 1-文案输出
       /**
        * Starts at 1, and the setter passes any int through unchanged, including values outside
        * the three listed styles.
        */
       private int searchItemDisplayStyle = 1;  //搜索内容展示样式 1代表列表 2代表大图  3 代表瀑布流
       private SubjectInfo searchTopSubjectConfigAppVo;//搜索主题
       /**
        * With an initial value of 2, an object whose setter never runs reports the suggestion-word
        * path rather than 0, which is not a listed way.
        */
       private int searchWay = 2;  //1-点击搜索；2-联想词搜索；3-历史搜索；4-热搜搜索;5:为您推荐，
       private int showFeedback;
       private int showOnlyStockBtn;
       /**
        * -1 is neither of the two values the comment lists, so it shows that
        * setShowPopBrandHouseSwitch has not replaced the default. A check for 0 or for 1 matches
        * neither value.
        */
       private int showPopBrandHouseSwitch = -1; //(0-不展示 1-展示)
       private String superMarketBannerText;
       private String superMarketHaveToNoItemText;
       private String superMarketNoItemText;
       /**
        * Held separately from totalCountStr, and nothing here keeps the number and its display
        * string in step.
        */
       private int totalCount;//搜索商品结果数量
       private String totalCountStr;//服务端返回给客户端的结果数量字符串，例如：1.3万件宝贝
       private int twoColBottomButtonBarShowSwitch;

       /**
        * Normalizes the id when it is read rather than when it is set. For example, after
        * setABtestId(null) or setABtestId("null"), this returns "-". Any other value, such as
        * "B2", is returned untouched.
        */
       public  String getABtestId() {
           // TextUtils.equals handles a null argument, and the literal text "null" is caught as
           // well as a real null reference.
           if (ABtestId==null ||  TextUtils.equals(ABtestId,"null")){
               // Writes back into the field, so after the first call both later reads and the
               // field itself hold "-", without any setter being called.
               ABtestId = "-";
           }
           return ABtestId;
       }

       public List<ItemBo> getAppendItems() {
           return appendItems;
       }

       public int getAppendMiddleAb() {
           return appendMiddleAb;
       }

       public AtmosphereLabelInfo getAtmosphereLabelButtonInfoMap() {
           return atmosphereLabelButtonInfoMap;
       }

       public int getCommentPlanType() {
           return commentPlanType;
       }

       public long getInvokeCostTime() {
           return invokeCostTime;
       }

       public ArrivalNotify getItemArrivalNotifyFrontVo() {
           return itemArrivalNotifyFrontVo;
       }

       /**
        * Never returns null. When the field is null, each call builds a new empty ArrayList that
        * is not stored, so items added to it are lost. When the field is set, the stored list
        * itself is returned, so changes made through it affect this object.
        */
       public List<ItemBo> getItemList() {
           return itemList == null?new ArrayList<>():itemList;
       }

       public String getLittleItemText() {
           return littleItemText;
       }

       public int getOneColBottomButtonBarShowSwitch() {
           return oneColBottomButtonBarShowSwitch;
       }

       public int getOneColumnItemListPopShopShowSwitch() {
           return oneColumnItemListPopShopShowSwitch;
       }

       public String getPageTrackData() {
           return pageTrackData;
       }

       public List<String> getQueryHandleMiddleResult() {
           // Returned as stored. Unlike getItemList, nothing here turns null into an empty list,
           // so callers must handle null even though the field comment describes an empty array.
           return queryHandleMiddleResult;
       }

       public int getQueryHandleType() {
           return queryHandleType;
       }

       public String getResultType() {
           return resultType;
       }

       public int getSearchItemDisplayStyle() {
           return searchItemDisplayStyle;
       }

       public SubjectInfo getSearchTopSubjectConfigAppVo() {
           return searchTopSubjectConfigAppVo;
       }

       public int getSearchWay() {
           return searchWay;
       }

       public int getShowFeedback() {
           return showFeedback;
       }

       public int getShowOnlyStockBtn() {
           return showOnlyStockBtn;
       }

       public int getShowPopBrandHouseSwitch() {
           return showPopBrandHouseSwitch;
       }

       public String getSuperMarketBannerText() {
           return superMarketBannerText;
       }

       public String getSuperMarketHaveToNoItemText() {
           return superMarketHaveToNoItemText;
       }

       public String getSuperMarketNoItemText() {
           return superMarketNoItemText;
       }

       public int getTotalCount() {
           return totalCount;
       }

       public String getTotalCountStr() {
           return totalCountStr;
       }

       public int getTwoColBottomButtonBarShowSwitch() {
           return twoColBottomButtonBarShowSwitch;
       }

       /**
        * Stores the value raw, including null or "null"; the normalization happens only when
        * getABtestId is read.
        */
       public void setABtestId(String ABtestId) {
           this.ABtestId = ABtestId;
       }

       public void setAppendItems(List<ItemBo> appendItems) {
           this.appendItems = appendItems;
       }

       public void setAppendMiddleAb(int appendMiddleAb) {
           this.appendMiddleAb = appendMiddleAb;
       }

       public void setAtmosphereLabelButtonInfoMap(AtmosphereLabelInfo atmosphereLabelButtonInfoMap) {
           this.atmosphereLabelButtonInfoMap = atmosphereLabelButtonInfoMap;
       }

       public void setCommentPlanType(int commentPlanType) {
           this.commentPlanType = commentPlanType;
       }

       public void setInvokeCostTime(long invokeCostTime) {
           this.invokeCostTime = invokeCostTime;
       }

       public void setItemArrivalNotifyFrontVo(ArrivalNotify itemArrivalNotifyFrontVo) {
           this.itemArrivalNotifyFrontVo = itemArrivalNotifyFrontVo;
       }

       /**
        * Null is accepted here; getItemList then returns a new empty list on each call instead of
        * null.
        */
       public void setItemList(List<ItemBo> itemList) {
           this.itemList = itemList;
       }

       public void setLittleItemText(String littleItemText) {
           this.littleItemText = littleItemText;
       }

       public void setOneColBottomButtonBarShowSwitch(int oneColBottomButtonBarShowSwitch) {
           this.oneColBottomButtonBarShowSwitch = oneColBottomButtonBarShowSwitch;
       }

       public void setOneColumnItemListPopShopShowSwitch(int oneColumnItemListPopShopShowSwitch) {
           this.oneColumnItemListPopShopShowSwitch = oneColumnItemListPopShopShowSwitch;
       }

       public void setPageTrackData(String pageTrackData) {
           this.pageTrackData = pageTrackData;
       }

       public void setQueryHandleMiddleResult(List<String> queryHandleMiddleResult) {
           this.queryHandleMiddleResult = queryHandleMiddleResult;
       }

       public void setQueryHandleType(int queryHandleType) {
           this.queryHandleType = queryHandleType;
       }

       public void setResultType(String resultType) {
           this.resultType = resultType;
       }

       public void setSearchItemDisplayStyle(int searchItemDisplayStyle) {
           this.searchItemDisplayStyle = searchItemDisplayStyle;
       }

       public void setSearchTopSubjectConfigAppVo(SubjectInfo searchTopSubjectConfigAppVo) {
           this.searchTopSubjectConfigAppVo = searchTopSubjectConfigAppVo;
       }

       public void setSearchWay(int searchWay) {
           this.searchWay = searchWay;
       }

       public void setShowFeedback(int showFeedback) {
           this.showFeedback = showFeedback;
       }

       public void setShowOnlyStockBtn(int showOnlyStockBtn) {
           this.showOnlyStockBtn = showOnlyStockBtn;
       }

       public void setShowPopBrandHouseSwitch(int showPopBrandHouseSwitch) {
           this.showPopBrandHouseSwitch = showPopBrandHouseSwitch;
       }

       public void setSuperMarketBannerText(String superMarketBannerText) {
           this.superMarketBannerText = superMarketBannerText;
       }

       public void setSuperMarketHaveToNoItemText(String superMarketHaveToNoItemText) {
           this.superMarketHaveToNoItemText = superMarketHaveToNoItemText;
       }

       public void setSuperMarketNoItemText(String superMarketNoItemText) {
           this.superMarketNoItemText = superMarketNoItemText;
       }

       public void setTotalCount(int totalCount) {
           this.totalCount = totalCount;
       }

       public void setTotalCountStr(String totalCountStr) {
           this.totalCountStr = totalCountStr;
       }

       public void setTwoColBottomButtonBarShowSwitch(int twoColBottomButtonBarShowSwitch) {
           this.twoColBottomButtonBarShowSwitch = twoColBottomButtonBarShowSwitch;
       }
   }

    /**
     * Exposes getters only. Its own methods give no way to change its three fields, so they read
     * as null or 0 unless they are filled in from outside these methods.
     */
    public static class SpecialSearch {
        private String copywriterName;
        private String generalLink;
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
     * Groups the arrival-notify texts, a map of statuses and two int switches. Each is returned as
     * stored, so any of them may be null or 0.
     */
    public static class ArrivalNotify{
       private NotifyTextInfo arrivalNotifyDiamondInfo ;
       /**
        * Keyed by String, with one ArrivalNotifyStatue per key. The getter returns this same map,
        * so changes made through it are visible here; a missing key yields no status entry.
        */
       private Map<String, ArrivalNotifyStatue> itemArrivalNotifyMap ;
       private int openItemArrivalNotifySwitch;
       private int showItemArrivalNotifyCountSwitch;

         public NotifyTextInfo getArrivalNotifyDiamondInfo() {
             return arrivalNotifyDiamondInfo;
         }

         public Map<String, ArrivalNotifyStatue> getItemArrivalNotifyMap() {
             return itemArrivalNotifyMap;
         }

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
     * One entry stored as a value in ArrivalNotify's map: a description text plus an int status
     * flag that starts at 0.
     */
    public static class  ArrivalNotifyStatue{
         private String arrivalNotifyCountDesc;
         private int notifyStatus; // 1）提醒到货标志: 0-未提醒,1-已提醒

         public String getArrivalNotifyCountDesc() {
             return arrivalNotifyCountDesc;
         }

         public int getNotifyStatus() {
             return notifyStatus;
         }

         public void setArrivalNotifyCountDesc(String arrivalNotifyCountDesc) {
             this.arrivalNotifyCountDesc = arrivalNotifyCountDesc;
         }

         public void setNotifyStatus(int notifyStatus) {
             this.notifyStatus = notifyStatus;
         }
     }

    /**
     * Five display strings, held and returned unchanged. None has a default, so any string that is
     * not set reads as null.
     */
    public static class NotifyTextInfo {
        private String appliedArrivalNotifyButtonText;
        private String arrivalNotifyButtonText;
        private String checkAppNotifyPermissionDialogInfo;
        private String clickArrivalNotifyButtonDialogFavoriteInfo;
        private String clickArrivalNotifyButtonDialogInfo;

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
     * Button text held in pieces: a shared middle part plus a separate prefix and suffix for the
     * on and off states. This class only stores the pieces and does not join them.
     */
    public static  class AtmosphereLabelInfo{
       private String atmosphereLabelButtonTextMiddle;
       private String atmosphereLabelId ;
       private String offAtmosphereLabelButtonTextPrefix;
       private String  offAtmosphereLabelButtonTextSuffix ;
       private String onAtmosphereLabelButtonTextPrefix ;
       private String  onAtmosphereLabelButtonTextSuffix ;


       public String getAtmosphereLabelButtonTextMiddle() {
            return atmosphereLabelButtonTextMiddle;
        }

        public String getAtmosphereLabelId() {
            return atmosphereLabelId;
        }

        public String getOffAtmosphereLabelButtonTextPrefix() {
            return offAtmosphereLabelButtonTextPrefix;
        }

        public String getOffAtmosphereLabelButtonTextSuffix() {
            return offAtmosphereLabelButtonTextSuffix;
        }

        public String getOnAtmosphereLabelButtonTextPrefix() {
            return onAtmosphereLabelButtonTextPrefix;
        }

        public String getOnAtmosphereLabelButtonTextSuffix() {
            return onAtmosphereLabelButtonTextSuffix;
        }

        public void setAtmosphereLabelButtonTextMiddle(String atmosphereLabelButtonTextMiddle) {
            this.atmosphereLabelButtonTextMiddle = atmosphereLabelButtonTextMiddle;
        }

        public void setAtmosphereLabelId(String atmosphereLabelId) {
            this.atmosphereLabelId = atmosphereLabelId;
        }

        public void setOffAtmosphereLabelButtonTextPrefix(String offAtmosphereLabelButtonTextPrefix) {
            this.offAtmosphereLabelButtonTextPrefix = offAtmosphereLabelButtonTextPrefix;
        }

        public void setOffAtmosphereLabelButtonTextSuffix(String offAtmosphereLabelButtonTextSuffix) {
            this.offAtmosphereLabelButtonTextSuffix = offAtmosphereLabelButtonTextSuffix;
        }

        public void setOnAtmosphereLabelButtonTextPrefix(String onAtmosphereLabelButtonTextPrefix) {
            this.onAtmosphereLabelButtonTextPrefix = onAtmosphereLabelButtonTextPrefix;
        }

        public void setOnAtmosphereLabelButtonTextSuffix(String onAtmosphereLabelButtonTextSuffix) {
            this.onAtmosphereLabelButtonTextSuffix = onAtmosphereLabelButtonTextSuffix;
        }
    }

   /**
    * Subject data reached through ItemSearch.searchTopSubjectConfigAppVo. All fields start at null
    * or 0, and configType's default 0 is neither of the two styles its comment lists.
    */
   public static class SubjectInfo{
       private int configType ;  //搜索主题展示样式配置，1-走top banner商品搜索主题样式；2-走头图+banner商品搜索主题样式
       private String jumpUrl;
       private String searchDisplayTitle;
       private String subSubjectTitle;
       /**
        * An int id that defaults to 0 until setSubjectId runs; no validation is done here.
        */
       private int subjectId;
       private String subjectImgUrl;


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

}
