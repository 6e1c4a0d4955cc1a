/*
 * Models a list of image entries, each with its size, an image string, optional gif overlays and
 * hotspot entries given by height, width and x and y values. Value-based equals and hashCode are
 * defined at every level, so two responses compare equal when their data lists match element by
 * element. The flags isRefreshData and isHasExpose, and HotspotBean.index, take no part in either,
 * so changing them does not change equality.
 */
package com.prirarix.obleto.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MineHotspotBo extends BaseYJBo {

    public boolean isRefreshData = false;
    public List<MineHotspotBean> data;

    public static class MineHotspotBean {
        public int bizId;
        public int id;
        public int imgHigh;
        public int imgWidth;
        public String conferenceImg;
        public boolean isHasExpose;
        public List<GifHotspotBean> gifLists;
        public List<HotspotBean> hotspotList;

        /**
         * Returns a new empty ArrayList when gifLists is null or empty, so callers never get null,
         * but adding to that returned list leaves the field unchanged. A non-empty list comes back
         * as the live field.
         */
        public List<GifHotspotBean> getGifLists() {
            return gifLists == null || gifLists.isEmpty() ? new ArrayList<>() : gifLists;
        }

        @Override
        public boolean equals(Object target) {
            if (this == target) {
                return true;
            }
            if (!(target instanceof MineHotspotBean)) {
                return false;
            }
            MineHotspotBean another = (MineHotspotBean) target;
            // Compares the gifLists field rather than getGifLists(), so a null list and an empty
            // list are not equal here, even though the getter treats them alike.
            return bizId == another.bizId && id == another.id && imgHigh == another.imgHigh &&
                    imgWidth == another.imgWidth && Objects.equals(conferenceImg, another.conferenceImg) &&
                    Objects.equals(gifLists, another.gifLists) && Objects.equals(hotspotList, another.hotspotList);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields that equals compares, so equal beans always produce the
            // same hash.
            return Objects.hash(bizId, id, imgHigh, imgWidth, conferenceImg, gifLists, hotspotList);
        }
    }

    public static class GifHotspotBean {
        public String gifBgImg;
        public String gifDefaultImg;
        public int gifHigh;
        public int gifWidth;
        public int gifXaxis;
        public int gifYaxis;

        /**
         * Prefers gifDefaultImg. When that is null or empty, it falls back to gifBgImg, which may
         * itself be null.
         */
        public String getThumbnail() {
            return TextUtils.isEmpty(gifDefaultImg) ? gifBgImg : gifDefaultImg;
        }

        @Override
        public boolean equals(Object target) {
            if (this == target) {
                return true;
            }
            if (!(target instanceof GifHotspotBean)) {
                return false;
            }
            GifHotspotBean another = (GifHotspotBean) target;
            return gifHigh == another.gifHigh && gifWidth == another.gifWidth &&
                    gifXaxis == another.gifXaxis && gifYaxis == another.gifYaxis &&
                    Objects.equals(gifBgImg, another.gifBgImg) && Objects.equals(gifDefaultImg, another.gifDefaultImg);
        }

        @Override
        public int hashCode() {
            return Objects.hash(gifBgImg, gifDefaultImg, gifHigh, gifWidth, gifXaxis, gifYaxis);
        }
    }

    public static class HotspotBean {
        public int hotspotHigh;
        public int hotspotWidth;
        public int hotspotXaxis;
        public int hotspotYaxis;
        public int jumpType;
        public int miniProgramType;
        public int index;
        public String hotspotName;
        public String hotspotSourceName;
        public String hotspotValue;
        public String path;
        public String seedLabel;
        public String userName;
        public String weixinAppId;
        @Override
        public boolean equals(Object target) {
            if (this == target) {
                return true;
            }
            if (!(target instanceof HotspotBean)) {
                return false;
            }
            HotspotBean another = (HotspotBean) target;
            // Compares every field except index, and hashCode leaves index out too. Two hotspots
            // that differ only in index are therefore equal.
            return hotspotHigh == another.hotspotHigh && hotspotWidth == another.hotspotWidth &&
                    hotspotXaxis == another.hotspotXaxis && hotspotYaxis == another.hotspotYaxis &&
                    jumpType == another.jumpType && miniProgramType == another.miniProgramType &&
                    Objects.equals(hotspotName, another.hotspotName) && Objects.equals(hotspotSourceName, another.hotspotSourceName) &&
                    Objects.equals(hotspotValue, another.hotspotValue) && Objects.equals(path, another.path) &&
                    Objects.equals(seedLabel, another.seedLabel) && Objects.equals(userName, another.userName) &&
                    Objects.equals(weixinAppId, another.weixinAppId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(hotspotName, hotspotSourceName, hotspotValue, path, seedLabel, userName, weixinAppId,
                    hotspotHigh, hotspotWidth, hotspotXaxis, hotspotYaxis, jumpType, miniProgramType);
        }
    }

    @Override
    public boolean equals(Object target) {
        if (this == target) {
            return true;
        }
        if (!(target instanceof MineHotspotBo)) {
            return false;
        }
        MineHotspotBo another = (MineHotspotBo) target;
        // Only the data list decides equality. The list's equals compares each MineHotspotBean in
        // order, so reordering the items makes two responses unequal.
        return Objects.equals(data, another.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }
}
