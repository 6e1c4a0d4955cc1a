/*
 * Keeps the add-item page's item lists in one static Bundle, each under its own fixed key. Every
 * list has a getter, a setter and a clear method. Setters create the Bundle on first use. Getters
 * return null when the Bundle does not exist yet or nothing is stored under the key. Clear methods
 * store null under the key without creating the Bundle. Because the Bundle is static, every caller
 * in the process reads and writes the same lists, and nothing here synchronizes that access.
 */
package com.obleto.prirarix.personalized.live;

import android.os.Bundle;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;

/**
 *
 * 注意：目前用来存储添加商品页面的一些状态数据，
 *      但是请不要把此变量作为共享变量进行传递
 *
 */
public class AddLiveItemUtils {

    /**
     * Null until the first setter runs; no method here sets it back to null, so values stay until
     * overwritten or cleared.
     */
    public static Bundle liveItemBundle;

    public static ArrayList<ItemBo> getLiveAnchorInitItems() {
        if (liveItemBundle == null) {
            return null;
        }
        // Unchecked cast: it returns whatever was last put under this key, or null if the key was
        // never set or was cleared.
        return (ArrayList<ItemBo>) liveItemBundle.getSerializable("liveAnchorInitItems");
    }

    public static void setLiveAnchorInitItems(ArrayList<ItemBo> byAnchorInitItems) {
        if (liveItemBundle == null) {
            // Created lazily so that a setter works on a cold start; the getters rely on this null
            // check instead of creating the Bundle themselves.
            liveItemBundle = new Bundle();
        }

        // Replaces any list stored earlier under the same key; passing null has the same effect as
        // the clear method.
        liveItemBundle.putSerializable("liveAnchorInitItems", byAnchorInitItems);
    }

    public static void clearLiveAnchorInitItems() {
        if (null != liveItemBundle) {
            // Stores null rather than removing the key, so the getter afterwards returns null
            // exactly as if the list had never been set.
            liveItemBundle.putSerializable("liveAnchorInitItems", null);
        }
    }

    public static ArrayList<ItemBo> getAlreadyAddInitItems() {
        if (liveItemBundle == null) {
            return null;
        }
        return (ArrayList<ItemBo>) liveItemBundle.getSerializable("alreadyAddInitItems");
    }

    public static void setAlreadyAddInitItems(ArrayList<ItemBo> alreadyAddInitItems) {
        if (liveItemBundle == null) {
            liveItemBundle = new Bundle();
        }

        liveItemBundle.putSerializable("alreadyAddInitItems", alreadyAddInitItems);
    }

    public static void clearAlreadyAddInitItems() {
        if (null != liveItemBundle) {
            liveItemBundle.putSerializable("alreadyAddInitItems", null);
        }
    }

    public static ArrayList<ItemBo> getMyGoodsInitItems() {
        if (liveItemBundle == null) {
            return null;
        }
        return (ArrayList<ItemBo>) liveItemBundle.getSerializable("myGoodsInitItems");
    }

    public static void setMyGoodsInitItems(ArrayList<ItemBo> myGoodsInitItems) {
            if (liveItemBundle == null) {
            liveItemBundle = new Bundle();
        }
        liveItemBundle.putSerializable("myGoodsInitItems", myGoodsInitItems);
    }

    public static void clearMyGoodsInitItems() {
        if (null != liveItemBundle) {
            liveItemBundle.putSerializable("myGoodsInitItems", null);
        }
    }

    public static ArrayList<ItemBo> getAlreadyAddResultItems() {
        if (liveItemBundle == null) {
            return null;
        }
        // Same key scheme as the other lists: the getter, setter and clear method for one list
        // must use the same string, or they read and write different entries.
        return (ArrayList<ItemBo>) liveItemBundle.getSerializable("alreadyAddResultItems");
    }

    public static void setAlreadyAddResultItems(ArrayList<ItemBo> alreadyAddResultItems) {
        if (null == liveItemBundle) {
            liveItemBundle = new Bundle();
        }
        liveItemBundle.putSerializable("alreadyAddResultItems", alreadyAddResultItems);
    }

    public static void clearAlreadyAddResultItems() {
        if (null != liveItemBundle) {
            liveItemBundle.putSerializable("alreadyAddResultItems", null);
        }
    }

    public static ArrayList<ItemBo> getMyGoodsResultItems() {
        if (liveItemBundle == null) {
            return null;
        }
        return (ArrayList<ItemBo>) liveItemBundle.getSerializable("myGoodsResultItems");
    }

    public static void setMyGoodsResultItems(ArrayList<ItemBo> myGoodsResultItems) {
        if (null == liveItemBundle) {
            liveItemBundle = new Bundle();
        }
        liveItemBundle.putSerializable("myGoodsResultItems", myGoodsResultItems);
    }

    public static void clearMyGoodsResultItems() {
        if (null != liveItemBundle) {
            liveItemBundle.putSerializable("myGoodsResultItems", null);
        }
    }

    public static ArrayList<ItemBo> getSearchResultItems() {
        if (liveItemBundle == null) {
            return null;
        }
        return (ArrayList<ItemBo>) liveItemBundle.getSerializable("searchResultItems");
    }

    public static void setSearchResultItems(ArrayList<ItemBo> searchResultItems) {
        if (liveItemBundle == null) {
            liveItemBundle = new Bundle();
        }
        liveItemBundle.putSerializable("searchResultItems", searchResultItems);
    }

    public static void clearSearchResultItems() {
        if (null != liveItemBundle) {
            liveItemBundle.putSerializable("searchResultItems", null);
        }
    }

    public static ArrayList<ItemBo> getSearchInitItems() {
        if (liveItemBundle == null) {
            return null;
        }
        return (ArrayList<ItemBo>) liveItemBundle.getSerializable("searchInitItems");
    }

    public static void setSearchInitItems(ArrayList<ItemBo> searchInitItems) {
        if (liveItemBundle == null) {
            liveItemBundle = new Bundle();
        }
        liveItemBundle.putSerializable("searchInitItems", searchInitItems);
    }

    public static void clearSearchInitItems() {
        if (null != liveItemBundle) {
            liveItemBundle.putSerializable("searchInitItems", null);
        }
    }
}
