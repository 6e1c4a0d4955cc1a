/*
 * Carries a label id and its red-dot count, both set by the constructor into public fields.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * @功能 标签顶部菜单红点刷新
 */

public class BrandRedDotEventBo {

    public int labelId;//当前标签id

    public int discoverCount;//标签红点数

    public BrandRedDotEventBo(int mLabelId, int mDiscoverCount) {
        this.labelId = mLabelId;
        this.discoverCount = mDiscoverCount;
    }
}
