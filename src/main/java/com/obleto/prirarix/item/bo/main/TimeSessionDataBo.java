/*
 * Holds a response payload, a TimeSessionBo, along with its nested entry and id/type types. The
 * outer accessors check for null data so callers get an empty list instead of null.
 * TimeSessionBo's getters create empty collections when they are needed. The spike and subsidy
 * getters also replace their stored list with an empty one whenever the matching show flag is
 * false. ItemListBo defines equality and hashing over the same nine fields. Its raw
 * timesAxisItemBo is kept as an Object and only turned into JSON through GsonUtils when it is
 * read.
 */
package com.obleto.prirarix.item.bo.main;

import android.util.ArrayMap;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.AxisItemBo;
import com.obleto.prirarix.personalized.bo.BannerResourceRes;
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper;
import com.obleto.prirarix.personalized.bo.SimilarRecommendBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 分时数据Bo
 */
public class TimeSessionDataBo extends BaseYJBo {
    private TimeSessionBo data;

    public TimeSessionBo getData() {
        return data;
    }

    /**
     * When data is null, a new unstored list is returned, so anything a caller adds to it is lost.
     */
    public List<IdTypesBo> getIdList() {
        if (data != null && data.getIdList() != null) {
            return data.getIdList();
        }
        return new ArrayList<>();
    }

    /**
     * When the items are present, the stored list itself is returned, so changes to it reach data.
     * When isEmpty is true, including a stored list of size 0, a fresh detached list is returned
     * instead.
     */
    public List<ItemListBo> getItemList() {
        if (isEmpty()) {
            return new ArrayList<>();
        } else {
            return data.getItemList();
        }
    }

    /**
     * On non-null data this goes through TimeSessionBo.getItemList, which creates and stores an
     * empty itemList if none was set.
     */
    public boolean isEmpty() {
        return data == null || data.getItemList() == null || data.getItemList().size() <= 0;
    }

    /**
     * This goes through getSpikeItemList, so it reports empty whenever spikeShow is false, even if
     * spike items were set. That same call also discards those stored items.
     */
    public boolean isSpikeListEmpty(){
        return data == null || data.getSpikeItemList() == null || data.getSpikeItemList().size() <= 0;
    }

    public static class TimeSessionBo {
        private List<IdTypesBo> idList;
        /**
         * These are boxed, so they stay null when never assigned, while the int fields below
         * default to 0.
         */
        private Integer spikeSort, subsidySort;
        private int rankAxisOrNot;
        private int personalizedSort;
        // 顶部标记图开关，默认为1
        private int topMarkImgSwitch = 1;

        private String limitSpikeBackgroundImg;
        // 用来标识数据是否出错混排,默认不出错
        private boolean isErrorReturn = false;
        private int totalCount;

        /**
         * Both fields are public and can be written directly; commissionTxt can also be read
         * through its getter.
         */
        public String commissionTxt;
        public int priceCompareSwitch;

        private Map<String, String> itemTrackDatas;
        private List<ItemListBo> itemList, spikeItemList, subsidyItemList;
        private boolean spikeShow, subsidyShow;

        public String getCommissionTxt() {
            return commissionTxt;
        }


        public List<IdTypesBo> getIdList() {
            // Unlike getItemList, the fallback list is not stored, so each call with a null idList
            // returns a new list and additions to it are dropped.
            return idList == null ? new ArrayList<>() : idList;
        }

        public void setIdList(List<IdTypesBo> idList) {
            this.idList = idList;
        }

        /**
         * The list is created once and stored, so later calls return the same instance and a
         * caller's additions persist.
         */
        public List<ItemListBo> getItemList() {
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            return itemList;
        }

        /**
         * An android.util.ArrayMap is created on first access and stored, so callers can put
         * entries straight into the returned map.
         */
        public Map<String, String> getItemTrackDatas() {
            if (itemTrackDatas == null) {
                itemTrackDatas = new ArrayMap<>();
            }
            return itemTrackDatas;
        }

        public void setItemList(List<ItemListBo> itemList) {
            this.itemList = itemList;
        }

        /**
         * While spikeShow is false, every call overwrites spikeItemList with a new empty list.
         * Items passed to setSpikeItemList are therefore lost on the next read.
         */
        public List<ItemListBo> getSpikeItemList() {
            if(spikeItemList == null || !spikeShow){
                spikeItemList = new ArrayList<>();
            }
            return spikeItemList;
        }

        /**
         * This works the same way as getSpikeItemList but is keyed on subsidyShow. While that flag
         * is false, any stored subsidy items are replaced by an empty list.
         */
        public List<ItemListBo> getSubsidyItemList() {
            if(subsidyItemList == null || !subsidyShow){
                subsidyItemList = new ArrayList<>();
            }
            return subsidyItemList;
        }

        public void setSpikeItemList(List<ItemListBo> spikeItemList) {
            this.spikeItemList = spikeItemList;
        }

        public boolean isSpikeShow() {
            return spikeShow;
        }

        public boolean isSubsidyShow() {
            return subsidyShow;
        }

        public Integer getSpikeSort() {
            return spikeSort;
        }

        public Integer getSubsidySort() {
            return subsidySort;
        }

