/*
 * Shared base for banner sections: it cleans a BannerManageResponse before storing it and turns a
 * clicked banner into a navigation call. filterResponse removes entries without an image from the
 * response. It then fills either bannerInfos, padded for looping, or bannerImages, depending on
 * isLoopEnabled. Subclasses build the banner view from these lists and supply refresh, auto-play
 * and exposure reporting.
 */
package com.obleto.prirarix.item.view.main.banner;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.bo.BannerManageResponse;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 **********************************************************************<br>
 * 描述 ：banner adapter
 * <p>
 **********************************************************************<br>
 */

public abstract class BaseBannerAdapter extends AbstractViewAdapter<BannerManageResponse> {

    public List<String> bannerImages = new ArrayList<>();
    public List<ItemBannerInfo> bannerInfos = new ArrayList<>();

    /**
     * Index among the kept entries of the entry marked selected, set only on the looping path.
     */
    public int currentIndex = 0;
    // 为true时下次绑定重建banner视图
    public boolean needsRebind = true;
    /**
     * HomeBannerAdapter passes this to its trace reports and uses it to choose the click path.
     */
    public boolean traceEnabled;

    public BaseBannerAdapter(Context context, BannerManageResponse datas, int position) {
        this(context, datas, position, false);
    }

    public BaseBannerAdapter(Context context, BannerManageResponse datas, int position, boolean traceEnabled) {
        super(context);
        // Filtering runs before addData, so only the cleaned response is stored. Because this runs
        // inside the constructor, an override of isLoopEnabled is called before subclass fields
        // are initialised.
        datas = filterResponse(datas);
        addData(datas, true);

        this.traceEnabled = traceEnabled;
    }



    /**
     * Returns false here, so filterResponse takes the bannerImages path unless a subclass
     * overrides it.
     */
    public boolean isLoopEnabled() {
        return false;
    }

    public BannerManageResponse filterResponse(BannerManageResponse datas) {
        if (CollectionUtils.isNotEmpty(datas.getData())) {
            List<ItemBannerInfo> bannerManageInfos = new ArrayList<>();
            // The loop walks a copy, so entries can be removed from the response's own list
            // without disturbing the iterator.
            bannerManageInfos.addAll(datas.getData());

            if (isLoopEnabled()) {
                bannerInfos.clear();

                ItemBannerInfo temp;
                for (Iterator<ItemBannerInfo> iterator = bannerManageInfos.iterator(); iterator.hasNext(); ) {
                    temp = iterator.next();
                    if (TextUtils.isEmpty(temp.getBannerImg())) {
                        datas.getData().remove(temp);
                    } else {
                        if(temp.getSelected() == 1){
                            // Taken as the count of entries kept so far, before the padding below
                            // is added.
                            currentIndex = bannerInfos.size();

                        }
                        bannerInfos.add(temp);
                    }
                }
                // Kept entries A, B, C become C, A, B, C, A, B; a single entry gets no padding.
                if(bannerInfos.size() > 1){
                    //头部插入末项，尾部追加前两项
                    ItemBannerInfo item1 = bannerInfos.get(0);
                    ItemBannerInfo item2 = bannerInfos.get(1);
                    ItemBannerInfo itemL = bannerInfos.get(bannerInfos.size()-1);
                    bannerInfos.add(0, itemL);
                    bannerInfos.add(item1);
                    bannerInfos.add(item2);
                }
            } else {
                bannerImages.clear();

                ItemBannerInfo temp;
                for (Iterator<ItemBannerInfo> iterator = bannerManageInfos.iterator(); iterator.hasNext(); ) {
                    temp = iterator.next();
                    if (TextUtils.isEmpty(temp.getBannerImg())) {
                        // remove(Object) drops the first equal entry, so with duplicate equal
                        // entries the first match goes.
                        datas.getData().remove(temp);
                    } else {
                        bannerImages.add(temp.getBannerImg());
                    }
                }
            }
            // Only the copy is cleared; the filtered response itself is returned.
            bannerManageInfos.clear();
        }

        return datas;
    }

    /**
     * Jump type 1 opens an item by numeric id, 2 opens a web URL when present, 0 opens a special
     * topic, 6 opens a live stream and 8 opens a store by code. Any other type does nothing, and a
     * null info returns at once.
     */
    public void onBannerClick(int index, ItemBannerInfo itemBannerInfo) {
        if (itemBannerInfo == null) {
            return;
        }

        switch (itemBannerInfo.getJumpType()) {
            case 1:
                try {
                    // A non-numeric jump value makes parseInt throw, and the click is dropped
                    // silently.
                    ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(itemBannerInfo.getJumpValue()));
                } catch (Exception e) {
                    //忽略异常
                }
                break;
            case 2:
                if (itemBannerInfo.getJumpValue() != null) {
                    ACTLaunch.getInstance().openWebUrl(itemBannerInfo.getJumpValue());
                }
                break;
            case 0:
                // String concatenation turns a null jump value into the text "null" instead of
                // failing.
                ACTLaunch.getInstance().openSpecialTopicById("" + itemBannerInfo.getJumpValue());
                break;
            case 6:
                // Stays -1 when the value is empty or not a number, and the live page is still
                // opened with it.
                int streamId = -1;
                try {
                    if (!TextUtils.isEmpty(itemBannerInfo.getJumpValue())) {
                        streamId = Integer.parseInt(itemBannerInfo.getJumpValue());
                    }
                } catch (Exception e) {
                    //忽略异常
                    e.printStackTrace();
                }
                ACTLaunch.getInstance().openLiveDefault(getContext(), streamId, 0);
                break;
            case 8:
                ACTLaunch.getInstance().openStoresByCode(itemBannerInfo.getJumpValue());
                break;
        }
    }

    public abstract void refreshBanners(BannerManageResponse responses);

    public abstract void startAutoPlay();

    public abstract void stopAutoPlay();

    public abstract void reportExposure();

}
