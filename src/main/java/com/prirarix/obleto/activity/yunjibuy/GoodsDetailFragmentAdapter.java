/*
 * Holds the pages of the goods-detail pager in one list that is rebuilt from the item data. With
 * React Native enabled, the list holds a single Fragment_RNItemDetail. The copywriting fragment is
 * then handed to that page rather than added as a page. Otherwise, one or two H5 detail pages are
 * added and the copywriting fragment is appended after them. The long setGoodsDetailData overload
 * clears the list first and must run before setCopyWriterData or setMaterialFragmentData, since
 * the RN path reads index 0.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obleto.found.ui.fragment.Fragment_Material;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

import java.util.ArrayList;

public class GoodsDetailFragmentAdapter extends FragmentPagerAdapter {
    private static final String TAG = "GoodsDetailFtamentAdapt";
    /**
     * Fixed at construction. It chooses between the RN branch and the H5 branch in the setters
     * below.
     */
    private boolean isRNEnable;
    private final ArrayList<Fragment> mFragments;
    /**
     * Created lazily and reused across calls. loadOfficialSelectionData and setRecId do nothing
     * until it exists.
     */
    private Fragment_Material mFragmentMaterial;
    private Context context;

    public GoodsDetailFragmentAdapter(Context context, FragmentManager fm, boolean isRNEnable) {
        super(fm);
        this.isRNEnable = isRNEnable;
        this.context = context;
        this.mFragments = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // On an empty list this returns null instead of throwing. Otherwise valid positions run
        // from 0 to getCount() - 1.
        return this.mFragments.size() > 0 ? this.mFragments.get(position) : null;
    }

    public void loadOfficialSelectionData() {
        if (mFragmentMaterial != null) {
            mFragmentMaterial.loadData();
        }
    }

    /**
     * 移除rn栈
     */
    public void removeRNStack() {
        // Only a React Native page at index 0 is detached. H5 pages and an empty list are left
        // alone.
        if (mFragments != null && mFragments.size() > 0 && mFragments.get(0) instanceof Fragment_RNItemDetail) {
            ((Fragment_RNItemDetail) mFragments.get(0)).detachReactRoot();
        }
    }

    public void setCopyWriterData(ShopItemBo shopItemBo, boolean isShare) {
        if (shopItemBo == null) {
            return;
        }
        // In RN mode the copywriting fragment goes inside the RN page, so the page count stays 1.
        if (isRNEnable) {
            setMaterialFragmentData(shopItemBo, isShare);
        } else {
            if (mFragmentMaterial == null) {
                mFragmentMaterial = Fragment_Material.newInstance(shopItemBo, 0x111);
            }
            // In H5 mode it becomes the last page. With two H5 pages it sits at index 2, giving
            // three pages in all.
            mFragments.add(mFragmentMaterial);
        }
    }

    public void setGoodsDetailData(ItemBo data, int locationId, int shopId, int itemId, int recId, int isPackage,
                                   int itemType, String searchWords, boolean isSearch, String shareTitle, String shareImgUrl,
                                   String buyTitle, int searchType, int pageNum, long channelId, String shareCommissionId,
                                   String metadata, int sharePriceId, int sharePriceType, int isNewGuide, int isSharePriceUpgrade, String spdm) {
        // Every call starts from an empty list, so the earlier pages are dropped before the new
        // mode's pages are added.
        if (!mFragments.isEmpty()) {
            mFragments.clear();
        }
        if (isRNEnable) {
            Fragment_RNItemDetail fragment_RNItemDetail = Fragment_RNItemDetail.newInstanceWithArgs(locationId, shopId, recId,
                    itemId, isPackage, itemType, searchWords, isSearch, shareTitle, shareImgUrl, buyTitle, searchType,
                    pageNum, channelId, shareCommissionId, metadata, sharePriceId, sharePriceType, isNewGuide, isSharePriceUpgrade, spdm);
            mFragments.add(fragment_RNItemDetail);
        } else {
            // This delegates with empty search words and search type 0. If data is null, the short
            // overload returns early, and the pager stays empty.
            setGoodsDetailData(data, locationId, shopId, recId, itemId, "", 0);
        }
    }

    /**
     * 设置文案碎片数据
     */
    public void setMaterialFragmentData(ShopItemBo shopItemBo, boolean isShare) {
        // A share request always creates a new fragment from the given item. Otherwise the
        // existing one is kept.
        if (mFragmentMaterial == null || isShare) {
            mFragmentMaterial = Fragment_Material.newInstance(shopItemBo, 0x111);
        }
        // This needs at least one page. On an empty list, get(0) throws IndexOutOfBoundsException.
        Fragment fragment = mFragments.get(0);
        if (fragment instanceof Fragment_RNItemDetail) {
            if (!isShare) {
                ((Fragment_RNItemDetail) fragment).switchMaterialAndNotify(mFragmentMaterial, shopItemBo);
            } else {
                ((Fragment_RNItemDetail) fragment).switchMaterialFragment(mFragmentMaterial, shopItemBo);
            }
        }
    }

    public void setRecId(int recId) {
        if (mFragmentMaterial != null) {
            mFragmentMaterial.selectSubTab(recId);
        }
    }

    public void setGoodsDetailData(ItemBo data, int locationId, int shopId, int itemId, int recId, String searchWords,
                                   int searchType) {
        // A null item is accepted only when a search type is given. In that case, one H5 page is
        // still added from the search words.
        if (data == null && searchType == 0) {
            return;
        }
        mFragments.add(Fragment_H5ItemDetail.newInstance(data, locationId, shopId, itemId, recId, 0, searchWords, searchType));
        // Package id 0 adds a second H5 page with page type 1 next to the type 0 page. For
        // example, data with package id 5 yields a single page.
        if (data != null && data.getPackageId() == 0) {
            mFragments.add(Fragment_H5ItemDetail.newInstance(data, locationId, shopId, itemId, recId, 1, searchWords,
                    searchType));
        }
    }

    public void setGoodsDetailData(Fragment baseFragment) {
        mFragments.add(baseFragment);
    }
}