        public int getRankAxisOrNot() {
            return rankAxisOrNot;
        }

        public void setRankAxisOrNot(int rankAxisOrNot) {
            this.rankAxisOrNot = rankAxisOrNot;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getPersonalizedSort() {
            return personalizedSort;
        }

        public boolean isErrorReturn() {
            return isErrorReturn;
        }

        public void setErrorReturn(boolean errorReturn) {
            isErrorReturn = errorReturn;
        }

        public int getTopMarkImgSwitch() {
            return topMarkImgSwitch;
        }

        public void setTopMarkImgSwitch(int topMarkImgSwitch) {
            this.topMarkImgSwitch = topMarkImgSwitch;
        }

        public void setPersonalizedSort(int personalizedSort) {
            this.personalizedSort = personalizedSort;
        }

        public String getLimitSpikeBackgroundImg() {
            return limitSpikeBackgroundImg;
        }
    }

    /**
     * A single entry of the mixed list. The int type tells entries apart, and each entry fills
     * only some of the payload fields.
     */
    public static class ItemListBo {

        private AxisItemBo itemBo;
        private TimesBizInfo bizBo;
        private BannerResourceRes bannerBo;
        private PersonalizedRecommendWrapper personalizedRecommend;
        // 时间轴商品数据，保留原始对象
        private Object timesAxisItemBo;
        /**
         * doubleStart starts at -1 under both constructors and only changes through
         * setDoubleStart.
         */
        private int type,doubleStart = -1;
        private long startTime;
        private String downTxt;

        private SimilarRecommendBo similarRecommendBo;

        public BannerResourceRes getBannerBo() {
            return bannerBo;
        }

        public int getType() {
            return type;
        }

        public int getDoubleStart() {
            return doubleStart;
        }

        public long getStartTime() {
            return startTime;
        }

        public AxisItemBo getItemBo() {
            return itemBo;
        }

        public TimesBizInfo getBizBo() {
            return bizBo;
        }

        public String getDownTxt() {
            return downTxt;
        }

        public SimilarRecommendBo getSimilarRecommendBo() {
            return similarRecommendBo;
        }

        public ItemListBo(int type) {
            this.type = type;
        }

        /**
         * This serializes the stored object again on every call and returns an empty string when
         * nothing is stored.
         */
        public String getTimesAxisItemBo() {
            return timesAxisItemBo != null ? GsonUtils.getInstance().toJson(timesAxisItemBo) : "";
        }

        public PersonalizedRecommendWrapper getPersonalizedRecommend() {
            return personalizedRecommend;
        }

        public void setTimesAxisItemBo(Object timesAxisItemBo) {
            this.timesAxisItemBo = timesAxisItemBo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setDoubleStart(int doubleStart) {
            this.doubleStart = doubleStart;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setItemBo(AxisItemBo itemBo) {
            this.itemBo = itemBo;
        }

        public void setBizBo(TimesBizInfo bizBo) {
            this.bizBo = bizBo;
        }

        public void setDownTxt(String downTxt) {
            this.downTxt = downTxt;
        }

        public void setBannerBo(BannerResourceRes bannerBo) {
            this.bannerBo = bannerBo;
        }

        public void setSimilarRecommendBo(SimilarRecommendBo similarRecommendBo) {
            this.similarRecommendBo = similarRecommendBo;
        }

        public void setPersonalizedRecommend(PersonalizedRecommendWrapper personalizedRecommend) {
            this.personalizedRecommend = personalizedRecommend;
        }

        public ItemListBo() {
        }

        /**
         * bannerBo is left out here and in hashCode, so entries that differ only in banner compare
         * equal. itemBo and bizBo use null-safe equals; the remaining objects go through
         * equalsObject.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ItemListBo that = (ItemListBo) o;

            boolean biCompare = bizBo == null ? that.bizBo == null : bizBo.equals(that.bizBo);

            boolean itemCompare = itemBo == null ? that.itemBo == null : itemBo.equals(that.itemBo);

            return type == that.type
                    && doubleStart == that.doubleStart
                    && startTime == that.startTime
                    && equalsObject(timesAxisItemBo, that.timesAxisItemBo)
                    && itemCompare
                    && biCompare
                    && equalsObject(downTxt, that.downTxt)
                    && equalsObject(similarRecommendBo, that.similarRecommendBo)
                    && equalsObject(personalizedRecommend, that.personalizedRecommend);

        }

        /**
         * Returns true when o1.equals(o2), or when EmptyUtils reports both values as empty. If o1
         * is null, only the emptiness test can make this true.
         */
        private boolean equalsObject(Object o1 , Object o2){
            if(o1 != null && o1.equals(o2)){
                return true;
            }else if(EmptyUtils.isEmpty(o1) && EmptyUtils.isEmpty(o2)){
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // This hashes the same nine fields that equals compares, in a different order; the
            // order does not affect correctness.
            return Objects.hash(timesAxisItemBo, itemBo, bizBo, type, doubleStart, startTime, downTxt, similarRecommendBo ,personalizedRecommend);
        }
    }

    /**
     * There is no constructor argument or setter, so id and type stay 0 unless something assigns
     * the fields directly.
     */
    public static class IdTypesBo {
        private int id, type;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }
    }

}
